/*
 * Judges whether a creative bitmap looks broken or blank using one of three measures picked by
 * mode, each compared against the single config.threshold. Mode 1 takes the share of the most
 * frequent exact colour, mode 0 the standard deviation of luminance, and any other mode the share
 * of interior pixels that lie on a brightness edge. detect runs the chosen measure, passes the
 * value and verdict to logResult, and returns the verdict. The verdict is null only in the edge
 * mode, when the bitmap has no interior pixels. Each measure fills a reused row buffer with
 * getPixels rather than allocating the whole image.
 */
package app.creative.detector

import ad.net.AdNetConfig
import android.graphics.Bitmap
import android.graphics.Color
import app.color.ColorUtils2
import io.bidmachine.y0_2
import kotlin.math.sqrt

/**
 * mode selects the measure in detect (1 colours, 0 brightness, anything else edges), and config
 * supplies both the threshold and the type name written to the log.
 */
class BrokenCreativeDetector(
    val config: AdNetConfig,
    val mode: Int
) {
    /**
     * The comparison direction depends on the mode: a dominant colour means broken at or above the
     * threshold, while a low deviation or few edges mean broken at or below it. Example in mode 1
     * with threshold 0.9: a share of 0.95 returns true and 0.5 returns false.
     */
    fun detect(imageBitmap: Bitmap): Boolean? {
        return when (mode) {
            1 -> {
                val threshold = config.threshold
                val colorShare = detectBrokenByColors(imageBitmap, threshold)
                val isBroken = colorShare >= threshold
                logResult(colorShare, isBroken)
                isBroken
            }
            0 -> {
                val deviation = detectBlankByBrightness(imageBitmap)
                val isBroken = deviation <= config.threshold
                logResult(deviation, isBroken)
                isBroken
            }
            else -> {
                val threshold = config.threshold
                val edgeShare = detectBrokenByEdges(imageBitmap, threshold)
                val isBroken = edgeShare.estimateBlankCreative(threshold)
                logResult(edgeShare, isBroken)
                isBroken
            }
        }
    }

    // Share of interior pixels whose brightness differs from a neighbour; null when there is no interior
    private fun detectBrokenByEdges(bitmap: Bitmap, threshold: Float): Float? {
        // The ranges skip the one-pixel border so every visited pixel has all four neighbours; a
        // bitmap only 1 or 2 pixels wide or high has no interior and gets the null result.
        val xRange = 1 until bitmap.width - 1
        val yRange = 1 until bitmap.height - 1
        val totalPixels = xRange.count() * yRange.count()

        if (totalPixels <= 0) return null

        val rowPixels = IntArray(bitmap.width)
        val verticalDistances = FloatArray(bitmap.width)
        // Early-exit bound: once the edge count passes threshold times the interior size, the
        // final share must exceed the threshold. Example: a 100×100 bitmap has 98×98 = 9604
        // interior pixels, so with threshold 0.05 the bound is 480.2 and the 481st edge returns
        // 1f.
        val maxEdgePixels = threshold * totalPixels
        var edgePixels = 0

        for (y in yRange) {
            // Only the centre pixel comes from rowPixels; the four neighbours are read with
            // getPixel.
            bitmap.getPixels(rowPixels, 0, bitmap.width, 0, y, bitmap.width, 1)
            var previousLeftDistance: Float? = null

            for (x in xRange) {
                val center = rowPixels[x].brightness()
                val top = bitmap.getPixel(x, y - 1).brightness()
                val bottom = bitmap.getPixel(x, y + 1).brightness()
                // From the second interior row on, the top distance is the bottom distance stored
                // for this column by the row above, which is the same pair of pixels because
                // colorDistance is symmetric.
                val topDistance = if (y == 1) center.colorDistance(top) else verticalDistances[x]
                val bottomDistance = center.colorDistance(bottom)
                verticalDistances[x] = bottomDistance

                // A pixel is counted at most once: the horizontal pair is examined only when the
                // vertical sum stays within EDGE_DISTANCE_THRESHOLD, and after a vertical edge no
                // right distance exists to reuse.
                if (topDistance + bottomDistance > EDGE_DISTANCE_THRESHOLD) {
                    edgePixels++
                    previousLeftDistance = null
                } else {
                    val left = bitmap.getPixel(x - 1, y).brightness()
                    val right = bitmap.getPixel(x + 1, y).brightness()
                    // Reuses the right-hand distance of the previous pixel when it reached the
                    // horizontal check; it is reset per row and after a vertical edge.
                    val leftDistance = previousLeftDistance ?: center.colorDistance(left)
                    val rightDistance = center.colorDistance(right)
                    previousLeftDistance = rightDistance

                    if (leftDistance + rightDistance > EDGE_DISTANCE_THRESHOLD) edgePixels++
                }

                // 1f stands for any share above the threshold, so estimateBlankCreative returns
                // false for it whenever the threshold is below 1.
                if (edgePixels > maxEdgePixels) return 1f
            }
        }
        return edgePixels / totalPixels.toFloat()
    }

    // Share of pixels taken by the most frequent colour
    private fun detectBrokenByColors(bitmap: Bitmap, threshold: Float): Float {
        val xRange = 0 until bitmap.width
        val yRange = 0 until bitmap.height
        val totalPixels = xRange.count() * yRange.count()

        val pixelLine = IntArray(bitmap.width)
        // colorFrequency and maxFrequency are filled only by considerFrequency, which runs solely
        // when the threshold is 0.5 or less.
        val colorFrequency = HashMap<Int, Int>()
        var maxFrequency = 0
        var maxFrequencyColor = 0

        // Counts exact ARGB values and makes a colour the leader only when it strictly overtakes
        // the current maximum, so on a tie the colour that reached the count first stays the
        // leader.
        fun considerFrequency(color: Int) {
            val frequency = colorFrequency[color] ?: 0
            val occurrenceCount = frequency + 1
            colorFrequency[color] = occurrenceCount

            if (occurrenceCount > maxFrequency) {
                maxFrequency = occurrenceCount
                maxFrequencyColor = color
            }
        }

        // With a threshold above 0.5, a colour reaching it must hold a strict majority, so a
        // single vote candidate is enough and no frequency map is built.
        if (threshold > MIN_COLOR_COUNT_MODE) {
            // Majority vote: finds the only colour that can cover more than half of the pixels
            var counter = 0

            for (y in yRange) {
                bitmap.getPixels(pixelLine, 0, bitmap.width, 0, y, bitmap.width, 1)
                for (x in xRange) {
                    val color = pixelLine[x]

                    if (counter == 0) {
                        maxFrequencyColor = color
                        counter++
                    } else if (color == maxFrequencyColor) {
                        counter++
                    } else {
                        counter--
                    }
                }
            }
            // The vote counter is never below 2c − N for the candidate's true count c, so a
            // counter under (2 × threshold − 1) × N proves no colour reaches the threshold and 0f
            // is returned without counting. Example: 100 pixels with threshold 0.9 gives 80, so a
            // counter of 70 returns 0f.
            val maxResultPixels = (2 * threshold - 1) * totalPixels
            return if (counter < maxResultPixels) {
                0f
            } else {
                // The counter only bounds the candidate's frequency, so a second pass counts its
                // pixels exactly.
                var maxColorPixels = 0
                for (y in yRange) {
                    bitmap.getPixels(pixelLine, 0, bitmap.width, 0, y, bitmap.width, 1)
                    for (x in xRange) {
                        val color = pixelLine[x]
                        if (color == maxFrequencyColor) {
                            maxColorPixels++
                        }
                    }
                }
                maxColorPixels / totalPixels.toFloat()
            }
        } else {
            for (y in yRange) {
                bitmap.getPixels(pixelLine, 0, bitmap.width, 0, y, bitmap.width, 1)
                for (x in xRange) {
                    considerFrequency(pixelLine[x])
                }
            }
        }

        val maxFrequencyColorPixels = maxFrequency.takeIf { it > 0 } ?: 0
        // Example: 60 of 100 pixels sharing one colour gives 0.6.
        return maxFrequencyColorPixels.toFloat() / totalPixels
    }

    // Standard deviation of the pixel brightness
    private fun detectBlankByBrightness(imageBitmap: Bitmap): Float {
        var brightnessSum = 0.0
        // Both sums are doubles to keep precision over many pixels; b2Sum holds squared luminance
        // for the variance E[x²] − E[x]².
        var b2Sum = 0.0

        val xRange = 0 until imageBitmap.width
        val yRange = 0 until imageBitmap.height
        val totalPixels = xRange.count() * yRange.count()

        val pixelLine = IntArray(imageBitmap.width)
        for (y in yRange) {
            imageBitmap.getPixels(pixelLine, 0, imageBitmap.width, 0, y, imageBitmap.width, 1)
            for (x in xRange) {
                val pixel = pixelLine[x].luminance()
                brightnessSum += pixel
                b2Sum += pixel.toDouble() * pixel
            }
        }
        val avgBrightness = brightnessSum / totalPixels
        val avgB2 = b2Sum / totalPixels
        // Example: half the pixels at luminance 0 and half at 100 give mean 50 and mean square
        // 5000, so variance 2500 and deviation 50. A single-colour image gives 0, which detect
        // treats as blank for any non-negative threshold.
        var deviation = (avgB2 - avgBrightness * avgBrightness).toFloat()
        // Rounding can push the variance slightly below zero, so it is clamped before sqrt.
        if (deviation < 0) deviation = 0f
        else deviation = sqrt(deviation.toDouble()).toFloat()
        return deviation
    }

    /**
     * Weights the channels returned by ColorUtils2 with the Rec. 601 luma coefficients and keeps
     * the fractional result.
     */
    private fun Int.luminance(): Float {
        return 0.299f * ColorUtils2.red(this) + 0.587f * ColorUtils2.green(this) + 0.114f * ColorUtils2.blue(this)
    }

    /**
     * A null share stays null, so detect reports an unknown verdict rather than a guess.
     */
    private fun Float?.estimateBlankCreative(threshold: Float): Boolean? {
        return this?.let { it <= threshold }
    }

    fun logResult(value: Float?, isBroken: Boolean?) {
        // Returns before the message is built unless y0_2.c is true.
        if (!y0_2.c) return
        y0_2.b(TAG, "${config.type.name} result - $value (isBroken - $isBroken)", false)
    }

    companion object {
        private const val TAG = "BrokenCreativeDetector"
        /**
         * Thresholds above this value send detectBrokenByColors down the majority-vote path.
         */
        private const val MIN_COLOR_COUNT_MODE = 0.5f
        /**
         * Compared with the sum of two neighbour distances, so a pixel is an edge when its two
         * vertical, or else its two horizontal, distances together exceed 0.2.
         */
        private const val EDGE_DISTANCE_THRESHOLD = 0.2

        /**
         * Same weights as luminance but using the Android Color channels, with the result
         * truncated to an integer.
         */
        @JvmStatic
        fun Int.brightness(): Int {
            return (0.299f * Color.red(this) + 0.587f * Color.green(this) + 0.114f * Color.blue(this)).toInt()
        }

        /**
         * Euclidean distance over the three channels that ColorUtils2 extracts; its symmetry lets
         * the edge scan reuse a distance computed from either side of a neighbour pair.
         */
        @JvmStatic
        fun Int.colorDistance(color: Int): Float {
            val redDiff = (ColorUtils2.red(this) - ColorUtils2.red(color)).toFloat()
            val greenDiff = (ColorUtils2.green(this) - ColorUtils2.green(color)).toFloat()
            val blueDiff = (ColorUtils2.blue(this) - ColorUtils2.blue(color)).toFloat()
            return sqrt((blueDiff * blueDiff + (greenDiff * greenDiff + redDiff * redDiff)).toDouble()).toFloat()
        }
    }
}
