/*
 * Input element with two linked parts: a reference checked against constraintsModel by
 * valueValidator, and the text value checked against constraintsReference by keyValidator. It is
 * valid only when both parts pass. A part is tested only when it is filled, or when its matching
 * logic is present and currently reports true; otherwise it passes. On load it subscribes under
 * keyModel to the set channel and to an "ERROR" channel. While visible, it publishes and collects
 * the reference under keyModel next to the plain key and value.
 */
package app.adaptive2

import android.text.TextUtils
import androidx.databinding.ObservableField
import app.adaptive.Screen
import app.logic.LogicSubscriber
import app.validation.ValidationResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference

class ModelReferenceElement(screen: Screen, model: AEInputModelReference) : AbstractInputElement(screen, model) {
	
	val valueValidator = TextConstraintsValidator(screen, model.constraintsModel, "")
	val keyValidator = TextConstraintsValidator(screen, model.constraintsReference, "")
	@JvmField val valueField = ObservableField(model.modelName)
	@JvmField val keyField = ObservableField(model.floatingText)
	val lookupLogic = LogicSubscriber(screen.getAnalytics(), model.logic2, false)
	
	override fun isValid(): Boolean {
		val hasFilledValue = hasFilledValue()
		val model = element as AEInputModelReference
		// Example: if constraintsModel is empty and logic is null, hasFilledValue is false and the
		// value part is true. If constraints are set and a reference is filled, the part takes
		// valueValidator's latest result.
		val isValidValue = if (hasFilledValue || model.logic != null && validator.currentResult()) {
			if (model.constraintsModel.isEmpty()) !TextUtils.isEmpty(model.reference) else valueValidator.value?.valid == true
		} else true
		val isValidText = if (hasFilledText() || model.logic2 != null && lookupLogic.currentResult()) {
			if (model.constraintsReference.isEmpty()) !TextUtils.isEmpty(value) else keyValidator.value?.valid == true
		} else true
		return isValidValue && isValidText
	}

	override fun onLoad() {
		super.onLoad()
		val channelHolder = screen.getAnalytics()
		channelHolder.getSet().subscribe(screen, this, (element as AEInputModelReference).keyModel)
		channelHolder.getOrCreate("ERROR").subscribe(screen, this, (element as AEInputModelReference).keyModel)
	}

	fun hasFilledValue() = (element as AEInputModelReference).constraintsModel.isNotEmpty() && !TextUtils.isEmpty((element as AEInputModelReference).reference)
	fun hasFilledText() = (element as AEInputModelReference).constraintsReference.isNotEmpty() && !TextUtils.isEmpty(value)
	
	override fun sendState(isPrivate: Boolean, mask: Array<String>?) {
		super.sendState(isPrivate, mask)
		if (isVisible()) screen.getAnalytics().getMain().publish((element as AEInputModelReference).keyModel, (element as AEInputModelReference).reference, mask)
	}
	
	override fun collectData(data: KeyValueList) = data.also {
		if (isVisible()) {
			// Unlike sendState, this does not call the base collectData, so only these two pairs
			// are added, and only while visible.
			it.putKeyValue(key, value)
			it.putKeyValue((element as AEInputModelReference).keyModel, (element as AEInputModelReference).reference)
		}
	}
	
	override fun isValidated() = super.isValidated() || lookupLogic.currentResult() || hasFilledValue() || hasFilledText()
	
}
