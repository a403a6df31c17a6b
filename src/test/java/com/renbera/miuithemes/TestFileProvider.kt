package com.renbera.miuithemes

import androidx.core.content.FileProvider

/**
 * FileProvider keeps each authority's roots in a static map, made under the data folder of the
 * first test that shared a file; each test has its own folder, so a test that shares clears it.
 */
fun resetFileProvider() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
