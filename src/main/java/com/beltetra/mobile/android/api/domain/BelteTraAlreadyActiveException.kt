/*
 * Defines the error thrown when start() is called while already active.
 */
package com.beltetra.mobile.android.api.domain

class BelteTraAlreadyActiveException : BelteTraException("SDK is already active. You must call stop() before calling start() again.")
