// Stand-in for the Google ads SDK's ad event as the Yandex mediation adapter receives it.
package ads.event

class AdEvent(val type: String)
