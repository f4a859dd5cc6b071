/*
 * Holds the state of an element that splits an amount across contacts and submits that split as
 * the element's value. submitSplit turns each entry of amountsByContact into a KeyValuePair.
 * Jackson writes the list as JSON bytes, which are Base64-encoded without line breaks before
 * setValue stores them.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter
import app.interactive.InteractiveElement
import app.binding.toggle.SingleLiveEvent
import app.binding.state.Contact
import java.math.BigDecimal
import kotlin.coroutines.EmptyCoroutineContext

class AEContactsAmountSplitterViewModel(screen: Screen, model: AEContactsAmountSplitter) :
    InteractiveElement(screen, model) {

    /**
     * Validity follows the active flag, which starts true, so the element counts as valid until
     * something sets active to false.
     */
    override fun isValid(): Boolean {
        return active
    }

    val loadingState: SingleLiveEvent<Boolean?> = SingleLiveEvent<Boolean?>(true)
    val contactsState: SingleLiveEvent<BigDecimal> = SingleLiveEvent<BigDecimal>()

    var totalAmount: BigDecimal = BigDecimal.ZERO
    val baseAmount: BigDecimal = model.amount.value
    var splitAmount: BigDecimal = BigDecimal.ZERO

    var active = true

    var amountsByContact: MutableMap<String, String> = HashMap<String, String>()

    private val mapper: ObjectMapper = jacksonObjectMapper()

    val contactsList: LiveData<List<Contact>> = liveData(EmptyCoroutineContext, 5000L) {
    }

    /**
     * HashMap has no defined iteration order, so the order of pairs in the encoded list may differ
     * from the order of entry; an empty map gives the encoding of an empty JSON array.
     */
    fun submitSplit() {
        val items = ArrayList<KeyValuePair?>(amountsByContact.size)
        for ((key, value) in amountsByContact) {
            items.add(KeyValuePair(key, value))
        }
        val encodedList = Base64.encodeToString(mapper.writeValueAsBytes(items), Base64.NO_WRAP)
        this.setValue(encodedList)
    }

}
