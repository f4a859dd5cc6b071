package callbacks

import listeners.StateListener

/**
 * The callback a kind-2 NetworkClient hands its onStart and onComplete to, on the main thread.
 */
interface ResultCallback : StateListener
