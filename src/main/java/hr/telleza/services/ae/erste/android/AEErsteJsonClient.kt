package hr.telleza.services.ae.erste.android

import app.errors.JsonRequestBody
import app.remote.AppService
import client.AEClientFactory
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.ActionParser
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.ui.android.EstablishBackendSessionSerializer
import hr.telleza.services.ae.core.ui.android.GetChartDataSerializer
import hr.telleza.services.ae.core.ui.android.GetElementValiditySerializer
import hr.telleza.services.ae.core.ui.android.GetPOIDetailsSerializer
import hr.telleza.services.ae.core.ui.android.GetPOIsSerializer
import hr.telleza.services.ae.core.ui.android.GetPreloginDataSerializer
import hr.telleza.services.ae.core.ui.android.RegisterPushHandleSerializer
import hr.telleza.services.ae.core.ui.android.RequestWalletPushTokenizationSerializer
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import hr.telleza.services.ae.core.ui.android.model.ElementValidityData
import hr.telleza.services.ae.core.ui.android.model.POIData
import hr.telleza.services.ae.core.ui.android.model.POIDetails
import hr.telleza.services.ae.core.ui.android.model.PreloginData
import hr.telleza.services.ae.core.ui.android.model.WalletPushTokenizationDataAbstract
import okhttp3.OkHttpClient
import okhttp3.Request
import provider.ObjectProvider
import java.io.InputStream
import java.io.OutputStream

/**
 * The JSON client of the adaptive engine for one BankService method: [requestBuilder] holds the
 * method's address. Every call is a POST of a JSON body; the request tag names the protocol the
 * signing interceptor applies (SES session, HMAC protected, PUB public, SES and MAC signed).
 * Screens, actions, lists and group data are read by [ActionParser], the application models by
 * [UiModelParsers]. An answer with status 555 carries {"code", "message"} and is thrown as
 * [IClient.SMAPClientException]; any other failed status as [IClient.SMAPClientHttpException].
 */
open class AEErsteJsonClient(
    val httpClient: OkHttpClient,
    val objectProvider: ObjectProvider?,
    val requestBuilder: Request.Builder
) : AppService, AEClientFactory {

    val jsonFactory = JsonFactory()

    /**
     * The parser must sit on a field name: a scalar value is passed with one step, an array or
     * object up to its end.
     */
    fun skipValue(parser: JsonParser) {
        when (parser.nextToken()) {
            JsonToken.START_ARRAY, JsonToken.START_OBJECT -> parser.skipChildren()
            else -> {}
        }
    }

    /**
     * Reads the error body of a 555 answer, {"code": int, "message": string}, from its start. A
     * missing or non-integer code gives 1000.
     */
    fun parseError(parser: JsonParser): IClient.SMAPClientException {
        var code: Int? = null
        var message: String? = null
        parser.use {
            if (it.nextToken() == JsonToken.START_OBJECT) {
                while (it.nextToken() == JsonToken.FIELD_NAME) {
                    when (it.currentName) {
                        "code" -> if (it.nextToken() == JsonToken.VALUE_NUMBER_INT) code = it.intValue
                        "message" -> message = it.nextTextValue()
                        else -> skipValue(it)
                    }
                }
            }
        }
        return IClient.SMAPClientException(code ?: 1000, message)
    }

    /**
     * Writes one key-value pair, {"key": .., "value": ..}, as the readers read it back.
     */
    fun writePair(pair: KeyValuePair, generator: JsonGenerator) {
        generator.writeStartObject()
        generator.writeStringField("key", pair.key)
        generator.writeStringField("value", pair.value)
        generator.writeEndObject()
    }

    /**
     * Posts the body with the protocol tags and gives the answer's stream; a 555 answer is read
     * as the error it carries and thrown. Transport failures are 1002, other failures 1001.
     */
    private fun post(body: (OutputStream) -> Unit, vararg tags: String): InputStream? {
        var isError = false
        val stream = try {
            val response = try {
                httpClient.newCall(requestBuilder.post(JsonRequestBody(body)).tag(tags.toList()).build()).execute()
            } catch (e: IClient.SMAPClientException) {
                throw e
            } catch (e: Exception) {
                throw IClient.SMAPClientException(1002, "Response error", e)
            }
            isError = response.code == 555
            if (!response.isSuccessful && !isError) {
                response.close()
                throw IClient.SMAPClientHttpException(response.code, response.message)
            }
            response.body?.byteStream()
        } catch (e: Exception) {
            throw e as? IClient.SMAPClientException ?: IClient.SMAPClientException(1001, "General request error", e)
        }
        if (isError) throw parseError(jsonFactory.createParser(stream))
        return stream
    }

    /**
     * Reads an answer model: an object whose first field "data#type" names its model class.
     */
    private fun <T : Any> readResult(stream: InputStream?, expected: Class<T>, fallback: () -> T): T =
        jsonFactory.createParser(stream).use { parser ->
            parser.nextToken()
            if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
            val type = parser.nextTextValue()
            UiModelParsers.readModel(this, type, parser, expected) ?: UiModelParsers.readFields(this, parser, fallback())
        }

    override fun navigateScreen(key: String, params: MutableList<Any?>?): AEScreenManager =
        ActionParser.fetchScreenManager(this, key, params ?: mutableListOf())

    override fun openScreen(key: String, params: MutableList<Any?>?): AEScreenManager =
        ActionParser.fetchProtectedScreenManager(this, key, params)

    override fun showScreen(key: String, params: MutableList<Any?>?): AEScreenManager =
        ActionParser.fetchPublicScreenManager(this, key, params)

    override fun replaceScreen(key: String, params: MutableList<Any?>?): AEScreenManager =
        ActionParser.fetchSignedScreenManager(this, key, params)

    override fun loadPagedList(key: String, page: Int, pageSize: Int, params: MutableList<Any?>?): LEPagination =
        ActionParser.fetchListElements(this, key, page, pageSize, params)

    override fun executeAction(key: String, params: MutableList<Any?>?): ActionAbstract? =
        ActionParser.fetchAction(this, key, params)

    override fun createAction(key: String, params: MutableList<Any?>?): ActionAbstract? =
        ActionParser.fetchProtectedAction(this, key, params)

    override fun startAction(key: String, params: MutableList<Any?>?): ActionAbstract? =
        ActionParser.fetchPublicAction(this, key, params)

    @Suppress("UNCHECKED_CAST")
    override fun invokeAction(key: String, params: MutableList<Any?>?): ActionAbstract =
        ActionParser.getActionSigned(this, key, params as List<KeyValuePair>?)

    override fun dispatchEvent(key: String, params: MutableList<Any?>?) =
        ActionParser.postSilentAction(this, key, params)

    override fun reportEvent(key: String, params: MutableList<Any?>?) =
        ActionParser.sendSilentActionProtected(this, key, params)

    override fun updateData(key: String, params: MutableList<Any?>?) =
        ActionParser.sendSilentActionPublic(this, key, params)

    override fun refreshGroupData(key: String, params: KeyValueList?): AsyncGroupData =
        ActionParser.getAsyncGroupData(this, key, params)

    override fun fetchGroupData(key: String, params: KeyValueList?): AsyncGroupData =
        ActionParser.getAsyncGroupDataProtected(this, key, params)

    override fun loadGroupData(key: String, params: KeyValueList?): AsyncGroupData =
        ActionParser.getAsyncGroupDataPublic(this, key, params)

    @Suppress("UNCHECKED_CAST")
    override fun loadChart(id: String, options: MutableList<Any?>?): ChartData =
        readResult(post(GetChartDataSerializer(this, id, options as List<KeyValuePair?>?), "SES"), ChartData::class.java) { ChartData() }

    @Suppress("UNCHECKED_CAST")
    override fun tokenizeWallet(id: String, options: MutableList<Any?>?): WalletPushTokenizationDataAbstract =
        readResult(post(RequestWalletPushTokenizationSerializer(this, id, options as List<KeyValuePair?>?), "SES"),
            WalletPushTokenizationDataAbstract::class.java) { WalletPushTokenizationDataAbstract() }

    @Suppress("UNCHECKED_CAST")
    override fun validateElement(id: String, options: MutableList<Any?>?, userId: String): ElementValidityData =
        readResult(post(GetElementValiditySerializer(this, id, userId, options as List<KeyValuePair?>?), "SES"),
            ElementValidityData::class.java) { ElementValidityData() }

    @Suppress("UNCHECKED_CAST")
    override fun findPois(options: MutableList<Any?>?): POIData =
        readResult(post(GetPOIsSerializer(this, options as List<CountryDigest?>?), "PUB"), POIData::class.java) { POIData() }

    override fun loadPoiDetails(id: String): POIDetails =
        readResult(post(GetPOIDetailsSerializer(this, id), "PUB"), POIDetails::class.java) { POIDetails() }

    override fun loadPreloginData(): PreloginData =
        readResult(post(GetPreloginDataSerializer(this), "PUB"), PreloginData::class.java) { PreloginData() }

    /**
     * Registers the push handle of this installation for the session's user.
     */
    override fun notifyEvent(userId: String) {
        post(RegisterPushHandleSerializer(this, userId), "SES")?.close()
    }

    /**
     * Opens the backend session and gives its token, sent afterwards as the jwt-hub header.
     */
    override fun getSessionToken(): String =
        jsonFactory.createParser(post(EstablishBackendSessionSerializer(this), "SES")).use { parser ->
            var token: String? = null
            parser.nextToken()
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                if (parser.currentName == "sessionToken") token = parser.nextTextValue() else skipValue(parser)
            }
            token ?: throw IClient.SMAPClientException(1001, "Required response field sessionToken is missing")
        }

    /**
     * Ends the behaviour-analysis session of the user on the server.
     */
    fun endBelteTraSession() {
        post(EndBelteTraSessionSerializer(this), "SES")?.close()
    }
}
