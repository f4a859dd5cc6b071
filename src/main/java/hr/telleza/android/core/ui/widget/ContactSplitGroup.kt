/*
 * Sums the amounts of the AmountInputView children against totalAmount whenever one of them
 * changes, marks the changed child with an error label and reports the result to one outside
 * listener. Every child added through addView gets the same change lambda. While summing, that
 * lambda clears the errors of all children, so only the changed child can keep an error.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.action.AppUtils
import app.widget.AmountInputView

import java.math.BigDecimal

class ContactSplitGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    var minimumAmountErrorLabel: String = ""
    var maximumAmountErrorLabel: String = ""

    var totalAmount: BigDecimal = BigDecimal(0)

    private var amountChangedListener: ((String?, BigDecimal, BigDecimal, Boolean) -> Unit)? = null

    /**
     * With totalAmount 100 and children at 30 and 80, remainingAmount is -10 and the changed child
     * shows maximumAmountErrorLabel; a zero value with no overrun shows minimumAmountErrorLabel.
     */
    private val changeAmountListener: (BigDecimal, AmountInputView) -> Unit = { value: BigDecimal, view: AmountInputView ->
        val remainingAmount = totalAmount.subtract(getFriendsAmountOf(this))
        val totalFriendsAmount = getFriendsAmountOf(this).add(remainingAmount)

        val errorMessage = when {
            remainingAmount < BigDecimal.ZERO || totalFriendsAmount > totalAmount -> {
                maximumAmountErrorLabel
            }
            // compareTo treats 0 and 0.00 alike, which BigDecimal equality would not.
            value.compareTo(BigDecimal.ZERO) == 0 -> minimumAmountErrorLabel
            else -> {
                null
            }
        }

        view.setError(errorMessage)

        amountChangedListener?.let { listener ->
            listener.invoke(
                view.identifier,
                value,
                remainingAmount,
                AppUtils.wrapGroup(this).all { (it as AmountInputView).valid })
        }
    }

    private fun getFriendsAmountOf(contactSplitGroup: ContactSplitGroup): BigDecimal {
        var friendsAmount = BigDecimal.ZERO

        AppUtils.wrapGroup(contactSplitGroup).forEach {
            // Every child must be an AmountInputView, or this cast throws.
            val friend = it as AmountInputView
            friend.setError(null)
            friendsAmount = friendsAmount.add(friend.amount)
        }
        return friendsAmount
    }

    /**
     * The other addView variants and layout inflation end up calling this overload, so children
     * declared in XML also get the listener.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is AmountInputView) {
            child.onChangeAmountListener = changeAmountListener
        }
        super.addView(child, index, params)
    }

    fun setOnAmountChangedListener(listener: (String?, BigDecimal, BigDecimal, Boolean) -> Unit) {
        this.amountChangedListener = listener
    }
}
