/*
 * Declares nine named int constants that climb by one in name order, from 0x7f0403cf to
 * 0x7f0403d7, so no two names share a value.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$attr {
    public static final int mbridge_click = 0x7f0403cf;
    public static final int mbridge_data = 0x7f0403d0;
    public static final int mbridge_effect = 0x7f0403d1;
    public static final int mbridge_effect_strategy = 0x7f0403d2;
    public static final int mbridge_imageEffect = 0x7f0403d3;
    public static final int mbridge_radius = 0x7f0403d4;
    public static final int mbridge_report = 0x7f0403d5;
    public static final int mbridge_strategy = 0x7f0403d6;
    public static final int mbridge_visible = 0x7f0403d7;
}
