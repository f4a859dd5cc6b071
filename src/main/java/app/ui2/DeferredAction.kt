/*
 * A Runnable for deferred work. Kind 0 focuses the code input of an ErsteNewActivationSMSFragment
 * and shows the keyboard; any other kind invokes target as a no-argument function.
 */
package app.ui2

import app.ui.binding.ActivationBinding
import hr.telleza.android.core.ui.extensions.showKeyboard
import hr.telleza.android.ui.erste.prelogin.activation.ErsteNewActivationSMSFragment
import kotlin.jvm.functions.Function0

class DeferredAction(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        val ctx = this.target
        when (kind) {
            0 -> {
                val f = ctx as ErsteNewActivationSMSFragment
                val hostActivity = f.activity
                val b = f.binding
                val keyInput = b.codeInput

                keyInput.requestFocus()
                // activity is null when the fragment is not attached; in that case the input still
                // gets focus but no keyboard is shown.
                hostActivity?.showKeyboard()
            }

            else -> {
                val action = ctx as Function0<*>
                action()
            }
        }
    }
}
