package callbacks

import adapters.BindingAdapters
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.util.Log
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import app.binding.text.TextBindingAdapter
import com.google.common.util.concurrent.ListenableFuture
import hr.telleza.android.core.ui.adaptive.elements.AEInputRadiosView
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios
import hr.telleza.services.ae.core.ui.android.model.RadioItem
import protector.core.ValueConsumer

/**
 * kind selects the branch in apply and becomes the radio button id in bindView.
 */
class CallbackAdapter(
    kind: Int,
    target: Any,
    extra: Any
) : ValueConsumer, AsyncFunction<Any?, Any?> {

    val kind: Int
    val target: Any
    val extra: Any

    override fun accept(value: Any?) {
        target as BindingAdapters
        // this callback has no handler and always ends in a NullPointerException
        throw NullPointerException()
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        return when (kind) {
            0 -> {
                val session = target
                val surfaces: List<*> = extra as List<*>
                val value: List<Any?> = input as List<Any?>
                Log.d("SyncCaptureSessionBase", "[$session] getSurface...done")
                var exception: Exception
                // Nulls are checked before emptiness. The index of the first null is looked up in
                // surfaces, so both lists must share order and length.
                if (value.contains(null)) {
                    val closedSurface = surfaces[value.indexOf(null)] as DeferrableSurface
                    exception = DeferrableSurface.SurfaceClosedException("Surface closed", closedSurface)
                    Futures.immediateFailedFuture(exception)
                } else if (value.isEmpty()) {
                    exception = java.lang.IllegalArgumentException("Unable to open capture session without surfaces")
                    Futures.immediateFailedFuture(exception)
                } else {
                    Futures.immediateFuture(value)
                }
            }
            else -> {
                // Any kind other than 0 expects a Context as extra: the camera provider of that
                // context is initialised.
                val context: Context = extra as Context
                ProcessCameraProvider.getInstance(context) as ListenableFuture<Any?>
            }
        }
    }

    fun bindView(view: View) {
        val item: RadioItem = target as RadioItem
        val radios: AEInputRadiosView = extra as AEInputRadiosView
        val button = view as RadioButton
        val label: StyledString = item.label
        TextBindingAdapter.setStyledText(view, label)
        button.id = kind
        // The button starts checked only when the model's value equals this item's id.
        button.isChecked = (radios.model as AEInputRadios).value == item.id
        radios.binding.radioGroup.addView(view)
    }

    init {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * Reorders the arguments so the item becomes target and the radios view becomes extra for
     * bindView.
     */
    constructor(item: RadioItem, kind: Int, radios: AEInputRadiosView) : this(kind, item, radios)
}
