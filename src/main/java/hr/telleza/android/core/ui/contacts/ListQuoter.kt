/*
 * Wraps a string in single quotes, so abc becomes 'abc'.
 */
package hr.telleza.android.core.ui.contacts

object ListQuoter : (String) -> String {
    override fun invoke(value: String) = "'$value'"
}
