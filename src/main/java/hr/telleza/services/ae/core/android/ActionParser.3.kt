package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionPasteValue
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionProxyPublic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import okhttp3.Response
import provider.ObjectProvider
import app.errors.JsonRequestBody
import app.serial.AEServiceClient

abstract class ActionParser {

    /**
     * JvmStatic exposes these as static methods on ActionParser for Java callers.
     */
    companion object {

         @JvmStatic
         fun readActionNavigateStatic(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionNavigateStatic {
            // Precondition: callers pass an AEErsteJsonClient. Any other AEServiceClient fails
            // with ClassCastException here.
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            // A non-null provider must be a CoreUiApplication, or the cast throws
            // ClassCastException. If the provider is null or createDataObject yields nothing, a
            // plain instance is built instead.
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionNavigateStatic::class) as ActionNavigateStatic? ?: ActionNavigateStatic()

            // Precondition: the parser sits on the opening brace of the action object. Each pass
            // moves onto a field name, and every branch must consume exactly that field's value,
            // so the next call lands on the next name or the closing brace. On return the parser
            // is left on this object's END_OBJECT.
            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                // JSON keys do not match property names: accent goes to tooltip, title to label,
                // presetKeys to names, and shouldAggregateData to enabled. A result of true means
                // the value was consumed. A result of false sends it to skipValue below.
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        // A JSON null arrives here as the text "null", not as a Kotlin null.
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        // The list is replaced on every "data" key, so a duplicated key keeps only
                        // the last array. An empty array leaves an empty list rather than null.
                        ans.parameters = arrayListOf()
                        // This assumes the value is an array. The only token skipped here is the
                        // opening bracket.
                        parser.nextToken() // -> [

                        // Each pass moves onto the start of one element, and readKeyValuePair must
                        // consume it up to its end.
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                        true
                    }
                    "encryptionInfo" -> {
                        // Unlike the scalar branches, this one does not advance first. The parser
                        // is still on the field name when it is handed over, so the call must
                        // consume the whole value to keep the loop aligned.
                        ans.encryption = parseEncryptionInfo(client, parser)
                        true
                    }
                    "presetKeys" -> {
                        ans.names = arrayListOf()
                        parser.nextToken() // -> [

                        // Each element is taken as its text form, so a number such as 5 is stored
                        // as "5".
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.names as MutableList<String>).add(parser.text)
                        }
                        true
                    }
                    "shouldAggregateData" -> {
                        // booleanValue throws if the token is anything but true or false,
                        // including a quoted "true" or null.
                        parser.nextToken()
                        ans.enabled = parser.booleanValue
                        true
                    }
                    "tag" -> {
                        parser.nextToken()
                        ans.tag = parser.text
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        // Skipping the whole value, nested objects included, keeps unknown keys
                        // from pushing later fields out of step.
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            // Validation runs only after every field has been read, so the order of keys in the
            // JSON does not matter.
            ans.validate()

            return ans
        }

        @JvmStatic
        fun sendSilentActionProtected(client: AEServiceClient, tag: String, params: List<Any?>?) {
            var response: Response? = null;

            try {
                val content = silentActionProtectedSerializer(client, tag, params)

                // Only the network call is wrapped here, so transport failures get 1002. Failures
                // from building content above fall through to the outer handler and get 1001.
                response = try {
                    (client as AEErsteJsonClient).httpClient.newCall(client.requestBuilder.post(JsonRequestBody(content)).tag(listOf("HMAC")).build()).execute();
                } catch (e: SMAPClientException) {
                    throw e;
                } catch (e: java.lang.Exception) {
                    throw SMAPClientException(1002, "Response error", e);
                }

                // Status 555 counts as canceled and is let through without an exception, like a
                // 2xx. For example, 500 throws but 555 returns normally.
                val isCanceled = response.code == 555;

                if (!response.isSuccessful && !isCanceled) {
                    throw SMAPClientHttpException(response.code, response.message)
                }

                response.body?.byteStream()
            } catch (e: Exception) {
                // SMAPClientException instances, including the 1002 wrap above, are rethrown
                // unchanged. Any other exception, such as a serializer failure, is wrapped with
                // status 1001.
                throw e as? SMAPClientException ?: SMAPClientException((e as? SMAPClientException)?.statusCode
                        ?: 1001, "General request error", e)
            }
        }

         @JvmStatic
         fun readActionPasteValue(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionPasteValue {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionPasteValue::class) as ActionPasteValue? ?: ActionPasteValue()

            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "key" -> {
                        parser.nextToken()
                        ans.key = parser.text
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            ans.validate()

            return ans
        }

        @JvmStatic
        fun sendSilentActionPublic(client: AEServiceClient, tag: String, params: List<Any?>?) {
            var response: Response? = null;

            try {
                // As in the protected variant, this sits outside the inner try, so serializer
                // failures end up as 1001.
                val content = silentActionPublicSerializer(client, tag, params)

                // Same flow as sendSilentActionProtected, with the request tagged "PUB" instead of
                // "HMAC".
                response = try {
                    (client as AEErsteJsonClient).httpClient.newCall(client.requestBuilder.post(JsonRequestBody(content)).tag(listOf("PUB")).build()).execute();
                } catch (e: SMAPClientException) {
                    throw e;
                } catch (e: java.lang.Exception) {
                    throw SMAPClientException(1002, "Response error", e);
                }

                // As in the protected variant, 555 is treated as canceled and does not throw.
                val isCanceled = response.code == 555;

                if (!response.isSuccessful && !isCanceled) {
                    throw SMAPClientHttpException(response.code, response.message)
                }

                response.body?.byteStream()
            } catch (e: Exception) {
                throw e as? SMAPClientException ?: SMAPClientException((e as? SMAPClientException)?.statusCode
                        ?: 1001, "General request error", e)
            }
        }

         @JvmStatic
         fun readActionPersist(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionPersist {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionPersist::class) as ActionPersist? ?: ActionPersist()

            // Only accent, data, title and icon are read. Every other key is skipped.
            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        // A duplicated "data" key keeps only the last array's pairs.
                        ans.pairs = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.pairs as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            return ans
        }

         @JvmStatic
         fun readActionProxy(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionProxy {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionProxy::class) as ActionProxy? ?: ActionProxy()

            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        ans.parameters = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                        true
                    }
                    "encryptionInfo" -> {
                        ans.encryption = parseEncryptionInfo(client, parser)
                        true
                    }
                    "presetKeys" -> {
                        ans.names = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.names as MutableList<String>).add(parser.text)
                        }
                        true
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        ans.enabled = parser.booleanValue
                        true
                    }
                    "silent" -> {
                        parser.nextToken()
                        // The "silent" key is stored in proxied.
                        ans.proxied = parser.booleanValue
                        true
                    }
                    "tag" -> {
                        parser.nextToken()
                        ans.tag = parser.text
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            ans.validate()

            return ans
        }

         @JvmStatic
         fun readActionProxyProtected(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionProxyProtected {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionProxyProtected::class) as ActionProxyProtected? ?: ActionProxyProtected()

            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        ans.parameters = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                        true
                    }
                    "encryptionInfo" -> {
                        ans.encryption = parseEncryptionInfo(client, parser)
                        true
                    }
                    "presetKeys" -> {
                        ans.names = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.names as MutableList<String>).add(parser.text)
                        }
                        true
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        ans.enabled = parser.booleanValue
                        true
                    }
                    "silent" -> {
                        parser.nextToken()
                        ans.proxied = parser.booleanValue
                        true
                    }
                    "tag" -> {
                        parser.nextToken()
                        ans.tag = parser.text
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            ans.validate()

            return ans
        }

         @JvmStatic
         fun readActionProxyPublic(client: AEServiceClient, attr1urn:String? , parser: JsonParser): ActionProxyPublic {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = (objectProvider as CoreUiApplication?)?.createDataObject(ActionProxyPublic::class) as ActionProxyPublic? ?: ActionProxyPublic()

            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        ans.parameters = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                        true
                    }
                    "encryptionInfo" -> {
                        ans.encryption = parseEncryptionInfo(client, parser)
                        true
                    }
                    "presetKeys" -> {
                        ans.names = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.names as MutableList<String>).add(parser.text)
                        }
                        true
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        ans.enabled = parser.booleanValue
                        true
                    }
                    "silent" -> {
                        parser.nextToken()
                        ans.proxied = parser.booleanValue
                        true
                    }
                    "tag" -> {
                        parser.nextToken()
                        ans.tag = parser.text
                        true
                    }
                    "title" -> {
                        parser.nextToken()
                        ans.label = parser.text
                        true
                    }
                    "icon" -> {
                        ans.image = parseImageInfo(client, parser)
                        true
                    }
                    else -> {
                        false
                    }
                }.run {
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            ans.validate()

            return ans
        }

    }
}
