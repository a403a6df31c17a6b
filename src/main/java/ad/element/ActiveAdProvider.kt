/*
 * Yields SessionIdProvider.forContext of the active session's context, or null when no session is
 * active.
 */
package ad.element

import app.ads.core.SessionIdProvider
import session.SessionHolder

object ActiveAdProvider : ha.a {
    override fun invoke(): Any? {
        return SessionHolder.activeSession?.let { activeSession -> SessionIdProvider.forContext(activeSession.context) }
    }
}
