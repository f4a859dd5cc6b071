/*
 * Stateless factory whose j builds a new t8.c_2 on every call, from what the container returns for
 * app.camera.compat.a_2.
 */
package app.factories;

import c7.g_2;
import c7.s_2;

import app.camera.compat.a_2;

import t8.c_2;

public final class ServiceFactory implements g_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public final Object j(s_2 container) {
        return new c_2(
                container.a(a_2.class));
    }
}
