/*
 * Demo PIN change that returns a new numeric challenge straight away.
 */
package hr.telleza.android.core.ui.auth.demo

import crypto.challenge.NumericChallengeProvider
import app.errors.CallResult

internal suspend fun changeTokenPinAsync(): CallResult =
    CallResult(NumericChallengeProvider())
