package app.binding.state

/**
 * The section row of the contact picker that shows the search hint and the empty-list message.
 */
class ContactSectionItem(sectionTitle: String?, sectionMessage: String?) : ContactItem {
    @JvmField
    val title: String? = sectionTitle

    @JvmField
    val subtitle: String? = sectionMessage
}
