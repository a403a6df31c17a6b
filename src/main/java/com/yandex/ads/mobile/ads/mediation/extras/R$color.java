/*
 * Declares sixty named int constants for colour names. Each value is one greater than the one
 * above it, from 0x7f0603cc on the first to 0x7f060407 on the last. Since 0x407 − 0x3cc = 59,
 * there are sixty values with no gaps or repeats. Nothing here runs: there are no methods and no
 * state beyond these fields, and every use is a plain read of one fixed number.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * Every field is a static final int with a literal value, so Java treats it as a compile-time
 * constant. Other classes copy the number into their own code, and a changed value here reaches
 * them only after they are rebuilt too. The same rule lets these fields serve as switch case
 * labels.
 */
public final class R$color {
    public static final int mbridge_black = 0x7f0603cc;
    public static final int mbridge_black_66 = 0x7f0603cd;
    public static final int mbridge_black_alpha_50 = 0x7f0603ce;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0603cf;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0603d0;
    public static final int mbridge_color_999999 = 0x7f0603d1;
    /**
     * The two hex-named colours sit at 0x7f0603d2 and 0x7f0603d3 and their names differ only by a
     * trailing 1, so using the wrong one still builds and just yields the neighbouring value.
     */
    public static final int mbridge_color_cc000000 = 0x7f0603d2;
    public static final int mbridge_color_cc0000001 = 0x7f0603d3;
    public static final int mbridge_common_white = 0x7f0603d4;
    /**
     * The eight cpb_ entries run from 0x7f0603d5 to 0x7f0603dc in name order, so each _dark
     * variant sits directly after its base name; for example, cpb_blue is 0x7f0603d5 and
     * cpb_blue_dark is 0x7f0603d6.
     */
    public static final int mbridge_cpb_blue = 0x7f0603d5;
    public static final int mbridge_cpb_blue_dark = 0x7f0603d6;
    public static final int mbridge_cpb_green = 0x7f0603d7;
    public static final int mbridge_cpb_green_dark = 0x7f0603d8;
    public static final int mbridge_cpb_grey = 0x7f0603d9;
    public static final int mbridge_cpb_red = 0x7f0603da;
    public static final int mbridge_cpb_red_dark = 0x7f0603db;
    public static final int mbridge_cpb_white = 0x7f0603dc;
    public static final int mbridge_dd_grey = 0x7f0603dd;
    public static final int mbridge_ee_grey = 0x7f0603de;
    public static final int mbridge_interstitial_black = 0x7f0603df;
    public static final int mbridge_interstitial_white = 0x7f0603e0;
    public static final int mbridge_more_offer_list_bg = 0x7f0603e1;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f0603e2;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f0603e3;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0603e4;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0603e5;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0603e6;
    /**
     * The name nativex_sound_bg is also declared in R$drawable, as 0x7f08026b; the two constants
     * are unrelated numbers, so only the class prefix decides which one is meant.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f0603e7;
    public static final int mbridge_purple_200 = 0x7f0603e8;
    public static final int mbridge_purple_500 = 0x7f0603e9;
    public static final int mbridge_purple_700 = 0x7f0603ea;
    public static final int mbridge_reward_black = 0x7f0603eb;
    public static final int mbridge_reward_cta_bg = 0x7f0603ec;
    public static final int mbridge_reward_desc_textcolor = 0x7f0603ed;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f0603ee;
    public static final int mbridge_reward_endcard_land_bg = 0x7f0603ef;
    public static final int mbridge_reward_endcard_line_bg = 0x7f0603f0;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f0603f1;
    public static final int mbridge_reward_kiloo_background = 0x7f0603f2;
    public static final int mbridge_reward_layer_text_bg = 0x7f0603f3;
    public static final int mbridge_reward_minicard_bg = 0x7f0603f4;
    /**
     * The three six_black_transparent names are adjacent: the bare name is 0x7f0603f5, and the
     * suffixes 1 and 2 give that value plus one and plus two.
     */
    public static final int mbridge_reward_six_black_transparent = 0x7f0603f5;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f0603f6;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f0603f7;
    public static final int mbridge_reward_title_textcolor = 0x7f0603f8;
    public static final int mbridge_reward_white = 0x7f0603f9;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f0603fa;
    public static final int mbridge_teal_200 = 0x7f0603fb;
    public static final int mbridge_teal_700 = 0x7f0603fc;
    public static final int mbridge_video_common_alertview_bg = 0x7f0603fd;
    /**
     * Each default/pressed pair of button background colours is adjacent, default first: cancel at
     * 0x7f0603fe and 0x7f0603ff, confirm at 0x7f060401 and 0x7f060402.
     */
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0603fe;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0603ff;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f060400;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f060401;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f060402;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060403;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060404;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060405;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060406;
    public static final int mbridge_white = 0x7f060407;
}
