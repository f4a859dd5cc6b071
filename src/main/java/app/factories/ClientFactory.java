/*
 * Stateless factory whose j wraps the container's u8.g_2 entry in a new a_2; the full name avoids
 * a clash with the c7.g_2 interface it implements.
 */
package app.factories;

import c7.g_2;
import c7.s_2;

import app.camera.compat.a_2;

public final class ClientFactory implements g_2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    @Override
    public final Object j(s_2 container) {
        return new a_2(container.get(u8.g_2.class));
    }
}
