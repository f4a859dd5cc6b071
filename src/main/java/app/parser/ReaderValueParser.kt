package app.parser

import com.airbnb.lottie.parser.moshi.JsonReader

/**
 * Reads one value from an animation's JSON, scaled by the given factor.
 */
interface ReaderValueParser {
    fun parseColor(reader: JsonReader, scale: Float): Any
}
