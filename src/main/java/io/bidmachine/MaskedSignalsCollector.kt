/*
 * Fills a MaskedSignals builder with device readings. Each value goes through the same helper
 * chain and the SignalEncoder before being passed to its setter. A reading that is null, empty or
 * blank leaves its field unset rather than written as a default, while the time and both boot-up
 * fields are set on every call. The builder is changed in place, so on a reused builder a field
 * skipped on a later call keeps its earlier value.
 */
package io.bidmachine

import android.content.Context
import android.os.SystemClock
import audio.HeadsetDetector
import core.SignalEncoder
import io.bidmachine.protobuf.sdk.MaskedSignals

internal class MaskedSignalsCollector(
    private val context: Context,
    private val builder: MaskedSignals.Builder,
    private val protoEncoder: SignalEncoder,
    private val bootTimeProvider: BidMachineSdk,
    private val deviceInfo: DeviceInfo
) : () -> Unit {

    override fun invoke() {
        val audioLanguages = com.google.crypto.tink.shaded.protobuf.n0_2.s(context)
        // An empty list leaves the field unset; the boot-up history below follows the same rule.
        if (audioLanguages.isNotEmpty()) {
            builder.setInputlanguage(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.w(audioLanguages)))
            )
        }

        com.google.crypto.tink.shaded.protobuf.n0_2.m(context)?.let {
            builder.setBatterylevel(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.s(it.toFloat())))
            )
        }

        com.google.crypto.tink.shaded.protobuf.n0_2.q(context)?.let {
            // A null or blank name leaves the device name field unset.
            if (it.isNotBlank()) {
                builder.setDevicename(
                    com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
                )
            }
            ArrayList<String>()
        }

        com.google.crypto.tink.shaded.protobuf.n0_2.t(context)?.let {
            builder.setScreenbright(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.s(it.toFloat())))
            )
        }

        // Wall-clock time in milliseconds since the epoch.
        builder.setTime(
            com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(System.currentTimeMillis())))
        )

        // elapsedRealtime is milliseconds since boot, including deep sleep, so it is an uptime
        // rather than a boot timestamp; the V2 field below takes its value from bootTimeProvider
        // instead.
        builder.setLastbootup(
            com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(SystemClock.elapsedRealtime())))
        )

        builder.setLastbootupV2(
            com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(bootTimeProvider.getBootupTime(context))))
        )

        val bootupHistory = bootTimeProvider.getBootupHistory(context)
        if (bootupHistory.isNotEmpty()) {
            builder.setLastbootupHistory(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.w(bootupHistory)))
            )
        }

        // Only the first connected headset name is recorded; a null or empty list leaves the field
        // unset.
        HeadsetDetector.getConnectedHeadsetNames(context)?.firstOrNull()?.let {
            builder.setHeadsetname(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }

        // Disk and memory sizes are widened to Long, so they go through the same helper as the
        // time values above.
        deviceInfo.getAvailableDiskSpaceInMB()?.let {
            builder.setDiskspace(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(it.toLong())))
            )
        }
        deviceInfo.getTotalDiskSpaceInMB()?.let {
            builder.setTotaldisk(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(it.toLong())))
            )
        }
        deviceInfo.ram.getTotalMemBytes()?.let {
            builder.setTotalmem(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(it.toLong())))
            )
        }
        deviceInfo.ram.getFreeMemBytes()?.let {
            builder.setFreemem(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.u(it.toLong())))
            )
        }
        // Empty CPU, GPU and SIM carrier strings are skipped, so those fields stay unset rather
        // than holding an empty string.
        deviceInfo.cpu.getName()?.takeIf { it.isNotEmpty() }?.let {
            builder.setCpuname(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }
        deviceInfo.cpu.getVendor()?.takeIf { it.isNotEmpty() }?.let {
            builder.setCpuvendor(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }
        deviceInfo.gpu.getName()?.takeIf { it.isNotEmpty() }?.let {
            builder.setGpuname(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }
        deviceInfo.gpu.getVendor()?.takeIf { it.isNotEmpty() }?.let {
            builder.setGpuvendor(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }
        deviceInfo.getSimCarrier()?.takeIf { it.isNotEmpty() }?.let {
            builder.setSimCarrier(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.v(it)))
            )
        }
        // The volume level is converted to Float and goes through the same helper as the battery
        // and brightness readings.
        deviceInfo.getAudio().getVolumeLevel(context)?.let {
            builder.setVolumeLevel(
                com.bumptech.glide.f.C(protoEncoder.encode(com.bumptech.glide.d.s(it.toFloat())))
            )
        }
    }
}
