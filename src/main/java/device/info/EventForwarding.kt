package device.info

import app.callbacks.CallbackAdapter
import x.l0_2

// Moved here from Helpers.kt unchanged: it names a library internal (x.l0_2) whose public form is
// not yet known, and nothing calls it. It stays out of the build until that call is rewritten.
fun forwardEvent(target: l0_2, adapter: CallbackAdapter) {
    target.h().B(adapter)
}
