/*
 * Holds the single required navigation argument activeRecoveryCode, reads it from a Bundle, and
 * compares instances by that flag alone.
 */
package app.ui2

import android.os.Bundle
import androidx.navigation.NavArgs

class ActivationSmsArgs(
    val activeRecoveryCode: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivationSmsArgs) return false
        return activeRecoveryCode == other.activeRecoveryCode
    }

    /**
     * Gives 1 for true and 0 for false, which stays consistent with equals.
     */
    override fun hashCode(): Int = if (activeRecoveryCode) 1 else 0

    override fun toString(): String =
        "ErsteNewActivationSMSFragmentArgs(" +
                "activeRecoveryCode=$activeRecoveryCode)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivationSmsArgs {
            bundle.setClassLoader(ActivationSmsArgs::class.java.classLoader)
            // getBoolean returns false for a missing key, so the key is checked first: a missing
            // argument fails with IllegalArgumentException instead of reading as false.
            if (!bundle.containsKey("activeRecoveryCode")) {
                throw IllegalArgumentException(
                    "Required argument \"activeRecoveryCode\" is missing and does not have an android:defaultValue"
                )
            }
            val value = bundle.getBoolean("activeRecoveryCode")
            return ActivationSmsArgs(value)
        }
    }
}
