/*
 * Base for adaptive screen fragments that returns the screen model from its arguments, sets the
 * soft keyboard mode and fires the track action when shown, and sends each action either to an
 * embedded web view element or to the parent. Content is wrapped in a scroll view unless a group
 * element presenter exists. View models are resolved through Koin with the screen model as their
 * parameter.
 */
package hr.telleza.android.core.ui.adaptive.screens

import app.adaptive.GroupElementHost
import app.adaptive.ScreenViewModel
import android.view.View
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.fragment.args.ExtraProperty
import elements.ElementViewModel
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.AEWebViewView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewBack
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewJSFunction
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

abstract class AEScreenBaseFragment<MODEL : AEScreenBase, VIEW_MODEL : ScreenViewModel> : AEScreenFragment<MODEL, VIEW_MODEL>() {
	var screen: AEScreenBase by ExtraProperty(1)
	final override var screenData: AEScreenData by ExtraProperty(1)
	val items = ArrayList<Any?>()

	final override fun getScreenModel(): AEScreenBase {
		return screen
	}

	override fun initViews() {}

	final override fun showScreen() {
		super.showScreen()
		// A null timeout counts as 0: 1 selects resize, 2 selects pan, and any other value, such
		// as 0 or 5, keeps the layout in place and the keyboard hidden.
		val timeout: Int = screen.timeout ?: 0
		val mode: Int
		mode = when (timeout) {
			1 -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
			2 -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
			else -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
		}
		activity?.window?.setSoftInputMode(mode)
		// The track action runs after the keyboard mode is set and goes through handleAction, so
		// web view actions reach the web view element.
		val defaultAction = screen.trackAction
		if (defaultAction != null) {
			handleAction(defaultAction)
		}
	}

	/**
	 * Returns the element's view as is when the screen has a group element,
	 * otherwise wraps it in a [NestedScrollView].
	 */
	fun wrapWithScrollView(bindingView: ElementViewModel?): View? {
		var view: View?
		var groupElement: ElementViewModel? = null

		// Stops at the first presenter class for which a GroupElementHost presenter is found; an
		// empty presenter list is treated as static content.
		for (clazz in getPresenters()) {
			groupElement = findPresenterByClass(
				GroupElementHost::class,
				clazz
			)

			if (groupElement != null)
				break
		}

		if (groupElement != null) {
			//complex screen
			view = bindingView?.view
		} else {
			//static content
			val scrollView = NestedScrollView(
				requireContext()
			)
			if (bindingView != null) {
				val v = bindingView.view
				if (v != null) {
					scrollView.addView(v)
				}
			}
			// Fill viewport stretches short content to full height; clipping is off so children
			// may draw into the padding and outside their bounds.
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER)
			scrollView.setFillViewport(true)
			scrollView.setClipToPadding(false)
			scrollView.setClipChildren(false)
			view = scrollView
		}

		return view
	}

	/**
	 * Returns true whenever a default action exists, even ActionDisable, which is consumed without
	 * running; false leaves handling to the caller.
	 */
	open fun performDefaultAction(): Boolean {
		val defaultAction = screen.defaultAction
		if (defaultAction != null) {
			if (defaultAction is ActionDisable) {
				return true
			} else {
				handleAction(defaultAction)
				return true
			}
		}
		return false
	}

	override fun handleAction(action: ActionAbstract) {
		// Only the first AEWebViewView presenter counts: web view back and JavaScript actions go
		// to it, while every other action, and every action when there is no web view, goes to the
		// parent.
		val webViewFragment = getPresenters()
			.find { clazz -> clazz is AEWebViewView } as ElementViewModel?

		if (webViewFragment == null) {
			super.handleAction(action)
		} else {
			when (webViewFragment) {
				is AEWebViewView -> when (action) {
					is ActionWebViewBack -> {
						webViewFragment.handleAction(action)
					}

					is ActionWebViewJSFunction -> {
						webViewFragment.handleAction(action)
					}

					else -> {
						super.handleAction(action)
					}
				}

				else -> {
					super.handleAction(action)
				}
			}
		}
	}

	// The screen view models take the screen model as their Koin parameter.
	@Suppress("UNCHECKED_CAST")
	inline fun <reified VM : ViewModel> viewModel(): Lazy<VM> =
		viewModelForClass(VM::class) { parametersOf(screen) } as Lazy<VM>

	/**
	 * The parameters lambda must return a ParametersHolder or the cast fails at resolution; it
	 * runs only at first access of the lazy value, so the screen is read then.
	 */
	@OptIn(KoinInternalApi::class)
	@Suppress("UNCHECKED_CAST")
	fun Fragment.viewModelForClass(
		clazz: KClass<*>,
		parameters: () -> Any?
	) = lazyResolveViewModel(
		clazz as KClass<ViewModel>,
		{ viewModelStore },
		extras = { defaultViewModelCreationExtras },
		scope = getKoinScope(),
		parameters = { parameters() as ParametersHolder }
	)
}
