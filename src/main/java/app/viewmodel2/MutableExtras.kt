/*
 * CreationExtras that start as a copy of given extras and allow entries to be read and written by
 * key.
 */
package app.viewmodel2

class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> get(key: ExtrasKey<T>): T? = map[key] as T?

    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        map[key] = value
    }
}
