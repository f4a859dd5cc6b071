/*
 * When a child fragment attaches and its tag is still listed in host.childTags, the tag is removed
 * and host.detachObserver goes to the child lifecycle's a. Other children are ignored.
 */
package navigation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

internal class ChildFragmentDetachListener(private val host: FragmentHost) : FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
        if (host.childTags.remove(childFragment.tag)) {
            childFragment.lifecycle.a(host.detachObserver)
        }
    }
}
