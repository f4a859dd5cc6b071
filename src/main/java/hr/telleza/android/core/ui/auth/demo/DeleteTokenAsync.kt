/*
 * Demo deletion that does no work and returns an argument-less CallResult.
 */
package hr.telleza.android.core.ui.auth.demo

import app.errors.CallResult

internal suspend fun deleteTokenAsync() = CallResult()
