/*
 * Stateless factory whose j ignores the container and returns a new h_2 on every call.
 */
package app.factories;

import c7.g_2;
import c7.s_2;

import u8.h_2;

public final class HolderFactory implements g_2 {
    public static final HolderFactory INSTANCE = new HolderFactory();

    @Override
    public final Object j(s_2 container) {
        return new h_2();
    }
}
