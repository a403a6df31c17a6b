// Stand-in for AppMetrica's configuration classes, which the app's code only passes on.
package io.appmetrica.analytics

class AppMetricaConfig

class AppMetricaLibraryAdapterConfig
