/*
 * Holds a submit callback supplied at construction, while the cancel callback is fixed to null.
 */
package app.binding2;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public final Function1 onCancel = null;
    public final Function1 onSubmit;

    public CallbackHolder(Function1 function1) {
        this.onSubmit = function1;
    }
}
