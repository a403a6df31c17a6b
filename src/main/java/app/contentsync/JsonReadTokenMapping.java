/*
 * Gives switch statements a stable case number for each android.util.JsonToken: BEGIN_ARRAY is 1
 * through NULL as 6. Tokens not listed, such as NAME or END_OBJECT, keep 0. A NoSuchFieldError for
 * a token absent at runtime is swallowed and leaves that slot at 0.
 */
package app.contentsync;

import android.util.JsonToken;

public abstract class JsonReadTokenMapping {

    // Switch case numbers for JsonToken values, indexed by ordinal
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[JsonToken.values().length];
        try {
            is[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.NULL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
