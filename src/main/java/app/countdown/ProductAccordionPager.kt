/*
 * An accordion pager whose adapter is one AccordionProductPageAdapter, so the base class's refresh
 * and page selection drive that adapter.
 */
package app.countdown

import app.adaptive.Screen
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager

class ProductAccordionPager(screen: Screen, model: AEProductAccordionViewPager) : AccordionPagerBase(screen, model) {
    val accordionAdapter = AccordionProductPageAdapter(screen)

    override fun getAdapter(): BaseProductPageAdapter = accordionAdapter
}
