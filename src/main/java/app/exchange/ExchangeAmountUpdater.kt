/*
 * Posted task that asks the adapter to rebind every row after the first, leaving the base amount
 * row alone.
 */
package app.exchange

class ExchangeAmountUpdater(
        private val owner: ExchangeCurrencyAdapter,
        private val position: Int
): Runnable {

    override fun run() {
        if (this.position == 0) {
            owner.notifyItemRangeChanged(1, owner.itemCount - 1, null)
        } else {
            owner.notifyItemRangeChanged(1, owner.itemCount - 1, null)
        }
    }
}
