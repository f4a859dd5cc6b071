package pin

import java.nio.CharBuffer

/**
 * A PIN or one-time code held as characters, so it can be wiped with [clear] instead of lingering
 * in an immutable String. Two pins are equal when they hold the same characters.
 */
class Pin(@JvmField var digits: CharArray) {

    val length: Int
        get() = digits.size

    val isEmpty: Boolean
        get() = digits.isEmpty()

    /** Overwrites the characters with zeros and leaves the pin empty. */
    fun clear() {
        digits.fill(0.toChar())
        digits = CharArray(0)
    }

    override fun equals(other: Any?): Boolean = other is Pin && digits.contentEquals(other.digits)

    override fun hashCode(): Int = digits.contentHashCode()

    override fun toString(): String = "Pin(${digits.size})"

    companion object {
        @JvmField
        val EMPTY = Pin(CharArray(0))

        /** A copy that stays intact when the original is cleared; null gives an empty pin. */
        @JvmStatic
        fun copyOf(pin: Pin?): Pin = Pin(pin?.digits?.copyOf() ?: CharArray(0))

        @JvmStatic
        fun valueOf(value: String?): Pin = Pin(value?.toCharArray() ?: CharArray(0))

        @JvmStatic
        fun of(value: String?): Pin = valueOf(value)

        @JvmStatic
        fun fromString(value: String?): Pin = valueOf(value)

        /** The UTF-8 bytes of the pin, encoded without an intermediate String; null gives none. */
        @JvmStatic
        fun toBytes(pin: Pin?): ByteArray {
            val buffer = Charsets.UTF_8.encode(CharBuffer.wrap(pin?.digits ?: CharArray(0)))
            return ByteArray(buffer.remaining()).also { buffer.get(it) }
        }
    }
}
