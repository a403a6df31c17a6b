/*
 * Declares 155 named int constants for drawable names. Each value is one greater than the one
 * above it, from 0x7f080220 to 0x7f0802ba; since 0x2ba − 0x220 = 154, there is no gap or repeat.
 * Because values follow name order, state variants such as _nor, _pressed, _selected and _disabled
 * sit next to their base name. Numbered or paired sets form runs with fixed spacing inside them.
 * There are no methods and no state beyond the fields.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * All fields are static final ints initialised by literals, hence compile-time constants. Code in
 * other classes keeps the number it was built with, so changing a value here without rebuilding
 * those classes leaves them holding the old number.
 */
public final class R$drawable {
    /**
     * The four arrow names run from 0x7f080220 to 0x7f080223; the two white down arrows are
     * adjacent, the plain one first and the _blackbg one next.
     */
    public static final int mbridge_arrow_down_white = 0x7f080220;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f080221;
    public static final int mbridge_arrow_up_black = 0x7f080222;
    public static final int mbridge_arrow_up_white = 0x7f080223;
    public static final int mbridge_banner_close = 0x7f080224;
    public static final int mbridge_bottom_media_control = 0x7f080225;
    /**
     * Alert-view backgrounds come in triples: a base name followed by its _nor and _pressed forms.
     * For example, cancel_bg is 0x7f080227 with nor and pressed at 0x7f080228 and 0x7f080229, and
     * confirm_bg repeats the pattern from 0x7f08022a.
     */
    public static final int mbridge_cm_alertview_bg = 0x7f080226;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080227;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080228;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080229;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f08022a;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f08022b;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f08022c;
    /**
     * The backward set has four entries: the base at 0x7f08022d, then _disabled, _nor and
     * _selected at plus one, plus two and plus three.
     */
    public static final int mbridge_cm_backward = 0x7f08022d;
    public static final int mbridge_cm_backward_disabled = 0x7f08022e;
    public static final int mbridge_cm_backward_nor = 0x7f08022f;
    public static final int mbridge_cm_backward_selected = 0x7f080230;
    public static final int mbridge_cm_browser = 0x7f080231;
    public static final int mbridge_cm_btn_shake = 0x7f080232;
    public static final int mbridge_cm_circle_50black = 0x7f080233;
    public static final int mbridge_cm_end_animation = 0x7f080234;
    /**
     * The exits set has no _disabled form, so _nor is the base plus one and _selected the base
     * plus two: 0x7f080235, 0x7f080236, 0x7f080237.
     */
    public static final int mbridge_cm_exits = 0x7f080235;
    public static final int mbridge_cm_exits_nor = 0x7f080236;
    public static final int mbridge_cm_exits_selected = 0x7f080237;
    /**
     * The feedback drawables run from 0x7f080238 to 0x7f08023d; choice_btn_bg at 0x7f080239 is
     * followed by its _nor and _pressed forms at 0x7f08023a and 0x7f08023b.
     */
    public static final int mbridge_cm_feedback_btn_bg = 0x7f080238;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080239;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f08023a;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f08023b;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f08023c;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f08023d;
    /**
     * The forward set repeats the backward layout from 0x7f08023e, so forward_selected is
     * 0x7f08023e + 3 = 0x7f080241.
     */
    public static final int mbridge_cm_forward = 0x7f08023e;
    public static final int mbridge_cm_forward_disabled = 0x7f08023f;
    public static final int mbridge_cm_forward_nor = 0x7f080240;
    public static final int mbridge_cm_forward_selected = 0x7f080241;
    public static final int mbridge_cm_head = 0x7f080242;
    public static final int mbridge_cm_highlight = 0x7f080243;
    /**
     * progress, progress_drawable and progress_icon are three distinct adjacent values, 0x7f080244
     * to 0x7f080246, despite the shared stem.
     */
    public static final int mbridge_cm_progress = 0x7f080244;
    public static final int mbridge_cm_progress_drawable = 0x7f080245;
    public static final int mbridge_cm_progress_icon = 0x7f080246;
    /**
     * The refresh set, like exits, has only _nor and _selected after its base: 0x7f080247,
     * 0x7f080248, 0x7f080249.
     */
    public static final int mbridge_cm_refresh = 0x7f080247;
    public static final int mbridge_cm_refresh_nor = 0x7f080248;
    public static final int mbridge_cm_refresh_selected = 0x7f080249;
    public static final int mbridge_cm_tail = 0x7f08024a;
    public static final int mbridge_cta_bg = 0x7f08024b;
    /**
     * star_nor and star_sel differ by exactly one, 0x7f08024c then 0x7f08024d.
     */
    public static final int mbridge_demo_star_nor = 0x7f08024c;
    public static final int mbridge_demo_star_sel = 0x7f08024d;
    public static final int mbridge_finger_media_control = 0x7f08024e;
    public static final int mbridge_icon_click_circle = 0x7f08024f;
    public static final int mbridge_icon_click_hand = 0x7f080250;
    public static final int mbridge_icon_play_bg = 0x7f080251;
    public static final int mbridge_interstitial_close = 0x7f080252;
    public static final int mbridge_interstitial_over = 0x7f080253;
    public static final int mbridge_native_advanced_close_icon = 0x7f080254;
    public static final int mbridge_native_bg_loading_camera = 0x7f080255;
    public static final int mbridge_nativex_close = 0x7f080256;
    /**
     * The four CTA images are land and por, each with nor then pre: 0x7f080257 and 0x7f080258 for
     * land, 0x7f080259 and 0x7f08025a for por.
     */
    public static final int mbridge_nativex_cta_land_nor = 0x7f080257;
    public static final int mbridge_nativex_cta_land_pre = 0x7f080258;
    public static final int mbridge_nativex_cta_por_nor = 0x7f080259;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08025a;
    public static final int mbridge_nativex_full_land_close = 0x7f08025b;
    public static final int mbridge_nativex_full_protial_close = 0x7f08025c;
    public static final int mbridge_nativex_fullview_background = 0x7f08025d;
    public static final int mbridge_nativex_pause = 0x7f08025e;
    public static final int mbridge_nativex_play = 0x7f08025f;
    public static final int mbridge_nativex_play_bg = 0x7f080260;
    public static final int mbridge_nativex_play_progress = 0x7f080261;
    /**
     * sound1 to sound8 are eight consecutive values, so soundN equals sound1 + (N − 1); for
     * example, sound5 is 0x7f080262 + 4 = 0x7f080266. That identity holds only while no other name
     * falls between them in name order. sound_animation, sound_bg, sound_close and sound_open
     * follow at 0x7f08026a to 0x7f08026d.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080262;
    public static final int mbridge_nativex_sound2 = 0x7f080263;
    public static final int mbridge_nativex_sound3 = 0x7f080264;
    public static final int mbridge_nativex_sound4 = 0x7f080265;
    public static final int mbridge_nativex_sound5 = 0x7f080266;
    public static final int mbridge_nativex_sound6 = 0x7f080267;
    public static final int mbridge_nativex_sound7 = 0x7f080268;
    public static final int mbridge_nativex_sound8 = 0x7f080269;
    public static final int mbridge_nativex_sound_animation = 0x7f08026a;
    /**
     * The same name is declared in R$color with the unrelated value 0x7f0603e7; the class prefix
     * chooses which number is read.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f08026b;
    public static final int mbridge_nativex_sound_close = 0x7f08026c;
    public static final int mbridge_nativex_sound_open = 0x7f08026d;
    public static final int mbridge_order_layout_list_bg = 0x7f08026e;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08026f;
    /**
     * close and close_ec are separate adjacent values, 0x7f080270 and 0x7f080271.
     */
    public static final int mbridge_reward_close = 0x7f080270;
    public static final int mbridge_reward_close_ec = 0x7f080271;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f080272;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080273;
    public static final int mbridge_reward_end_land_shape = 0x7f080274;
    public static final int mbridge_reward_end_pager_logo = 0x7f080275;
    public static final int mbridge_reward_end_shape_oval = 0x7f080276;
    /**
     * The two flag names differ by one: cn is 0x7f080277 and en is 0x7f080278.
     */
    public static final int mbridge_reward_flag_cn = 0x7f080277;
    public static final int mbridge_reward_flag_en = 0x7f080278;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080279;
    public static final int mbridge_reward_notice = 0x7f08027a;
    public static final int mbridge_reward_popview_close = 0x7f08027b;
    public static final int mbridge_reward_shape_choice = 0x7f08027c;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08027d;
    public static final int mbridge_reward_shape_end_pager = 0x7f08027e;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08027f;
    /**
     * mof_like_normal and mof_like_pressed are adjacent, 0x7f080280 then 0x7f080281.
     */
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f080280;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080281;
    public static final int mbridge_reward_shape_order = 0x7f080282;
    public static final int mbridge_reward_shape_order_history = 0x7f080283;
    public static final int mbridge_reward_shape_progress = 0x7f080284;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080285;
    /**
     * sound_close 0x7f080286 and sound_open 0x7f080287 have the same close-then-open order as the
     * nativex pair at 0x7f08026c and 0x7f08026d, but they are different numbers.
     */
    public static final int mbridge_reward_sound_close = 0x7f080286;
    public static final int mbridge_reward_sound_open = 0x7f080287;
    /**
     * Seven land/por pairs run from 0x7f080288 to 0x7f080295. Each land value is even and its por
     * value is exactly one higher; for example, japan_land is 0x7f080290 and japan_por is
     * 0x7f080291. The two zh names that follow have no land/por split and take 0x7f080296 and
     * 0x7f080297.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080288;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080289;
    public static final int mbridge_reward_two_title_en_land = 0x7f08028a;
    public static final int mbridge_reward_two_title_en_por = 0x7f08028b;
    public static final int mbridge_reward_two_title_france_land = 0x7f08028c;
    public static final int mbridge_reward_two_title_france_por = 0x7f08028d;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08028e;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08028f;
    public static final int mbridge_reward_two_title_japan_land = 0x7f080290;
    public static final int mbridge_reward_two_title_japan_por = 0x7f080291;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080292;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080293;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080294;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080295;
    public static final int mbridge_reward_two_title_zh = 0x7f080296;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080297;
    public static final int mbridge_reward_user = 0x7f080298;
    public static final int mbridge_reward_vast_end_close = 0x7f080299;
    public static final int mbridge_reward_vast_end_ok = 0x7f08029a;
    public static final int mbridge_reward_video_icon = 0x7f08029b;
    public static final int mbridge_reward_video_progress_bg = 0x7f08029c;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08029d;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08029e;
    public static final int mbridge_shape_btn = 0x7f08029f;
    public static final int mbridge_shape_corners_bg = 0x7f0802a0;
    public static final int mbridge_shape_line = 0x7f0802a1;
    /**
     * The three splash shape names are separate consecutive values, 0x7f0802a2, 0x7f0802a3 and
     * 0x7f0802a4; the numbers at the end of their names play no part in their values.
     */
    public static final int mbridge_shape_splash_circle_14 = 0x7f0802a2;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0802a3;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0802a4;
    public static final int mbridge_slide_hand = 0x7f0802a5;
    public static final int mbridge_slide_rightarrow = 0x7f0802a6;
    /**
     * The en and zh corner images are adjacent, en first at 0x7f0802a7 and zh at 0x7f0802a8.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0802a7;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0802a8;
    /**
     * Five splash button images occupy 0x7f0802a9 to 0x7f0802ad in name order. Three button
     * backgrounds follow at 0x7f0802ae to 0x7f0802b0, with gray_55 sitting between gray and green.
     */
    public static final int mbridge_splash_btn_arrow_right = 0x7f0802a9;
    public static final int mbridge_splash_btn_circle = 0x7f0802aa;
    public static final int mbridge_splash_btn_finger = 0x7f0802ab;
    public static final int mbridge_splash_btn_go = 0x7f0802ac;
    public static final int mbridge_splash_btn_light = 0x7f0802ad;
    public static final int mbridge_splash_button_bg_gray = 0x7f0802ae;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0802af;
    public static final int mbridge_splash_button_bg_green = 0x7f0802b0;
    public static final int mbridge_splash_close_bg = 0x7f0802b1;
    public static final int mbridge_splash_m_circle = 0x7f0802b2;
    public static final int mbridge_splash_notice = 0x7f0802b3;
    /**
     * pop_ad and pop_ad_en are adjacent, 0x7f0802b4 then 0x7f0802b5.
     */
    public static final int mbridge_splash_pop_ad = 0x7f0802b4;
    public static final int mbridge_splash_pop_ad_en = 0x7f0802b5;
    public static final int mbridge_splash_popview_close = 0x7f0802b6;
    public static final int mbridge_splash_popview_default = 0x7f0802b7;
    /**
     * The last three star images close the class at 0x7f0802b8 to 0x7f0802ba; full_while_star lies
     * between full_star and half_star because values follow name order.
     */
    public static final int mbridge_video_common_full_star = 0x7f0802b8;
    public static final int mbridge_video_common_full_while_star = 0x7f0802b9;
    public static final int mbridge_video_common_half_star = 0x7f0802ba;
}
