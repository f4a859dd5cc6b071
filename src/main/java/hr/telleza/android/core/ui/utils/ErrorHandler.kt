/*
 * Turns any exception into a SMAPClientException with a code and a user-facing message, then
 * reacts to that code. handleError calls toClientException first and branches on the resulting
 * code: it navigates to login, destroys the token in a coroutine, shows a snackbar, runs the
 * caller's callback or shows an error dialog. The branches are checked in order, so the fixed
 * codes take precedence over ErrorCodeUtils.requiresTokenDestruction.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dem2.droid.rs.erste.R
import extensions.isNetworkAvailable
import extensions.showErrorDialog
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snackbar.SnackbarManager

/**
 * Holds the application so that navigation, activation state and crash reporting in handleError go
 * through it.
 */
class ErrorHandler(val app: CoreUiApplication) {

    companion object {

        /**
         * Starts from code 1002 with the general error text. An SMAPClientHttpException with
         * status 404 keeps 1002 and gets the network error text, while status 302 keeps its own
         * code and its message. Other SMAPClientExceptions keep their code: 1001 gets the general
         * text, 1002 gets the network text only when isNetworkAvailable is true and null
         * otherwise, and any other code keeps its own message or falls back to the general text.
         * Any other exception becomes 1001.
         */
        fun toClientException(e: Exception, context: Context): SMAPClientException {
            var code = 1002
            var message: String? = context.getString(R.string.common__lbl_general_client_error)

            when (e) {
                is SMAPClientHttpException -> {
                    if (e.statusCode in 400..599) {
                        message = context.getString(R.string.common__lbl_network_error)
                    } else {
                        message = e.message ?: context.getString(
                            R.string.common__lbl_general_client_error
                        )
                        code = e.statusCode
                    }
                }

                is SMAPClientException -> {
                    code = e.statusCode
                    when (code) {
                        1001 -> {
                            message = context.getString(R.string.common__lbl_general_client_error)
                        }

                        1002 -> {
                            message = if (context.isNetworkAvailable()) {
                                context.getString(R.string.common__lbl_network_error)
                            } else {
                                null
                            }
                        }

                        else -> {
                            message = if (e.message != null) {
                                e.message!!
                            } else {
                                context.getString(R.string.common__lbl_general_client_error)
                            }
                        }
                    }
                }

                else -> {
                    message = context.getString(R.string.common__lbl_general_client_error)
                    code = 1001
                }
            }

            return SMAPClientException(code, message)
        }
    }

    // Callers reach the conversion through the application's handler too.
    fun toClientException(e: Exception, context: Context) = Companion.toClientException(e, context)

    /**
     * The callback only replaces the default error dialog; the specific codes ignore it.
     */
    fun handleError(activity: Activity, exception: Exception, callback: (() -> Unit)? = null) {
        val error = toClientException(exception, activity)

        val app = app
        val code = error.statusCode
        val message = error.message

        when {
            code == 300004 -> {
                app.navigateToLogin(activity)
            }

            // Destroys the token with code 1011 rather than the received code. The unchecked cast
            // requires an AppCompatActivity here.
            code == 100000666 -> {
                val coreApp = CoreUiApplication.getInstance(activity)
                (activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                    coreApp.destroyToken(activity, 1011)
                }
            }

            code == 1002 -> {
                // Without an unlocked session, a 1002 sends the user to login instead of showing a
                // toast.
                if (app.activationState == null) {
                    app.navigateToLogin(activity)
                } else {
                    // A null message, which toClientException gives for 1002 when
                    // isNetworkAvailable is false, shows nothing.
                    message?.run {
                        SnackbarManager.make(
                            activity,
                            this,
                            R.drawable.ic_toast_error,
                            R.color.Error
                        ).show()
                    }
                }
            }

            // Passes the code on to navigateToLogin, unlike the other login redirects.
            code == -190 -> {
                app.navigateToLogin(activity, code)
            }

            code == 100102 -> {
                // Logs the original exception, not the converted one, before redirecting.
                app.crashReporter.logAndRegister(exception)
                app.navigateToLogin(activity)
            }

            // Reached only after the fixed codes above, so those keep their own handling whatever
            // this helper returns.
            ErrorCodeUtils.requiresTokenDestruction(code) -> {
                val coreApp = CoreUiApplication.getInstance(activity)
                (activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                    coreApp.destroyToken(activity, code)
                }
            }

            else -> {
                // The message may be null here and is passed to showErrorDialog unchanged.
                if (callback != null) {
                    callback.invoke()
                } else {
                    activity.showErrorDialog(message, null)
                }
            }
        }
    }
}
