package extensions

import android.content.Context
import hr.telleza.android.ae.core.elementsvm.AEAbstractView

/**
 * The context of the screen that shows the element view.
 */
val AEAbstractView<*, *>.viewContext: Context
    get() = screen.requireContext()
