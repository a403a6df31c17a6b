package app.util

import android.content.Context

object CollectionUtils {
    // Text of a JSON file bundled in the app's assets, "[]" when it cannot be read.
    @JvmStatic
    fun readJsonFile(context: Context, fileName: String): String = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        "[]"
    }
}
