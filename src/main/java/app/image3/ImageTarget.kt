/*
 * A Glide Target that asks for images at their original size and ignores every load and lifecycle
 * callback. The only state it keeps is the Request that Glide assigns through setRequest, which it
 * returns from getRequest.
 */
package app.image3

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util

class ImageTarget : Target<Drawable> {

    init {
        if (!Util.isValidDimensions(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)) {
            throw IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648")
        }
    }

    private val width = Target.SIZE_ORIGINAL
    private val height = Target.SIZE_ORIGINAL

    private var request: Request? = null

    /**
     * Answers at once with SIZE_ORIGINAL for both sides, so Glide loads the full-size image
     * without waiting for a layout pass.
     */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(width, height)
    }

    /**
     * The loaded drawable is not kept or forwarded anywhere by this target.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun getRequest(): Request? {
        return request
    }

    /**
     * Nothing to remove, since getSize calls the callback at once and never stores it.
     */
    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onDestroy() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
