/*
 * Checks the image loader that App builds for Coil: it must reuse the shared HTTP client and size
 * its memory cache by the device's memory. Each test fakes total memory and the low-RAM flag, then
 * compares the cache's byte size with the per-app memory class.
 */
package com.renbera.miuithemes

import android.app.ActivityManager
import android.content.Context
import app.main.HttpClientHolder
import coil.Coil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private fun deviceWith(totalMb: Long, lowRam: Boolean) {
        // Drops Coil's singleton so the next imageLoader call builds a new loader that reads the
        // faked memory info.
        Coil.reset()
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = totalMb * 1024 * 1024 })
        shadowOf(manager).setIsLowRamDevice(lowRam)
    }

    /**
     * Example: with a memory class of 256 MB, a 0.15 share is a maxSize of about 38.4 MB.
     */
    private fun cacheShare(): Double =
        Coil.imageLoader(app).memoryCache!!.maxSize.toDouble() / (manager.memoryClass * 1024L * 1024L)

    @Test
    fun appBuildsCoilLoaderOnSharedHttpClient() {
        assertTrue(app is App)
        deviceWith(4096, lowRam = false)
        val loader = Coil.imageLoader(app)
        val callFactory = loader.javaClass.getDeclaredField("callFactoryLazy").apply { isAccessible = true }
        assertSame(HttpClientHolder.getClient(), (callFactory.get(loader) as Lazy<*>).value)
        // Coil's own default stays on a device with enough memory.
        assertEquals(0.20, cacheShare(), 0.001)
    }

    @Test
    fun weakDeviceCapsMemoryCacheAt15Percent() {
        deviceWith(2048, lowRam = false)
        assertEquals(0.15, cacheShare(), 0.001)
    }

    @Test
    fun lowRamDeviceCapsMemoryCacheAt15Percent() {
        deviceWith(3072, lowRam = true)
        assertEquals(0.15, cacheShare(), 0.001)
    }
}
