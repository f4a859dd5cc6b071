package app.bootstrap

import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.ThreatReporter
import app.requests.RequestProvider
import com.beltetra.mobile.android.api.domain.TransactionParameters
import tm.format.ActionType

/** Reports a transaction the user started, with the parts of params that are set. */
class TransactionStartTask(
    private val reporter: ThreatReporter,
    private val params: TransactionParameters,
) : () -> Unit {
    override fun invoke() {
        ThreatReporter.withActiveRuntime(reporter) { runtime ->
            val p = params
            val args = listOf(
                "initiator" to p.initiator, "targetName" to p.target.name, "targetCountry" to p.target.country,
                "amount" to p.subject.amount.toString(), "currency" to p.subject.currency,
                "variableSymbol" to p.variableSymbol, "specificSymbol" to p.specificSymbol,
                "constantSymbol" to p.constantSymbol, "note" to p.note, "message" to p.message,
                "express" to p.express.toString(), "actionId" to p.actionId?.toString(), "time" to p.time.toString(),
            ).mapNotNull { (key, value) -> value?.let { UpMessageArg(key, it) } }
            ThreatReporter.runUnlessDisabled(reporter, runtime, RequestProvider { UpMessage("transaction", args) }, ActionType.TRANSACTION)
        }
    }
}
