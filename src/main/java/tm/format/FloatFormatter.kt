/*
 * Converts a non-null Number to Float and returns its text, so 2 gives "2.0".
 */
package tm.format

object FloatFormatter: (Any?) -> String {
    override fun invoke(value: Any?): String {
        return (value as Number).toFloat().toString()
    }
}
