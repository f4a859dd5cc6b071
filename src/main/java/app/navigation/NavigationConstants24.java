/*
 * Holds one shared ProgressDialogFactory created with arguments 24 and 0.
 */
package app.navigation;

import app.binding.card.ProgressDialogFactory;

public abstract class NavigationConstants24 {

  public static final ProgressDialogFactory action = new ProgressDialogFactory(24, 0);
}
