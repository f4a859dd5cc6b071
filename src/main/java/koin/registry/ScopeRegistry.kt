/*
 * Creates the root scope from the shared companion qualifier and the given instance, and records
 * its a in scopeIds.
 */
package koin.registry

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: mf.a_2) {

    private val scopeIds: HashSet<Any?> = HashSet()
    val rootScope: org.koin.core.scope.a_2

    init {
        rootScope = org.koin.core.scope.a_2(rootQualifier, _koin)
        scopeIds.add(rootScope.a)
        ConcurrentHashMap<Any, org.koin.core.scope.a_2>().apply {
            this[rootScope.b] = rootScope
        }
    }

    companion object {
        /**
         * Created once and shared by every registry.
         */
        val rootQualifier = tf.a_2()
    }

}
