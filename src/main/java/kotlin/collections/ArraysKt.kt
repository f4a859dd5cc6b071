/*
 * Exposes single-letter static entry points that forward to the standard library's array helpers,
 * with some of their arguments fixed.
 */
package kotlin.collections

import kotlin.reflect.jvm.internal.`JvmFunctionSignature$FakeJavaAnnotationConstructor$special$$inlined$sortedBy$1`

/**
 * The private constructor means only the companion's static functions are used.
 */
class ArraysKt private constructor() : ArraysKt___ArraysKt() {
    companion object {
        @JvmStatic
        fun c(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) { ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex) }

        @JvmStatic
        fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex) }

        @JvmStatic
        fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex) }

        @JvmStatic
        fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex) }

        /**
         * Unlike the other copy helpers, this one always writes from destination index 0; copying
         * stops at endIndex, which is exclusive.
         */
        @JvmStatic
        fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) { ArraysKt___ArraysJvmKt.copyInto(source, destination, 0, startIndex, endIndex) }

        /**
         * Fills every slot, from index 0 to size, with value.
         */
        @JvmStatic
        fun g(array: IntArray, value: Int) { ArraysKt___ArraysJvmKt.fill(array, value, 0, array.size) }

        /**
         * Sets every slot to null, so the array no longer holds its elements.
         */
        @JvmStatic
        fun h(array: Array<Any?>) { ArraysKt___ArraysJvmKt.fill(array, null, 0, array.size) }

        /**
         * Zeroes the whole byte array.
         */
        @JvmStatic
        fun f(array: ByteArray) { ArraysKt___ArraysJvmKt.fill(array, 0.toByte(), 0, array.size) }

        /**
         * Returns the first index equal to element, or -1 when it is absent.
         */
        @JvmStatic
        fun i(array: Array<out Any?>, element: Class<*>): Int = ArraysKt___ArraysKt.indexOf(array, element)

        /**
         * Appends the elements to builder between "<" and ">", passing limit 0, a null truncation
         * marker and the given transform, with the fixed mask 50.
         */
        @JvmStatic
        fun j(array: Array<out Any?>, builder: StringBuilder, transform: Function1<Any?, CharSequence>?) { ArraysKt___ArraysKt.`joinTo$default`(array, builder, null, "<", ">", 0, null, transform, 50, null) }

        // mask selects which arguments fall back to their defaults
        @JvmStatic
        fun k(array: Array<out Any?>, separator: String?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): String = ArraysKt___ArraysKt.`joinToString$default`(array, separator, prefix, postfix, 0, null, transform, mask, null)

        /**
         * Returns a new sorted list and leaves the source array unchanged; elements that compare
         * as equal keep their order.
         */
        @JvmStatic
        fun l(array: Array<Any?>, comparator: `JvmFunctionSignature$FakeJavaAnnotationConstructor$special$$inlined$sortedBy$1`): List<Any?> = ArraysKt___ArraysKt.sortedWith(array, comparator)
    }
}
