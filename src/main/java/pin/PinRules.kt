package pin

/**
 * The rules a new PIN is checked against when it is set: a PIN of one digit repeated (such as
 * 1111) is refused, and the confirmation has to match the first entry.
 */
fun Pin.hasRepeatedNumbers(): Boolean = digits.isNotEmpty() && digits.all { it == digits[0] }

/** Compares every character whatever the first difference, so the time taken tells nothing. */
fun Pin.pinsMatch(other: Pin): Boolean {
    if (digits.size != other.digits.size) return false
    var difference = 0
    for (i in digits.indices) difference = difference or (digits[i].code xor other.digits[i].code)
    return difference == 0
}
