/*
 * Renders an amount-splitting element with one editable row for the requestor and one per contact.
 * bind() inflates the layout, inserts the requestor row and wires splitGroup's change listener,
 * which records per-contact amounts and resubmits the split. It then observes the view model:
 * contactsList adds contact rows, loadingState locks rows and resets them to splitAmount, and
 * contactsState writes the remainder into the requestor row. The view model's loader fills
 * splitAmount and contactsState before emitting contacts, so new rows start at the even share.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.view.View
import app.adaptive.Screen
import app.binding2.ContactSplitBindingBase
import app.action.wrapGroup
import app.binding.text.TextBindingAdapter
import app.widget.AmountInputView
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter

class AEContactsAmountSplitterView(
    screen: Screen,
    model: AEContactsAmountSplitter,
) : AEInteractiveValueAbstractView<AEContactsAmountSplitter, AEContactsAmountSplitterViewModel>(
    screen, model
) {

    /**
     * Assigned in bind() before the contactsState observer is registered, because that observer
     * writes into this row.
     */
    private lateinit var youItemView: AmountInputView

    private val binding = inflateBinding(
        R.layout.element_ae_contacts_amount_splitter
    ) as ContactSplitBindingBase

    override val viewModel: AEContactsAmountSplitterViewModel by viewModelAE()

    override fun getBinding() = binding


    override fun getElementViewModel() = viewModel

    override fun bind() {
        super.bind()
        youItemView = createContactView(
            this, model.requestorNameLabel, model.optionalLabelOne, disableContact = false
        )
        // Index 1 makes this the container's second child, so the inflated container needs at
        // least one existing child or addView throws.
        binding.container.addView(youItemView, 1)

        val amount = model.amount.value
        binding.splitGroup.totalAmount = amount
        // Only a non-null investorId updates amountsByContact and resubmits. The canSubmit flag
        // and the remainder are applied on every change.
        binding.splitGroup.setOnAmountChangedListener { investorId, value, remainder, canSubmit ->
            val vm = viewModel
            if (investorId != null) {
                vm.amountsByContact[investorId] = value.toString()
                vm.submitSplit()
            }
            vm.active = canSubmit
            vm.contactsState.emit(remainder)
        }

        viewModel.loadingState.observeScreen(screen) { loading ->
            binding.splitGroup.wrapGroup().forEach {
                // Every child of splitGroup must be an AmountInputView, or this cast throws.
                it as AmountInputView
                // Rows are enabled when loading is false or null and disabled only while it is
                // true.
                it.isEnabled = loading != true

                if (loading == true) {
                    it.amount = viewModel.splitAmount
                }
            }
        }

        viewModel.contactsList.observe(screen) { contacts ->
            binding.switchView.visibility =
                if (contacts.size <= 1) View.GONE else View.VISIBLE
            contacts.forEach { contact ->
                val v = createContactView(
                    this,
                    contact.name,
                    model.optionalLabelTwo,
                    contact.data,
                    contact.imageUrl
                )
                // Each new row starts at the even share that the loader computed before it emitted
                // this list.
                v.amount = viewModel.splitAmount
                binding.splitGroup.addView(v)
            }
        }

        viewModel.contactsState.observeScreen(screen) { amount ->
            youItemView.amount = amount
        }
    }

    companion object {

        /**
         * Contact rows default to disableContact = true, which shows a contact's photo cropped to
         * a circle. Only the requestor row passes false.
         */
        private fun createContactView(
            view: AEContactsAmountSplitterView,
            label: String,
            hint: String?,
            data: String? = null,
            image: String? = null,
            disableContact: Boolean = true,
        ): AmountInputView {
            val context = view.screen.requireContext()

            val m = view.model
            val v = AmountInputView(context)
            val b = v.binding
            b.photoView.setImageDrawable(
                TextBindingAdapter.createContactDrawable(
                    context, label, image, disableContact
                )
            )
            v.setAmountFormat(m.amountFormat)
            v.setCurrency(m.amount.currency)
            // Holds the contact's data value. The requestor row gets null here.
            v.identifier = data
            b.amountLayout.hint = hint
            b.nameView.text = label

            return v
        }
    }
}
