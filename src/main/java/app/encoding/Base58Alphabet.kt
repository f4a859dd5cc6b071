package app.encoding

/**
 * The Base58 alphabet (digits and letters without 0, O, I and l); its first character stands for
 * a leading zero byte.
 */
object Base58Alphabet {
    const val alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
    const val zeroChar = '1'
}
