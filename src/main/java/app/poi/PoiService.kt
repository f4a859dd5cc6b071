/*
 * Holds a service's id, name and group. toString prints all three.
 */
package app.poi

data class PoiService(
    val id: String,
    val name: String,
    val group: String
) {
    override fun toString(): String = "POIServiceExt(id=$id, name=$name, group=$group)"
}
