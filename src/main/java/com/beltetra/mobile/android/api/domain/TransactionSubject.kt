package com.beltetra.mobile.android.api.domain

/**
 * Information about the actual payment to be made.
 */

data class TransactionSubject(
    val amount: Double,
    val currency: String,
) {
    /**
     * Currency is always "USD" here; other currencies need the constructor.
     */
    companion object {

        /**
         * Convenience method for transaction subject in US dollars.
         */
        @JvmStatic
        fun fromDollars(amount: Double) = TransactionSubject(amount, "USD")
    }
}
