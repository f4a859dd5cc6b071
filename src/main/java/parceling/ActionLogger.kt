package parceling

import android.os.Parcel
import app.secret.Pair2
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

    /** Notes in the debug log where the caller passed, as the token code's trace points do. */
    @JvmStatic
    fun log() {
        android.util.Log.d("ActionLogger", Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
    }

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

    /** The chars of UTF-8 [bytes], as SecretString stores them. */
    @JvmStatic
    fun toChars(bytes: ByteArray): CharArray {
        val buffer = Charsets.UTF_8.decode(java.nio.ByteBuffer.wrap(bytes))
        return buffer.array().copyOfRange(buffer.position(), buffer.limit()).also { buffer.array().fill(0.toChar()) }
    }

    /** The eight big-endian bytes of [value], as an OTP counter is kept. */
    @JvmStatic
    fun toByteArray(value: Long): ByteArray = ByteArray(8) { (value shr (8 * (7 - it))).toByte() }

    /** [bytes] left-padded with zeros to one 16-byte AES block, as the big-endian challenge values are kept. */
    @JvmStatic
    fun padToBlock(bytes: ByteArray): ByteArray = ByteArray(16 - bytes.size) + bytes

    /** [chars] left-padded with '0' to the nine digits of a response. */
    @JvmStatic
    fun padChars(chars: CharArray): CharArray = CharArray(9 - chars.size) { '0' } + chars

    /** Splits what KeystoreBackedVault.encryptWithIv wrote into its 16-byte AES/CBC IV and the cipher text. */
    @JvmStatic
    fun unpack(bytes: ByteArray): Pair2<ByteArray, ByteArray> = Pair2(bytes.copyOf(16), bytes.copyOfRange(16, bytes.size))

    /** Reads big-endian bytes as a number; the inverse of [toByteArray]. */
    @JvmStatic
    fun toLong(bytes: ByteArray): Long = bytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xff) }

    /** The first index at which [pattern] occurs in [data], or -1. */
    @JvmStatic
    fun indexOf(data: ByteArray, pattern: ByteArray): Int {
        for (i in 0..data.size - pattern.size) {
            if (pattern.indices.all { data[i + it] == pattern[it] }) return i
        }
        return -1
    }

    /** Moves the parser past the element at whose start tag it stands, children included. */
    @JvmStatic
    fun skipElement(parser: XmlPullParser) {
        parser.require(XmlPullParser.START_TAG, null, null)
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    /** The text of the element [name] at which the parser stands (see XmlReader.readText). */
    @JvmStatic
    fun readText(name: String, parser: XmlPullParser): String = XmlReader.readText(name, parser)

    @JvmStatic
    fun readElement(parser: XmlPullParser): org.w3c.dom.Element = XmlReader.readElement(parser)

    /** Reads the text of the element [name] and notes it in the debug log. */
    @JvmStatic
    fun logElement(name: String, parser: XmlPullParser) {
        android.util.Log.d("ActionLogger", "$name: ${readText(name, parser)}")
    }

    object XmlReader {
        /**
         * The text of the element [name], at whose start tag the parser stands. The parser is left on
         * the text (on the end tag of an empty element), so that a caller's loop that waits for that
         * end tag still meets it: MacKeyElement reads its own element's text so.
         */
        @JvmStatic
        fun readText(name: String, parser: XmlPullParser): String {
            parser.require(XmlPullParser.START_TAG, null, name)
            return if (parser.next() == XmlPullParser.TEXT) parser.text else ""
        }

        /** Stops a parser that meets a child element it does not know, naming the element. */
        @JvmStatic
        fun unexpectedElement(parser: XmlPullParser): Nothing =
            throw org.xmlpull.v1.XmlPullParserException("Unexpected element <${parser.name}>", parser, null)

        /** The xsd:dateTime text of the element [name] as a calendar. */
        @JvmStatic
        fun readDate(name: String, parser: XmlPullParser): javax.xml.datatype.XMLGregorianCalendar =
            javax.xml.datatype.DatatypeFactory.newInstance().newXMLGregorianCalendar(readText(name, parser).trim())

        /**
         * The element at which the parser stands, with its attributes, children and text, as a DOM
         * element; the parser is left on its end tag.
         */
        @JvmStatic
        fun readElement(parser: XmlPullParser): org.w3c.dom.Element =
            readInto(javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument(), parser)

        private fun readInto(document: org.w3c.dom.Document, parser: XmlPullParser): org.w3c.dom.Element {
            val element = document.createElement(parser.name)
            for (i in 0 until parser.attributeCount) element.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i))
            while (true) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> element.appendChild(readInto(document, parser))
                    XmlPullParser.TEXT -> element.appendChild(document.createTextNode(parser.text))
                    XmlPullParser.END_TAG -> return element
                }
            }
        }
    }
}
