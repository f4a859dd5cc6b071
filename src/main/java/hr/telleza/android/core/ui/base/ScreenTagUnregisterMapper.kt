/*
 * Function object that unregisters an entry's tag from the fragment's screen factory and returns
 * that call's result.
 */
package hr.telleza.android.core.ui.base

import app.di.ComponentProvider

private class ScreenTagUnregisterMapper(private val fragment: BaseScreenBottomNavigationFragment) : (Map.Entry<Int, String>) -> Boolean {
    override fun invoke(entry: Map.Entry<Int, String>): Boolean {
        // Throws if the fragment's factory is not a ComponentProvider.
        return (fragment.factory as ComponentProvider).screenFactory.unregisterTag(entry.value)
    }
}
