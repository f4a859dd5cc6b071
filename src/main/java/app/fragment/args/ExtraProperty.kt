/*
 * A property delegate that stores a value under the property's own name. Depending on mode, the
 * value lives in the activity intent's extras or in the fragment's arguments. Reads are cast to T
 * without a check. MODE_ACTIVITY_READ and MODE_FRAGMENT throw when the key is absent, while other
 * modes return null. Fragment writes use the Bundle put method that matches the value's runtime
 * type.
 */
package app.fragment.args

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ExtraProperty<T>(val mode: Int) : ReadWriteProperty<Any, T> {

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        when(mode) {
            MODE_ACTIVITY_READ -> (thisRef as Activity).apply {
                putActivityExtra(property, value)}
            // Fragment writes reject a null value with a NullPointerException from !!.
            MODE_FRAGMENT -> {
                    (thisRef as Fragment).apply { putFragmentArgument(property, value!!) }
            }
            else -> (thisRef as Activity).apply {
                putActivityExtra(property, value)}
        }
    }

    /**
     * Because of erasure the cast cannot be checked here, so a type mismatch surfaces where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        when(mode) {
            MODE_ACTIVITY_READ -> (thisRef as Activity).getActivityExtra(property)
            MODE_FRAGMENT -> (thisRef as Fragment).getFragmentArgument(property)
            else -> { (thisRef as Activity).getActivityExtra(property) }
        } as T

    /**
     * These extensions are declared inside the class so they can read mode.
     */
    fun Activity.getActivityExtra(field: KProperty<*>): Any? =
        if (mode != MODE_ACTIVITY_READ) {
            intent.extras?.get(field.name)
        } else {
            // error throws IllegalStateException with the property name.
            intent.extras?.get(field.name) ?: error("Property ${field.name} could not be read")
        }

    fun Fragment.getFragmentArgument(field: KProperty<*>): Any =
        arguments?.get(field.name)
            ?: error("Property ${field.name} could not be read")

    /**
     * Only MODE_ACTIVITY_READ rejects null, through !!; other modes store a null extra.
     */
    fun Activity.putActivityExtra(field: KProperty<*>, value: Any?) =
        if (mode == MODE_ACTIVITY_READ) {
            intent.putExtras(bundleOf(field.name to value!!))
        } else {
            intent.putExtras(bundleOf(field.name to value))
        }

    companion object {

        // Any other mode reads and writes an activity extra that may be absent
        const val MODE_ACTIVITY_READ = 0
        const val MODE_FRAGMENT = 1

        /**
         * Being in the companion, this helper has no access to mode; it creates the arguments
         * bundle when there is none.
         */
        fun Fragment.putFragmentArgument(field: KProperty<*>, value: Any?) = run {
            if (arguments == null) {
                arguments=Bundle()
            }
            arguments.also {
                val key = field.name
                // Branch order decides the put method: String comes before CharSequence, and
                // Parcelable before Serializable, so a class implementing both is stored as
                // Parcelable. A null writes nothing, so a later read throws.
                when(value) {
                    null -> { /* do nothing */ }
                    is String -> it?.putString(key, value)
                    is Int -> it?.putInt(key, value)
                    is Short -> it?.putShort(key, value)
                    is Long -> it?.putLong(key, value)
                    is Byte -> it?.putByte(key, value)
                    is ByteArray -> it?.putByteArray(key, value)
                    is Char -> it?.putChar(key, value)
                    is CharArray -> it?.putCharArray(key, value)
                    is CharSequence -> it?.putCharSequence(key, value)
                    is Float -> it?.putFloat(key, value)
                    is Bundle -> it?.putBundle(key, value)
                    is Parcelable -> it?.putParcelable(key, value)
                    is Serializable -> it?.putSerializable(key, value)
                    else -> {
                        // canonicalName can be null for local or anonymous classes, which prints
                        // as "null" here.
                        val message = "Type ${value::class.java.canonicalName} of property ${key} is not supported"
                        error(message)
                    }
                }
            }
        }

    }

}
