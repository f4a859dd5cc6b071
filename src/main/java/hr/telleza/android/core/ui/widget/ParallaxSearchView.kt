/*
 * Builds a search bar from a SearchData config: it inflates a layout, sets the query hint, wires
 * an optional filter button and a clear-filter text, and appends extra action buttons. Query text
 * flows from onQueryTextChange into viewModel.statusHolder, and the filter button shows only while
 * the query is empty. Two LogicSubscriber instances are observed on the screen's view lifecycle
 * owner and drive this view's visibility and enabled state. filterActive keeps the filter button's
 * selected state and the clear-filter button's visibility in step.
 */
package hr.telleza.android.core.ui.widget

import app.binding.list.ClickListener
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import app.ui.clicks.ViewClickListener
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.SearchData
import app.image.ImageFactoryHolder
import app.adaptive2.FocusChangeListener
import app.logic.LogicSubscriber
import app.image2.ImageRequestBase
import app.adaptive.Screen
import app.adapter.FieldViewModel

class ParallaxSearchView(
    val screen: Screen,
    private val searchData: SearchData,
    val viewModel: FieldViewModel,
) : FrameLayout(screen.requireContext()), SearchView.OnQueryTextListener {

    /**
     * Setting true selects the filter button and shows the clear-filter button; setting false
     * deselects and hides it.
     */
    var filterActive = false
        set(value) {
            field = value
            filterButton?.isSelected = value
            clearFilterButton?.isVisible = value
        }

    val enablingLogic = LogicSubscriber(screen, searchData.enabledLogic, true)
    val visibilityLogic = LogicSubscriber(screen, searchData.visibilityLogic, true)
    val searchView: SearchView?
    private val filterButton: ImageView?
    private val clearFilterButton: TextView?

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this FrameLayout, which
        // the findViewById calls below rely on.
        inflater.inflate(R.layout.view_parallax_search, this, true)

        searchView = findViewById(R.id.search_view)
        filterButton = findViewById(R.id.filter_button)
        clearFilterButton = findViewById(R.id.btn_clear_filter)

        searchView?.queryHint = searchData.hint
        searchView?.setOnQueryTextListener(this)
        searchView?.setOnQueryTextFocusChangeListener(FocusChangeListener(this, 1))
        clearFilterButton?.text = searchData.name
        clearFilterButton?.setOnClickListener(ViewClickListener(this, 14))

        // The filter button gets an image, a click listener and visibility only when
        // searchData.action is non-null.
        searchData.action?.let { action ->
            ImageRequestBase.load(
                ImageFactoryHolder.getSharedInstance().createFactory(context, action.image),
            ) { drawable ->
                filterButton?.setImageDrawable(drawable)
            }

            filterButton?.setOnClickListener(ClickListener(5, this, action))
            filterButton?.isVisible = true
        }

        // Each addView appends at the end, so walking the list reversed puts the actions in
        // reverse order: [A, B] ends up as B then A in the container.
        searchData.actions?.asReversed()?.forEach { action ->
            val container = findViewById<LinearLayout>(R.id.search_container)
            container.addView(ActionLogicWrapperButton(screen, action))
        }

        // The Boolean result.value maps straight onto visibility, and the one below maps onto
        // isEnabled.
        visibilityLogic.observe(screen.getViewLifecycleOwner()) { result ->
            this.isVisible = result.value
        }
        enablingLogic.observe(screen.getViewLifecycleOwner()) { result ->
            this.isEnabled = result.value
        }
    }

    /**
     * Returning false leaves the submit to SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every text change, null included, is pushed to the view model.
        viewModel.statusHolder.value = newText
        // the filter button is shown only while the query is empty and a filter action exists
        filterButton?.isVisible = newText?.isNotEmpty() != true && searchData.action != null
        // True marks the change as handled by this listener.
        return true
    }
}
