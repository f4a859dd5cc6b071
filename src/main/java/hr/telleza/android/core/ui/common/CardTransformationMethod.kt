package hr.telleza.android.core.ui.common

import android.os.Handler
import android.text.method.PasswordTransformationMethod
import android.view.View
import ui.widget.MaskedCharSequence
import ui.widget.PasswordRefreshTask

/**
 * Masks the text like a password field, but shows the most recent edit for delayMillis (1000 ms)
 * before masking it again.
 */
class CardTransformationMethod(val unmaskedIndexes: ArrayList<*>) : PasswordTransformationMethod() {

    // bit of a hack but this will allow only the last character to be shown temporarily
    lateinit var passwordCharSequence: MaskedCharSequence
    var view: View? = null

    private val delayMillis: Long = 1000
    private val handler: Handler by lazy { Handler() } // submit jobs to be run in the future

    private var hideRunnable: PasswordRefreshTask = PasswordRefreshTask(this, 0)

    init {
        // Handler() binds to the Looper of the thread that builds this object, so construction
        // needs a thread with a Looper.
        handler.postDelayed(hideRunnable, 0)
    }

    /**
     * Called when creating text that you want to transform. Intercept any sequence of text that is
     * going to be transformed.
     *
     * @return the [CharSequence] that will become transformed
     */
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        // A new MaskedCharSequence is made on every call. onTextChanged reads this property, so it
        // throws if text changes before the first transformation.
        passwordCharSequence = MaskedCharSequence(this, source)
        this.view = view
        return passwordCharSequence
    }

    /**
     * Called when editing text. This method should be used to update
     * a password character span otherwise the transformed text will not be replaced with a masked symbol.
     *
     * @param s  the [CharSequence] that is being transformed
     * @param start the starting index that contains the text to transform
     * @param lengthBefore  if greater than 0 then the specified text range was deleted
     * @param lengthAfter the count of characters in the text starting at `start` that
     * has been added.
     *
     */
    override fun onTextChanged(s: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter)
        passwordCharSequence.revealLast = true // reveal the last character
        // Cancelling the pending task restarts the 1000 ms window. While typing continues, the
        // reveal lasts until 1 s after the last change.
        handler.removeCallbacks(hideRunnable) // reset the runnable
        hideRunnable = PasswordRefreshTask(this, 1) // start masking
        handler.postDelayed(hideRunnable, delayMillis)
    }
}
