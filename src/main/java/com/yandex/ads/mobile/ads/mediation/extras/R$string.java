/*
 * Declares 47 named int constants for string names, climbing by one in name order from 0x7f1201a3
 * to 0x7f1201d1 (0x1d1 − 0x1a3 = 46). They fall into cm_feedback, download_notify and reward runs,
 * with three splash countdown names at the end.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * Each field is a static final int literal, hence a compile-time constant that callers inline, and
 * usable as a switch case label.
 */
public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f1201a3;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f1201a4;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f1201a5;
    /**
     * The six dialog_content strings are adjacent, 0x7f1201a6 to 0x7f1201ab, between the
     * close/submit pair and privacy_des.
     */
    public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f1201a6;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f1201a7;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f1201a8;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f1201a9;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f1201aa;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f1201ab;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f1201ac;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f1201ad;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f1201ae;
    /**
     * Seventeen download_notify names run from 0x7f1201af to 0x7f1201bf. ins (0x7f1201b5) and open
     * (0x7f1201b8) each have a _progress_des companion exactly one above them.
     */
    public static final int mbridge_download_notify_cancel = 0x7f1201af;
    public static final int mbridge_download_notify_continue = 0x7f1201b0;
    public static final int mbridge_download_notify_download_failed = 0x7f1201b1;
    public static final int mbridge_download_notify_download_finish_to_install = 0x7f1201b2;
    public static final int mbridge_download_notify_download_interrupt = 0x7f1201b3;
    public static final int mbridge_download_notify_downloading = 0x7f1201b4;
    public static final int mbridge_download_notify_ins = 0x7f1201b5;
    public static final int mbridge_download_notify_ins_progress_des = 0x7f1201b6;
    public static final int mbridge_download_notify_network_error = 0x7f1201b7;
    public static final int mbridge_download_notify_open = 0x7f1201b8;
    public static final int mbridge_download_notify_open_progress_des = 0x7f1201b9;
    public static final int mbridge_download_notify_pause = 0x7f1201ba;
    /**
     * prefix_download and prefix_pause are adjacent, 0x7f1201bb and 0x7f1201bc.
     */
    public static final int mbridge_download_notify_prefix_download = 0x7f1201bb;
    public static final int mbridge_download_notify_prefix_pause = 0x7f1201bc;
    public static final int mbridge_download_notify_start_download = 0x7f1201bd;
    public static final int mbridge_download_notify_update_finish_to_install = 0x7f1201be;
    public static final int mbridge_download_notify_update_package = 0x7f1201bf;
    public static final int mbridge_reward_appdesc = 0x7f1201c0;
    public static final int mbridge_reward_apptitle = 0x7f1201c1;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f1201c2;
    /**
     * The four reward_dialog names run from 0x7f1201c3 to 0x7f1201c6 in the order close, content,
     * continue, title.
     */
    public static final int mbridge_reward_dialog_close = 0x7f1201c3;
    public static final int mbridge_reward_dialog_content = 0x7f1201c4;
    public static final int mbridge_reward_dialog_continue = 0x7f1201c5;
    public static final int mbridge_reward_dialog_title = 0x7f1201c6;
    public static final int mbridge_reward_endcard_ad = 0x7f1201c7;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f1201c8;
    public static final int mbridge_reward_heat_count_unit = 0x7f1201c9;
    public static final int mbridge_reward_install = 0x7f1201ca;
    /**
     * The three reward-time names are complete at 0x7f1201cb, time_left at 0x7f1201cc and
     * time_left_skip_time at 0x7f1201cd.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f1201cb;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f1201cc;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f1201cd;
    public static final int mbridge_reward_viewed_text_str = 0x7f1201ce;
    /**
     * The last three values, 0x7f1201cf to 0x7f1201d1, are can_skip, can_skip_not and can_skip_s
     * in that order.
     */
    public static final int mbridge_splash_count_time_can_skip = 0x7f1201cf;
    public static final int mbridge_splash_count_time_can_skip_not = 0x7f1201d0;
    public static final int mbridge_splash_count_time_can_skip_s = 0x7f1201d1;
}
