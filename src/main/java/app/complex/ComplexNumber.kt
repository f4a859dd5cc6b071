/*
 * Complex number with a lazy value supplied by ComplexExpProvider and a text form where each part
 * has three decimals.
 */
package app.complex

import tm.complex.ComplexExpProvider
import kotlin.math.abs

class ComplexNumber(val real: Float, val imaginary: Float) {

	val lazyValue = lazy(ComplexExpProvider(this))

	val realText = "%1.3f".format(real)
	val imaginaryText = "%1.3f".format(abs(imaginary))

	/**
	 * Example, in a locale using a dot: (0, -2) gives "-2.000i", (1, -2) gives "1.000 - 2.000i",
	 * (1, 2) gives "1.000 + 2.000i", and an imaginary part that rounds to zero prints only
	 * "1.000".
	 */
	override fun toString(): String {
		var text = realText
		if (imaginaryText != "0.000") {
			text = if (realText == "0.000") StringBuilder().append(if (imaginary < 0f) "-" else "").append(imaginaryText).append('i').toString()
			else if (imaginary > 0f) StringBuilder().append(realText).append(" + ").append(imaginaryText).append('i').toString()
			else StringBuilder().append(realText).append(" - ").append(imaginaryText).append('i').toString()
		}
		return text
	}
}
