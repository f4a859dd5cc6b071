/*
 * A navigation destination, not marked floating, that reads its class name from the
 * FragmentNavigator android:name attribute at inflation. That name is part of equality, of the
 * hash and of the text form.
 */
package navigation.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.g_2
import dem2.droid.rs.erste.R
import destination.Destination

class NamedFragmentDestination(fragmentNavigator: g_2<*>) :
    Destination(fragmentNavigator) {

    var className: String? = null

    final override fun equals(other: Any?): Boolean {
        return other is NamedFragmentDestination && super.equals(other) && className == other.className
    }

    final override fun hashCode(): Int {
        // Example: a base hash of 7 with a null name gives 7 * 31 + 0 = 217.
        return super.hashCode() * 31 + className.hashCode()
    }

    public override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val obtainAttributes = context.resources.obtainAttributes(
            attrs,
            R.styleable.FragmentNavigator
        )
        // When the attribute is missing, className keeps its earlier value.
        obtainAttributes.getString(R.styleable.FragmentNavigator_android_name)?.let {
            className = it
        }
        obtainAttributes.recycle()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(super.toString())
        stringBuilder.append(" class=")
        val name = className
        // Example: base text "D" with a null name gives "D class=null".
        if (name == null) {
            stringBuilder.append("null")
        } else {
            stringBuilder.append(name)
        }
        return stringBuilder.toString()
    }
}
