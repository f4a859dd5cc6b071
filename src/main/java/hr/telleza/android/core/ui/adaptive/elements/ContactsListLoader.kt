package hr.telleza.android.core.ui.adaptive.elements

import androidx.lifecycle.LiveDataScope
import app.adaptive.Screen
import app.binding.state.Contact
import hr.telleza.android.core.ui.contacts.ContactQueries
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter
import java.math.BigDecimal

internal class ContactsListLoader(
    private val screen: Screen,
    private val splitter: AEContactsAmountSplitter,
    private val viewModel: AEContactsAmountSplitterViewModel,
) {

    suspend fun load(scope: LiveDataScope<List<Contact>>) {

        val resolver = screen.requireContext().contentResolver
        val data = splitter.identifiers
        val contacts = ContactQueries.queryContacts(resolver, "data1", data)

        // Even share for the requestor and each contact, rounded down
        val splitAmount = viewModel.baseAmount.divide(
            contacts.size.toBigDecimal() + BigDecimal.ONE,
            splitter.amountFormat.decimalPlaces,
            BigDecimal.ROUND_DOWN
        )

        viewModel.splitAmount = splitAmount
        // The total covers contacts only. For example, 100 split with two contacts at 2 decimals
        // gives 33.33 each and a total of 66.66. The requestor then keeps 33.34, which includes
        // the rounding leftover.
        viewModel.totalAmount = splitAmount * contacts.size.toBigDecimal()
        val remainderAmount = viewModel.baseAmount - viewModel.totalAmount
        viewModel.contactsState.emit(remainderAmount)
        // Keys come from the query result, so only a found contact gets a share. Duplicate ids
        // collapse to one entry.
        viewModel.amountsByContact = contacts.map { it.data to viewModel.splitAmount.toString() }.toMap().toMutableMap()
        viewModel.submitSplit()
        scope.emit(contacts)

    }
}
