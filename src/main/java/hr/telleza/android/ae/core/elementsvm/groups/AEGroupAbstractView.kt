/*
 * Builds a view group from the model's list of adaptive elements, creating each child's element
 * view through the shared factory. The `children` list is kept in the same order as the child
 * views inside the group. `bind` applies the group attributes and then `rebuild` clears everything
 * and repopulates. `populate` gives the view model a callback that yields the children's
 * validatable view models. `replaceByKey` first lets descendant groups handle a key, then splices
 * replacement elements into both the model and the views at the matched position.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import android.view.ViewGroup
import elements.ElementViewModel
import elements.ValidatableItem
import app.hooks.AppHooks
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.util.HashUtils
import listeners.KeyedValueListener
import app.action.dpToPx
import app.action.AppUtils.dpToPx

/**
 * Base view for a group of adaptive elements
 */
abstract class AEGroupAbstractView<MODEL : AEGroupAbstract, VIEW_MODEL : AEGroupAbstractViewModel>(
    screen: Screen,
    model: MODEL
) : AEInteractiveAbstractView<MODEL, VIEW_MODEL>(screen, model), KeyedValueListener {

    /**
     * Index i here must match child view i in the group, because addChild and removeChildAt use
     * the same index on both.
     */
    val children = ArrayList<ElementViewModel>()

    /**
     * Creates the views of the child elements; a shared singleton instance
     */
    private val elementFactory: AppHooks

    /**
     * The screen must be an AEScreenFragment, or the cast throws during construction.
     */
    init {
        (screen as AEScreenFragment<*, *>).factory
        elementFactory = AppHooks.sharedInstance
    }

    open val viewGroup: ViewGroup
        get() = view as ViewGroup

    /**
     * A position of -1 appends the child. Any other value inserts it at that index in both lists,
     * so it must be within 0..children.size.
     */
    private fun addChild(group: ViewGroup, element: AdaptiveElement, pos: Int) {
        val innerVm = elementFactory.createElementView(screen, element, null)

        if (pos != -1) {
            children.add(pos, innerVm)
            group.addView(innerVm.view, pos)
        } else {
            children.add(innerVm)
            group.addView(innerVm.view)
        }
        innerVm.bind()
    }

    open fun setGroupBackground(color: Int) {
        viewGroup.setBackgroundColor(color)
    }

    /**
     * Children are appended in model order, then the callback is registered so the view model
     * reads the new list.
     */
    open fun populate(viewGroup: ViewGroup) {
        for (element in model.elements) {
            addChild(viewGroup, element, -1)
        }

        (viewModel as AEGroupAbstractViewModel).setChildrenProvider(bindViewModelsCallback)
    }

    /**
     * Old children are destroyed and cleared before repopulating, so repeated binds do not
     * accumulate duplicates.
     */
    fun rebuild(viewGroup: ViewGroup) {
        viewGroup.removeAllViews()
        for (child in children) {
            child.onDestroy()
        }
        children.clear()
        populate(viewGroup)
    }

    /**
     * The callback reads `children` on each call, so it always reflects the current list. Children
     * whose element view model is not a ValidatableItem are left out.
     */
    val bindViewModelsCallback: (() -> List<ValidatableItem>) = {
        children
            .asSequence()
            .map { it.getElementViewModel() }
            .filterIsInstance<ValidatableItem>()
            .toList()
    }

    /**
     * Binds the group attributes and rebuilds all of its children
     */
    override fun bind() {
        super.bind()

        val group = viewGroup

        val groupModel = model

        groupModel.title?.let { title ->
            setGroupBackground((screen as AEScreenFragment<*, *>).findIdByName(title))
        }

        // layoutParams
        HashUtils.applyFrame(groupModel.frame, group)

        // minSize is taken as dp and converted to pixels for the group's context.
        groupModel.minSize?.let {
            group.minimumHeight = it.toInt().dpToPx(group.context)
        }

        // Every bind discards all child views and recreates them from the model.
        rebuild(group)
    }

    /**
     * Removes the child view at [position] and destroys its element
     */
    private fun removeChildAt(position: Int) {
        // The position must be valid in both the view group and `children`.
        viewGroup.removeViewAt(position)
        children[position].onDestroy()
        children.removeAt(position)
    }

    override fun onDestroy() {
        for (child in children) {
            child.onDestroy()
        }
    }

    /**
     * The first descendant that handles the key wins, and this group's own elements are searched
     * only if none did. Example: elements [A, K, B], key K, value [X, Y] gives the model [A, X, Y,
     * B]; child 1 is removed, then X is added at 1 and Y at 2.
     */
    final override fun replaceByKey(key: String, value: List<AdaptiveElement>?): Boolean {
        // delegate deep in hierarchy
        for (child in children) {
            if (child is KeyedValueListener &&
                child.replaceByKey(key, value)
            ) {
                return true
            }
        }
        val groupModel = model

        val replacedElementIndex = groupModel.elements
            .indexOfFirst { it is AEInteractive && it.key == key }

        if (replacedElementIndex != -1) {
            if (value != null) {
                val currentElements = ArrayList<AdaptiveElement>()
                for (currentElement in groupModel.elements) {
                    val replacement = if (currentElement is AEInteractive &&
                        currentElement.key == key
                    ) value else listOf(currentElement)
                    currentElements.addAll(replacement)
                }
                groupModel.elements = currentElements

                val group = viewGroup
                // remove current element from view group and children
                removeChildAt(replacedElementIndex)
                // render new elements
                value.forEachIndexed { i, element ->
                    addChild(group, element, i + replacedElementIndex)
                }

                (viewModel as AEGroupAbstractViewModel)
                    .setChildrenProvider(bindViewModelsCallback)
            } else {
                // The cast requires the model's list to be mutable at runtime. Iterating backwards
                // keeps the indices still to be visited valid after each removal.
                val elements = groupModel.elements as MutableList<AdaptiveElement>
                for (i in elements.indices.reversed()) {
                    val e = elements[i]
                    if (e is AEInteractive && e.key == key) {
                        removeChildAt(i)
                        elements.removeAt(i)
                    }
                }
            }
            // Both branches notify and report the key as handled.
            viewModel.notifyChange()
            return true
        }
        // False lets an enclosing group continue its own search.
        return false
    }
}
