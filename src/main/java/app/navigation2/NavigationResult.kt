package app.navigation2

/**
 * State of a submission that ends the flow: still running, done, or failed with the server's error.
 */
abstract class NavigationResult

object Loading : NavigationResult()

object Success : NavigationResult()
