/*
 * A shared Random, seeded once at class load from the wall-clock time in milliseconds.
 */
package app.cookies;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public abstract class RandomHolder {
    public static final Random random = RandomKt.Random(System.currentTimeMillis());
}
