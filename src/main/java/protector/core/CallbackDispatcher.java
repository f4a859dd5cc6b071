package protector.core;

public interface CallbackDispatcher {

  /**
   * Dispatches to the given callback pair.
   *
   * @param callback Callback pair to dispatch to.
   */
  void dispatch(CallbackPair callback);
}
