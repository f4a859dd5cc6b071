package app.widget

/**
 * What a view hands work on to, such as the token progress view when its timer expires: the bound
 * view model runs it.
 */
fun interface ActionRunnable {
    fun run()
}
