package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageGradientLinear
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.ImageURL
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.IOException
import java.text.ParseException
import app.serial.AEServiceClient

// Parsers for interactive values and image info, which read JSON objects into model classes.
public abstract class ActionParser {

  public companion object {
    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class, ParseException::class)
    public fun parseInteractiveValue(
      _client: AEServiceClient,
      type: String?,
      parser: JsonParser,
    ): AEInteractiveValue {
      // Throws ClassCastException for any client that is not an AEErsteJsonClient, because the
      // parsers below need its Erste-specific members.
      val client = _client as AEErsteJsonClient
      val result: AEInteractiveValue
      // The Erste pager type is checked before the shared table, so its own parser wins over the
      // generic fallback. Its result goes through the final return without validate().
      if (type == "erste:ErsteAEProductSwipeViewPager") {
        result = AEErsteJsonClient.parseErsteProductSwipeViewPager(client, type, parser)
      }
      else {
        // Each listed core-ui type returns straight from its own parser, so none of these reach
        // the generic loop or result.validate() below. An unlisted or null type falls through to
        // the generic AEInteractiveValue.
        when (type) {
          "core-ui:AEInputCheckbox" -> return UiModelParsers.parseAeInputCheckbox(client, type, parser)
          "core-ui:AESimpleListSelector" -> return UiModelParsers.parseAeSimpleListSelector(client, type, parser)
          "core-ui:AEInputAmount" -> return UiModelParsers.parseAeInputAmount(client, type, parser)
          "core-ui:AEProductViewPageContainer" -> return UiModelParsers.parseAeProductViewPageContainer(client, type, parser)
          "core-ui:AEInputFloating" -> return UiModelParsers.parseAeInputFloating(client, type, parser)
          "core-ui:AEInputRadios" -> return UiModelParsers.parseAeInputRadios(client, type, parser)
          "core-ui:AEInputSwitch" -> return UiModelParsers.parseAeInputSwitch(client, type, parser)
          "core-ui:AEInputListSelector" -> return UiModelParsers.parseAeInputListSelector(client, type, parser)
          "core-ui:AENumberInputSpinner" -> return UiModelParsers.parseAeNumberInputSpinner(client, type, parser)
          "core-ui:AEInputText" -> return UiModelParsers.parseAeInputText(client, type, parser)
          "core-ui:AEProgressStepper" -> return UiModelParsers.parseAeProgressStepper(client, type, parser)
          "core-ui:AEProductSwipeViewPager" -> return UiModelParsers.parseAeProductSwipeViewPager(client, type, parser)
          "core-ui:AECardSwipeViewPager" -> return UiModelParsers.parseAeCardSwipeViewPager(client, type, parser)
          "core-ui:AEInputItemListSelector" -> return UiModelParsers.parseAeInputItemListSelector(client, type, parser)
          "core-ui:AEInput" -> return UiModelParsers.parseAeInput(client, type, parser)
          "core-ui:AEInputDateSelector" -> return UiModelParsers.parseAeInputDateSelector(client, type, parser)
          "core-ui:AESegmentedInputText" -> return UiModelParsers.parseAeSegmentedInputText(client, type, parser)
          "core-ui:AEExchangeRateList" -> return UiModelParsers.parseAeExchangeRateList(client, type, parser)
          "core-ui:AEProductAccordionViewPager" -> return UiModelParsers.parseAeProductAccordionViewPager(client, type, parser)
          "core-ui:AEContactsAmountSplitter" -> return UiModelParsers.parseAeContactsAmountSplitter(client, type, parser)
          "core-ui:AEInputModelReference" -> return UiModelParsers.parseAeInputModelReference(client, type, parser)
          "core-ui:AESlider" -> return UiModelParsers.parseAeSlider(client, type, parser)
          "core-ui:AEValueHolder" -> return UiModelParsers.parseAeValueHolder(client, type, parser)
          "core-ui:AEIconSelector" -> return UiModelParsers.parseAeIconSelector(client, type, parser)
          "core-ui:AEBBANInputText" -> return UiModelParsers.parseAeBbanInputText(client, type, parser)
          "core-ui:AESwipeViewPager" -> return UiModelParsers.parseAeSwipeViewPager(client, type, parser)
        }
        // The cast throws if the object provider is set but is not a CoreUiApplication. With no
        // provider, or when createDataObject gives null, a plain AEInteractiveValue is built
        // instead.
        val _coreApp = client.objectProvider as CoreUiApplication?
        result = _coreApp?.createDataObject(AEInteractiveValue::class) as AEInteractiveValue? ?: AEInteractiveValue()
        // Each pass starts on a FIELD_NAME token. A handled field must consume its whole value and
        // `continue`, otherwise skipValue below would also run and swallow the next field.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
          // The JSON names do not match the property names: "visibilityLogic" goes to firstLogic,
          // "required" to logic, "enablingLogic" to secondLogic, and "a11y" to label.
          when (parser.currentName) {
            "visibilityLogic" -> {
              // No nextToken here: parseLogic is handed the parser while it still sits on the
              // field name.
              result.firstLogic = parseLogic(client, parser)
              continue
            }
            "required" -> {
              result.logic = parseLogic(client, parser)
              continue
            }
            "enablingLogic" -> {
              result.secondLogic = parseLogic(client, parser)
              continue
            }
            "key" -> {
              // This moves from the field name onto the value. A repeated key overwrites the
              // earlier value, so the last one wins.
              parser.nextToken()
              result.key = parser.text
              continue
            }
            "a11y" -> {
              parser.nextToken()
              result.label = parser.text
              continue
            }
            "value" -> {
              parser.nextToken()
              result.value = parser.text
              continue
            }
          }
          // Reached only for field names not listed above, so unknown fields are ignored without
          // breaking the token position.
          client.skipValue(parser)
        }
        result.validate()
      }
      return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    public fun parseImageInfo(_client: AEServiceClient, parser: JsonParser): ImageInfo {
      val client = _client as AEErsteJsonClient
      // This moves onto the object's START_OBJECT. When called for "placeholder", the parser is
      // still on that field name.
      parser.nextToken()
      // The type tag must be the very first field of the object. Any other order fails with code
      // 1001 even if "data#type" appears later.
      if (parser.nextFieldName() != "data#type") {
        throw SMAPClientException(1001, "Data type missing")
      }
      // This yields null when the value is not a string. A null or unknown type drops to the
      // generic ImageInfo at the end.
      val type = parser.nextTextValue()
      // If no CoreUiApplication provider is present, or it returns null, each branch builds its
      // model with the default constructor instead.
      val _coreApp = client.objectProvider as CoreUiApplication?
      when (type) {
        "core:ImageEmb" -> {
          val result = _coreApp?.createDataObject(ImageEmb::class) as ImageEmb? ?: ImageEmb()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "data" -> {
                parser.nextToken()
                result.data = parser.text
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.alt = parser.text
                continue
              }
              "filter" -> {
                // A fresh list is assigned each time, so a repeated "filter" key replaces the
                // earlier filters instead of adding to them.
                result.filters = ArrayList<ImgFilter>()
                // Example: for "filter":[f1,f2] this lands on START_ARRAY. Then each inner
                // nextToken opens f1 and then f2 for readImgFilter, and the loop stops at
                // END_ARRAY.
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
                }
                continue
              }
            }
            client.skipValue(parser)
          }
          // Runs only after the closing END_OBJECT, so the check sees every field that was read.
          result.checkValidity()
          return result
        }
        "core:ImageRes" -> {
          val result = _coreApp?.createDataObject(ImageRes::class) as ImageRes? ?: ImageRes()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "name" -> {
                parser.nextToken()
                result.name = parser.text
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.alt = parser.text
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
                }
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
        "core:ImageURL" -> {
          val result = _coreApp?.createDataObject(ImageURL::class) as ImageURL? ?: ImageURL()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
                }
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.alt = parser.text
                continue
              }
              "url" -> {
                parser.nextToken()
                result.url = parser.text
                continue
              }
              "usePlaceholderAsFallbackOnly" -> {
                parser.nextToken()
                // The JSON flag "usePlaceholderAsFallbackOnly" is stored in `enabled`.
                result.enabled = parser.booleanValue
                continue
              }
              "placeholder" -> {
                // The nested placeholder is read by the same method, so it needs its own leading
                // "data#type" and may be any image kind, including another URL image.
                result.placeholder = parseImageInfo(client, parser)
                continue
              }
              "permanent" -> {
                parser.nextToken()
                // The JSON flag "permanent" is stored in `cacheable`.
                result.cacheable = parser.booleanValue
                continue
              }
              "headers" -> {
                // The JSON "headers" array is stored in `parameters`, one KeyValuePair per
                // element.
                result.parameters = ArrayList<KeyValuePair>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                }
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
        "core:ImageColor" -> {
          val result = _coreApp?.createDataObject(ImageColor::class) as ImageColor? ?: ImageColor()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "alt" -> {
                parser.nextToken()
                result.alt = parser.text
                continue
              }
              "hexValue" -> {
                parser.nextToken()
                result.hexValue = parser.text
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
                }
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
        "core:ImageGradientLinear" -> {
          val result = _coreApp?.createDataObject(ImageGradientLinear::class) as ImageGradientLinear? ?: ImageGradientLinear()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "colors" -> {
                result.colors = ArrayList<String>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.colors as MutableList<String>).add(parser.text)
                }
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
                }
                continue
              }
              "direction" -> {
                parser.nextToken()
                // The value is read as an int, so "direction" is expected to be a JSON number.
                result.direction = parser.intValue
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.alt = parser.text
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
      }
      // Fallback for null or unrecognised types: only "filter" and "alt" are kept, and every other
      // field is skipped.
      val result = _coreApp?.createDataObject(ImageInfo::class) as ImageInfo? ?: ImageInfo()
      while (parser.nextToken() != JsonToken.END_OBJECT) {
        when (parser.currentName) {
          "filter" -> {
            result.filters = ArrayList<ImgFilter>()
            parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              (result.filters as MutableList<ImgFilter>).add(client.readImgFilter(parser))
            }
            continue
          }
          "alt" -> {
            parser.nextToken()
            result.alt = parser.text
            continue
          }
        }
        client.skipValue(parser)
      }
      result.checkValidity()
      return result
    }
  }
}
