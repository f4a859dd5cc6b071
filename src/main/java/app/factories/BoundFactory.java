/*
 * Stateless factory whose j builds a new d_2 on every call, from what the given container returns
 * for h_2.class.
 */
package app.factories;

import c7.g_2;
import c7.s_2;

import u8.d_2;
import u8.h_2;

public final class BoundFactory implements g_2 {
    public static final BoundFactory INSTANCE = new BoundFactory();

    @Override
    public final Object j(s_2 container) {
        return new d_2(container.a(h_2.class));
    }
}
