package app.navigation;

import app.binding.card.ProgressDialogFactory;

/**
 * Holds only the ProgressDialogFactory built with 25 and 0. Being abstract, the class is never
 * instantiated directly.
 */
public abstract class NavigationConstants25 {

    public static final ProgressDialogFactory action = new ProgressDialogFactory(25, 0);
}
