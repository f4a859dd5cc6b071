/*
 * Holds one shared CacheDirs value created with arguments 24 and 0.
 */
package app.navigation;

import app.binding.card.CacheDirs;

public abstract class NavigationDialogConstants24 {
  public static final CacheDirs dialogAction = new CacheDirs(24, 0);
}
