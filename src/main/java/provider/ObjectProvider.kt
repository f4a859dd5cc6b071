package provider

import kotlin.reflect.KClass

/**
 * Creates the data objects that the clients fill from an answer; null leaves the plain
 * constructor to the caller.
 */
interface ObjectProvider {
    fun <T : Any> createDataObject(kClass: KClass<T>): T?
}
