package protector.core;

import hr.telleza.android.rasp.portal.model.error.AppProtectorError;

public interface ErrorCallback {

  /**
   * Receives an error.
   *
   * @param error The error, possibly null.
   */
  void onError(AppProtectorError error);
}
