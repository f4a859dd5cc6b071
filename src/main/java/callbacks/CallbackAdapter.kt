package callbacks

import adapters.BindingAdapters
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.camera.core.impl.DeferrableSurface
import async.FutureResult
import binder.ViewBinder
import camera.ByteSecretSource
import camera.LbsFilterBindingBase
import common.AppComponent
import futures.AsyncTransform
import futures.FailedFuture
import guard.GuardedBlock
import hr.telleza.android.core.ui.adaptive.elements.AEInputRadiosView
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios
import hr.telleza.services.ae.core.ui.android.model.RadioItem
import logging.ActionBar
import protector.KeyValuePair
import protector.core.ValueConsumer
import surface.ManagedSurface
import task.TaskState
import app.action.AppUtils

/**
 * kind selects the branch in apply, becomes the radio button id in bindView, and is passed on as
 * kind + 1 in execute.
 */
class CallbackAdapter(
    kind: Int,
    target: Any,
    extra: Any
) : GuardedBlock, ViewBinder, ValueConsumer, AsyncTransform {

    val kind: Int
    val target: Any
    val extra: Any

    override fun accept(value: Any?) {
        target as BindingAdapters
        // the source is built but never handed on; this callback always ends in a NullPointerException
        ByteSecretSource(kind, null, (value as KeyValuePair).key)
        throw NullPointerException()
    }

    override fun apply(input: Any?): FutureResult {
        return when (kind) {
            0 -> {
                val session: LbsFilterBindingBase = target as LbsFilterBindingBase
                val surfaces: List<*> = extra as List<*>
                val value: List<Any?> = input as List<Any?>
                ActionBar.log("SyncCaptureSessionBase", "[$session] getSurface...done", null)
                var exception: Exception
                // Nulls are checked before emptiness. The index of the first null is looked up in
                // surfaces, so both lists must share order and length.
                if (value.contains(null)) {
                    val closedSurface = surfaces[value.indexOf(null)] as ManagedSurface
                    exception = DeferrableSurface.SurfaceClosedException(closedSurface, "Surface closed")
                    FailedFuture(exception)
                } else if (value.isEmpty()) {
                    exception = java.lang.IllegalArgumentException("Unable to open capture session without surfaces")
                    FailedFuture(exception)
                } else {
                    AppComponent.completedFuture(value)
                }
            }
            else -> {
                // Any kind other than 0 expects a c_2 target and a Context as extra.
                val context: Context = extra as Context
                androidx.camera.core.c_2.a(target as androidx.camera.core.c_2, context)
            }
        }
    }

    override fun bindView(view: View) {
        val item: RadioItem = target as RadioItem
        val radios: AEInputRadiosView = extra as AEInputRadiosView
        val button = view as RadioButton
        view as TextView
        val label: StyledString = item.label
        AppUtils.setStyledTextExt(view, label)
        button.id = kind
        // The button starts checked only when the model's value equals this item's id.
        button.isChecked = (radios.model as AEInputRadios).value == item.id
        radios.binding.container.addView(view)
    }

    override fun execute(): Any? {
        val alertDialog: AlertDialog = target as AlertDialog
        val state: TaskState = extra as TaskState
        (alertDialog.handler as ActionListSelectorDialogViewModel).enqueue(state, kind + 1, false)
        return null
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
