/*
 * Holds one untyped value that each method casts to what it needs: a queue of pooled ExtraKey
 * objects, an argument read lazily from a Bundle, a TextCheckAlgorithm filter, or a StoreSource
 * for createIterator. A method whose cast does not fit what was stored throws ClassCastException.
 * The companion writes values into an activity's intent according to their runtime type.
 */
package app.args

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import datastore.DataStore
import datastore.DataStoreFactory
import datastore.SourceDataStore
import datastore.StorageFactory
import datastore.StoreSource
import hr.telleza.android.evneren.FatIntent
import pool.ExtraKey
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Queue

abstract class ArgumentProperty(@JvmField var value: Any?) : DataStoreFactory {
    // Every kind but 8 keeps its pool of recycled keys in [value]
    constructor(kind: Int) : this(null) {
        if (kind != 8) {
            value = ArrayDeque<ExtraKey>(20)
        }
    }

    abstract fun isReady(): Boolean

    abstract fun createNew(): ExtraKey

    abstract fun measure(input: Any?): Float

    abstract fun setSize(size: Float, targetValue: Any?)

    /**
     * Takes a recycled key if one is queued, otherwise asks the subclass to build a new one.
     */
    fun obtainPooled(): ExtraKey {
        @Suppress("UNCHECKED_CAST")
        return (value as Queue<ExtraKey>).poll() ?: createNew()
    }

    /**
     * The first non-null read is cached in value and returned afterwards without consulting the
     * bundle; a null read leaves value null, so the next call reads the bundle again.
     */
    fun getValue(dropDownArgs: Bundle?, propertyName: String): Any? {
        if (value == null) {
            if (dropDownArgs == null) {
                throw IllegalStateException("Cannot read property $propertyName if no arguments have been set")
            } else {
                value = dropDownArgs.get(propertyName)
            }
        }

        return value
    }

    fun matches(s: CharSequence?, start: Int): Boolean {
        // A start equal to the text length is accepted; a negative start or one past the length
        // throws.
        if (s == null || start < 0 || s.length - start < 0) throw IllegalArgumentException()
        // With no filter, or a filter result other than 0 or 1, the answer falls back to
        // isReady().
        val filter = value as TextCheckAlgorithm? ?: return isReady()
        return when (filter.check(s, start)) {
            0 -> true
            1 -> false
            else -> isReady()
        }
    }

    fun recycle(view: ExtraKey?) {
        @Suppress("UNCHECKED_CAST")
        val pool = value as Queue<ExtraKey?>
        // Keys offered while 20 are already queued are dropped, which caps the pool at its initial
        // capacity.
        if (pool.size < 20) pool.offer(view)
    }

    final override fun createIterator(cache: StorageFactory): DataStore {
        return SourceDataStore(value as StoreSource, 2)
    }

    companion object Factory {
        @JvmStatic
        fun putToIntent(thisRef: Activity, key: String, obj: Any?) {
            if (obj == null) return
            if (thisRef.intent == null) thisRef.intent = FatIntent()
            val intent = thisRef.intent

            // Branch order matters because String is a CharSequence, Bundle is Parcelable and the
            // arrays are Serializable, so the more specific overloads must match first; types such
            // as Boolean or Double reach the else branch and throw.
            when (obj) {
                is String -> intent.putExtra(key, obj)
                is Int -> intent.putExtra(key, obj)
                is Short -> intent.putExtra(key, obj)
                is Long -> intent.putExtra(key, obj)
                is Byte -> intent.putExtra(key, obj)
                is ByteArray -> intent.putExtra(key, obj)
                is Char -> intent.putExtra(key, obj)
                is CharArray -> intent.putExtra(key, obj)
                is CharSequence -> intent.putExtra(key, obj)
                is Float -> intent.putExtra(key, obj)
                is Bundle -> intent.putExtra(key, obj)
                is Parcelable -> intent.putExtra(key, obj)
                is Serializable -> intent.putExtra(key, obj)
                else -> throw IllegalStateException("Type " + obj.javaClass.canonicalName + " of property " + key + " is not supported")
            }
        }
    }
}
