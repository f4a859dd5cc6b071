/*
 * Function wrapper around a nullable callback; a null callback makes invoke do nothing.
 */
package hr.telleza.android.core.ui.utils

class AlertDialogCallback(private val callback: (() -> Unit)?): () -> Unit {

    override fun invoke() {
        callback?.invoke()
    }
}
