/*
 * Writes the POI request body as UTF-8 JSON: an object holding a "countryDigests" array with one
 * nested object per CountryDigest. Each nested object carries a type marker, the country id and
 * the digest.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class GetPOIsSerializer
    constructor(private val provider: AppService, private val digests: List<CountryDigest?>?)
    : (OutputStream) -> Unit {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).let { subject ->
            subject.jsonFactory.createGenerator(stream, JsonEncoding.UTF8)
                .let { generator ->
                    generator.writeStartObject()
                    // A null digests list leaves out the array, while an empty one gives
                    // "countryDigests": []. A null element throws on the cast.
                    digests?.let { collection ->
                        collection.iterator().also { generator.writeArrayFieldStart("countryDigests") }.let {
                            while (it.hasNext())
                                it.next().let { element ->
                                    generator.writeStartObject()
                                    // The type marker is the typeName with a "core-ui:" prefix.
                                    // For example, typeName "T" gives "data#type":"core-ui:T".
                                    generator.writeStringField("data#type",
                                        "core-ui:" + (element as CountryDigest).typeName)
                                    generator.writeStringField("countryId", element.countryId)
                                    generator.writeStringField("digest", element.digest)
                                    generator.writeEndObject()
                                }
                            generator.writeEndArray()
                        }
                    }
                    generator.writeEndObject()
                    generator.close()
                }
        }
    }
}
