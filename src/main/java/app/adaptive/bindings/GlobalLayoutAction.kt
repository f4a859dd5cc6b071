/*
 * Runs a one-shot task once a view has been measured; the action number decides what
 * viewOfInterest and data are cast to and which task runs. Every branch first removes this
 * listener from the view tree observer, so the task runs on a single layout pass. The tasks size
 * icon selector cells, apply page positions stored while a pager was not yet laid out, pad content
 * by a measured height, refresh an amount, set a bottom sheet peek height, and fill a flexbox with
 * menu items. The data passed in must match the type the action expects, or the cast throws
 * ClassCastException.
 */
package app.adaptive.bindings

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PreloginActivityBinding
import app.binding2.PreloginActivationBinding
import app.ui.clicks.ViewClickListener
import app.ui.spacing.SpaceItemDecoration
import com.google.android.flexbox.FlexboxLayout
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.AEIconSelectorView
import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupElevatedFooterView
import hr.telleza.android.core.ui.adaptive.elements.input.aeinputamount.AEInputAmountView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerView
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment
import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager
import hr.telleza.android.ui.erste.adaptive.elements.ErsteAEProductSwipeViewPagerView
import hr.telleza.android.ui.erste.prelogin.PreloginActivity
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.floor

/** [action] selects what [data] is and what is done once [viewOfInterest] has been laid out. */
class GlobalLayoutAction(val viewOfInterest: View, val data: Any?, val action: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (action) {
            0 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val recycler = viewOfInterest as RecyclerView
                val element = data as AEIconSelectorView

                element.selectorAdapter.apply {
                    // Each cell gets a quarter of the recycler's measured width, for example 1080
                    // px gives 270 px; IconSelectorViewHolder reads this value as its cell width,
                    // so it must be set before the items are handed over.
                    selectionVersion = recycler.measuredWidth / 4
                    (element.model as AEIconSelector).items.let {
                        // Spacing of a sixth of a cell, 45 px for 270 px cells, is added only when
                        // there are more than four items.
                        if (it.size > 4) recycler.addItemDecoration(SpaceItemDecoration(selectionVersion / 6))
                        items = it
                        notifyDataSetChanged()
                    }
                }
            }

            1 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (viewOfInterest as WrapViewPager).requestLayout()

                val view = data as AESwipeViewPagerView

                view.apply {
                    pendingPage?.also {
                        // pendingPage holds a page asked for before layout; it is applied once and
                        // then cleared.
                        binding.pager.setCurrentItem(it)
                        pendingPage = null
                    }
                }
            }
            2 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val frameListener = viewOfInterest as FrameLayout
                val element = data as AEGroupElevatedFooterView
                val content = element.binding.container

                content.apply {
                    // Adds the frame's measured height to the existing bottom padding, for example
                    // 16 + 120 = 136 px; because the listener runs once, the padding does not grow
                    // on later layouts.
                    setPaddingRelative(paddingStart, element.binding.container.paddingTop,
                            element.binding.container.paddingEnd,
                            element.binding.container.paddingBottom + frameListener.measuredHeight)
                }
            }
            3 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (data as AEInputAmountView).viewModel.let {
                    // Asks the amount view model to announce its amount once the view has been
                    // laid out.
                    it.notifyAmountChanged()
                }
            }

            4 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (viewOfInterest as ViewPager2).requestLayout()

                val view = data as AECardSwipeViewPagerView

                view.apply {
                    pendingPage?.also {
                        // The card pager moves to the pending page with smoothScroll false, so
                        // there is no animation.
                        pager.setCurrentItem(it, false)
                        pendingPage = null
                    }
                }
            }

            5 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (viewOfInterest as ViewPager2).requestLayout()

                val view = data as AEProductSwipeViewPagerView

                view.apply {
                    pendingPageIndex?.also {
                        // The product pager uses its own scrollToPage, and the index is cleared
                        // after one use.
                        scrollToPage(it)
                        pendingPageIndex = null
                    }
                }
            }

            6 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val frame = viewOfInterest as FrameLayout
                val arHelper = data as Ref.ObjectRef<*>
                // If the ref holds no view yet, the branch ends with the listener already removed,
                // so no padding is applied.
                val view = arHelper.element as View? ?: return
                // Unlike action 2, the bottom padding is replaced by the frame height rather than
                // added to it.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, frame.measuredHeight)
            }

            7 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val fragment = data as NewActivationScanFragment
                val binding = fragment.binding as PreloginActivationBinding
                val rootH = binding.root.measuredHeight
                val cameraH = binding.cameraOverlay.measuredHeight

                // The peek height is the root height minus the camera overlay height, for example
                // 2000 - 1400 = 600 px.
                fragment.bottomSheetBehavior.peekHeight = rootH - cameraH
            }

            8 -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (viewOfInterest as ViewPager2).requestLayout()

                val view = data as ErsteAEProductSwipeViewPagerView

                view.apply {
                    pendingPageIndex?.also {
                        // Same as action 5, for the other product pager view type.
                        scrollToPage(it)
                        pendingPageIndex = null
                    }
                }
            }
            else -> {
                viewOfInterest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layout = viewOfInterest as FlexboxLayout
                val activity = data as PreloginActivity
                val columnsOnRow = activity.viewModel.columns
                val rowsCount = ceil((activity.viewModel.visibleItems.size / columnsOnRow).toDouble()).toInt()
                val container = (activity.binding as PreloginActivityBinding).optionsLayout
                // The column width is the options container width split evenly; for example, 1080
                // / 3 = 360 px, and the integer division already drops any remainder.
                val padding = container.measuredWidth / columnsOnRow
                val calcWidth = floor(padding.toDouble()).toFloat().toInt()

                activity.viewModel.visibleItems.forEach {
                    // Only non-null, visible items get a view; each view takes the item's id as
                    // its view id and the title as both its text and its tag.
                    if (it != null && it.isVisible) {
                        val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        params.apply {
                            maxWidth = calcWidth
                            // A basis of 1/columns gives each item one column's share of the row,
                            // a third for 3 columns, and maxWidth caps it at the computed column
                            // width.
                            flexBasisPercent = 1f / columnsOnRow
                        }

                        (activity.layoutInflater.inflate(R.layout.item_prelogin_menu, container, false) as TextView).apply {
                            layoutParams = params
                            id = it.itemId
                            text = it.title
                            tag = it.title
                            setCompoundDrawablesWithIntrinsicBounds(null, it.icon, null, null)
                            // Each item shares one click listener type built from the activity
                            // view model and the code 17.
                            setOnClickListener(ViewClickListener(activity.viewModel, 17))

                            container.addView(this)
                        }
                    }
                }
            }
        }
    }
}
