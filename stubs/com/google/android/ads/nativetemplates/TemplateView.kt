// Stand-in for Google's native ad template view (nativetemplates): a plain frame; no AdMob ad is
// ever set on it here.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
