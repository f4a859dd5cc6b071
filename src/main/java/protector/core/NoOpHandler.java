/*
 * Implements both callback interfaces and ignores its AppUtils argument; onSuccess expects a
 * KeyValuePair response, so any other type fails the cast.
 */
package protector.core;

import app.action.AppUtils;

import hr.telleza.android.rasp.portal.model.error.AppProtectorError;

public final class NoOpHandler implements SuccessCallback, ErrorCallback {

  public NoOpHandler(AppUtils target) {
    super();
  }

  @Override
  public void onSuccess(Object response) {
    final KeyValuePair dto = (KeyValuePair) response;
    throw null;
  }

  @Override
  public void onError(final AppProtectorError error) {
    throw null;
  }
}
