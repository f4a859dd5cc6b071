package app.cache

import app.serialization.PayloadSerializer

/** The one MessagePack serializer of protocol V2, made on first use. */
object SerializerHolder {
    @Volatile
    var serializer: PayloadSerializer? = null
}
