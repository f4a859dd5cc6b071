package app.typeface

import android.graphics.Typeface

/**
 * A [Typeface] with an optional letter spacing.
 */
data class TypefaceData(

    /** The typeface. */
    val typeface: Typeface,

    /** The letter spacing, if any. */
    val letterSpacing: Float? = null
)
