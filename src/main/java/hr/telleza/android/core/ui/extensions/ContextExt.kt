/*
 * Extension helpers for Android contexts, activities and views: lifecycle-bound flow collection,
 * reaching the application's ClientProvider, theme and font lookups, showing or hiding the soft
 * keyboard, and detecting right-to-left layout.
 */
package hr.telleza.android.core.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat


import hr.telleza.android.ae.core.elementsvm.AEAbstractView

import hr.telleza.android.kommons.remoting.protocol.ClientProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import androidx.core.content.ContextCompat

import androidx.core.content.res.ResourcesCompat

// Collects the latest values of the flow while the activity's lifecycle is active.
fun ComponentActivity.collectLatestLifecycleFlow(flow: Flow<Any>, collect: suspend (Any) -> Unit) {
    lifecycleScope.launch {
        // repeatOnLifecycle starts collecting each time the activity reaches STARTED and cancels
        // when it drops below, while collectLatest cancels an unfinished collect call once a newer
        // value arrives.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest(collect)
        }
    }
}

/**
 * The cast throws ClassCastException if the Application subclass does not implement
 * ClientProvider.
 */
fun Activity.getClientProvider() = this.application as ClientProvider

@ColorInt
fun Context.resolveThemeAttr(
    @AttrRes attrRes: Int,
): Int {
    val typedValue = TypedValue()
    (this).theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

fun Context.getFontOrThrow(@FontRes fontRes: Int) = ResourcesCompat.getFont(this, fontRes) ?: throw Resources.NotFoundException("Font not found")

fun AEAbstractView<*, *>.getViewResources() =
    this.screen.requireContext().resources

fun Activity.hideKeyboard() {
    val view  = window ?: return
    // The insets controller is used only while some view has focus; with no window or no focused
    // view the call does nothing.
    view.currentFocus?.let {
        WindowCompat.getInsetsController(view, view.decorView).hide(WindowInsetsCompat.Type.ime())
    }
}

fun Activity.showKeyboard() {
    val view  = window ?: return
    view.currentFocus?.let {
        WindowCompat.getInsetsController(view, view.decorView).show(WindowInsetsCompat.Type.ime())
    }
}

fun Context.hideSoftInputFrom(view: View?) {
    ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(
        view?.windowToken, 0)
}

val Context.isRtl: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
