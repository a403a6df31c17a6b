/*
 * Supplies the case numbers that ThemeFileMerger.appendUniqueEntries switches on: STRING 1, NUMBER
 * 2, BOOLEAN 3, NULL 4, BEGIN_ARRAY 5, BEGIN_OBJECT 6. Any other token gets 0, which that switch
 * sends to skipValue. A token missing at runtime also leaves its slot at 0.
 */
package app.contentsync;

import android.util.JsonToken;

public abstract class JsonWriteTokenMapping {

    // Switch case numbers for JsonToken values, indexed by ordinal
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[JsonToken.values().length];
        try {
            is[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            is[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            is[JsonToken.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            is[JsonToken.NULL.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        try {
            is[JsonToken.BEGIN_ARRAY.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {}
        try {
            is[JsonToken.BEGIN_OBJECT.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {}
        $EnumSwitchMapping$0 = is;
    }
}
