// Stand-in for Firebase In-App Messaging's settings, as the app's code names them: whether
// messages are suppressed and whether automatic data collection is enabled (Firebase's defaults).
package config

class AdConfig2 {
    @Volatile
    var suppressed: Boolean = false

    @Volatile
    var enabled: Boolean = true
}
