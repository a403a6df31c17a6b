// Stand-in for the Google ads SDK's loaded-ad info as the Yandex mediation adapter receives it.
package ads.info

class AdInfo
