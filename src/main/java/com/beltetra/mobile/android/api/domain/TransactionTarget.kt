package com.beltetra.mobile.android.api.domain

/**
 * Information about the intended recipient of the transaction.
 */
data class TransactionTarget(
    val name: String,
    val country: String? = null,
) {
    companion object {

        /**
         * Create transaction target.
         * @param name Name of the recipient. MUST not be empty.
         * @param country Country of the recipient. Leave empty if unknown.
         */
        @JvmStatic
        @JvmOverloads
        fun from(name: String, country: String? = null) = TransactionTarget(name, country)
    }
}
