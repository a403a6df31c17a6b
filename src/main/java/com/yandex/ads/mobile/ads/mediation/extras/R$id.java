/*
 * Declares 184 named int constants for id names. Each value is one greater than the one above it,
 * from 0x7f0a02d3 to 0x7f0a038a; since 0x38a − 0x2d3 = 183, all 184 values are distinct. Because
 * values follow name order, names sharing a prefix form contiguous runs, and mirrored sets such as
 * the top_ and bottom_ groups keep the same internal spacing. The class has no methods and no
 * mutable state, so every read returns the same fixed number.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * Each field is a static final int initialised by a literal, so other classes inline it when
 * built. It can also serve as a switch case label, and since no value repeats here, a switch over
 * any of these ids cannot get duplicate labels.
 */
public final class R$id {
    /**
     * The four alertview ids run from 0x7f0a02d3 to 0x7f0a02d6. They are separate from the six
     * video_common_alertview ids at 0x7f0a037b to 0x7f0a0380, so alertview_contentview
     * (0x7f0a02d4) and video_common_alertview_contentview (0x7f0a037d) cannot match each other.
     */
    public static final int mbridge_alertview_close_button = 0x7f0a02d3;
    public static final int mbridge_alertview_contentview = 0x7f0a02d4;
    public static final int mbridge_alertview_continue_button = 0x7f0a02d5;
    public static final int mbridge_alertview_titleview = 0x7f0a02d6;
    public static final int mbridge_animation_click_view = 0x7f0a02d7;
    /**
     * The seven bottom_ ids at 0x7f0a02d8 to 0x7f0a02de line up, in the same order, with the seven
     * top_ ids at 0x7f0a0360 to 0x7f0a0366. Each top_ value is therefore its bottom_ counterpart
     * plus 0x88 (136); for example, bottom_iv 0x7f0a02db plus 0x88 gives top_iv 0x7f0a0363.
     */
    public static final int mbridge_bottom_finger_bg = 0x7f0a02d8;
    public static final int mbridge_bottom_icon_iv = 0x7f0a02d9;
    public static final int mbridge_bottom_item_rl = 0x7f0a02da;
    public static final int mbridge_bottom_iv = 0x7f0a02db;
    public static final int mbridge_bottom_play_bg = 0x7f0a02dc;
    public static final int mbridge_bottom_ration = 0x7f0a02dd;
    public static final int mbridge_bottom_title_tv = 0x7f0a02de;
    /**
     * bt_container is also declared in R$layout as 0x7f0c00b3; this one, 0x7f0a02df, is a
     * different number, and bt_container_root follows it at 0x7f0a02e0.
     */
    public static final int mbridge_bt_container = 0x7f0a02df;
    public static final int mbridge_bt_container_root = 0x7f0a02e0;
    public static final int mbridge_center_view = 0x7f0a02e1;
    public static final int mbridge_choice_frl = 0x7f0a02e2;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0a02e3;
    public static final int mbridge_cta_layout = 0x7f0a02e4;
    /**
     * ec_layout_center and ec_layout_top are adjacent, 0x7f0a02e5 then 0x7f0a02e6.
     */
    public static final int mbridge_ec_layout_center = 0x7f0a02e5;
    public static final int mbridge_ec_layout_top = 0x7f0a02e6;
    /**
     * Thirteen full_ ids run from 0x7f0a02e7 to 0x7f0a02f3. The four full_tv_display_ ids among
     * them (content, description, icon, title) sit at 0x7f0a02ee to 0x7f0a02f1.
     */
    public static final int mbridge_full_animation_content = 0x7f0a02e7;
    public static final int mbridge_full_animation_player = 0x7f0a02e8;
    public static final int mbridge_full_iv_close = 0x7f0a02e9;
    public static final int mbridge_full_pb_loading = 0x7f0a02ea;
    public static final int mbridge_full_player_parent = 0x7f0a02eb;
    public static final int mbridge_full_rl_close = 0x7f0a02ec;
    public static final int mbridge_full_rl_playcontainer = 0x7f0a02ed;
    public static final int mbridge_full_tv_display_content = 0x7f0a02ee;
    public static final int mbridge_full_tv_display_description = 0x7f0a02ef;
    public static final int mbridge_full_tv_display_icon = 0x7f0a02f0;
    public static final int mbridge_full_tv_display_title = 0x7f0a02f1;
    public static final int mbridge_full_tv_feeds_star = 0x7f0a02f2;
    public static final int mbridge_full_tv_install = 0x7f0a02f3;
    /**
     * The interstitial_ ids occupy 0x7f0a02f4 to 0x7f0a02f6.
     */
    public static final int mbridge_interstitial_iv_close = 0x7f0a02f4;
    public static final int mbridge_interstitial_pb = 0x7f0a02f5;
    public static final int mbridge_interstitial_wv = 0x7f0a02f6;
    /**
     * Sixteen iv_ ids run from 0x7f0a02f7 to 0x7f0a0306. iv_pause at 0x7f0a0300 sits directly
     * below iv_play at 0x7f0a0301, and iv_sound and iv_sound_animation are adjacent at 0x7f0a0303
     * and 0x7f0a0304.
     */
    public static final int mbridge_iv_adbanner = 0x7f0a02f7;
    public static final int mbridge_iv_adbanner_bg = 0x7f0a02f8;
    public static final int mbridge_iv_appicon = 0x7f0a02f9;
    public static final int mbridge_iv_close = 0x7f0a02fa;
    public static final int mbridge_iv_flag = 0x7f0a02fb;
    public static final int mbridge_iv_icon = 0x7f0a02fc;
    public static final int mbridge_iv_iconbg = 0x7f0a02fd;
    public static final int mbridge_iv_link = 0x7f0a02fe;
    public static final int mbridge_iv_logo = 0x7f0a02ff;
    public static final int mbridge_iv_pause = 0x7f0a0300;
    public static final int mbridge_iv_play = 0x7f0a0301;
    public static final int mbridge_iv_playend_pic = 0x7f0a0302;
    public static final int mbridge_iv_sound = 0x7f0a0303;
    public static final int mbridge_iv_sound_animation = 0x7f0a0304;
    public static final int mbridge_iv_vastclose = 0x7f0a0305;
    public static final int mbridge_iv_vastok = 0x7f0a0306;
    public static final int mbridge_layout_bottomLayout = 0x7f0a0307;
    public static final int mbridge_ll_loading = 0x7f0a0308;
    public static final int mbridge_ll_playerview_container = 0x7f0a0309;
    /**
     * Ten lv_ ids run from 0x7f0a030a to 0x7f0a0313. lv_iv is 0x7f0a030d, and its suffixed forms
     * _bg, _burl and _cover follow at plus one, plus two and plus three.
     */
    public static final int mbridge_lv_desc_tv = 0x7f0a030a;
    public static final int mbridge_lv_icon_iv = 0x7f0a030b;
    public static final int mbridge_lv_item_rl = 0x7f0a030c;
    public static final int mbridge_lv_iv = 0x7f0a030d;
    public static final int mbridge_lv_iv_bg = 0x7f0a030e;
    public static final int mbridge_lv_iv_burl = 0x7f0a030f;
    public static final int mbridge_lv_iv_cover = 0x7f0a0310;
    public static final int mbridge_lv_sv_starlevel = 0x7f0a0311;
    public static final int mbridge_lv_title_tv = 0x7f0a0312;
    public static final int mbridge_lv_tv_install = 0x7f0a0313;
    public static final int mbridge_more_offer_ll_item = 0x7f0a0314;
    public static final int mbridge_moreoffer_hls = 0x7f0a0315;
    public static final int mbridge_my_big_img = 0x7f0a0316;
    /**
     * The native_ ids run from 0x7f0a0317 to 0x7f0a031f; endcard_feed_btn (0x7f0a031b) and
     * order_camp_feed_btn (0x7f0a031d) are two separate values.
     */
    public static final int mbridge_native_ec_controller = 0x7f0a0317;
    public static final int mbridge_native_ec_layer_layout = 0x7f0a0318;
    public static final int mbridge_native_ec_layout = 0x7f0a0319;
    public static final int mbridge_native_ec_rl = 0x7f0a031a;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0a031b;
    public static final int mbridge_native_order_camp_controller = 0x7f0a031c;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0a031d;
    public static final int mbridge_native_pb = 0x7f0a031e;
    public static final int mbridge_native_rl_root = 0x7f0a031f;
    public static final int mbridge_nativex_webview_layout = 0x7f0a0320;
    public static final int mbridge_nativex_webview_layout_webview = 0x7f0a0321;
    /**
     * order_view_h_lv (0x7f0a0322) and order_view_lv (0x7f0a0324) are separated by
     * order_view_iv_close, so they differ by two.
     */
    public static final int mbridge_order_view_h_lv = 0x7f0a0322;
    public static final int mbridge_order_view_iv_close = 0x7f0a0323;
    public static final int mbridge_order_view_lv = 0x7f0a0324;
    public static final int mbridge_order_viewed_tv = 0x7f0a0325;
    /**
     * The three playercommon_ ids are adjacent, 0x7f0a0326 to 0x7f0a0328.
     */
    public static final int mbridge_playercommon_ll_loading = 0x7f0a0326;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0a0327;
    public static final int mbridge_playercommon_rl_root = 0x7f0a0328;
    /**
     * progress, progressBar and progressBar1 are three distinct values, 0x7f0a0329 to 0x7f0a032b,
     * so the names are not interchangeable.
     */
    public static final int mbridge_progress = 0x7f0a0329;
    public static final int mbridge_progressBar = 0x7f0a032a;
    public static final int mbridge_progressBar1 = 0x7f0a032b;
    /**
     * Twenty reward_ ids run from 0x7f0a032c to 0x7f0a033f; the five end_card ids among them sit
     * at 0x7f0a0332 to 0x7f0a0336.
     */
    public static final int mbridge_reward_bottom_layout = 0x7f0a032c;
    public static final int mbridge_reward_bottom_widget = 0x7f0a032d;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0a032e;
    public static final int mbridge_reward_click_tv = 0x7f0a032f;
    public static final int mbridge_reward_cta_layout = 0x7f0a0330;
    public static final int mbridge_reward_desc_tv = 0x7f0a0331;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0a0332;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a0333;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0a0334;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a0335;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a0336;
    public static final int mbridge_reward_header_layout = 0x7f0a0337;
    public static final int mbridge_reward_icon_riv = 0x7f0a0338;
    public static final int mbridge_reward_logo_iv = 0x7f0a0339;
    public static final int mbridge_reward_popview = 0x7f0a033a;
    public static final int mbridge_reward_root_container = 0x7f0a033b;
    public static final int mbridge_reward_scale_webview_layout = 0x7f0a033c;
    public static final int mbridge_reward_segment_progressbar = 0x7f0a033d;
    public static final int mbridge_reward_stars_mllv = 0x7f0a033e;
    public static final int mbridge_reward_title_tv = 0x7f0a033f;
    public static final int mbridge_rl_content = 0x7f0a0340;
    public static final int mbridge_rl_mediaview_root = 0x7f0a0341;
    public static final int mbridge_rl_playing_close = 0x7f0a0342;
    public static final int mbridge_sound_switch = 0x7f0a0343;
    /**
     * Nineteen splash_ ids run from 0x7f0a0344 to 0x7f0a0356; splash_tv_adcircle and
     * splash_tv_adrect are adjacent at 0x7f0a034e and 0x7f0a034f.
     */
    public static final int mbridge_splash_feedback = 0x7f0a0344;
    public static final int mbridge_splash_iv_foregroundimage = 0x7f0a0345;
    public static final int mbridge_splash_iv_icon = 0x7f0a0346;
    public static final int mbridge_splash_iv_image = 0x7f0a0347;
    public static final int mbridge_splash_iv_image_bg = 0x7f0a0348;
    public static final int mbridge_splash_iv_link = 0x7f0a0349;
    public static final int mbridge_splash_landscape_foreground = 0x7f0a034a;
    public static final int mbridge_splash_layout_appinfo = 0x7f0a034b;
    public static final int mbridge_splash_layout_foreground = 0x7f0a034c;
    public static final int mbridge_splash_topcontroller = 0x7f0a034d;
    public static final int mbridge_splash_tv_adcircle = 0x7f0a034e;
    public static final int mbridge_splash_tv_adrect = 0x7f0a034f;
    public static final int mbridge_splash_tv_app_desc = 0x7f0a0350;
    public static final int mbridge_splash_tv_appinfo = 0x7f0a0351;
    public static final int mbridge_splash_tv_click = 0x7f0a0352;
    public static final int mbridge_splash_tv_permission = 0x7f0a0353;
    public static final int mbridge_splash_tv_privacy = 0x7f0a0354;
    public static final int mbridge_splash_tv_skip = 0x7f0a0355;
    public static final int mbridge_splash_tv_title = 0x7f0a0356;
    /**
     * sv_starlevel (0x7f0a0357) is a separate value from lv_sv_starlevel (0x7f0a0311) declared
     * above.
     */
    public static final int mbridge_sv_starlevel = 0x7f0a0357;
    public static final int mbridge_tag_icon = 0x7f0a0358;
    public static final int mbridge_tag_title = 0x7f0a0359;
    public static final int mbridge_temp_container = 0x7f0a035a;
    public static final int mbridge_textView = 0x7f0a035b;
    public static final int mbridge_text_layout = 0x7f0a035c;
    public static final int mbridge_textureview = 0x7f0a035d;
    public static final int mbridge_title_layout = 0x7f0a035e;
    public static final int mbridge_top_control = 0x7f0a035f;
    public static final int mbridge_top_finger_bg = 0x7f0a0360;
    public static final int mbridge_top_icon_iv = 0x7f0a0361;
    public static final int mbridge_top_item_rl = 0x7f0a0362;
    public static final int mbridge_top_iv = 0x7f0a0363;
    public static final int mbridge_top_play_bg = 0x7f0a0364;
    public static final int mbridge_top_ration = 0x7f0a0365;
    public static final int mbridge_top_title_tv = 0x7f0a0366;
    /**
     * Thirteen tv_ ids run from 0x7f0a0367 to 0x7f0a0373. tv_install (0x7f0a036d) differs from
     * both full_tv_install (0x7f0a02f3) and lv_tv_install (0x7f0a0313), and tv_number and
     * tv_number_layout are adjacent but distinct.
     */
    public static final int mbridge_tv_appdesc = 0x7f0a0367;
    public static final int mbridge_tv_apptitle = 0x7f0a0368;
    public static final int mbridge_tv_count = 0x7f0a0369;
    public static final int mbridge_tv_cta = 0x7f0a036a;
    public static final int mbridge_tv_desc = 0x7f0a036b;
    public static final int mbridge_tv_flag = 0x7f0a036c;
    public static final int mbridge_tv_install = 0x7f0a036d;
    public static final int mbridge_tv_number = 0x7f0a036e;
    public static final int mbridge_tv_number_layout = 0x7f0a036f;
    public static final int mbridge_tv_reward_status = 0x7f0a0370;
    public static final int mbridge_tv_title = 0x7f0a0371;
    public static final int mbridge_tv_vasttag = 0x7f0a0372;
    public static final int mbridge_tv_vasttitle = 0x7f0a0373;
    /**
     * The vec_ ids are five adjacent values, 0x7f0a0374 to 0x7f0a0378.
     */
    public static final int mbridge_vec_btn = 0x7f0a0374;
    public static final int mbridge_vec_iv_close = 0x7f0a0375;
    public static final int mbridge_vec_iv_icon = 0x7f0a0376;
    public static final int mbridge_vec_tv_desc = 0x7f0a0377;
    public static final int mbridge_vec_tv_title = 0x7f0a0378;
    /**
     * vfpv (0x7f0a0379) and vfpv_fl (0x7f0a037a) are adjacent.
     */
    public static final int mbridge_vfpv = 0x7f0a0379;
    public static final int mbridge_vfpv_fl = 0x7f0a037a;
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a037b;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a037c;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0a037d;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a037e;
    public static final int mbridge_video_common_alertview_private_action_button = 0x7f0a037f;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0a0380;
    /**
     * The four video_templete_ ids are adjacent, 0x7f0a0382 to 0x7f0a0385, directly after
     * video_progress_bar at 0x7f0a0381.
     */
    public static final int mbridge_video_progress_bar = 0x7f0a0381;
    public static final int mbridge_video_templete_container = 0x7f0a0382;
    public static final int mbridge_video_templete_progressbar = 0x7f0a0383;
    public static final int mbridge_video_templete_videoview = 0x7f0a0384;
    public static final int mbridge_video_templete_webview_parent = 0x7f0a0385;
    public static final int mbridge_videoview_bg = 0x7f0a0386;
    public static final int mbridge_view_cover = 0x7f0a0387;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0a0388;
    /**
     * windwv_close and windwv_content_rl end the class at 0x7f0a0389 and 0x7f0a038a, the highest
     * values here.
     */
    public static final int mbridge_windwv_close = 0x7f0a0389;
    public static final int mbridge_windwv_content_rl = 0x7f0a038a;
}
