/*
 * Thin static wrappers over Android platform calls: number formatter settings, reading an app exit
 * reason, and setting the system bar appearance. Each formatter helper returns the result of a
 * single setter call. ICU number formatters are immutable, so the formatter passed in stays
 * unchanged and callers must use the returned one.
 */
package compat;

import android.app.ApplicationExitInfo;
import android.icu.number.LocalizedNumberFormatter;
import android.icu.number.NumberFormatter;
import android.icu.number.NumberFormatterSettings;
import android.view.WindowInsetsController;

import java.math.RoundingMode;

public abstract class CompatUtils {

    /**
     * With HALF_UP, ties round away from zero: at one decimal place, 1.25 formats as 1.3 and -1.25
     * as -1.3.
     */
    public static NumberFormatterSettings roundingHalfUp(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.roundingMode(RoundingMode.HALF_UP);
    }

    public static NumberFormatterSettings unitWidthFull(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.unitWidth(NumberFormatter.UnitWidth.FULL_NAME);
    }

    public static NumberFormatterSettings unitWidthIsoCode(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.unitWidth(NumberFormatter.UnitWidth.ISO_CODE);
    }

    public static NumberFormatterSettings unitWidthNarrow(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.unitWidth(NumberFormatter.UnitWidth.NARROW);
    }

    public static NumberFormatterSettings unitWidthShort(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.unitWidth(NumberFormatter.UnitWidth.SHORT);
    }

    public static void readExitReason(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.getReason();
    }

    /**
     * Only the bits inside the fixed mask 24 are replaced by those in appearance; bits outside the
     * mask keep their current state.
     */
    public static void setBarAppearance(WindowInsetsController windowInsetsController, int appearance) {
        windowInsetsController.setSystemBarsAppearance(appearance, 24);
    }
}
