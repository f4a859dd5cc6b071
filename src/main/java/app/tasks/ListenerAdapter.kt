/*
 * Adapts a Kotlin function to a Play services OnSuccessListener; every kind passes the task result
 * to listener unchanged.
 */
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.functions.Function1

class ListenerAdapter(
    val kind: Int,
    val listener: Function1<Any?, Unit>
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> listener(result)
            else -> listener(result)
        }
    }
}
