package protector.core;

import java.util.Objects;

public final class ProtectorRequest {

  public final CallbackDispatcher dispatcher;

  public ProtectorRequest(CallbackDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  /**
   * No handler object is set, so this always throws a {@link NullPointerException}.
   */
  public void execute(SuccessCallback successCallback, ErrorCallback errorCallback) {
    Objects.requireNonNull(
        null,
        "Please define a handler object first");
    throw null;
  }
}
