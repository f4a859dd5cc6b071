/*
 * Pairs a success and an error callback and forwards a result or an error to whichever one is set;
 * a null callback makes the matching notify call do nothing.
 */
package protector.core;

import hr.telleza.android.rasp.portal.model.error.AppProtectorError;

/**
 * Holds a success and an error callback; either may be null.
 */
public final class CallbackPair {

  /**
   * Typed Object, but the constructor accepts only the two callback interfaces, and the notify
   * methods cast back to them.
   */
  public final Object successCallback;
  public Object errorCallback;

  public CallbackPair(SuccessCallback successCallback, ErrorCallback errorCallback) {
    super();
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  public void notifyError(AppProtectorError error) {
    if ((ErrorCallback) errorCallback != null) {
      ((ErrorCallback) errorCallback).onError(error);
    }
  }

  public void notifySuccess(Object payload) {
    if ((SuccessCallback) successCallback != null) {
      ((SuccessCallback) successCallback).onSuccess(payload);
    }
  }
}
