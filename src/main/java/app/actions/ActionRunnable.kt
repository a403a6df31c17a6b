package app.actions

import adapters.MainFeedAdapter
import app.content2.GenContent

/**
 * Deferred actions of the lists and viewers; [kind] selects the action.
 * 9: "more" tile of a wallpaper section ([target] its MainFeedAdapter, [argument] the section):
 * opens the section's full list.
 */
class ActionRunnable(val kind: Int, val target: Any?, val argument: Any?) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            9 -> {
                val adapter = target as MainFeedAdapter
                adapter.openCategory(adapter.context, argument as GenContent)
            }
        }
        return Unit
    }
}
