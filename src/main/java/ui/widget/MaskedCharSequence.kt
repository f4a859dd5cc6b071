/*
 * Shows mSource with every character masked as a bullet, except spaces, indexes in
 * owner.unmaskedIndexes and, while revealLast is true, the last character.
 */
package ui.widget

import hr.telleza.android.core.ui.common.CardTransformationMethod

class MaskedCharSequence(
    private val owner: CardTransformationMethod,
    private val mSource: CharSequence
) : CharSequence {
        override val length: Int
            get() = mSource.length
        var revealLast = true

        override fun get(index: Int): Char {
            return if (mSource[index] == ' ' || owner.unmaskedIndexes.contains(index)) {
                mSource[index]
            } else if (index == mSource.length - 1 && revealLast) {
                mSource[index]
            } else
                '•'
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // Each character goes through get, so a subsequence is masked the same way as the full
            // text.
            return String(CharArray(endIndex - startIndex) { get(startIndex + it) })
        }
    }
