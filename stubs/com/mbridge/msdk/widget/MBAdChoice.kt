// Stand-in for Mintegral's ad-choices badge (com.mbridge.msdk.widget.MBAdChoice).
package com.mbridge.msdk.widget

class MBAdChoice
