// Stand-in for Material's text field end-icon delegates (clear text, password toggle) and the
// end-icon click handler: the field they act on and the icon state refresh.
package textfield

import android.widget.EditText

class ClearTextHandler(@JvmField val editText: EditText?) {
    /** The stand-in draws no icon, so there is no icon state to refresh. */
    fun updateState() {}
}

class TariffTouchListener(@JvmField val editText: EditText?) {
    /** The stand-in draws no icon, so there is no icon state to refresh. */
    fun updateState() {}
}

class AnimationController {
    /** The stand-in has no icon animation to run. */
    fun handleClick() {}
}
