package com.beltetra.mobile.android.api.domain

/**
 * Parameters of a transaction - all information that are needed to identify target of a transaction.
 * Fill in as much information as possible to increase match rate for already reported transactions.
 * However, leave optional parameters empty, if the information were not acquired from the user.
 *
 * @param initiator identification of a user initiating the transaction, such as user email or its ID. MUST not be empty.
 * @param target information about the intended recipient of the transaction.
 * @param subject information about the actual payment to be made.
 * @param variableSymbol optional information about variable symbol.
 * @param specificSymbol optional information about specific symbol.
 * @param constantSymbol optional information about constant symbol.
 * @param note optional note attached to the transfer.
 * @param message optional message attached to the transfer.
 * @param express true if the transaction has an express mode, false otherwise. Set to false if the information is not known.
 * @param actionId The ID of an action that user performed.
 * @param time optional time information about when the transaction occurred - time has to be acquired using System.currentTimeMillis. Defaults to the current time.
 */
data class TransactionParameters(
    val initiator: String,
    val target: TransactionTarget,
    val subject: TransactionSubject,
    val variableSymbol: String? = null,
    val specificSymbol: String? = null,
    val constantSymbol: String? = null,
    val note: String? = null,
    val message: String? = null,
    val express: Boolean = false,
    val actionId: Int? = null,
    val time: Long = System.currentTimeMillis(),
) {
    companion object {

        /**
         * Java overloads drop defaulted parameters only from the end, so setting actionId still
         * needs every earlier optional. The default time is read on each call. Arguments are
         * forwarded by position, so the five String? fields must stay in constructor order or
         * values silently swap.
         */
        @JvmStatic
        @JvmOverloads
        fun from(
            initiator: String,
            target: TransactionTarget,
            subject: TransactionSubject,
            variableSymbol: String? = null,
            specificSymbol: String? = null,
            constantSymbol: String? = null,
            note: String? = null,
            message: String? = null,
            express: Boolean = false,
            actionId: Int? = null,
            time: Long = System.currentTimeMillis(),
        ) = TransactionParameters(initiator, target, subject, variableSymbol, specificSymbol, constantSymbol, note, message, express, actionId, time)
    }
}
