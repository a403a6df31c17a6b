/*
 * Declares 47 named int constants for layout names, climbing by one in name order from 0x7f0c00b1
 * to 0x7f0c00df (0xdf − 0xb1 = 46). Orientation variants that share a stem sit together with
 * landscape first; in most pairs portrait is the landscape value plus one.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * Every field is a static final int literal, so other classes keep the number they were built with
 * until rebuilt against a changed value here.
 */
public final class R$layout {
    public static final int mbridge_activity = 0x7f0c00b1;
    public static final int mbridge_alertview_layout = 0x7f0c00b2;
    /**
     * bt_container here is 0x7f0c00b3, which differs from R$id's 0x7f0a02df despite the same name.
     */
    public static final int mbridge_bt_container = 0x7f0c00b3;
    public static final int mbridge_cm_alertview = 0x7f0c00b4;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0c00b5;
    public static final int mbridge_cm_feedbackview = 0x7f0c00b6;
    public static final int mbridge_cm_loading_layout = 0x7f0c00b7;
    public static final int mbridge_interstitial_activity = 0x7f0c00b8;
    public static final int mbridge_more_offer_activity = 0x7f0c00b9;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0c00ba;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0c00bb;
    public static final int mbridge_nativex_mbmediaview = 0x7f0c00bc;
    public static final int mbridge_nativex_playerview = 0x7f0c00bd;
    public static final int mbridge_order_layout_item = 0x7f0c00be;
    /**
     * order_layout_list_landscape is 0x7f0c00bf and the portrait form follows at 0x7f0c00c0,
     * directly after order_layout_item.
     */
    public static final int mbridge_order_layout_list_landscape = 0x7f0c00bf;
    public static final int mbridge_order_layout_list_portrait = 0x7f0c00c0;
    public static final int mbridge_playercommon_player_view = 0x7f0c00c1;
    public static final int mbridge_reward_activity_video_templete = 0x7f0c00c2;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0c00c3;
    public static final int mbridge_reward_clickable_cta = 0x7f0c00c4;
    /**
     * The end-card set interleaves the _1302 forms: landscape 0x7f0c00c5, landscape_1302
     * 0x7f0c00c6, portrait 0x7f0c00c7, portrait_1302 0x7f0c00c8. Here each portrait value is its
     * landscape value plus two, not plus one.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0c00c5;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0c00c6;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0c00c7;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0c00c8;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0c00c9;
    public static final int mbridge_reward_endcard_h5 = 0x7f0c00ca;
    /**
     * half_landscape is 0x7f0c00cb and half_portrait is 0x7f0c00cc.
     */
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0c00cb;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0c00cc;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0c00cd;
    public static final int mbridge_reward_endcard_native_land = 0x7f0c00ce;
    public static final int mbridge_reward_endcard_vast = 0x7f0c00cf;
    /**
     * The eight layer_floor names run from 0x7f0c00d0 to 0x7f0c00d7. Their numeric suffixes are
     * ordered as text, not as numbers, which is why 5002010 comes before 802.
     */
    public static final int mbridge_reward_layer_floor = 0x7f0c00d0;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0c00d1;
    public static final int mbridge_reward_layer_floor_5002010 = 0x7f0c00d2;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0c00d3;
    public static final int mbridge_reward_layer_floor_902 = 0x7f0c00d4;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0c00d5;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0c00d6;
    public static final int mbridge_reward_layer_floor_half_portrait = 0x7f0c00d7;
    public static final int mbridge_reward_more_offer_view = 0x7f0c00d8;
    public static final int mbridge_reward_videoend_cover = 0x7f0c00d9;
    public static final int mbridge_reward_videoview_item = 0x7f0c00da;
    public static final int mbridge_reward_view_tag_item = 0x7f0c00db;
    /**
     * same_choice_one landscape and portrait are 0x7f0c00dc and 0x7f0c00dd; the splash landscape
     * and portrait pair closes the class at 0x7f0c00de and 0x7f0c00df.
     */
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0c00dc;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0c00dd;
    public static final int mbridge_splash_landscape = 0x7f0c00de;
    public static final int mbridge_splash_portrait = 0x7f0c00df;
}
