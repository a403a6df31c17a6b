/*
 * Declares three named int constants for style names, with adjacent values 0x7f130684 to
 * 0x7f130686.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f130684;
    public static final int mbridge_reward_theme = 0x7f130685;
    public static final int mbridge_transparent_activity_style = 0x7f130686;
}
