package app.support

/** Where the fraud SDK's background tasks log the errors they catch and carry on after. */
object Diagnostics {

    val logger: BelteTraSupport
        get() = BelteTraSupport.INSTANCE
}
