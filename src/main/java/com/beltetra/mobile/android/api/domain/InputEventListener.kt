package com.beltetra.mobile.android.api.domain

import android.view.InputEvent

/**
 * A fun interface, returned by the deprecated BelteTra.interaction() to receive input events.
 */
fun interface InputEventListener {
  fun onNewInputEvent(event: InputEvent)
}
