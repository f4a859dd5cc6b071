package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.EncryptionInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.IOException
import java.text.ParseException
import app.serial.AEServiceClient

// Static readers that build model objects from a JSON stream.
abstract class ActionParser {
  companion object {
    /**
     * Reads one EncryptionInfo object. The parser must sit just before the object's START_OBJECT,
     * and "data#type" must be the first key. Any other first key fails with code 1001, even if the
     * type field appears later.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class)
    fun parseEncryptionInfo(client: AEServiceClient, parser: JsonParser): EncryptionInfo {
      // Throws ClassCastException for any other AEServiceClient. objectProvider and skipValue
      // below come from this type.
      client as AEErsteJsonClient
      var token = parser.nextToken()
      val fieldName = parser.nextFieldName()
      if (fieldName != "data#type") {
        throw IClient.SMAPClientException(1001, "Data type missing")
      }
      // Consumes the type value. Its text is never compared, so any type string is accepted.
      token = parser.nextTextValue()
      // Reuse an instance supplied by the object provider when there is one
      val r: EncryptionInfo = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(EncryptionInfo::class)
          else null) as EncryptionInfo? ?: EncryptionInfo()
      // Each pass reads a FIELD_NAME or END_OBJECT. Each branch must consume exactly that field's
      // value so the next pass lands on the next key.
      while (true) {
        token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "keyIdRsaKey" -> {
            token = parser.nextToken()
            // The wire key keyIdRsaKey fills ivKey. Several keys in these readers land on
            // differently named properties, so match by the key strings, not the property names.
            r.ivKey = parser.getText()
          }
          "keyIdKey" -> {
            token = parser.nextToken()
            r.keyIdKey = parser.getText()
          }
          "keyDataKey" -> {
            token = parser.nextToken()
            r.keyDataKey = parser.getText()
          }
          "keyLength" -> {
            token = parser.nextToken()
            // intValue throws if the value is not a number or does not fit in an Int.
            r.keySize = parser.intValue
          }
          "keysToEnc" -> {
            // The list is created before the array is read, so an empty array yields an empty
            // list, which passes the keysToEnc check below. A repeated key replaces the earlier
            // list.
            r.keysToEnc = ArrayList<String>()
            // Steps onto START_ARRAY, and the loop reads items until END_ARRAY. Items are taken
            // with getText, so they must be scalars.
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val item = parser.getText()
              (r.keysToEnc as MutableList<String>).add(item)
            }
          }
          "publicKeyData" -> {
            token = parser.nextToken()
            r.saltKey = parser.getText()
          }
          "encryptionMode" -> {
            token = parser.nextToken()
            r.algorithm = parser.getText()
          }
          else -> {
            // Keys not listed here go to client.skipValue, which has to consume the whole value,
            // including nested objects and arrays.
            client.skipValue(parser)
          }
        }
      }
      // Missing keys are only detected after the loop, so the whole object is read before one of
      // these throws. No other field is checked.
      if (r.keyIdKey == null) {
        throw RuntimeException("Required response field keyIdKey of type EncryptionInfo is missing")
      }
      if (r.keyDataKey == null) {
        throw RuntimeException("Required response field keyDataKey of type EncryptionInfo is missing")
      }
      if (r.keysToEnc == null) {
        throw RuntimeException("Required response field keysToEnc of type EncryptionInfo is missing")
      }
      return r
    }

    /**
     * Reads an AEGroupAsyncPublic. A null type means the "data#type" header is still unread and is
     * consumed here. A non-null type means the caller already consumed it, and the value of type
     * is not used further.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
    fun parseGroupAsyncPublic(
      client: AEServiceClient,
      type: String?,
      parser: JsonParser
    ): AEGroupAsyncPublic {
      client as AEErsteJsonClient
      if (type === null) {
        var token = parser.nextToken()
        val fieldName = parser.nextFieldName()
        if (fieldName != "data#type") {
          throw IClient.SMAPClientException(1001, "Data type missing")
        }
        token = parser.nextTextValue()
      }
      // A provider that is not a CoreUiApplication throws ClassCastException. A null from
      // createDataObject falls back to a new instance.
      val group: AEGroupAsyncPublic = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(AEGroupAsyncPublic::class)
          else null) as AEGroupAsyncPublic? ?: AEGroupAsyncPublic()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.label = parser.getText()
          }
          "key" -> {
            token = parser.nextToken()
            group.key = parser.getText()
          }
          "excludeKeys" -> {
            group.fallbackKeys = ArrayList<String>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val item = parser.getText()
              (group.fallbackKeys as MutableList<String>).add(item)
            }
          }
          "enablingLogic" -> {
            // parseLogic, parseFrame and parseFetchData get the parser still on the field name; no
            // value token is consumed here first.
            group.secondLogic = parseLogic(client, parser)
          }
          "elements" -> {
            group.elements = ArrayList<AdaptiveElement>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val element = client.readAdaptiveElement(parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "minHeight" -> {
            token = parser.nextToken()
            group.minSize = parser.intValue
          }
          "required" -> {
            group.required = parseLogic(client, parser)
          }
          "padding" -> {
            group.frame = parseFrame(client, parser)
          }
          "silent" -> {
            token = parser.nextToken()
            // booleanValue throws unless the token is true or false.
            group.prefetch = parser.booleanValue
          }
          "height" -> {
            token = parser.nextToken()
            group.maxSize = parser.intValue
          }
          "visibilityLogic" -> {
            group.firstLogic = parseLogic(client, parser)
          }
          "triggerKeys" -> {
            group.triggerKeys = ArrayList<String>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val item = parser.getText()
              (group.triggerKeys as MutableList<String>).add(item)
            }
          }
          "fetchData" -> {
            group.fetchData = parseFetchData(client, parser)
          }
          "requiredType" -> {
            token = parser.nextToken()
            group.layoutMode = parser.intValue
          }
          "horizontalAlign" -> {
            token = parser.nextToken()
            group.spacing = parser.intValue
          }
          "loadImmediately" -> {
            token = parser.nextToken()
            group.cancellable = parser.booleanValue
          }
          "loadingKey" -> {
            token = parser.nextToken()
            group.source = parser.getText()
          }
          "background" -> {
            token = parser.nextToken()
            group.title = parser.getText()
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      // Runs after every key has been read, so it sees the final value of any key that appeared
      // more than once.
      group.validate()
      return group
    }

    /**
     * Called from a "fetchData" branch with the parser on the field name. The first nextToken
     * moves onto the nested START_OBJECT, so the nested object must also list "data#type" first.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class)
    fun parseFetchData(client: AEServiceClient, parser: JsonParser): FetchData {
      client as AEErsteJsonClient
      var token = parser.nextToken()
      val fieldName = parser.nextFieldName()
      if (fieldName != "data#type") {
        throw IClient.SMAPClientException(1001, "Data type missing")
      }
      token = parser.nextTextValue()
      val r: FetchData = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(FetchData::class)
          else null) as FetchData? ?: FetchData()
      while (true) {
        token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "tag" -> {
            token = parser.nextToken()
            r.tag = parser.getText()
          }
          "data" -> {
            // Unlike tag, params is optional and stays null when "data" is absent.
            r.params = ArrayList<KeyValuePair>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val pair = client.readKeyValuePair(parser, true)
              (r.params as MutableList<KeyValuePair>).add(pair)
            }
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      if (r.tag == null) {
        throw RuntimeException("Required response field tag of type FetchData is missing")
      }
      return r
    }

    /**
     * Never reads a "data#type" header, whatever type holds. The caller must already have consumed
     * START_OBJECT and the type field, so the first nextToken returns the next key or END_OBJECT.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
    fun parseGroupConstraint(
      client: AEServiceClient,
      type: String?,
      parser: JsonParser
    ): AEGroupConstraint {
      client as AEErsteJsonClient
      val group: AEGroupConstraint = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(AEGroupConstraint::class)
          else null) as AEGroupConstraint? ?: AEGroupConstraint()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.label = parser.getText()
          }
          "key" -> {
            token = parser.nextToken()
            group.key = parser.getText()
          }
          "enablingLogic" -> {
            group.secondLogic = parseLogic(client, parser)
          }
          "elements" -> {
            group.elements = ArrayList<AdaptiveElement>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val element = client.readAdaptiveElement(parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "minHeight" -> {
            token = parser.nextToken()
            group.minSize = parser.intValue
          }
          "required" -> {
            group.required = parseLogic(client, parser)
          }
          "padding" -> {
            group.frame = parseFrame(client, parser)
          }
          "height" -> {
            token = parser.nextToken()
            group.maxSize = parser.intValue
          }
          "visibilityLogic" -> {
            group.firstLogic = parseLogic(client, parser)
          }
          "requiredType" -> {
            token = parser.nextToken()
            group.layoutMode = parser.intValue
          }
          "background" -> {
            token = parser.nextToken()
            group.title = parser.getText()
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      group.validate()
      return group
    }

    /**
     * Same header rule as parseGroupAsyncPublic: the header is read here only when type is null.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class)
    fun parseFileEmb(client: AEServiceClient, type: String?, parser: JsonParser): FileEmb {
      client as AEErsteJsonClient
      if (type === null) {
        var token = parser.nextToken()
        val fieldName = parser.nextFieldName()
        if (fieldName != "data#type") {
          throw IClient.SMAPClientException(1001, "Data type missing")
        }
        token = parser.nextTextValue()
      }
      val emb: FileEmb = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(FileEmb::class)
          else null) as FileEmb? ?: FileEmb()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "data" -> {
            token = parser.nextToken()
            emb.data = parser.getText()
          }
          "mimeType" -> {
            token = parser.nextToken()
            emb.mimeType = parser.getText()
          }
          "fileName" -> {
            token = parser.nextToken()
            emb.fileName = parser.getText()
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      emb.validate()
      return emb
    }

    /**
     * Like parseGroupConstraint, this expects the header to be consumed already, and type is not
     * read.
     */
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
    fun parseGroupHorizontal(
      client: AEServiceClient,
      type: String?,
      parser: JsonParser
    ): AEGroupHorizontal {
      client as AEErsteJsonClient
      val group: AEGroupHorizontal = (if (client.objectProvider !== null)
          (client.objectProvider as CoreUiApplication).createDataObject(AEGroupHorizontal::class)
          else null) as AEGroupHorizontal? ?: AEGroupHorizontal()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.label = parser.getText()
          }
          "key" -> {
            token = parser.nextToken()
            group.key = parser.getText()
          }
          "enablingLogic" -> {
            group.secondLogic = parseLogic(client, parser)
          }
          "required" -> {
            group.required = parseLogic(client, parser)
          }
          "minHeight" -> {
            token = parser.nextToken()
            group.minSize = parser.intValue
          }
          "elements" -> {
            group.elements = ArrayList<AdaptiveElement>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val element = client.readAdaptiveElement(parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "verticalAlign" -> {
            token = parser.nextToken()
            // verticalAlign fills spacing here, as horizontalAlign does in parseGroupAsyncPublic.
            group.spacing = parser.intValue
          }
          "height" -> {
            token = parser.nextToken()
            group.maxSize = parser.intValue
          }
          "padding" -> {
            group.frame = parseFrame(client, parser)
          }
          "requiredType" -> {
            token = parser.nextToken()
            group.layoutMode = parser.intValue
          }
          "background" -> {
            token = parser.nextToken()
            group.title = parser.getText()
          }
          "visibilityLogic" -> {
            group.firstLogic = parseLogic(client, parser)
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      group.validate()
      return group
    }
  }
}
