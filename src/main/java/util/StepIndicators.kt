package util

import android.content.Context
import android.widget.FrameLayout
import androidx.navigation.NavController
import app.widget.LineStepIndicator
import dem2.droid.rs.erste.R

/**
 * Shows the activation wizard's progress in this container: the PIN, the recovery code and the
 * done step, lit up to the step of the current destination.
 */
fun FrameLayout.bindStepIndicator(context: Context, navController: NavController) {
    removeAllViews()
    addView(LineStepIndicator(context).apply {
        currentStep = when (navController.currentDestination?.id) {
            R.id.fragmentSetRecoveryCode, R.id.fragmentConfirmRecoveryCode -> 2
            R.id.fragmentActivationDone -> 3
            else -> 1
        }
    })
}
