/*
 * Registers Koin factories, so each lookup builds a new element or view model. The caller passes
 * the Screen and the model through parametersOf, and each factory receives them destructured in
 * that same order.
 */
@file:JvmName("AEViewModelModuleKt")

package hr.telleza.android.ui.erste.adaptive.dependency

import app.adaptive.Screen
import app.elements.ListViewModel
import app.elements.NotificationViewModel
import hr.telleza.android.ui.erste.adaptive.elements.ProductSwipeViewPagerElement
import hr.telleza.services.ae.core.ui.android.model.AEList
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.erste.android.model.ErsteAEProductSwipeViewPager
import org.koin.dsl.module

val aeViewModelModule = module {
    factory { (screen: Screen, model: ErsteAEProductSwipeViewPager) ->
        ProductSwipeViewPagerElement(screen, model)
    }
    // AENotificationView resolves this entry with parametersOf(screen, model), so changing the
    // parameter order here breaks that lookup.
    factory { (screen: Screen, model: AENotification) ->
        NotificationViewModel(screen, model)
    }
    factory { (screen: Screen, model: AEList) ->
        ListViewModel(screen, model)
    }
}
