/*
 * Subclass of AEGroupAsyncPresenter that adds nothing and stays open for extension.
 */
package hr.telleza.android.ae.core.elements.groups

open class AEGroupAsyncProtectedPresenter : AEGroupAsyncPresenter()
