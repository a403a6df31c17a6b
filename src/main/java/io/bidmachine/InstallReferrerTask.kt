/*
 * Handles the result of an install referrer connection. When the response code passed in is OK, it
 * reads the referrer details and converts them to InstallInfo. Unless every field is empty, it
 * stores that info on the provider and saves it to SDK preferences. The connection, client,
 * provider and context all come from the holder and are cast to their expected types, and the
 * client connection is ended once the response has been handled.
 */
package io.bidmachine

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.bumptech.glide.h
import core.Task
import logging.ErrorLogger
import prefs.SdkPreferences
import referrer.InstallReferrerConnection

internal class InstallReferrerTask(
    private val holder: h,
    private val type: Int
) : Task {
    override fun run() {
        // The holder must carry an InstallReferrerConnection whose fields hold an
        // InstallReferrerClient, an InstallInfoProvider and a Context.
        val connection = holder.d as InstallReferrerConnection
        val installReferrerClient = connection.client as InstallReferrerClient
        val installInfoProvider = connection.installInfoProvider as InstallInfoProvider
        if (type == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val installInfo = installInfoProvider.toInstallInfo(installReferrerClient.installReferrer)
                // Zero and null timestamps both count as empty, so a response with no referrer, no
                // version and only zero times leaves the stored info unchanged.
                val isEmpty = installInfo.installReferrer == null &&
                    installInfo.installVersion == null &&
                    (installInfo.referrerClickTimestampSeconds ?: 0L) == 0L &&
                    (installInfo.installBeginTimestampSeconds ?: 0L) == 0L &&
                    (installInfo.referrerClickTimestampServerSeconds ?: 0L) == 0L &&
                    (installInfo.installBeginTimestampServerSeconds ?: 0L) == 0L &&
                    installInfo.googlePlayInstantParam == null
                if (!isEmpty) {
                    installInfoProvider.installInfo = installInfo
                    val preferences = SdkPreferences.get(connection.context as Context)
                    val writeInstallInfo = InstallInfoPrefsWriter(installInfo)
                    // A failed preferences write is swallowed on its own, so the in-memory
                    // installInfo set just above stays in place.
                    try {
                        val editor = preferences.edit()
                        writeInstallInfo.invoke(editor)
                        editor.apply()
                    } catch (e: Throwable) {
                        // Saving to preferences is best-effort
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }
        // Runs for every response code and for both outcomes of the OK branch, releasing the
        // client once its single result is handled.
        installReferrerClient.endConnection()
    }
}
