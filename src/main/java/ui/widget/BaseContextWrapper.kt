/*
 * Wraps a Context without overriding anything, so calls reach base.
 */
package ui.widget

import android.content.Context
import android.content.ContextWrapper

class BaseContextWrapper(base: Context) : ContextWrapper(base)
