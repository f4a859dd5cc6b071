package navbar

import androidx.fragment.app.Fragment

/** A screen host with a bottom navigation bar that its fragments can hide. */
interface BottomBarNavigator {
    fun setBottomBarVisible(visible: Boolean)
}

/** Finds the navigator of a fragment: its activity, when that activity has a bottom bar. */
object Navigators {
    fun getNavigator(fragment: Fragment): BottomBarNavigator? = fragment.activity as? BottomBarNavigator
}
