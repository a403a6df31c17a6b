package com.renbera.miuithemes

import android.app.ActivityManager
import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.memory.MemoryCache
import app.main.HttpClientHolder

/**
 * Настройка Coil.
 *
 * На устройствах с ОЗУ не больше 2050 МБ или в режиме low-RAM задаётся
 * собственный кэш памяти; при ошибке чтения памяти остаётся кэш по умолчанию.
 */
class App : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
            .allowHardware(false)
            .okHttpClient(HttpClientHolder.getClient())
        val isWeakDevice = try {
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            // totalMem is in bytes. 2 GiB gives 2048 MB and qualifies, while 3 GiB gives 3072 MB
            // and qualifies only through isLowRamDevice.
            info.totalMem / 1024L / 1024L <= 2050L || manager.isLowRamDevice
        } catch (e: Exception) {
            // Any error here keeps Coil's default memory cache.
            false
        }
        if (isWeakDevice) {
            // Caps the memory cache at 15% of the app's available memory.
            builder.memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.15)
                    .build()
            }
        }
        return builder.build()
    }

    companion object {
        const val defaultFlag = 0
    }
}
