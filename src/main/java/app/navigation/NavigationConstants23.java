/*
 * Holds one shared ProgressDialogFactory created with arguments 23 and 0.
 */
package app.navigation;

import app.binding.card.ProgressDialogFactory;

public abstract class NavigationConstants23 {

    public static final ProgressDialogFactory action = new ProgressDialogFactory(23, 0);
}
