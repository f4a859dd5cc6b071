/*
 * Holds one shared CacheDirs value created with arguments 25 and 0.
 */
package app.navigation;

import app.binding.card.CacheDirs;

public abstract class NavigationDialogConstants25 {
  public static final CacheDirs dialogAction = new CacheDirs(25, 0);
}
