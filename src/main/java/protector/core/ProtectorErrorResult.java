/*
 * Wraps an error in a bridge component, passing null where ValueResult passes its value.
 */
package protector.core;

import app.binding.tabs.AbstractBridgeComponent;

import hr.telleza.android.rasp.portal.model.error.AppProtectorError;

public final class ProtectorErrorResult extends AbstractBridgeComponent {

  public ProtectorErrorResult(AppProtectorError error) {
    super(null, error);
  }
}
