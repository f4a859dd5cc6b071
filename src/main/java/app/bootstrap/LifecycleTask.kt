/*
 * Runs one life of an SDK instance on the calling thread: an optional delay before a restart, a
 * retried handshake, a polling loop, then release. After a successful handshake it registers an
 * accelerometer listener and stores the monitors in sensorList so the caller can unregister them.
 * Every 100 ms the loop moves queued messages from the three upRequestPools into
 * upRequestPoolItems as V1 or V2 requests, until the state becomes STOPPING or RESTARTING. The
 * release steps run whether or not the handshake succeeded.
 */
package app.bootstrap

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.Log
import app.action.AppUtils
import reporting.ErrorReporting
import app.connection.RetryingAction
import app.connection.UpRequestsPoolItem
import apps.SensorMonitor
import app.errors.ExceptionSink
import app.messages.LogTags
import app.messages.UpMessage
import app.messages.UpMessageArg
import app.messages.UpRequest
import app.remote.messages.NetworkingThread
import app.remote.messages.SdkComponents
import app.remote.messages.SystemServices
import app.remote.messages.appComponents
import app.remote.messages.prepareRun
import app.binding.toggle.NetworkClient
import apk.ApkHashProvider
import apps.HashesPreferences
import app.remote.messages.ThreatReporter
import app.sensor.AccelerometerProcessor
import app.serialization.PayloadSerializer
import app.util.HashUtils
import tm.bootstrap.ProtocolVersion
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel

class LifecycleTask(
  instance: SdkComponents,
  val controller: ThreatReporter,
  val skipDelay: Boolean,
  val sensorList: Ref.ObjectRef<List<SensorMonitor>?>
) : Function0<Unit> {
  val instance: SdkComponents = instance

  override operator fun invoke() {
    val self = this@LifecycleTask
    run {
      val i = instance as SdkComponents
      if (i.restartCount > 0) {
        if (self.controller.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) Restart")
        if (false == skipDelay) {
          // The delay is chosen by restart count from the controller's delay values, in iteration
          // order. For example, restartCount 2 takes the third value. A count past the end throws
          // IndexOutOfBoundsException to the caller.
          val delay = self.controller.delays.values.elementAt(i.restartCount)

          if (AppUtils.enabled) {
            val tag = LogTags.tagOf(self.controller)
            "Restart with delay $delay".lines().forEach { Log.i(tag, it) }
          }

          Thread.sleep(delay)
        }
      } else if (self.controller.enabled) {
        Log.d("pltm", "(${HashUtils.threadTag()}) Started")
      }

      i.prepareRun()

      /*
      Initializing
       */
      val initialized = RetryingAction(
        i.appComponents.connectionStateHolder,
        EncryptedPostRequest(instance),
        // Before each retry the connection state is read afresh.
        { i.prepareRun() },
        // A stop or restart during the retries ends them.
        { i.state != RunState.RUNNING },
        // Retried until the handshake reports success.
        { it != true }
      ).execute()

      // A null or false result, including retries cut short because the state left RUNNING, skips
      // the sensors and the loop and goes straight to release.
      if (initialized == true) {
        i.prepareRun()

        // Accelerometer monitoring
        val motion = i.motion
        // An existing processor is reused; release sets handler to null, so a new one is built on
        // the next run.
        var processor = motion.handler
        if (processor == null) {
          processor = AccelerometerProcessor(i.appComponents)
          motion.handler = processor
        }
        val sensorManager = i.appComponents.systemServices.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // With no accelerometer the list is empty rather than null, so the caller's unregister
        // loop does nothing.
        sensorList.element = if (accelerometer == null) {
          emptyList()
        } else {
          listOf(SensorMonitor(sensorManager, accelerometer, HashUtils.samplingPeriod(accelerometer), AccelerometerCallback(processor)))
        }

        sensorList.element?.forEach { sensorMonitor ->
          val sensor = sensorMonitor.sensor
          if (AppUtils.enabled) {
            val tag = LogTags.tagOf(sensorMonitor)
            "Register sensor $sensor".lines().forEach { Log.d(tag, it) }
          }
          try {
            // A false return is only logged, and the monitor stays in sensorList, so the caller
            // still unregisters it.
            if (!sensorMonitor.sensorManager.registerListener(sensorMonitor, sensor, sensorMonitor.samplingPeriod) && AppUtils.enabled) {
              val tag = LogTags.tagOf(sensorMonitor)
              "Sensor $sensor is not supported".lines().forEach { Log.w(tag, it) }
            }
          } catch (e: Throwable) {
            if (AppUtils.enabled) {
              val tag = LogTags.tagOf(sensorMonitor)
              "Sensor $sensor register failed".lines().forEach { Log.e(tag, it, e) }
            }
          }
        }

        /*
        Running
         */
        while (true) {
          // The state is read afresh on each pass, and any state other than these two keeps the
          // loop running.
          val state = i.state
          if (state == RunState.STOPPING) break
          if (state == RunState.RESTARTING) {
            if (AppUtils.enabled) {
              val tag = LogTags.tagOf(self.controller)
              "Restarting the SDK...".lines().forEach { Log.d(tag, it) }
            }
            try {
              // The restart runs synchronously before the loop exits, and its failures are logged
              // so that release still follows.
              RestartTask(self.controller, instance).invoke()
            } catch (e: Throwable) {
              ExceptionSink.instance.log("ConsumingError", e)
            }
            break
          }

          // Collect heartbeat request
          var heartbeat = i.heartbeat
          // Only a heartbeat whose time has passed is taken; clearing i.heartbeat makes it go out
          // once, while a future one stays for a later pass.
          if (heartbeat != null && heartbeat.time <= System.currentTimeMillis()) {
            i.heartbeat = null
          } else {
            heartbeat = null
          }
          val heartbeatUpMessage = heartbeat?.toUpMessage()

          // Collect data
          val firstRequestItems = ArrayList<UpMessage>()
          if (heartbeatUpMessage != null) firstRequestItems.add(heartbeatUpMessage)
          val primaryPool = i.upRequestPools.first
          // Removing exactly the snapshotted items, rather than clearing, keeps items that other
          // threads add meanwhile for the next pass.
          val primaryItems = primaryPool.items.toMutableList()
          primaryItems.forEach { primaryPool.items.remove(it) }
          firstRequestItems.addAll(primaryItems)
          val secondaryPool = i.upRequestPools.second
          val secondaryItems = secondaryPool.items.toMutableList()
          secondaryItems.forEach { secondaryPool.items.remove(it) }

          // Make request for first protocol
          val firstProtocolRequest = if (firstRequestItems.isEmpty() && secondaryItems.isEmpty()) {
            null
          } else {
            val errors = ErrorReporting.queue
            val errorItems = errors.items.toMutableList()
            errorItems.forEach { errors.items.remove(it) }
            UpRequest(firstRequestItems, secondaryItems, errorItems.distinct())
          }

          if (firstProtocolRequest != null) {
            if (AppUtils.enabled) {
              val tag = LogTags.tagOf(self.controller)
              "Adding new V1 up request to pool:\n${firstProtocolRequest}".lines().forEach { Log.d(tag, it) }
            }
            val poolItem = UpRequestsPoolItem(
              ProtocolVersion.V1,
              firstProtocolRequest,
              heartbeat?.expiration
            )
            i.upRequestPoolItems.items.add(poolItem)
          }

          // Collect data
          val tertiaryPool = i.upRequestPools.third
          val tertiaryItems = tertiaryPool.items.toMutableList()
          tertiaryItems.forEach { tertiaryPool.items.remove(it) }

          // Make request for secondary protocol
          val secondProtocolRequest = if (tertiaryItems.isNotEmpty()) {
            UpRequest(emptyList(), tertiaryItems, emptyList())
          } else {
            null
          }
          if (secondProtocolRequest != null) {
            if (AppUtils.enabled) {
              val tag = LogTags.tagOf(self.controller)
              "Adding new V2 up request to pool:\n${secondProtocolRequest}".lines().forEach { Log.d(tag, it) }
            }
            val poolItem = UpRequestsPoolItem(
              ProtocolVersion.V2,
              secondProtocolRequest,
              null
            )
            i.upRequestPoolItems.items.add(poolItem)
          }

          // This loop only queues requests; PoolDrainTask takes them from upRequestPoolItems.
          Thread.sleep(100)
        }
      }

      /*
      Release
       */
      val heartbeat = i.heartbeat
      // A pending heartbeat that has an id is posted directly and synchronously, since the pools
      // are emptied below.
      if (heartbeat != null) {
        val heartbeatId = heartbeat.id
        if (heartbeatId != null) {
          val httpApi = i.networking.httpApi as NetworkClient
          var serializer = HashUtils.defaultSerializer
          // Created once and shared through HashUtils.defaultSerializer.
          if (serializer == null) {
            serializer = PayloadSerializer(0)
            HashUtils.defaultSerializer = serializer
          }
          val upRequest = UpRequest(listOf(UpMessage("a8", listOf(UpMessageArg("d4", heartbeatId)))), emptyList(), emptyList())
          upRequest.updateTimestamp()
          httpApi.httpPost(1, serializer.serialize(upRequest))
        }
      }

      val errors = ErrorReporting.queue
      errors.items.toMutableList()
      errors.items.clear()

      if (AppUtils.enabled) {
        val tag = LogTags.tagOf(i)
        "Instance received signal RELEASE".lines().forEach { Log.i(tag, it) }
      }

      // The networking thread of this run ends after its current pass.
      val poller = i.networkingThread as? NetworkingThread
      if (poller != null) poller.stopped = true

      val motion = i.motion
      motion.handler = null
      motion.counter = null

      val healthChecker = i.appComponents.healthChecker
      // Flags the repository and the hash use cases and empties their caches, so no hash results
      // from this run remain.
      healthChecker.getMainRepository().invalidated.set(true)
      val hashes = healthChecker.getUseCases()
      hashes.initialized.set(true)
      hashes.apkHashCache.clear()
      hashes.stale = true
      hashes.signatureHashCache.clear()
      hashes.unitResult.clear()
      // An ApkHashProvider is created only when none exists; an existing one is kept.
      if (healthChecker.quaternary == null) {
        val services = healthChecker.primary as SystemServices
        healthChecker.quaternary = ApkHashProvider(services, HashesPreferences(services, 2))
      }

      // Cancelling the combined context cancels the buffer's Job, and with it the coroutines in
      // that job.
      val coroutineScope = i.appComponents.systemServices.memoryBuffer
      (coroutineScope.job + coroutineScope.exceptionHandler.value + coroutineScope.dispatcher.value).cancel()

      i.statusHolder.current = ReleasedStatus

      // contextListeners holds the UnregisterReceiverAction that StartupTask adds for its
      // connectivity receiver.
      ContextListenersRelease(i.contextListeners).invoke(i.appComponents.systemServices.appContext)

      // Iterating a copy lets actions leave the collection meanwhile; each is only flagged to
      // stop, not awaited.
      for (action in i.executingActions.items.toList()) {
        action.stopped.set(true)
      }

      val pendingItems = i.upRequestPools.first
      pendingItems.items.toMutableList()
      pendingItems.items.clear()
      val pendingResults = i.upRequestPools.second
      pendingResults.items.toMutableList()
      pendingResults.items.clear()
      val poolItems = i.upRequestPoolItems
      poolItems.items.toMutableList()
      poolItems.items.clear()

      if (self.controller.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) Stopped")
    }
  }
}
