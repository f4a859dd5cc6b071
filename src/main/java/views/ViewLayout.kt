package views

import android.view.View
import androidx.core.view.ViewCompat

/**
 * True once the view has been through at least one layout since it was last attached.
 */
fun View.isLaidOutCompat(): Boolean = ViewCompat.isLaidOut(this)
