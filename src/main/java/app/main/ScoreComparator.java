package app.main;

import U9.Pair;

import a4.ColorUtils2;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Passes obj2's value before obj's, which reverses the order q alone would give.
        return ColorUtils2.q((Float) ((Pair) obj2).c, (Float) ((Pair) obj).c);
    }
}
