package tasks

import app.database2.GroupDao
import java.util.concurrent.Callable

/**
 * Database task on the POI services table, run inside a Room transaction. Kind 5 clears the stored
 * services, so that the services inserted after it replace them.
 */
class ServiceInsertTask(private val dao: GroupDao, private val kind: Int) : Callable<Unit> {

    override fun call() {
        if (kind == 5) dao.deleteAllNow()
    }
}
