/*
 * Wraps the shared default logger so that, at every level, a null message is replaced by this
 * instance's tag, while non-null messages and the callback pass through unchanged;
 * Loggers.defaultLogger is read once, when the instance is built.
 */
package app.logging

import app.functions.ActionFunction

class DefaultTagLogger(val tag: String) : AppDataStore {
    val logger: AppDataStore = Loggers.defaultLogger

    override fun logDebug(message: Any?, function: ActionFunction) {
        if (message == null) {
            this.logger.logDebug(this.tag, function)
        } else {
            this.logger.logDebug(message, function)
        }
    }

    override fun logInfo(message: Any?, function: ActionFunction) {
        if (message == null) {
            this.logger.logInfo(this.tag, function)
        } else {
            this.logger.logInfo(message, function)
        }
    }

    override fun logError(message: Any?, function: ActionFunction) {
        if (message == null) {
            this.logger.logError(this.tag, function)
        } else {
            this.logger.logError(message, function)
        }
    }
}
