/*
 * Provides one shared instance of AppHooks that adds no behavior of its own.
 */
package app.camera;

import app.hooks.AppHooks;

public final class NoOpTask extends AppHooks {
    public static final NoOpTask INSTANCE = new NoOpTask();
}
