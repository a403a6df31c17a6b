// Stand-in for AppMetrica's plugin error report, which the app's code only passes on.
package io.appmetrica.analytics.plugins

class PluginErrorDetails
