// Stand-in for media3's DefaultExtractorsFactory extension constructor supplier (private in media3):
// it gives the constructor of an optional extension extractor, or null when there is none.
package app.provider

import androidx.media3.extractor.Extractor
import java.lang.reflect.Constructor

interface InstanceFactory {
    fun getConstructor(): Constructor<out Extractor>?
}
