/*
 * Groups four unrelated callbacks in one class, with the constructor's mode choosing the behaviour
 * of get and onApplyWindowInsets. apply and evaluate ignore mode. apply turns cursor rows into
 * BackendRecord objects. evaluate forwards frame ids to Mp3Extractor. get returns an error message
 * for the mode. onApplyWindowInsets pads the view from the current insets. One instance per mode
 * value is needed to get a different message or padding rule.
 */
package androidx.media3.extractor.mp3

import android.database.Cursor
import android.util.Base64
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.metadata.id3.Id3Decoder
import app.util2.Utils
import mapping.DataSourceTypeMapping
import messages.MessageSupplier
import records.BackendRecord
import store.CursorMapper

class ModeDispatcher(@JvmField val mode: Int) : Id3Decoder.FramePredicate, CursorMapper,
    OnApplyWindowInsetsListener, MessageSupplier {
    /**
     * Reads from the cursor's current position onward with moveToNext; column 0 is not read, and
     * the cursor is left open for the caller.
     */
    override fun apply(cursorCursor: Any): List<BackendRecord> {
        val cursor = cursorCursor as Cursor
        val records = ArrayList<BackendRecord>()
        while (cursor.moveToNext()) {
            // A NULL name column aborts the whole mapping with NullPointerException, discarding
            // records already built.
            val backendName = cursor.getString(1)
                ?: throw NullPointerException("Null backendName")
            // The integer in column 2 becomes the record's queue state through
            // DataSourceTypeMapping.
            val queueState = DataSourceTypeMapping.fromValue(cursor.getInt(2))
            val encoded = cursor.getString(3)
            // A NULL column 3 gives a null queue info; otherwise it is Base64-decoded with DEFAULT
            // flags, and malformed text throws IllegalArgumentException.
            val persistentQueueInfo = encoded?.let { Base64.decode(it, Base64.DEFAULT) }
            records.add(BackendRecord(backendName, persistentQueueInfo, queueState))
        }
        return records
    }

    override fun evaluate(frameId0: Int, frameId1: Int, frameId2: Int, frameId3: Int,
                          frameId4: Int): Boolean {
        // The five frame ids are passed through in order, unchanged.
        return Mp3Extractor.b(frameId0, frameId1, frameId2, frameId3, frameId4)
    }

    override fun get(): Any {
        // Modes 14 to 28 each map to one message; every other mode, including the inset modes 4 to
        // 12, gets the empty-algorithms message.
        return when (mode) {
            14 -> "Can't create ViewabilityTrackerParams"
            15 -> "PlaceholderSource don't found. Can't create Image"
            16 -> "PlaceholderSource don't found. Set one of: name, color, gradient"
            17 -> "ColorSource don't found. Can't parse context color"
            18 -> "ColorSource don't found. Can't create context gradient"
            19 -> "ColorSource don't found. Can't parse color"
            20 -> "ColorSource don't found. Can't create Gradient"
            21 -> "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient"
            22 -> "Failed to parse all colors. Check if colors are specified correctly."
            23 -> "BackgroundSource don't found. Can't create Color"
            24 -> "Not all colors were parsed, check if the colors are specified correctly"
            25 -> "BackgroundSource don't found. Can't create Image"
            26 -> "BackgroundSource don't found. Set one of: color, gradient"
            27 -> "ResourceSource don't found. Set one of: html, xml"
            28 -> "ResourceSource don't found. Set one of: base64, url, payload"
            else -> "BrokenCreativeDetector algorithms is empty"
        }

    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        // Modes 4, 5, 10, 12 and any unlisted mode pad all four sides from the system bar insets.
        // Each branch returns the insets unchanged rather than consumed.
        when (mode) {
            4 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }

            5 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }

            6 -> {
                // Combining the two type masks gives, per side, the larger of the system bar and
                // display cutout insets.
                val systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout()
                )

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }

            7 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                // Top padding is forced to 0, so the view may draw under the status bar.
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                return insets
            }

            8 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                // Bottom padding is forced to 0, so the view may draw under the navigation bar.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
                return insets
            }

            9 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")
                // The IME bottom inset is the keyboard height while it is shown and 0 when it is
                // hidden, e.g. keyboard hidden gives zero bottom padding, not the navigation bar
                // height.
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, imeInsets.bottom)
                return insets
            }

            10 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }

            11 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                // Same padding as mode 8.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
                return insets
            }

            12 -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }

            else -> {
                val systemBars = Utils.getSystemBarsInsets(v, "v", insets, "insets", "getInsets(...)")

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }
        }
    }
}
