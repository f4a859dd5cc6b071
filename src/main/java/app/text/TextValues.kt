package app.text

import android.widget.TextView

/** The text typed into a field; an empty field gives "". */
fun TextView.textValue(): String = text?.toString().orEmpty()

/** A typed text as an element stores it: an empty field holds no value. */
fun normalizeValue(text: String?): String? = if (text.isNullOrEmpty()) null else text
