/*
 * Supplies styled strings to a dropdown list and shows each one in the same item layout in both
 * the popup and the field view.
 */
package app.widget

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import dem2.droid.rs.erste.R

/**
 * Adapter klasa koja omogućuje prikazivanje objekata Spanned u padajućem izborniku (vidi
 * [AutoCompleteTextView]).
 */
class SpannableAutocompleteAdapter(
    context: Context,
    private val spannableStrings: Array<SpannableString>
) : ArrayAdapter<SpannableString>(context, R.layout.item_dropdown_autocomplete, spannableStrings) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast assumes the item layout's root is a TextView, and the text is then set straight
        // from the array.
        val view: TextView = super.getDropDownView(position, convertView, parent) as TextView
        view.text = spannableStrings[position]

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused; otherwise the layout is inflated without attaching, and the
        // text goes into its dropdown_item_text child.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_dropdown_autocomplete, parent, false)
        view.findViewById<TextView>(R.id.dropdown_item_text).text = getItem(position)

        return view
    }
}
