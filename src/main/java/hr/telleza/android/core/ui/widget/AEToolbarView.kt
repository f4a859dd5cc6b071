/*
 * Builds the toolbar's navigation icon and action menu from a ToolbarData, wiring each action to
 * the Screen held in actionHandler. The first primary action becomes the navigation button, and
 * every secondary action becomes an always-shown menu item. Each such item has an uppercased,
 * tinted title or, when it has no label, an icon button view. Data set before a handler exists is
 * kept and applied again when actionHandler is assigned, so either one may be set first.
 */
package hr.telleza.android.core.ui.widget

import provider.AdaptiveElementsProvider
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.binding.text.TextBindingAdapter
import dem2.droid.rs.erste.R
import app.support.KoinContext
import androidx.core.graphics.drawable.DrawableCompat
import app.adaptive.bindings.ClickHandler
import hr.telleza.services.ae.core.ui.android.model.ToolbarData
import app.image.ImageDrawableFactory
import app.image2.ImageRequestBase
import app.widget.MenuActionListener
import app.adaptive.Screen
import java.util.Locale

/**
 * Toolbar that builds its navigation icon and menu items from [ToolbarData].
 */
class AEToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Toolbar(context, attrs, R.attr.toolbarStyle) {

    /**
     * Last data passed to setToolbarData, kept so that a later handler change can rebuild the
     * toolbar from it.
     */
    private var toolbarData: ToolbarData? = null

    var actionHandler: Screen? = null
        set(value) {
            field = value

            // Replays the stored data so that all listeners are bound to the new handler.
            toolbarData?.let { setToolbarData(it) }
        }

    fun setToolbarData(newToolbarData: ToolbarData?) {

        val provider = KoinContext.get().scopeRegistry.rootScope
            .get<AdaptiveElementsProvider>(AdaptiveElementsProvider::class, null, null)

        toolbarData = newToolbarData

        val actionHandler = actionHandler

        // With no handler nothing is built, but the data is still stored for the setter to replay.
        if (actionHandler != null) {
            // Navigation
            newToolbarData?.primaryActions?.let { items ->

                if (items.isNotEmpty()) {
                    val first = items[0]

                    // The icon loads through a callback, so the click listener below may be set
                    // before the icon appears. A null drawable leaves the previous icon in place.
                    ImageRequestBase.load(ImageDrawableFactory.getSharedInstance().createFactory(context, first.action.image)) { iconDrawable ->

                        if (iconDrawable != null) {

                            // The action's tooltip is resolved to a colour through the provider
                            // and used as the tint; with no tooltip the icon keeps its own
                            // colours.
                            first.action.tooltip?.let {
                                val color = TextBindingAdapter.resolveColor(provider, it)
                                DrawableCompat.setTint(iconDrawable, color)
                            }

                            navigationContentDescription = context.getString(
                                R.string.nav_app_bar_navigate_up_description
                            )
                            navigationIcon = iconDrawable
                        }
                    }
                    setNavigationOnClickListener(ClickHandler(actionHandler, first, this))
                }
            }

            // Menu
            menu.clear()
            // Runs after menu.clear(), so repeated calls rebuild the menu rather than append
            // duplicate items.
            inflateMenu(R.menu.menu_empty)

            newToolbarData?.secondaryActions?.let { items ->
                items.forEach { item ->
                    val text = item.action.label?.let { label ->
                        SpannableString(label.uppercase(Locale.ROOT)).apply {
                            item.action.tooltip?.let {
                                val color = TextBindingAdapter.resolveColor(provider, it)
                                // Colours the whole label with the colour resolved from the
                                // tooltip.
                                setSpan(
                                    ForegroundColorSpan(color),
                                    0,
                                    label.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }

                    // A null text means the action has no label; the item then shows an
                    // ActionLogicWrapperButton as its action view, padded at the start by the menu
                    // spacing.
                    val menuItem = menu.add(text).also {
                        if (text == null) {

                            val view = ActionLogicWrapperButton(actionHandler, item)

                            view.setPadding(
                                resources.getDimensionPixelSize(R.dimen.toolbar_menu_button_spacing),
                                view.paddingTop,
                                view.paddingRight,
                                view.paddingBottom
                            )

                            it.actionView = view
                        }
                    }

                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    menuItem.setOnMenuItemClickListener(
                        MenuActionListener(
                            actionHandler,
                            item
                        )
                    )
                }
            }

            // The end padding is set to a fixed value on each call, so it does not grow across
            // rebuilds.
            setPaddingRelative(
                paddingStart,
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.marginLarge),
                paddingBottom
            )
        }
    }
}
