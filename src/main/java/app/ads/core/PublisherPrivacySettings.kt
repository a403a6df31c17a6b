/*
 * Holds the publisher-supplied GDPR, consent, COPPA, CCPA, GPP and personalization settings, each
 * of them nullable.
 */
package app.ads.core

data class PublisherPrivacySettings(
    val gdprConsentString: String?,
    val subjectToGdpr: Boolean?,
    val consentGranted: Boolean?,
    val coppa: Boolean?,
    val ccpa: String?,
    val gppString: String?,
    val gppIds: List<Int>?,
    val nonPersonalized: Boolean?,
)
