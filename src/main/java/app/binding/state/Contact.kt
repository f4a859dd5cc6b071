/*
 * Immutable contact entry with id, name, data text and optional image URL.
 */
package app.binding.state

class Contact (
        val id: Long,
        val name: String,
        val data: String,
        val imageUrl: String?) : ContactItem
