package app.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

object ColorUtils2 {
    // Light grey shown while a picture loads or when it fails.
    @JvmStatic
    fun placeholderDrawable(): ColorDrawable = ColorDrawable(Color.parseColor("#E0E0E0"))
}
