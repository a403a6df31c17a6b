/*
 * Writes one group of targeting fields from the data object into the masked signals builder, with
 * mode choosing the group: 0 for user identifiers, 1 for birth year, gender and keywords, and any
 * other value for city, zip and coordinates. Every value takes the same path: first a function on
 * d, then encryptor.encrypt, then f.C, and only that result reaches the builder setter. Null
 * fields are skipped, so the builder keeps whatever it already held for them.
 */
package app.ads.core

import com.bumptech.glide.d
import com.bumptech.glide.f
import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.MaskedSignals

class MaskedSignalsFiller(
    private val data: TargetingParams.Data,
    private val signalsBuilder: MaskedSignals.Builder,
    private val encryptor: SignalEncryptor,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                data.userId?.let { uid ->
                    signalsBuilder.setUserId(f.C(encryptor.encrypt(d.v(uid))))
                }
                data.externalUserIdList
                    ?.map {
                        // Each external id becomes a two-key map, so the whole list is encoded and
                        // encrypted as one value rather than entry by entry.
                        mapOf("id" to it.sourceId, "value" to it.value)
                    }?.let { users ->
                        signalsBuilder.setExternalUserIds(f.C(encryptor.encrypt(d.w(users))))
                    }
            }

            1 -> {
                data.birthdayYear?.let { year ->
                    signalsBuilder.setYob(f.C(encryptor.encrypt(d.t(year.toInt()))))
                }
                data.gender?.let { gender ->
                    signalsBuilder.setGender(f.C(encryptor.encrypt(d.v(gender.code))))
                }
                // An empty keyword list sets nothing, and a list such as a and b is sent as the
                // single string a,b.
                data.keywords
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString(",")
                    ?.let { keywords ->
                        signalsBuilder.setKeywords(f.C(encryptor.encrypt(d.v(keywords))))
                    }
            }

            else -> {
                data.city?.let { city ->
                    signalsBuilder.setUserCity(f.C(encryptor.encrypt(d.v(city))))
                }
                data.zip?.let { zip ->
                    signalsBuilder.setUserZip(f.C(encryptor.encrypt(d.v(zip))))
                }
                // Latitude and longitude are narrowed from Double to Float before encoding, and
                // they are set only as a pair.
                data.deviceLocation?.let { location ->
                    signalsBuilder.setUserLat(
                        f.C(encryptor.encrypt(d.s(location.latitude.toFloat()))),
                    )
                    signalsBuilder.setUserLon(
                        f.C(encryptor.encrypt(d.s(location.longitude.toFloat()))),
                    )
                }
            }
        }
    }
}
