/*
 * Base for a product pager element whose view model is an AccordionPagerBase. Observing the view
 * model calls the subclass's refreshContent. updateShadows tints and positions two shadow views to
 * match a page, and setSelectedValue writes a title into the list selector found inside the
 * model's action.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.countdown.AccordionPagerBase
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.ui.android.model.AEProductViewPageContainer
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE

abstract class AEBaseProductViewPagerView<BINDING: ViewDataBinding, MODEL: AEProductViewPageContainer>(
    screen: Screen,
    model: MODEL
) : AEInteractiveValueAbstractView<MODEL, AccordionPagerBase>(screen, model) {

    override val viewModel: AccordionPagerBase by viewModelAE()

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        refreshContent()
    }

    abstract fun refreshContent()

    /**
     * A subclass must assign both shadows before updateShadows is called.
     */
    lateinit var firstShadow: View
    lateinit var secondShadow: View

    /**
     * page must be a valid index into container.pages, because the tint lookup indexes it
     * directly; screen must also be an AEScreenFragment for the cast below.
     */
    fun updateShadows(page: Int){

        val container = (model as AEProductViewPageContainer)

        val shadowColor = container.pages[page].backgroundColor
        val shadowColorResolved = (screen as AEScreenFragment<*, *>).findIdByName(shadowColor)

        val shadowColorStateList = ColorStateList.valueOf(shadowColorResolved)

        // A page with a quaternaryAction pushes both shadows down by marginXLarge; otherwise they
        // sit marginTiny from the top.
        val actionHeight = if(container.pages.getOrNull(page)?.quaternaryAction != null)
            getViewResources().getDimensionPixelSize(R.dimen.marginXLarge)
        else
            getViewResources().getDimensionPixelSize(R.dimen.marginTiny)

        // Reassigning layoutParams makes the view request a new layout, so the changed margin
        // takes effect.
        with(firstShadow.layoutParams as ConstraintLayout.LayoutParams){
            topMargin = actionHeight
            firstShadow.layoutParams = this
        }
        firstShadow.backgroundTintList = shadowColorStateList
        firstShadow.visibility = View.VISIBLE

        with(secondShadow.layoutParams as ConstraintLayout.LayoutParams){
            topMargin = actionHeight
            secondShadow.layoutParams = this
        }

        secondShadow.backgroundTintList = shadowColorStateList
        secondShadow.visibility = View.VISIBLE
    }

    /**
     * Unwraps ActionWithSideActions through mainAction recursively until an
     * ActionListSelectorDialogEx is found; any other action, or null, yields null.
     */
    fun findListSelector(aa: ActionAbstract?): ActionListSelectorDialogEx? {
        return when(aa){
            is ActionWithSideActions -> findListSelector(aa.mainAction)
            is ActionListSelectorDialogEx -> aa
            else -> null
        }
    }

    fun setSelectedValue(l: String?) {
        findListSelector((model as AEProductViewPageContainer).action)?.title = l
    }
}
