/*
 * RecyclerView adapter for card pages. It shows one item per page, or, when every page has a
 * disclaimer, one item per disclaimer group taken from pagesByGroup. Binding picks each item's
 * page, wires the badge and card clicks to CardPageClickListener and builds a currency picker
 * dialog from the item's pages. Choosing a picker entry sets keyName to the page id. selectValue
 * records the chosen id and rebinds the group that holds it.
 */
package app.countdown

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import app.ui.clicks.ViewClickListener
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.CardViewPage
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import java.util.Currency
import java.util.Locale

class CardPageAdapter(val screen: Screen) : RecyclerView.Adapter<CardPageViewHolder>() {

    var selectedIndex = 0
    var selectedValue: String? = null
    var pages = listOf<CardViewPage>()
    /**
     * Item positions follow this map's key order, so it has to hold the same pages as pages,
     * grouped by disclaimer.
     */
    var pagesByGroup: Map<String?, List<CardViewPage>> = LinkedHashMap()
    var keyName: String = ""

    override fun getItemCount(): Int {
        // isGrouped looks at pages while the count comes from pagesByGroup, so both collections
        // must be assigned together.
        return if (isGrouped()) pagesByGroup.size else pages.size
    }

    override fun onBindViewHolder(holder: CardPageViewHolder, position: Int) {
        // Wrapping the single page in a list lets both modes feed the same picker code below.
        val page = if (isGrouped()) pagesByGroup.toList()[position].second else listOf(pages[position])
        val pagePosition = when (isGrouped()) {
            // Shows the group's page whose id equals selectedValue, else its first page; an empty
            // group makes first() throw.
            true -> page.find { it.id == selectedValue } ?: page.first()
            else -> (page as List<CardViewPage>).first()
        }
        if (holder.adapter.isGrouped()) {
            holder.binding.valueView.setOnClickListener(ViewClickListener(holder, 6))
            val list = holder.adapter.pagesByGroup[pagePosition.disclaimer]
            // A group with only one page has nothing to pick from, so the value view is hidden.
            holder.binding.valueView.visibility = if (list != null && list.size == 1) View.GONE else View.VISIBLE
            holder.binding.setPosition(if (holder.binding.valueView.visibility == View.VISIBLE) holder.adapter.screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXXXXLarge) else  holder.adapter.screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXLarge))
        } else  holder.binding.valueView.visibility = View.GONE
        holder.binding.setPage(pagePosition)
        // The overlay's color name is resolved to a color value through the screen and applied as
        // the card's background tint.
        pagePosition.overlay?.let { holder.binding.includedLayout.root.backgroundTintList = ColorStateList.valueOf((holder.adapter.screen as AEScreenFragment<*, *>).findIdByName(it.backgroundColor)) }
        holder.binding.badgeIcon.visibility = if (pagePosition.tertiaryAction != null) View.VISIBLE else View.GONE
        if (pagePosition.tertiaryAction != null) { holder.binding.badgeIcon.setOnClickListener(CardPageClickListener(pagePosition, holder.adapter, 0)) }
        holder.binding.card.setOnClickListener(CardPageClickListener(pagePosition, holder.adapter, 1))
        holder.dialog = ActionListSelectorDialogEx().apply {
            val selectables = page.map {
                // footerText is read as a currency code, defaulting to "EUR" when null;
                // Currency.getInstance throws on an unknown code, which here becomes a null
                // currency.
                val currency = try { Currency.getInstance(it.footerText ?: "EUR") } catch (e: IllegalArgumentException) { null }
                val defLocale = holder.adapter.screen.requireContext().resources.getString(R.string.locale_variant)
                // The display name uses the locale from R.string.locale_variant, or the device
                // default when that resource is empty; any failure gives "Invalid Currency Code".
                val displayName = try { currency?.getDisplayName(if (defLocale.isNotEmpty()) Locale(defLocale) else Locale.getDefault()) ?: "Invalid Currency Code" } catch (e: IllegalArgumentException) { "Invalid Currency Code" }
                val iconRes = "ic_flag_${it.footerText?.lowercase(Locale.ROOT)}"
                val resource = holder.adapter.screen.requireContext().resources
                val item: ImageRes? = ImageRes()
                // For footerText "USD" the flag drawable is "ic_flag_usd"; if getIdentifier
                // returns 0 or the code is null, the placeholder flag is used.
                if (it.footerText == null || resource.getIdentifier(iconRes, "drawable", holder.adapter.screen.requireContext().packageName) == 0) {
                    item?.name = "ic_flag_placeholder"
                } else {
                    item?.name = iconRes
                }
                // The currency code is always shown; the second, smaller line with the display
                // name appears only when the show_currency_name_in_picker flag is true.
                val label = if (holder.adapter.screen.requireContext().resources.getBoolean(R.bool.show_currency_name_in_picker)) "<f style=\"s\" size=\"14\" color=\"k1\">${it.footerText}</f>\n<f style=\"r\" size=\"12\" color=\"k2\">$displayName</f>" else "<f style=\"s\" size=\"14\" color=\"k1\">${it.footerText}</f>"
                LESelectable().apply {
                    listLabel = StyledString(label)
                    selectedLabel = StyledString(label)
                    action = ActionSetValues().apply {
                        data = listOf(KeyValuePair(holder.adapter.keyName, it.id))
                    }
                    icon = item
                    // Entries act only through their set-values action, which writes the page id
                    // under keyName.
                    selectable = false
                }
            }
            pagination = LEPagination().apply { elements = selectables }
            dialogTitle = holder.adapter.screen.requireContext().resources.getString(R.string.accounts__title_currency_picker)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int) = CardPageViewHolder(this, DataBindingUtil.inflate(LayoutInflater.from(screen.requireContext()), R.layout.view_card_page, parent, false))

    fun selectValue(value: String?) {
        selectedValue = value
        val selectedGroup = pagesByGroup.entries.find { (_, group) ->
            group.map { it.id }.contains(value)
        }?.key
        // selectedIndex becomes the position of the group containing the value, or -1 when no
        // group contains it.
        selectedIndex = pagesByGroup.keys.indexOf(selectedGroup)
        notifyItemChanged(selectedIndex)
    }

    /**
     * True only for a non-empty list where every page has a disclaimer; an empty list counts as
     * ungrouped.
     */
    fun isGrouped(): Boolean = pages.isNotEmpty() && pages.all { it.disclaimer != null }
}
