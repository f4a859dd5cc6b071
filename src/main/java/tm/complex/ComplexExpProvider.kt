package tm.complex

import app.complex.ComplexNumber
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

// Computes e^z as e^re * (cos(im) + i*sin(im))
class ComplexExpProvider(val complex: ComplexNumber): () -> ComplexNumber {
    override fun invoke(): ComplexNumber {
        val value = complex
        val unit = ComplexNumber(cos(value.imaginary).toFloat(), sin(value.imaginary).toFloat())
        // exp(re) equals e^re, so re = 0 gives 1 and e^(i*pi) comes out near (-1, 0).
        val magnitude = exp(value.real).toFloat()
        val scale = magnitude
        return ComplexNumber(unit.real * scale, unit.imaginary * scale)
    }
}
