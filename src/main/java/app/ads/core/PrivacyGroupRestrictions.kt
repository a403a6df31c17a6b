/*
 * Holds one FilterAction per privacy group, each defaulting to SUPPRESS. Its helpers run one of
 * several caller-supplied actions according to a group's setting. The two-way helpers run the
 * first action on PASS, the second on SUPPRESS, and nothing for any other FilterAction.
 * chooseSensitiveId adds a third action for that remaining case. The inline versions run their
 * lambdas in the caller's frame, while chooseSensitiveIdRunnable takes plain Runnables and wraps
 * each one in a RunnableAction.
 */
package app.ads.core

data class PrivacyGroupRestrictions(
    val sensitiveId: FilterAction = FilterAction.SUPPRESS,
    val network: FilterAction = FilterAction.SUPPRESS,
    val preciseLocation: FilterAction = FilterAction.SUPPRESS,
    val deviceFingerprint: FilterAction = FilterAction.SUPPRESS,
    val demographics: FilterAction = FilterAction.SUPPRESS,
) {
    inline fun chooseSensitiveId(
        appInfo: () -> Any?,
        purpose: () -> Any?,
        orActionFunction: () -> Any?,
    ) {
        when (sensitiveId) {
            FilterAction.PASS -> {
                appInfo.invoke()
            }

            FilterAction.SUPPRESS -> {
                purpose.invoke()
            }

            else -> {
                orActionFunction.invoke()
            }
        }
    }

    fun chooseSensitiveIdRunnable(
        appInfo: Runnable,
        purpose: Runnable,
        orActionFunction: Runnable,
    ) = chooseSensitiveId(
        RunnableAction(appInfo, 0),
        RunnableAction(purpose, 1),
        RunnableAction(orActionFunction, 2),
    )

    inline fun applyDeviceFingerprint(
        method: () -> Any?,
        expenseID: () -> Any?,
    ) {
        when (deviceFingerprint) {
            FilterAction.PASS -> method.invoke()
            FilterAction.SUPPRESS -> expenseID.invoke()
            else -> {}
        }
    }

    inline fun applyPreciseLocation(
        method: () -> Any?,
        expenseID: () -> Any?,
    ) {
        when (preciseLocation) {
            FilterAction.PASS -> method.invoke()
            FilterAction.SUPPRESS -> expenseID.invoke()
            else -> {}
        }
    }

    companion object {
        /**
         * This applies the same two-way rule to sensitiveId as an extension, so it needs a
         * receiver instance and the companion member in scope.
         */
        inline fun PrivacyGroupRestrictions.applySensitiveId(
            method: () -> Any?,
            expenseID: () -> Any?,
        ) {
            when (sensitiveId) {
                FilterAction.PASS -> method.invoke()
                FilterAction.SUPPRESS -> expenseID.invoke()
                else -> {}
            }
        }
    }
}
