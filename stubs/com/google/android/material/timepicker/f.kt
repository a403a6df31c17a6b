// Stand-in for an animator listener the app's code uses under this shortened name: set on a
// fade-in, it replaces the fade-out's listener and does nothing when the animation ends.
package com.google.android.material.timepicker

import android.animation.AnimatorListenerAdapter

class f(mode: Int) : AnimatorListenerAdapter()
