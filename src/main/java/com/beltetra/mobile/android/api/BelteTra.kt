/*
 * Exposes the SDK's public static entry points through one singleton facade. Each call takes the
 * shared coordinator as a ThreatReporter. It then hands CallTracker.track a text label and a task
 * object built from that reporter and the call's arguments, so every entry point goes through the
 * same tracking path.
 */
package com.beltetra.mobile.android.api

import app.action.AppUtils
import android.view.InputEvent
import com.beltetra.mobile.android.api.domain.InputEventListener
import com.beltetra.mobile.android.api.domain.StartParameters
import com.beltetra.mobile.android.api.domain.TransactionParameters
import remote.ThreatCoordinator
import app.remote.messages.ThreatReporter
import app.bootstrap.AccessibilityInstaller
import app.bootstrap.InputEventListenerProvider
import app.bootstrap.InteractionDispatch
import app.bootstrap.LoginLauncher
import app.bootstrap.ScreenUpdater
import app.bootstrap.SdkStartGuard
import app.bootstrap.SessionStopTask
import app.bootstrap.TransactionStartTask
import tracking.CallTracker

/**
 * As a Kotlin object, BelteTra resolves its coordinator once, on first access, so a coordinator
 * stored in AppUtils.appHolder after that is not picked up.
 */
@Suppress("unused")
object BelteTra {
  // Shared coordinator, created on first use and kept in AppUtils.
  private val coordinator: ThreatCoordinator =
      AppUtils.appHolder ?: ThreatReporter().also { AppUtils.appHolder = it }

  @JvmStatic
  fun interaction(event: InputEvent) {
    // The cast throws ClassCastException if the held coordinator is a ThreatCoordinator of another
    // type; every entry point repeats this cast.
    val reporter = coordinator as ThreatReporter
    CallTracker.track(reporter, "interaction($event)", InteractionDispatch(reporter, event))
  }

  @JvmStatic
  fun login(userName: String, success: Boolean) {
    val reporter = coordinator as ThreatReporter
    CallTracker.track(
        reporter, "login($userName, $success)", LoginLauncher(reporter, userName, success))
  }

  @JvmStatic
  fun protectAgainstAccessibility() {
    val reporter = coordinator as ThreatReporter
    CallTracker.track(reporter, "protectAgainstAccessibility()", AccessibilityInstaller(reporter))
  }

  @JvmStatic
  fun screen(id: String) {
    val reporter = coordinator as ThreatReporter
    CallTracker.track(reporter, "screen($id)", ScreenUpdater(reporter, id))
  }

  @JvmStatic
  fun start(params: StartParameters) {
    val reporter = coordinator as ThreatReporter
    // Unlike the other calls, the label leaves out the arguments. The lambda passes the cookies
    // map on to params.callback, adapting that CookiesListener to the function type SdkStartGuard
    // takes.
    CallTracker.track(
        reporter,
        "start(...)",
        SdkStartGuard(
            tracker = reporter,
            url = params.url,
            context = params.context,
            timeout = params.maxKbps,
            credentials = params.httpBasicAuthCredentials,
            keyFilename = params.keyFilename,
            enableLogs = params.loggingEnabled,
            disabledCollectors = params.disabledCollectors,
            trustManager = params.trustManager,
            callback = { cookies: Map<String, String> -> params.callback.onCookiesResult(cookies) },
        ),
    )
  }

  @JvmStatic
  fun stop() {
    val reporter = coordinator as ThreatReporter
    CallTracker.track(reporter, "stop()", SessionStopTask(reporter))
  }

  @JvmStatic
  fun transaction(params: TransactionParameters) {
    val reporter = coordinator as ThreatReporter
    CallTracker.track(reporter, "transaction($params)", TransactionStartTask(reporter, params))
  }

  @Deprecated(message = "Since 1.6.0")
  @JvmStatic
  fun interaction(): InputEventListener {
    val reporter = coordinator as ThreatReporter
    // Whatever track returns is cast to InputEventListener, which throws if it is another type.
    return CallTracker.track(reporter, "interaction()", InputEventListenerProvider(reporter))
        as InputEventListener
  }
}
