package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel

/**
 * The page view models of a swipe pager before its view supplies them: none.
 */
object AESwipeViewPagerViewModelList : () -> List<AEAbstractViewModel> {
    override fun invoke(): List<AEAbstractViewModel> = emptyList()
}
