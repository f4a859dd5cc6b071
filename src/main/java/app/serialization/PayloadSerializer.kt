/*
 * Turns outgoing UpRequest objects into bytes and incoming bytes into DownRequest objects. It uses
 * MessagePack through Jackson when mode is 1 and Gson JSON otherwise. The mapper is built once
 * from mode, and mode never changes, so the casts in serialize and deserialize always match the
 * mapper's real type.
 */
package app.serialization

import app.messages.DownRequest
import app.messages.UpRequest
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.gson.JsonIOException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.msgpack.jackson.dataformat.MessagePackFactory
import java.io.IOException
import java.io.StringWriter

class PayloadSerializer(val mode: Int) {

    // Mode 1 uses MessagePack, every other mode uses JSON.
    val mapper: Any =
        when (mode) {
            1 -> ObjectMapper(MessagePackFactory()).registerKotlinModule()
            else -> GsonBuilder().create()
        }

    fun serialize(value: UpRequest?): ByteArray {

        return when (mode) {
            1 -> (mapper as ObjectMapper).writeValueAsBytes(value)
            else -> {
                val jsonMapper = mapper as Gson
                val writer = StringWriter()
                try {
                    // Gson's IOException is rethrown as the unchecked JsonIOException; the text is
                    // then encoded as UTF-8, which deserialize assumes when decoding.
                    jsonMapper.toJson(value, UpRequest::class.java, jsonMapper.newJsonWriter(writer))
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                writer.toString().toByteArray(Charsets.UTF_8)
            }
        }
    }

    fun deserialize(bytes: ByteArray): Any? {
        return when (mode) {
            1 -> (mapper as ObjectMapper).readValue(bytes, DownRequest::class.java)
            else -> (mapper as Gson).fromJson(String(bytes, Charsets.UTF_8), DownRequest::class.java)
        }
    }
}
