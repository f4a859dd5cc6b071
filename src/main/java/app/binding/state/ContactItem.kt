package app.binding.state

/**
 * One row of the contact picker list: a contact or a section header.
 */
interface ContactItem
