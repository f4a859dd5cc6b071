package app.remote.messages

import android.content.Context
import app.bootstrap.RunState
import app.bridge.BridgeHandle
import app.config.StatusHolder
import app.connection.RetryingAction
import app.connection.UpRequestsPoolItem
import app.threads.SdkThread
import app.messages.Heartbeat
import app.messages.Response
import app.messages.UpMessage
import com.beltetra.mobile.android.api.domain.InputEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import location.LocationTracker

/**
 * One run of the fraud SDK: its start settings, the server configuration it was given, the pools
 * of messages waiting to go out and the state its threads poll. restartCount is 0 on a first start.
 */
class SdkComponents(context: Context, val statusHolder: StatusHolder, val restartCount: Int) {

    val appContext: Context = context.applicationContext ?: context

    /** The thread that sends the pooled requests; a NetworkingThread once the run starts. */
    lateinit var networkingThread: SdkThread

    /** The client and down-request handler the networking thread uses; set with it at the start. */
    lateinit var networking: Networking

    @Volatile
    var state: RunState = RunState.RUNNING

    /** Receives the app's touch and key events; set when the run creates its input collector. */
    lateinit var inputEventListener: InputEventListener

    val serverConfiguration = MutableStateFlow(ServerConfiguration())

    /** Up messages and responses for protocol V1 (first, second) and responses for V2 (third). */
    val upRequestPools = Triple(ItemPool<UpMessage>(), ItemPool<Response>(), ItemPool<Response>())

    /** The next beat the server asked for, taken by the session loop once due. */
    @Volatile
    var heartbeat: Heartbeat? = null

    /** Up requests built from the pools, waiting for the networking thread to send them. */
    val upRequestPoolItems = ItemPool<UpRequestsPoolItem>()

    /** Actions of this run still executing or waiting to retry. */
    val executingActions = ItemPool<RetryingAction>()

    /** The run's AppComponents, made on first use (SdkComponents.appComponents in AppComponents.kt). */
    @Volatile
    var components: Any? = null

    /** The run's motion buffers: its accelerometer processor and its touch counter (the input collector's). */
    val motion by lazy { BridgeHandle(appComponents) }

    /** The run's location collector: started with the run, stopped at its release, read for the server's "location" part. */
    val location by lazy { LocationTracker(appComponents) }

    /** What the run registered on the app context, each undoing its registration; run at release. */
    val contextListeners = ItemPool<(Context) -> Unit>()
}
