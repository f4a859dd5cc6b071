package com.beltetra.mobile.android.api.domain

/**
 * Exception thrown when SDK is not active.
 */
class BelteTraNotActiveException : BelteTraException("SDK is not active. You must call start() to activate it.")
