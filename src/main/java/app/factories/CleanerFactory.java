/*
 * Factory whose j builds a fresh a_2 on every call and registers an l_2 in that object's own set.
 * It then starts a daemon thread that works on the same queue and set, and returns the a_2.
 */
package app.factories;

import androidx.appcompat.widget.j_2;

import c7.g_2;
import c7.s_2;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import u8.a_2;
import u8.l_2;

public final class CleanerFactory implements g_2 {
    public static final CleanerFactory INSTANCE = new CleanerFactory();

    @Override
    public final Object j(s_2 container) {
        a_2 manager = new a_2();
        Set<l_2> references = manager.b;
        ReferenceQueue<Object> queue = manager.a;
        // The l_2 is built over the same queue and set that the thread below receives, so both
        // work on the state of one a_2.
        references.add(new l_2(manager, queue, references));

        // Background daemon thread that drains the reference queue
        j_2 task = new j_2(queue, references, 17);
        Thread thread = new Thread(task, "MlKitCleaner");
        // Daemon status lets the process exit while this thread still runs; it must be set before
        // start, which would otherwise throw IllegalThreadStateException.
        thread.setDaemon(true);
        thread.start();

        return manager;
    }
}
