/*
 * Declares eleven named int constants for alert-view dimension names, climbing by one in name
 * order from 0x7f0703fc to 0x7f070406 (0x406 − 0x3fc = 10), so each name has its own value.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0703fc;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0703fd;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0703fe;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0703ff;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f070400;
    public static final int mbridge_video_common_alertview_button_width = 0x7f070401;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f070402;
    public static final int mbridge_video_common_alertview_content_size = 0x7f070403;
    /**
     * Maximum and minimum content width are separate adjacent constants, 0x7f070404 then
     * 0x7f070405, and passing one where the other is meant still builds.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070404;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070405;
    public static final int mbridge_video_common_alertview_title_size = 0x7f070406;
}
