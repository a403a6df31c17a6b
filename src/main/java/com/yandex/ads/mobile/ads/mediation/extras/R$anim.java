/*
 * Declares two named int constants whose values differ by exactly one.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f01002e;
    public static final int mbridge_reward_activity_stay = 0x7f01002f;
}
