// Stand-in for a helper the app's code calls under this shortened name in gms.common.wrappers:
// the one-shot vibration (75 ms, default strength) used for haptic feedback on API 26 and up.
package com.google.android.gms.common.wrappers

import android.os.VibrationEffect

class a {
    companion object {
        @JvmStatic
        fun p(): VibrationEffect = VibrationEffect.createOneShot(75L, VibrationEffect.DEFAULT_AMPLITUDE)
    }
}
