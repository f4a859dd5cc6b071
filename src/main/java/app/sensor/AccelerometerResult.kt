/*
 * Holds one accelerometer analysis result; toString labels it Data rather than with the class
 * name.
 */
package app.sensor

data class AccelerometerResult (
    val energy: Float,
    val frequency: Float,
    val spectrum: List<Float>,
    val length: Int,
    val orientation: List<Float>
)
{
    override fun toString(): String
    {
        return "Data(energy=$energy, frequency=$frequency, spectrum=$spectrum, length=$length, orientation=$orientation)"
    }
}
