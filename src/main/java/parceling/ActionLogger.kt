package parceling

import android.os.Parcel
import org.xmlpull.v1.XmlPullParser

/**
 * Helpers of the token data classes: parcel values, wiping secrets from memory, and reading the
 * text of an element of the token XML.
 */
object ActionLogger {

    /** Writes a value of any type the parcel knows, null included. */
    @JvmStatic
    fun writeValue(dest: Parcel, value: Any?) {
        dest.writeValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> readValue(src: Parcel): T = src.readValue(ActionLogger::class.java.classLoader) as T

    /** Overwrites a secret with zeros; null is left alone. */
    @JvmStatic
    fun wipe(bytes: ByteArray?) {
        bytes?.fill(0)
    }

    @JvmStatic
    fun wipeBytes(bytes: ByteArray?) = wipe(bytes)

    @JvmStatic
    fun wipeChars(chars: CharArray?) {
        chars?.fill(0.toChar())
    }

    /**
     * The text of the element [name] at which the parser stands; the parser is left on its end
     * tag.
     */
    @JvmStatic
    fun readText(name: String, parser: XmlPullParser): String = XmlReader.readText(name, parser)

    object XmlReader {
        @JvmStatic
        fun readText(name: String, parser: XmlPullParser): String {
            parser.require(XmlPullParser.START_TAG, null, name)
            val text = parser.nextText()
            parser.require(XmlPullParser.END_TAG, null, name)
            return text
        }
    }
}
