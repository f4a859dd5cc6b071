/*
 * Wraps a value in a bridge component with a null error.
 */
package protector.core;

import app.binding.tabs.AbstractBridgeComponent;

public final class ValueResult extends AbstractBridgeComponent {

  public ValueResult(Object value) {
    super(value, null);
  }
}
