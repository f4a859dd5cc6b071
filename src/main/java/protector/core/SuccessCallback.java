package protector.core;

public interface SuccessCallback {

  /**
   * Receives a successful result.
   *
   * @param response The result object.
   */
  void onSuccess(Object response);
}
