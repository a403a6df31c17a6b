/*
 * Pairs the app id and slot id read for one rewarded load.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

data class DigitalTurbineIdentifiers(val appId: String, val slotId: String)
