/*
 * Builds the search bar of an adaptive screen: it inflates a layout with a SearchView, an optional
 * filter image button, a clear-filter label and any extra action buttons, and pushes each query
 * change into the list view model's dataChanges. Two LogicSubscribers built from the search data
 * show or hide and enable or disable the whole bar once observed against the screen. The
 * filterActive flag keeps the filter button's selected state and the clear label's visibility in
 * step.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import app.adaptive.Screen
import app.binding.list.ClickListener
import app.elements.FocusChangeListener
import app.elements.ListViewModel
import app.elements.ViewClickHandler
import app.image.ImageFactoryHolder
import app.image2.ImageRequestBase
import app.logic.LogicSubscriber
import hr.telleza.android.core.ui.widget.ActionLogicWrapperButton
import hr.telleza.services.ae.core.ui.android.model.SearchData

import dem2.droid.rs.erste.R

class ParallaxSearchView(
    val screen: Screen,
    private val searchData: SearchData,
    val viewModel: ListViewModel
    ) : FrameLayout(screen.requireContext()), SearchView.OnQueryTextListener {

    val enablingLogic = LogicSubscriber(screen.getAnalytics(), searchData.enabledLogic, true)
    val visibilityLogic = LogicSubscriber(screen.getAnalytics(), searchData.visibilityLogic, true)
    var searchView: SearchView? = null
    private var filterButton: ImageView? = null
    private var clearFilterButton: TextView? = null
    /**
     * The initial false goes straight to the backing field without running the setter, so the
     * views keep their layout state until a value is assigned.
     */
    var filterActive = false
        set(active) {
            field = active
            filterButton?.isSelected = active
            clearFilterButton?.visibility = if (active) VISIBLE else GONE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_parallax_search, this, true)
        val rootLayout = findViewById<LinearLayout>(R.id.layout)
        searchView = findViewById(R.id.search_view)
        filterButton = findViewById(R.id.filter_button)
        clearFilterButton = findViewById(R.id.btn_clear_filter)
        searchView?.queryHint = searchData.hint
        searchView?.setOnQueryTextListener(this)
        searchView?.setOnQueryTextFocusChangeListener(FocusChangeListener(this))
        clearFilterButton?.text = searchData.name
        clearFilterButton?.setOnClickListener(ViewClickHandler(this, 1))

        // the filter button shows the search action's image and runs the action
        val action = searchData.action
        if (action != null) {
            ImageRequestBase.load(ImageFactoryHolder.getLazyFactory().createFactory(context, action.image)) {
                filterButton?.setImageDrawable(it)
            }
            filterButton?.setOnClickListener(ClickListener(7, this, action))
            filterButton?.visibility = VISIBLE
        }

        val actions = searchData.actions
        // Each button is appended to the end of search_container, so reversing first puts the
        // list's last action ahead of the others; a null list adds nothing.
        actions?.reversed()?.forEach { wrapper ->
            findViewById<LinearLayout>(R.id.search_container).addView(ActionLogicWrapperButton(screen, wrapper))
        }
        // follow the visibility and enabling logic
        visibilityLogic.observe(screen, { visible ->
            val visibility = if (visible.value) VISIBLE else GONE
            this.visibility = visibility
        })
        enablingLogic.observe(screen, { enabled ->
            this.isEnabled = enabled.value
            // Only the frame and the SearchView change their enabled state; the filter and action
            // buttons keep theirs.
            searchView?.isEnabled = enabled.value
        })
    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    // forward the query and hide the filter button while there is text or no action
    override fun onQueryTextChange(query: String?): Boolean {
        viewModel.dataChanges.value = query
        // A null query counts as empty, so with an action present "" shows the filter button and
        // "ab" hides it.
        val queryLength = query?.length ?: 0
        filterButton?.visibility = if (queryLength > 0 || searchData.action == null ) GONE else VISIBLE
        return true
    }
    companion object {
        private val INITIAL_VALUE = 0
    }
}
