/*
 * Exposes single-letter static entry points that forward to the standard library's collection
 * helpers, covering adding, removing, searching, joining, aggregating and converting. Each
 * function passes its arguments straight through, apart from the fixed defaults noted here.
 */
package kotlin.collections

import java.security.SecureRandom
import java.util.AbstractList
import java.util.EnumSet
import kotlin.random.Random
import kotlin.sequences.Sequence
import okio.ByteString

/**
 * The private constructor means only the companion's static functions are used.
 */
class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {
    companion object {
        @JvmStatic
        fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) { CollectionsKt__MutableCollectionsKt.addAll(collection, elements); }

        @JvmStatic
        fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) { CollectionsKt__MutableCollectionsKt.addAll(collection, elements); }

        @JvmStatic
        fun c(collection: MutableCollection<Any?>, elements: Array<Any?>) { CollectionsKt__MutableCollectionsKt.addAll(collection, elements); }

        /**
         * Returns a reversed view backed by list, so writes through either one show in both.
         */
        @JvmStatic
        fun d(list: ArrayList<Any?>): MutableList<Any?> = CollectionsKt__ReversedViewsKt.asReversedMutable(list)

        /**
         * list must be sorted in ByteString order. When the element is absent the result is
         * negative: searching for b in [a, c] gives -2, that is minus the insertion point minus
         * one.
         */
        @JvmStatic
        fun e(list: List<ByteString>, element: ByteString): Int = CollectionsKt__CollectionsKt.binarySearch(list, element, 0, list.size)

        /**
         * Gives the size of a Collection, or 10 for any other Iterable; for example, a
         * three-element list gives 3.
         */
        @JvmStatic
        fun f(iterable: Iterable<Any?>): Int = CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10)

        /**
         * Returns a new list without the last element; an empty list stays empty.
         */
        @JvmStatic
        fun g(list: List<Any?>): List<Any?> = CollectionsKt___CollectionsKt.dropLast(list, 1)

        @JvmStatic
        fun h(list: ArrayList<Any?>): List<Any> = CollectionsKt___CollectionsKt.filterNotNull(list)

        /**
         * Counts positions in the set's iteration order, returning -1 when element is absent.
         */
        @JvmStatic
        fun i(set: Set<String>, element: String): Int = CollectionsKt___CollectionsKt.indexOf(set, element)

        /**
         * The result keeps the iteration order of collection and drops duplicates.
         */
        @JvmStatic
        fun j(collection: Collection<Any?>, other: Collection<Any?>): Set<Any?> = CollectionsKt___CollectionsKt.intersect(collection, other)

        // mask selects which arguments fall back to their defaults
        @JvmStatic
        fun k(iterable: Iterable<Any?>, buffer: Appendable, separator: String?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): Appendable = CollectionsKt___CollectionsKt.`joinTo$default`(iterable, buffer, separator, prefix, postfix, 0, null, transform, mask, null)

        // mask selects which arguments fall back to their defaults
        @JvmStatic
        fun l(iterable: Iterable<Any?>, separator: String?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): String = CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, 0, null, transform, mask, null)

        /**
         * Returns null for an empty list rather than throwing.
         */
        @JvmStatic
        fun <T : Comparable<T>> m(list: ArrayList<T>): T? = CollectionsKt___CollectionsKt.minOrNull(list)

        /**
         * Throws NoSuchElementException for an empty list.
         */
        @JvmStatic
        fun n(list: ArrayList<Float>): Float = CollectionsKt___CollectionsKt.minOrThrow(list)

        /**
         * Throws for an empty list; otherwise each element is equally likely for the given random.
         */
        @JvmStatic
        fun o(list: List<Any?>, random: Random): Any? = CollectionsKt___CollectionsKt.random(list, random)

        /**
         * Removes in place every element for which predicate returns true.
         */
        @JvmStatic
        fun p(iterable: MutableIterable<Any?>, predicate: Function1<Any?, Boolean>) { CollectionsKt__MutableCollectionsKt.removeAll(iterable, predicate); }

        @JvmStatic
        fun q(list: MutableList<Any?>, predicate: Function1<Any?, Boolean>) { CollectionsKt__MutableCollectionsKt.removeAll(list, predicate); }

        /**
         * Keeps only the constants for which predicate returns true, modifying the set in place.
         */
        @JvmStatic
        fun <E : Enum<E>> r(set: EnumSet<E>, predicate: Function1<E, Boolean>) { CollectionsKt__MutableCollectionsKt.retainAll(set, predicate); }

        /**
         * Returns a new shuffled list and leaves the iterable unchanged.
         */
        @JvmStatic
        fun s(iterable: Iterable<Any?>, random: SecureRandom): List<Any?> = CollectionsKt__CollectionsJVMKt.shuffled(iterable, random)

        /**
         * An empty list sums to 0.0f.
         */
        @JvmStatic
        fun t(list: ArrayList<Float>): Float = CollectionsKt___CollectionsKt.sumOfFloat(list)

        @JvmStatic
        fun u(list: List<Float>): FloatArray = CollectionsKt___CollectionsKt.toFloatArray(list)

        /**
         * Copies the boxed values into a new primitive array of the same size.
         */
        @JvmStatic
        fun v(list: AbstractList<Int>): IntArray = CollectionsKt___CollectionsKt.toIntArray(list)

        /**
         * Duplicates collapse; the result is a new set, so later changes do not affect collection.
         */
        @JvmStatic
        fun w(collection: Collection<Any?>): MutableSet<Any?> = CollectionsKt___CollectionsKt.toMutableSet(collection)

        /**
         * Elements of set come first, followed by the elements of other that are not in set.
         */
        @JvmStatic
        fun x(set: Set<Any?>, other: Set<Any?>): Set<Any?> = CollectionsKt___CollectionsKt.union(set, other)
    }
}
