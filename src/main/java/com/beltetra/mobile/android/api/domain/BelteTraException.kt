/*
 * Defines an open unchecked exception base that passes each constructor form straight to
 * RuntimeException, so subclasses need no extra handling.
 */
package com.beltetra.mobile.android.api.domain

/**
 * Base class for BelteTra SDK exceptions.
 */
open class BelteTraException : RuntimeException {

    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
    /**
     * Passing false for writableStackTrace makes Throwable skip capturing the stack trace.
     */
    constructor(message: String, cause: Throwable, enableSuppression: Boolean, writableStackTrace: Boolean) : super(message, cause, enableSuppression, writableStackTrace)

}
