package app.util

import com.google.gson.JsonIOException
import hr.telleza.android.core.ui.changepin.ChangePinViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import java.lang.reflect.Type
import kotlin.sequences.generateSequence
import app.login.token.TokenLoginViewModel
import app.widget.BackspaceListener
import app.widget.PinCompleteListener
import pin.Pin
import app.connection.Disposable
import app.support.ResultHandler
import app.support.Subscriber
import app.support.SubscriptionCallback
import app.remote.messages.SystemServices
import app.timing.interval.NextInterval

/**
 * One class serves several listener roles; kind selects the role, and value must hold the type
 * that role casts it to.
 */
class ValueHolder private constructor(val kind: Int, var value: Any?) : KeypadListener, BackspaceListener, PinCompleteListener, ResultHandler {
    /**
     * Kind 8 starts with a lazy sequence seeded at 10000 and stepped by NextInterval; every other
     * kind starts with an empty list.
     */
    constructor(kind: Int) : this(kind, if (kind != 8) ArrayList<Any>() else generateSequence(10000L, NextInterval()))

    // The second argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, ignored: Int) : this(kind, null)

    /**
     * A SystemServices value is always stored as kind 7.
     */
    constructor(contextRepository: SystemServices) : this(7, contextRepository)
    constructor(value: Any?, typeId: Int) : this(typeId, value)

    override fun onAction(pin: Pin?) {
        // Only kind 3 goes to the change-PIN model; any other kind casts value to
        // RecoveryViewModel.
        if (kind == 3) {
            (value as ChangePinViewModel).submitPin(pin)
        } else {
            (value as RecoveryViewModel).initRecovery(pin)
        }
    }

    override fun fail(): Any {
        // Always throws; value must be a String or null, and it becomes the exception message.
        throw JsonIOException(value as String?)
    }

    override fun createSubscription(subscriber: Subscriber): Any {
        val disposable = Disposable(subscriber)
        subscriber.addCallback(SubscriptionCallback(0, this, disposable))
        return disposable
    }

    override fun invokeCallback() {
        (value as TokenLoginViewModel).callback?.invoke()
    }

    override fun getType(): Type = value as Type
}
