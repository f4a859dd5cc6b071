package app.binding.state

/**
 * A contact row; id is the key used for selection.
 */
class ContactItem2 (
        val id: Long,
        val name: String,
        val data: String,
        val imageUrl: String?) : ContactItem
