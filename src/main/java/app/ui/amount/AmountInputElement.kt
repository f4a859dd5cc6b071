package app.ui.amount

import android.text.TextUtils
import app.adaptive.Screen
import app.adaptive2.AbstractInputElement
import app.binding.toggle.SingleLiveEvent
import app.logic.LogicSubscriber
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.number.NumberConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount

class AmountInputElement(screen: Screen, model: AEInputAmount) : AbstractInputElement(screen,model) {

    var constraintsValidator: NumberConstraintsValidator? = null
    var currencyCode: String? = null
    val lock = SingleLiveEvent<Any>()

    // The element's required logic, which the key bounds of the currency constraints consult
    // for an empty amount.
    val currencyFormatter = LogicSubscriber(screen.getAnalytics(), model.logic, false)

    // Without a validator the element is valid once a value is entered;
    // with a validator that has no result yet it counts as valid.
    override fun isValid(): Boolean =
        if (constraintsValidator == null)
            !TextUtils.isEmpty(this.value)
        else
            constraintsValidator?.value?.valid?:true

    override fun refresh() {
        this.onLoad()
        // onLoad runs before submit, and the currency key is sent with the submission.
        screen.getAnalytics().getMain().subscribe(screen,this,(element as AEInputAmount).currencyKey)
    }

    fun notifyAmountChanged() {
        // Only a visible element publishes its currency code to the value store.
        if (this.isVisible)
            this.screen.getAnalytics().getMain().publish(
            (element as AEInputAmount).currencyKey,
            this@AmountInputElement.currencyCode,null)
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        // The currency goes in before the base fields, under the currency key, even when
        // currencyCode is null.
        data.putKeyValue((element as AEInputAmount).currencyKey, currencyCode)

        super.collectData(data)

        return data
    }

    /**
     * Passes when the base check passes. Otherwise it passes only when the selected currency has a
     * non-empty constraint list and the amount is non-zero.
     */
    override fun isValidated(): Boolean {
        if (super.isValidated()) return true

        val currency = (element as AEInputAmount).currencies.firstOrNull { it.id == currencyCode }
        val constraints = currency?.constraints
        val hasConstraints = currency != null && constraints != null && constraints.isNotEmpty()
        // Text that is not a number counts as a zero amount.
        val amountZero = value.isNullOrEmpty() || (value?.toFloatOrNull() ?: 0f) == 0f
        if (!hasConstraints || amountZero) {
            return false
        }
        return true
    }
}
