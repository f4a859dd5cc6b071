/*
 * Runnable that hands its callback pair to a dispatcher; any exception the dispatcher throws goes
 * to the pair's error callback as a null error.
 */
package protector.core;

/**
 * Runs the dispatcher and reports any failure to the callback's error handler.
 */
public final class DispatchTask implements Runnable {

  public final CallbackPair callback;
  public final CallbackDispatcher dispatcher;
  public final int mode;

  public DispatchTask(CallbackDispatcher dispatcher, CallbackPair callback, int mode) {
    super();
    this.mode = mode;
    this.dispatcher = dispatcher;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // Both branches make the same call, so mode does not change what runs.
      switch (mode) {
        case 0: {
          dispatcher.dispatch(callback);
          return;
        }
        default: {
          dispatcher.dispatch(callback);
        }
      }
    } catch (Exception e) {
      callback.notifyError(null);
    }
  }
}
