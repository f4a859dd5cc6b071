package app.util

import common.AppComponent

/**
 * A value reported by another field in the plain form the validators parse: spaces dropped, and
 * an empty text read as no value.
 */
fun String?.normalize(): String? = this?.let { AppComponent.normalize(it) }?.ifEmpty { null }
