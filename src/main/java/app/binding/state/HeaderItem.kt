/*
 * List item for a section header, holding the title text.
 */
package app.binding.state

class HeaderItem(title: String) : ContactItem {
    @JvmField
    val title: String = title
}
