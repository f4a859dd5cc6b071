/*
 * Runs a whole SDK session on the calling thread. It first registers input collection, the
 * connectivity receiver and location updates, records the process start time, removes one stored
 * preference and starts background preload threads. It then blocks in LifecycleTask until the run
 * ends. Afterwards it stops input collection and location updates and unregisters each sensor
 * listener LifecycleTask recorded in the shared sensors reference.
 */
package app.bootstrap

import android.system.Os
import android.system.OsConstants
import android.util.Log
import app.action.AppUtils
import apps.SensorMonitor
import app.errors.ExceptionSink
import app.messages.LogTags
import app.messages.SdkUtils
import app.evtetec.PreloadAppNamesTask
import app.evtetec.PreloadPackageNamesTask
import app.evtetec.SafeApkCachePreload
import app.evtetec.SafeSignatureHashPreload
import app.evtetec.SafeWallpaperHashPreload
import app.process.ProcessTracker
import app.remote.messages.SdkComponents
import app.remote.messages.appComponents
import app.remote.messages.InputEventCollector
import app.remote.messages.ConnectivityReceiver
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.bridge3.SessionState
import app.remote.messages.SystemServices
import app.remote.messages.ThreatReporter
import app.threads.SdkThread
import app.util.HashUtils
import kotlin.jvm.internal.Ref

class StartupTask(
  val instance: SdkComponents,
  val controller: ThreatReporter,
  val skipDelay: Boolean
) : Function0<Unit> {
  override operator fun invoke() {
    val self = this@StartupTask
    run {
      val i = instance
      // The run's input collector, which BelteTra.interaction hands the app's touch and key events.
      i.inputEventListener = InputEventCollector(i.motion, SessionState(i.appComponents))
      // The run's receiver of connectivity and power broadcasts: the connection state and the battery's last charging time.
      val receiver = ConnectivityReceiver(i.appComponents.connectionStateHolder)
      val context = i.appComponents.systemServices.appContext
      ContextCompat.registerReceiver(context, receiver,
        IntentFilter().apply { ConnectivityReceiver.WATCHED_ACTIONS.forEach(::addAction) }, ContextCompat.RECEIVER_NOT_EXPORTED)
      // Queued in contextListeners so that LifecycleTask's release unregisters the receiver.
      i.contextListeners.items.add(UnregisterReceiverAction(receiver))
      // The run's location collector (GPS and network updates where permitted).
      i.location.startSensor()

      /*
      Initialization
       */

      // Process start time in milliseconds, from /proc stat clock ticks
      HashUtils.processStartTime = try {
        val pid = android.os.Process.myPid()
        ProcessTracker.attach(pid)
        // The tick count in fields[21] becomes milliseconds; for example, 500000 ticks at
        // _SC_CLK_TCK 100 gives 500000 * 1000 / 100 = 5000000 ms. Any exception leaves the value
        // null.
        SdkUtils.readProcStat(pid).fields[21].toLong() * 1000 / Os.sysconf(OsConstants._SC_CLK_TCK)
      } catch (ignored: Exception) {
        null
      }

      val preferenceStore = i.appComponents.eventPipeline
      val editor = (preferenceStore.owner as SystemServices).getSharedPreferences(preferenceStore.prefsName as String).edit()
      editor.remove("ij98j2q90df7dap0")
      // commit() writes synchronously, so the key is gone before the run begins.
      editor.commit()

      // Preload installed packages and hashes
      val healthChecker = i.appComponents.healthChecker
      val packageInfo = healthChecker.getMainRepository()
      // Each preload runs on its own SdkThread and is never joined, so the session goes on while
      // they work.
      SdkThread(ThreadRole.APP_INFO_LOAD, PreloadPackageNamesTask(packageInfo)).start()
      SdkThread(ThreadRole.APP_NAME_LOAD, PreloadAppNamesTask(packageInfo)).start()
      val hashes = healthChecker.getUseCases()
      SdkThread(ThreadRole.WALLPAPER_HASHES_LOAD, SafeWallpaperHashPreload(hashes)).start()
      SdkThread(ThreadRole.SIGNATURE_HASHES_LOAD, SafeSignatureHashPreload(hashes)).start()
      SdkThread(ThreadRole.APK_HASHES_LOAD, SafeApkCachePreload(hashes)).start()

      /*
      Running
       */
      val sensors = Ref.ObjectRef<List<SensorMonitor>?>()
      try {
        LifecycleTask(i, self.controller, self.skipDelay, sensors).invoke()
      } catch (ignored: Throwable) {
        ExceptionSink.instance.log("ConsumingError", ignored)
      }

      /*
      Release
       */
      (i.inputEventListener as InputEventCollector).streamCollectors.collector?.stop()
      i.location.stopUpdates()
      sensors.element?.forEach { sensorMonitor ->
        val sensor = sensorMonitor.sensor

        if (AppUtils.enabled) {
          val tag = LogTags.tagOf(sensorMonitor)
          "Unregister sensor $sensor".lines().forEach { Log.d(tag, it) }
        }

        try {
          // Each unregister is guarded separately, so one failure doesn't leave later sensors
          // registered.
          sensorMonitor.sensorManager.unregisterListener(sensorMonitor)
        } catch (e: Throwable) {
          if (AppUtils.enabled) {
            val tag = LogTags.tagOf(sensorMonitor)
            "Sensor $sensor unregister failed".lines().forEach { Log.e(tag, it, e) }
          }
        }
      }
    }
  }
}
