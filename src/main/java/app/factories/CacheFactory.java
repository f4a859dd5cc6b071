/*
 * Stateless factory whose j builds a new b_2 on every call, from the container's a_2 entry and a
 * fixed second argument of 0.
 */
package app.factories;

import c7.g_2;
import c7.s_2;

import u8.a_2;
import u8.b_2;

public final class CacheFactory implements g_2 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    @Override
    public final Object j(s_2 container) {
        return new b_2(container.get(a_2.class),
                0);
    }
}
