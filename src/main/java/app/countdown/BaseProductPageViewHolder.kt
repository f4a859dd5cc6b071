/*
 * Base for product page rows. It builds a currency picker dialog action with one entry per page,
 * and it holds the selection flag and the picker action that subclasses fill in bind. Choosing an
 * entry sets the adapter's key name to that page's id.
 */
package app.countdown

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage
import java.util.Currency
import java.util.Locale

abstract class BaseProductPageViewHolder(
    val adapter: BaseProductPageAdapter,
    binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun buildCurrencyPicker(viewPages: List<ProductViewPage>): ActionAbstract {
        val currencies = ArrayList<LESelectable>()
        for (page in viewPages) {
            // A page without a title is treated as EUR for both the label and the display name.
            val keyCurrency = page.title ?: "EUR"
            // Lazy creation defers Currency.getInstance into the try below. An unknown code makes
            // it throw IllegalArgumentException, which becomes a fixed fallback name instead of
            // escaping.
            val currency by lazy { Currency.getInstance(keyCurrency) }
            // An empty locale_variant resource falls back to the default locale.
            val locale = adapter.screen.requireContext().resources.getString(R.string.locale_variant)
                ?.let { if (it.isNotEmpty()) Locale(it) else Locale.getDefault() }
                ?: Locale.getDefault()
            val cName = try {
                currency.getDisplayName(locale)
            } catch (e: IllegalArgumentException) {
                "Invalid Currency Code"
            }
            // For the title "USD" the key is "ic_flag_usd". getIdentifier returns 0 when no such
            // drawable exists, and a null title skips the lookup.
            val key = ("ic_flag_" + page.title?.lowercase())
            val resourceID = if (page.title == null) 0 else adapter.screen.requireContext()
                .resources.getIdentifier(
                    key,
                    "drawable", adapter.screen.requireContext().packageName
                )
            // Falls back to a generic flag when no drawable exists for the currency
            val icon = ImageRes().apply {
                name = key.takeIf { resourceID != 0 } ?: "ic_flag_placeholder"
            }
            // The label always shows the currency code, and adds the display name on a second line
            // when show_currency_name_in_picker is true.
            var currencyName =
                if (adapter.screen.requireContext().resources.getBoolean(R.bool.show_currency_name_in_picker)) {
                    "<f style=\"s\" size=\"14\" color=\"k1\">$keyCurrency</f>\n<f style=\"r\" size=\"12\" color=\"k2\">$cName</f>"
                } else {
                    "<f style=\"s\" size=\"14\" color=\"k1\">$keyCurrency</f>"
                }
            currencies.add(
                LESelectable().apply {
                    listLabel = StyledString(currencyName)
                    selectedLabel = StyledString(currencyName)
                    action = ActionSetValues().apply {
                        // Selecting the entry stores the page id under the adapter's keyName.
                        data = listOf(KeyValuePair(adapter.keyName, page.id))
                    }
                    this.icon = icon
                    selectable = false
                }
            )
        }
        val pagination = LEPagination().apply {
            elements = currencies
        }
        return ActionListSelectorDialogEx().apply {
            dialogTitle =
                adapter.screen.requireContext().resources.getString(R.string.accounts__title_currency_picker)
            this.pagination = pagination
        }
    }

    /**
     * Set by each bind from the same pages that the row shows.
     */
    var currencyPickerAction: ActionAbstract? = null
    abstract fun bind(selectedKey: String?, viewPages: List<ProductViewPage>)

    /**
     * Set or cleared by the adapter's payload bind and by the subclasses' bind.
     */
    val selected = ObservableBoolean()
}
