/*
 * A Runnable that stops revealing the last character of the owner's masked text and asks the view
 * to lay out again. Both kind branches do the same.
 */
package ui.widget

import hr.telleza.android.core.ui.common.CardTransformationMethod

class PasswordRefreshTask(private val owner: CardTransformationMethod, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner.passwordCharSequence.revealLast = false
                owner.view?.requestLayout()
            }
            else -> {
                owner.passwordCharSequence.revealLast = false
                owner.view?.requestLayout()
            }
        }
    }
}
