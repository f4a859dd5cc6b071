/*
 * Pairs a country id with a digest. toString prints only a fixed label.
 */
package app.poi

data class CountryDigestEntity(
    val countryId: String,
    val digest: String
) {
    override fun toString(): String = "CountryDigestExt"
}
