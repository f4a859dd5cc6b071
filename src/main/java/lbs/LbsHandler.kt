package lbs

import hr.telleza.services.ae.core.ui.android.model.POIContact

/**
 * Takes the actions of a point's details sheet, such as calling or writing to one of its contacts.
 */
interface LbsHandler {
    fun handleContact(contact: POIContact)
}
