/*
 * A floating navigation destination whose class name comes from the DialogFragmentNavigator
 * android:name attribute during inflation. Equality and hash include that name, so destinations
 * with equal base state but different classes differ.
 */
package navigation.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.g_2
import dem2.droid.rs.erste.R
import destination.Destination
import destination.FloatingDestination

class FragmentDestination(fragmentNavigator: g_2<*>) : Destination(fragmentNavigator), FloatingDestination {

    var className: String? = null

    final override fun equals(other: Any?): Boolean {
        return other is FragmentDestination && super.equals(other) && className == other.className
    }

    final override fun hashCode(): Int {
        // A null className adds 0, so a base hash of 5 gives 155.
        return super.hashCode() * 31 + className.hashCode()
    }

    final override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val obtainAttributes = context.resources.obtainAttributes(attrs, R.styleable.DialogFragmentNavigator)
        // If the attribute is absent, any earlier className is kept.
        obtainAttributes.getString(R.styleable.DialogFragmentNavigator_android_name)?.let {
            className = it
        }
        obtainAttributes.recycle()
    }
}
