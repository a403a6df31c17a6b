/*
 * Adapts an ActionRunner to an InputListener: each accepted input event runs the action once,
 * whichever value kind holds.
 */
package ads.bidmachine

import actions.ActionRunner
import adtasks.InputEvent
import adtasks.InputListener

class ActionCallback(
    private val action: ActionRunner,
    private val kind: Int,
) : InputListener<InputEvent> {
    override fun accept(input: InputEvent) {
        when (kind) {
            0 -> action.run()
            1 -> action.run()
            2 -> action.run()
            else -> action.run()
        }
    }
}
