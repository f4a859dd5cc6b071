/*
 * Function that maps a map entry to its integer key.
 */
package hr.telleza.android.core.ui.base

private val ScreenKeyExtractor: (Map.Entry<Int, String>) -> Int = { it.key }
