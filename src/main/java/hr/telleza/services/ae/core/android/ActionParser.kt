/*
 * Turns adaptive-engine JSON into model objects, including the answers to requests it posts. Each
 * reader takes a Jackson JsonParser that stands before or on an object. It reads the leading
 * "data#type" field unless its caller already did, and passes subtypes to another reader here or
 * in UiModelParsers. Then it loops over field names to its own END_OBJECT, filling a model from
 * the client's objectProvider or a constructor. Readers nest, so each must stop on the END_OBJECT
 * of the object it read. Fetch helpers go through post and send, which tag the OkHttp request and
 * throw on failed answers.
 */
package hr.telleza.services.ae.core.android

import app.errors.JsonRequestBody
import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction
import hr.telleza.services.ae.core.android.model.AEDecoratorSystemActions
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAEReplace
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBroadcast
import hr.telleza.services.ae.core.android.model.ActionCloseApplication
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionGroupValidatorUpdate
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionPasteValue
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionProxyPublic
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReset
import hr.telleza.services.ae.core.android.model.ActionReturnData
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.ActionSilent
import hr.telleza.services.ae.core.android.model.ActionSilentProtected
import hr.telleza.services.ae.core.android.model.ActionSilentPublic
import hr.telleza.services.ae.core.android.model.ActionTrigger
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.CenterYConstraintType
import hr.telleza.services.ae.core.android.model.CompareDataType
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.CompareDataTypeNumber
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringAlphabetical
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringLength
import hr.telleza.services.ae.core.android.model.Constraint
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.EncryptionInfo
import hr.telleza.services.ae.core.android.model.ErrorInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileAsset
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageGradientLinear
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.ImageURL
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.ListOperation
import hr.telleza.services.ae.core.android.model.ListOperationDelete
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.ListOperationReplace
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicNot
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.LogicValue
import hr.telleza.services.ae.core.android.model.SizeConstraintType
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.core.android.model.WidthConstraintType
import hr.telleza.services.ae.core.android.model.XAxisConstraintType
import hr.telleza.services.ae.core.android.model.YAxisConstraintType
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.core.ui.android.model.ActionTrack
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.ParseException
import kotlin.reflect.KClass
import okhttp3.Response
import provider.ObjectProvider

// Reads the adaptive-engine models (screens, elements, actions, lists) from JSON and fetches them from the server.
abstract class ActionParser {
    companion object {

        // Reads action and list models from JSON and fetches screen managers and list pages.
		fun fetchScreenManager(client: AEServiceClient, tag: String, causeArguments: MutableList<out Any?>): AEScreenManager {
			// The argument list is cast without checking its element types and handed, with the
			// tag, to ScreenManagerSerializer, which writes the body. post tags the request "SES".
			// use closes the returned parser once readScreenManager finishes or throws. A fresh
			// parser stands before any token, which is why readScreenManager starts with one
			// nextToken to reach the root object.
			return post(client, ScreenManagerSerializer(client, tag, causeArguments as List<KeyValuePair>), "SES").use { readScreenManager(client, it) }
		}

		/**
		 * Fetches one page of list elements for tag. position, pageSize and the optional anchor
		 * pairs go into the body, and readPagination reads the answer into an LEPagination.
		 */
		fun fetchListElements(client: AEServiceClient, tag: String, position: Int, pageSize: Int, anchor: List<*>?): LEPagination {
			// A null anchor passes through the nullable cast and reaches the serializer as null.
			// The answer parser is closed by use as soon as readPagination returns or throws.
			return post(client, ListElementsSerializer(client, tag, position, pageSize, anchor as List<KeyValuePair>?), "SES").use { readPagination(client, it) }
		}

		/**
		 * Reads a core:ActionLEOperation after readAction has already consumed its "data#type";
		 * parserTag is not used. The parser stands on the type value, so the first nextToken in
		 * the loop reaches the first remaining field name or, for an object that holds only its
		 * type, the END_OBJECT.
		 */
		fun readActionLEOperation(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionLEOperation {
			// The shadowing cast gives the rest of the reader the concrete JSON client, which
			// holds objectProvider and skipValue. Any other AEServiceClient implementation fails
			// here with ClassCastException.
			var client = client as AEErsteJsonClient
			val objectProvider: ObjectProvider? = client.objectProvider
			// The lambda yields null whenever there is no objectProvider, which is why each call
			// site below pairs it with a cast to a nullable type and an elvis to the constructor.
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { it.createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionLEOperation::class) as ActionLEOperation? ?: ActionLEOperation()
			// JSON keys and properties differ in name: "accent" fills tooltip, "title" fills label
			// and "icon" fills image. The other action readers use the same mapping.
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				when(parser.currentName){
					"accent"-> {
						parser.nextToken()
						obj.tooltip = parser.text
					}
					"operations"-> {
						// The list is replaced rather than appended to, so a repeated "operations"
						// key keeps only the operations of the last array.
						obj.operations = mutableListOf()
						parser.nextToken()
						// After the START_ARRAY consumed above, each pass lands on one operation's
						// START_OBJECT. nextFieldName in the add call then moves onto its first
						// field, which must be "data#type", or the read stops with code 1001.
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.operations as MutableList<ListOperation>).add(when(parser.nextFieldName()){
								"data#type"-> {
									// The type value picks the operation subclass, and each inner
									// loop runs to that operation's END_OBJECT. Example:
									// {"data#type":"core:ListOperationDelete","elementIdList":["a","b"]}
									// becomes a ListOperationDelete whose elementIdList holds a
									// and b.
									when(parser.nextTextValue()){
										"core:ListOperationInsert"-> {
											(createDataObject(ListOperationInsert::class) as ListOperationInsert? ?: ListOperationInsert()).apply {
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"insertPosition"-> {
															parser.nextToken()
															// insertPosition must be a JSON number; Jackson's
															// intValue throws for a string or any other token,
															// which ends the whole read.
															position = parser.intValue
														}
														"listElements"-> {
															// The list is created before the array is read, so
															// an empty array leaves an empty but non-null list
															// that passes the required check below.
															listElements = mutableListOf()
															parser.nextToken()
															// Each pass stands on a list element's START_OBJECT,
															// which is where readListElement expects the parser,
															// since it calls nextFieldName at once.
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(listElements as MutableList<ListElement>).add(readListElement(client, parser))
															}
														}
														"anchor"-> {
															parser.nextToken()
															// The "anchor" text is stored in key.
															key = parser.text
														}
														else -> client.skipValue(parser)
													}
												}
												// An insert without a "listElements" key is rejected
												// with a RuntimeException after its object is fully
												// read; an empty array is accepted.
												if (listElements == null) {
													throw RuntimeException("Required response field listElements of type ListOperationInsert is missing")
												}
											}
										}
										"core:ListOperationDelete"-> {
											(createDataObject(ListOperationDelete::class) as ListOperationDelete? ?: ListOperationDelete()).apply {
												// A delete reads only the id list. Any other field,
												// such as a position or an anchor, goes to
												// skipValue.
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"elementIdList"-> {
															// Ids are copied as text, so a numeric id such as 7
															// is kept as "7".
															elementIdList = mutableListOf()
															parser.nextToken()
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(elementIdList as MutableList<String>).add(parser.text)
															}
														}
														else -> client.skipValue(parser)
													}
												}
												// Like listElements for inserts, a missing
												// elementIdList throws while an empty array passes.
												if (elementIdList == null) {
													throw RuntimeException("Required response field elementIdList of type ListOperationDelete is missing")
												}
											}
										}
										"core:ListOperationReplace"-> {
											(createDataObject(ListOperationReplace::class) as ListOperationReplace? ?: ListOperationReplace()).apply {
												// A replace carries only new list elements; it reads
												// no position and no anchor.
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"listElements"-> {
															listElements = mutableListOf()
															parser.nextToken()
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(listElements as MutableList<ListElement>).add(readListElement(client, parser))
															}
														}
														else -> client.skipValue(parser)
													}
												}
												if (listElements == null) {
													throw RuntimeException("Required response field listElements of type ListOperationReplace is missing")
												}
											}
										}
										else -> {
											// An unknown operation type hands the parser to
											// skipValue and stands in the list as a plain
											// ListOperation, so the list still has one entry for
											// each entry in the JSON array.
											client.skipValue(parser)
											ListOperation()
										}
									}
								}
								else -> throw IClient.SMAPClientException(1001, "Data type missing")
							})
						}
					}
					"key"-> {
						parser.nextToken()
						obj.key = parser.text
					}
					"title"-> {
						parser.nextToken()
						obj.label = parser.text
					}
					"icon"-> {
						obj.image = parseImageInfo(client, parser)
					}
					else -> client.skipValue(parser)
				}
			}
			// validate runs only after every field has been read, so it sees the final values
			// whatever order the fields came in.
			obj.validate()
			return obj
		}

		/**
		 * Reads the SMS action. text and recipientNumber are copied as strings next to the common
		 * accent, title and icon fields. No field is rejected here, so the model is returned as
		 * filled.
		 */
		fun readActionInitiateSMS(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionInitiateSMS {
			var client = client as AEErsteJsonClient
			val objectProvider: ObjectProvider? = client.objectProvider
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { it.createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionInitiateSMS::class) as ActionInitiateSMS? ?: ActionInitiateSMS()
			// Each pass stands on a field name; value branches take one nextToken onto the value
			// before reading it.
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				when(parser.currentName){
					"accent"-> {
						parser.nextToken()
						obj.tooltip = parser.text
					}
					"title"-> {
						parser.nextToken()
						obj.label = parser.text
					}
					"icon"-> {
						obj.image = parseImageInfo(client, parser)
					}
					"text"-> {
						parser.nextToken()
						obj.text = parser.text
					}
					"recipientNumber"-> {
						parser.nextToken()
						obj.recipientNumber = parser.text
					}
					else -> client.skipValue(parser)
				}
			}
			return obj
		}

		/**
		 * Reads a navigate action. Three subtypes go to their own readers first; any other type,
		 * core:ActionNavigate included, is read inline with the shared request fields.
		 */
		fun readActionNavigate(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionNavigate {
			var client = client as AEErsteJsonClient
			// parserTag is the "data#type" value that readAction or parseRequest already consumed,
			// so every delegate starts on the first remaining field.
			if (parserTag == "core-ui:ActionNavigateTab") {
				return UiModelParsers.readActionNavigateTab(client, parserTag, parser)
			}
			// Passing the non-null tag keeps readActionNavigateProtected from trying to read a
			// type field a second time.
			if (parserTag == "core:ActionNavigateProtected") {
				return readActionNavigateProtected(client, parserTag, parser)
			}
			if (parserTag == "core:ActionNavigatePublic") {
				return readActionNavigatePublic(client, parserTag, parser)
			}
			// From here on, only the base ActionNavigate is built, whatever tag reached this
			// point.
			val objectProvider: ObjectProvider? = client.objectProvider
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { it.createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionNavigate::class) as ActionNavigate? ?: ActionNavigate()
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				when(parser.currentName){
					"accent"-> {
						parser.nextToken()
						obj.tooltip = parser.text
					}
					"encryptionInfo"-> {
						obj.encryption = parseEncryptionInfo(client, parser)
					}
					"shouldAggregateData"-> {
						// shouldAggregateData must be a JSON boolean and is stored in enabled;
						// booleanValue throws for a string or number.
						parser.nextToken()
						obj.enabled = parser.booleanValue
					}
					"tag"-> {
						parser.nextToken()
						obj.tag = parser.text
					}
					"data"-> {
						// The parameter list is rebuilt for each "data" key. Every entry is an
						// object read by readKeyValuePair with onStart true, because the loop's
						// nextToken has already placed the parser on that entry's START_OBJECT.
						obj.parameters = ArrayList()
						parser.nextToken()
						// The loop consumes the closing END_ARRAY, so the outer loop's next
						// nextToken reaches the following field name.
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
						}
					}
					"icon"-> {
						obj.image = parseImageInfo(client, parser)
					}
					"title"-> {
						parser.nextToken()
						obj.label = parser.text
					}
					"presetKeys"-> {
						// presetKeys is an array of strings stored in names. Every entry is added
						// through its text, so a number is kept as its text form.
						obj.names = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.names as MutableList<String>).add(parser.text)
						}
					}
					"screens"-> {
						// readScreenManager's own nextToken moves from this field name onto the
						// nested object, reads its required type and fields, and stops on its
						// END_OBJECT. No request is made for these screens.
						obj.screenManager = readScreenManager(client, parser)
					}
					else -> client.skipValue(parser)
				}
			}
			// validate sees the finished action after all fields, including the nested screen
			// manager, are in place.
			obj.validate()
			return obj
		}

        // Sends the screen-manager and silent-action requests and turns the JSON into
        // navigate-action and screen models.
        @JvmStatic
        fun fetchProtectedScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            // Same round trip as fetchScreenManager, with ScreenManagerProtectedSerializer writing
            // the body and the request tagged "HMAC". A null list is passed on to the serializer
            // as null.
            return post(client, ScreenManagerProtectedSerializer(client, tag, list as List<KeyValuePair>?), "HMAC").use { readScreenManager(client, it) }
        }


        /**
         * Reads the protected navigate action. With a null type the parser must stand on the
         * object's START_OBJECT, because the type field is the very next token. With a type given,
         * it must stand on the consumed type value.
         */
        @JvmStatic
        fun readActionNavigateProtected(
            client: AEServiceClient,
            type: String?,
            parser: JsonParser
        ): ActionNavigateProtected {
            val erste = client as AEErsteJsonClient

            // A null type means no caller consumed "data#type", so the field is required here. Its
            // value is read past with nextTextValue but is not compared to anything.
            if (type == null) {
                if (!(parser.nextFieldName() == "data#type")) {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }

                parser.nextTextValue()
            }

            val action: ActionNavigateProtected

            // The fields below match readActionNavigate key for key, so both readers fill the same
            // properties from the same JSON.
            val op = erste.objectProvider
            if (op != null) {
                // If the object provider returns null, a plain instance is used instead.
                action = op.createDataObject(ActionNavigateProtected::class) ?: ActionNavigateProtected()
            } else {
                action = ActionNavigateProtected()
            }

            // Each pass stands on a field name. Every branch must consume its whole value so that
            // the next pass reaches the following name or this object's END_OBJECT.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }
                    "encryptionInfo" -> {
                        action.encryption = parseEncryptionInfo(client, parser)
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        action.enabled = parser.booleanValue
                    }
                    "tag" -> {
                        parser.nextToken()
                        action.tag = parser.text
                    }
                    "data" -> {
                        // The list is replaced for every "data" key, so only the last "data" array
                        // counts.
                        action.parameters = ArrayList<KeyValuePair>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            // onStart true matches the position: the loop's nextToken has already
                            // stepped onto the pair's START_OBJECT.
                            val kvp = readKeyValuePair(erste, parser, true)
                            (action.parameters as MutableList<KeyValuePair>).add(kvp)
                        }
                    }
                    "icon" -> {
                        action.image = parseImageInfo(client, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }
                    "presetKeys" -> {
                        action.names = ArrayList<String>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (action.names as MutableList<String>).add(parser.text)
                        }
                    }
                    "screens" -> {
                        // The nested screen manager is read here in place; no request is sent for
                        // it.
                        action.screenManager = readScreenManager(client, parser)
                    }

                    else -> {

                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()

            return action
        }

        /**
         * Reads the public navigate action with the same type rule and field set as
         * readActionNavigateProtected; only the model class differs.
         */
        @JvmStatic
        fun readActionNavigatePublic(
            client: AEServiceClient,
            type: String?,
            parser: JsonParser
        ): ActionNavigatePublic {
            val erste = client as AEErsteJsonClient

            // Without a type passed in, the object must open with "data#type", or the read fails
            // with code 1001 before any field is taken.
            if (type == null) {
                if (!(parser.nextFieldName() == "data#type")) {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }

                parser.nextTextValue()
            }

            val action: ActionNavigatePublic

            val op = erste.objectProvider
            if (op != null) {
                // The provider's instance is used when it returns one; a null result and a missing
                // provider both end in the constructor.
                action = op.createDataObject(ActionNavigatePublic::class) ?: ActionNavigatePublic()
            } else {
                action = ActionNavigatePublic()
            }

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }
                    "encryptionInfo" -> {
                        action.encryption = parseEncryptionInfo(client, parser)
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        action.enabled = parser.booleanValue
                    }
                    "tag" -> {
                        parser.nextToken()
                        action.tag = parser.text
                    }
                    "data" -> {
                        action.parameters = ArrayList<KeyValuePair>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            val kvp = readKeyValuePair(erste, parser, true)
                            (action.parameters as MutableList<KeyValuePair>).add(kvp)
                        }
                    }
                    "icon" -> {
                        action.image = parseImageInfo(client, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }
                    "presetKeys" -> {
                        action.names = java.util.ArrayList<String>()

                        parser.nextToken() // Current token START_ARRAY

                        while (parser.nextToken() != JsonToken.END_ARRAY) { // Also consume END_ARRAY
                            (action.names as MutableList<String>).add(parser.text)
                        }
                    }
                    "screens" -> {
                        // Like the other navigate readers, "screens" is read through
                        // readScreenManager into screenManager.
                        action.screenManager = readScreenManager(client, parser)
                    }

                    else -> {

                        erste.skipValue(parser) // Ignore all other fields
                    }
                }
            }

            action.validate()

            return action
        }

        /**
         * Public variant of the screen-manager fetch: ScreenManagerPublicSerializer writes the
         * body and the request is tagged "PUB".
         */
        @JvmStatic
        fun fetchPublicScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            return post(client, ScreenManagerPublicSerializer(client, tag, list as List<KeyValuePair>?), "PUB").use { readScreenManager(client, it) }
        }

        /**
         * Reads a signed navigate action. The PIN subtype goes to UiModelParsers, and any other
         * type is read inline. This reader never reads a "data#type" field itself, so its caller
         * must already have consumed it.
         */
        @JvmStatic
        fun readActionNavigateSigned(
            client: AEServiceClient, type: String?, parser: JsonParser
        ): ActionNavigateSigned {
            val erste = client as AEErsteJsonClient
            val action: ActionNavigateSigned

            // The PIN reader's result is a subclass of ActionNavigateSigned, so it takes the same
            // variable and is returned at the end without running the inline loop or the validate
            // below.
            if (type == "core-ui:ActionNavigateSignedPIN") {
                action = UiModelParsers.parseActionNavigateSignedPIN(erste, type, parser)
            } else {
                val op = erste.objectProvider

                if (op != null) {
                    action = op.createDataObject(ActionNavigateSigned::class) ?: ActionNavigateSigned()
                } else {
                    action = ActionNavigateSigned()
                }

                // This loop matches no "screens" key, so a nested screen manager in a signed
                // navigate action goes to skipValue instead of readScreenManager.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "accent" -> {
                            parser.nextToken()
                            action.tooltip = parser.text
                        }
                        "encryptionInfo" -> {
                            action.encryption = parseEncryptionInfo(client, parser)
                        }
                        "shouldAggregateData" -> {
                            parser.nextToken()
                            action.enabled = parser.booleanValue
                        }
                        "tag" -> {
                            parser.nextToken()
                            action.tag = parser.text
                        }
                        "data" -> {
                            action.parameters = ArrayList<KeyValuePair>()

                            // Current token START_ARRAY
                            parser.nextToken()

                            // Also consume END_ARRAY
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                val kvp = readKeyValuePair(erste, parser, true)
                                (action.parameters as MutableList<KeyValuePair>).add(kvp)
                            }
                        }
                        "icon" -> {
                            action.image = parseImageInfo(client, parser)
                        }
                        "title" -> {
                            parser.nextToken()
                            action.label = parser.text
                        }
                        "presetKeys" -> {
                            action.names = ArrayList<String>()

                            parser.nextToken() // Current token START_ARRAY

                            while (parser.nextToken() != JsonToken.END_ARRAY) { // Also consume END_ARRAY
                                (action.names as MutableList<String>).add(parser.text)
                            }
                        }

                        else -> {

                            erste.skipValue(parser) // Ignore all other fields
                        }
                    }
                }

                // validate runs only on the inline branch; the PIN subtype's reader is responsible
                // for its own result.
                action.validate()
            }

            return action
        }

        /**
         * Signed variant: ScreenManagerSignedSerializer writes the body and post receives two
         * tags, "SES" and "MAC", which send attaches to the request as one list.
         */
        @JvmStatic
        fun fetchSignedScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            return post(client, ScreenManagerSignedSerializer(client, tag, list as List<KeyValuePair>?), "SES", "MAC").use { readScreenManager(client, it) }
        }

        /**
         * Sends a silent action for tag with the optional parameter list and reads nothing back.
         */
        @JvmStatic
        fun postSilentAction(
            client: AEServiceClient, tag: String, list: List<*>?
        ) {
            // first is the answer's byte stream, which is null when the response has no body. It
            // is closed unread so that OkHttp can release the connection.
            send(client, SilentActionSerializer(client, tag, list as List<KeyValuePair>?), "SES").first?.close()
        }

         /**
          * Reads the static navigate action. Each when branch yields true once it has consumed its
          * value, the else branch yields false, and the run block below sends only the false case
          * to skipValue.
          */
         @JvmStatic
         fun readActionNavigateStatic(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionNavigateStatic {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            // If the provider is null or createDataObject yields nothing, a plain instance is
            // built instead.
            val ans = objectProvider?.createDataObject(ActionNavigateStatic::class) ?: ActionNavigateStatic()

            // !== compares JsonToken values by identity, which is the same as equality for enum
            // constants.
            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        // arrayListOf() gives an empty ArrayList, replaced on each "data" key like
                        // the list in readActionNavigate.
                        ans.parameters = arrayListOf()
                        parser.nextToken() // -> [

                        // The loop ends by consuming END_ARRAY, leaving the parser ready for the
                        // next field name.
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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
                        // A non-boolean value throws from booleanValue; there is no conversion
                        // from "true" as a string.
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
                    // this is the Boolean the when produced, so skipValue runs once for each
                    // unmatched field name and never for a handled one.
                    if (!this) {
                        client.skipValue(parser) // unexpected, skip!
                    }
                }
            }

            ans.validate()

            return ans
        }

        /**
         * Protected silent send: SilentActionProtectedSerializer writes the body, the request is
         * tagged "HMAC" and the answer stream is closed unread.
         */
        @JvmStatic
        fun sendSilentActionProtected(client: AEServiceClient, tag: String, params: List<Any?>?) {
            // params is typed List<Any?>?; the cast to List<KeyValuePair>? checks only that it is
            // a list, not the type of its elements.
            send(client, SilentActionProtectedSerializer(client, tag, params as List<KeyValuePair>?), "HMAC").first?.close()
        }

         /**
          * Reads the paste action. Besides the common accent, title and icon fields it takes "key"
          * as text, and validate runs on the result.
          */
         @JvmStatic
         fun readActionPasteValue(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionPasteValue {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = objectProvider?.createDataObject(ActionPasteValue::class) ?: ActionPasteValue()

            // An object that holds only its type ends this loop at once, so validate then sees an
            // action with no fields set.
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

        /**
         * Public silent send, tagged "PUB"; like the other silent sends it returns nothing and
         * closes the answer stream unread.
         */
        @JvmStatic
        fun sendSilentActionPublic(client: AEServiceClient, tag: String, params: List<Any?>?) {
            send(client, SilentActionPublicSerializer(client, tag, params as List<KeyValuePair>?), "PUB").first?.close()
        }

         /**
          * Reads the persist action. Its "data" array fills pairs, not parameters as in the
          * request actions, and the action is returned without a validate step.
          */
         @JvmStatic
         fun readActionPersist(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionPersist {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = objectProvider?.createDataObject(ActionPersist::class) ?: ActionPersist()

            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        ans.tooltip = parser.text
                        true
                    }
                    "data" -> {
                        // pairs is rebuilt from scratch on each "data" key. Entries are read with
                        // onStart true because the loop already stands on each entry's
                        // START_OBJECT.
                        ans.pairs = arrayListOf()
                        parser.nextToken() // -> [

                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (ans.pairs as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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

         /**
          * Reads the plain proxy action. It reads the same request fields as readActionNavigate
          * except "screens", and adds "silent", a JSON boolean stored in proxied.
          */
         @JvmStatic
         fun readActionProxy(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionProxy {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = objectProvider?.createDataObject(ActionProxy::class) ?: ActionProxy()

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
                            (ans.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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
                        // booleanValue needs a true or false token; a string value such as "true"
                        // throws from Jackson.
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

         /**
          * Protected proxy reader; its field handling matches readActionProxy and only the model
          * class differs.
          */
         @JvmStatic
         fun readActionProxyProtected(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionProxyProtected {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = objectProvider?.createDataObject(ActionProxyProtected::class) ?: ActionProxyProtected()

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
                            (ans.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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

         /**
          * Public proxy reader; its field handling matches readActionProxy and only the model
          * class differs.
          */
         @JvmStatic
         fun readActionProxyPublic(client: AEServiceClient, dataType: String?, parser: JsonParser): ActionProxyPublic {
            val client = client as AEErsteJsonClient

            val objectProvider: ObjectProvider? = client.objectProvider
            val ans = objectProvider?.createDataObject(ActionProxyPublic::class) ?: ActionProxyPublic()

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
                            (ans.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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

        /**
         * Reads a signed proxy action. Two PIN subtypes go to UiModelParsers, whose results are
         * subclasses of ActionProxySigned. Like readActionNavigateSigned, it never reads a type
         * field, so the caller must already have consumed "data#type".
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class, ParseException::class)
        fun parseProxySigned(
            client: AEServiceClient, type: String?, reader: JsonParser,
        ): ActionProxySigned {
            val erClnt = client as AEErsteJsonClient

            if (type == "core-ui:ActionProxySignedPIN") {
                return UiModelParsers.parseProxySignedPIN(erClnt, type, reader)
            }

            if (type == "core-ui:ActionProxySignedPINWithReview") {
                return UiModelParsers.parseProxySignedPINWithReview(erClnt, type, reader)
            }

            val provider = erClnt.objectProvider
            // The @Suppress only silences an inspection warning on this null check and has no
            // effect at run time. A null result is replaced just below by a new ActionProxySigned.
            @Suppress("KotlinConstantConditions")
            var result = if (provider != null) provider
                .createDataObject(ActionProxySigned::class) else null
            if (result === null) {
                result = ActionProxySigned()
            }

            // One token is read per pass. The loop breaks on this object's END_OBJECT, and any
            // other token is taken as a field name.
            while (true) {
                val token = reader.nextToken()
                if (token === JsonToken.END_OBJECT) break
                when (reader.currentName) {
                    "tag" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        val actionTag = reader.text
                        result.tag = actionTag
                    }
                    "silent" -> {
                        reader.nextToken()
                        result.proxied = reader.booleanValue
                    }
                    "shouldAggregateData" -> {
                        reader.nextToken()
                        result.enabled = reader.booleanValue
                    }
                    "icon" -> {
                        result.image = parseImageInfo(erClnt, reader)
                    }
                    "title" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.label = reader.text
                    }
                    "accent" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.tooltip = reader.text
                    }
                    "presetKeys" -> {
                        // names is rebuilt for each "presetKeys" key. Entries are added as text,
                        // so mixed strings and numbers all end up as strings.
                        result.names = ArrayList()
                        reader.nextToken() // cursor on START_ARRAY
                        while (reader.nextToken() !== JsonToken.END_ARRAY) {
                            (result.names as MutableList<String>).add(reader.text)
                        }
                    }
                    "data" -> {
                        result.parameters = ArrayList()
                        reader.nextToken() // cursor on START_ARRAY
                        while (reader.nextToken() !== JsonToken.END_ARRAY) {
                            // Each parameter is a key-value object read with onStart true, since
                            // the array loop already stands on it.
                            val obj = readKeyValuePair(erClnt, reader, true)
                            (result.parameters as MutableList<KeyValuePair>).add(obj)
                        }
                    }
                    "encryptionInfo" -> {
                        result.encryption = parseEncryptionInfo(erClnt, reader)
                    }
                    else -> erClnt.skipValue(reader)
                }
            }

            result.validate()

            return result
        }

        /**
         * Reads any request-style action. The type comes from the caller or, when it is null, from
         * a required "data#type" field that must be the next token. UI subtypes go to
         * UiModelParsers, core request types to their readers here, and any other type is read as
         * a plain ActionRequest.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class, ParseException::class)
        fun parseRequest(
            client: AEServiceClient, type: String?, parser: JsonParser,
        ): ActionRequest {
            val erClnt = client as AEErsteJsonClient
            // The run block executes only when type is null. It throws on a missing type field and
            // otherwise yields the type text, which nextTextValue returns as null when the value
            // is not a JSON string.
            var dataType: String? = type ?: run {
                if (!(parser.nextFieldName() == "data#type")) throw SMAPClientException(1001, "Data type missing")
                parser.nextTextValue()
            }
            // These five UI types are checked before the core ones. Each delegate returns a
            // subclass of ActionRequest and starts after the consumed type value.
            when (dataType) {
                "core-ui:ActionProxySignedPINWithReview" -> return UiModelParsers.parseProxySignedPINWithReview(
                    erClnt, dataType, parser)

                "core-ui:ActionViewCardPIN" -> return UiModelParsers.parseActionViewCardPIN(erClnt,
                    dataType, parser)

                "core-ui:ActionNavigateSignedPIN" -> return UiModelParsers.parseActionNavigateSignedPIN(
                    erClnt, dataType, parser)

                "core-ui:ActionNavigateTab" -> return UiModelParsers.readActionNavigateTab(erClnt, dataType,
                    parser)

                "core-ui:ActionProxySignedPIN" -> return UiModelParsers.parseProxySignedPIN(erClnt, dataType,
                    parser)
            }
            // the type is read once more if it is still missing
            if (dataType == null) {
                if (!(parser.nextFieldName() == "data#type")) throw SMAPClientException(1001, "Data type missing")
                dataType = parser.nextTextValue()
            }
            // Example: {"data#type":"core:ActionProxy","tag":"x"} with a null type has its type
            // read above, falls to this when, and goes to readActionProxy, which starts on the
            // field after the type value and sets tag to x.
            return when (dataType) {
                "core:ActionSilent" -> readActionSilent(erClnt, dataType, parser)

                "core:ActionSilentProtected" -> erClnt.parseSilentProtectedAction(dataType, parser)

                "core:ActionProxySigned" -> parseProxySigned(erClnt, dataType, parser)

                "core:ActionProxy" -> readActionProxy(erClnt, dataType, parser)

                "core:ActionProxyPublic" -> readActionProxyPublic(erClnt, dataType, parser)

                "core:ActionProxyProtected" -> readActionProxyProtected(erClnt, dataType, parser)

                "core:ActionNavigate" -> readActionNavigate(erClnt, dataType, parser)

                "core:ActionNavigateStatic" -> readActionNavigateStatic(erClnt, dataType, parser)

                "core:ActionNavigatePublic" -> readActionNavigatePublic(erClnt, dataType, parser)

                "core:ActionNavigateSigned" -> readActionNavigateSigned(erClnt, dataType, parser)

                "core:ActionNavigateProtected" -> readActionNavigateProtected(erClnt, dataType, parser)

                "core:ActionSilentPublic" -> erClnt.parseSilentPublicAction(dataType, parser)

                else -> {
                    // Types with no reader of their own get only the shared request fields.
                    // Proxy-only keys such as "silent" are not among them, so they go to skipValue
                    // here.
                    val provider = erClnt.objectProvider
                    @Suppress("KotlinConstantConditions")
                    var result = if (provider != null) provider.createDataObject(
                        ActionRequest::class) else null
                    if (result === null) {
                        result = ActionRequest()
                    }
                    // Same loop shape as parseProxySigned: break on END_OBJECT, otherwise dispatch
                    // on the current field name.
                    while (true) {
                        val token = parser.nextToken()
                        if (token === JsonToken.END_OBJECT) break
                        when (parser.currentName) {
                            "tag" -> {
                                parser.nextToken() // cursor on VALUE_STRING
                                val actionTag = parser.text
                                result.tag = actionTag
                            }
                            "shouldAggregateData" -> {
                                parser.nextToken()
                                result.enabled = parser.booleanValue
                            }
                            "icon" -> {
                                result.image = parseImageInfo(erClnt, parser)
                            }
                            "title" -> {
                                parser.nextToken() // cursor on VALUE_STRING
                                result.label = parser.text
                            }
                            "accent" -> {
                                parser.nextToken() // cursor on VALUE_STRING
                                result.tooltip = parser.text
                            }
                            "presetKeys" -> {
                                result.names = ArrayList()
                                parser.nextToken() // cursor on START_ARRAY
                                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                    (result.names as MutableList<String>).add(parser.text)
                                }
                            }
                            "data" -> {
                                result.parameters = ArrayList()
                                parser.nextToken() // cursor on START_ARRAY
                                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                    val obj = readKeyValuePair(erClnt, parser, true)
                                    (result.parameters as MutableList<KeyValuePair>).add(obj)
                                }
                            }
                            "encryptionInfo" -> {
                                result.encryption = parseEncryptionInfo(erClnt, parser)
                            }
                            else -> erClnt.skipValue(parser)
                        }
                    }

                    // validate runs on the fallback ActionRequest before the when hands it back as
                    // the function result.
                    result.validate()
                    result
                }
            }
        }

        /**
         * Reads the reset action. Its "data" array fills pairs, type is not used, and the loop
         * starts on the first field after the consumed type value.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseReset(
            client: AEServiceClient, type: String?, reader: JsonParser,
        ): ActionReset {
            val erClnt = client as AEErsteJsonClient

            val provider = erClnt.objectProvider
            @Suppress("KotlinConstantConditions")
            var result = if (provider != null) provider.createDataObject(
                ActionReset::class) else null
            if (result === null) {
                result = ActionReset()
            }

            while (true) {
                val token = reader.nextToken()
                if (token === JsonToken.END_OBJECT) break
                when (reader.currentName) {
                    "icon" -> {
                        result.image = parseImageInfo(erClnt, reader)
                    }
                    "title" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.label = reader.text
                    }
                    "accent" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.tooltip = reader.text
                    }
                    "data" -> {
                        result.pairs = ArrayList()
                        reader.nextToken() // cursor on START_ARRAY
                        // Entries are key-value objects read with onStart true, because the loop
                        // already stands on each START_OBJECT.
                        while (reader.nextToken() !== JsonToken.END_ARRAY) {
                            val obj = readKeyValuePair(erClnt, reader, true)
                            (result.pairs as MutableList<KeyValuePair>).add(obj)
                        }
                    }
                    else -> erClnt.skipValue(reader)
                }
            }

            return result
        }

        /**
         * Reads the return-data action. "key" and the "data" pairs are copied next to the common
         * title, icon and accent fields, and validate runs on the result.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseReturnData(
            client: AEServiceClient, type: String?, reader: JsonParser,
        ): ActionReturnData {
            val erClnt = client as AEErsteJsonClient

            val provider = erClnt.objectProvider
            @Suppress("KotlinConstantConditions")
            var result = if (provider != null) provider.createDataObject(
                ActionReturnData::class) else null
            if (result === null) {
                result = ActionReturnData()
            }

            while (true) {
                val token = reader.nextToken()
                if (token === JsonToken.END_OBJECT) break
                when (reader.currentName) {
                    "icon" -> {
                        result.image = parseImageInfo(erClnt, reader)
                    }
                    "title" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.label = reader.text
                    }
                    "accent" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.tooltip = reader.text
                    }
                    "key" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        // The key text is stored as given; no lookup takes place here.
                        result.key = reader.text
                    }
                    "data" -> {
                        result.pairs = ArrayList()
                        reader.nextToken() // cursor on START_ARRAY
                        while (reader.nextToken() !== JsonToken.END_ARRAY) {
                            val obj = readKeyValuePair(erClnt, reader, true)
                            (result.pairs as MutableList<KeyValuePair>).add(obj)
                        }
                    }
                    else -> erClnt.skipValue(reader)
                }
            }

            result.validate()

            return result
        }

        /**
         * Reads the share action. "text" fills content, and "data" holds a nested embedded file
         * rather than key-value pairs.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseShare(
            client: AEServiceClient, type: String?, reader: JsonParser,
        ): ActionShare {
            val erClnt = client as AEErsteJsonClient

            val provider = erClnt.objectProvider
            @Suppress("KotlinConstantConditions")
            var result = if (provider != null) provider.createDataObject(
                ActionShare::class) else null
            if (result === null) {
                result = ActionShare()
            }

            // The "data" value is an object. parseFileEmb gets a null type, so it takes one
            // nextToken onto that object and requires its "data#type" field before reading data,
            // mimeType and fileName.
            while (true) {
                val token = reader.nextToken()
                if (token === JsonToken.END_OBJECT) break
                when (reader.currentName) {
                    "icon" -> {
                        result.image = parseImageInfo(erClnt, reader)
                    }
                    "title" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.label = reader.text
                    }
                    "accent" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.tooltip = reader.text
                    }
                    "text" -> {
                        reader.nextToken() // cursor on VALUE_STRING
                        result.content = reader.text
                    }
                    "data" -> result.file = parseFileEmb(erClnt, null, reader)
                    else -> erClnt.skipValue(reader)
                }
            }

            return result
        }

        /**
         * Reads the plain silent action with the shared request fields; parseRequest calls it for
         * core:ActionSilent.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun readActionSilent(
            client: AEServiceClient, type: String?, parser: JsonParser,
        ): ActionSilent {
            val erClnt = client as AEErsteJsonClient

            val provider = erClnt.objectProvider
            @Suppress("KotlinConstantConditions")
            var result = if (provider != null) provider.createDataObject(
                ActionSilent::class) else null
            if (result === null) {
                result = ActionSilent()
            }

            while (true) {
                val token = parser.nextToken()
                if (token === JsonToken.END_OBJECT) break
                when (parser.currentName) {
                    "tag" -> {
                        parser.nextToken() // cursor on VALUE_STRING
                        val actionTag = parser.text
                        result.tag = actionTag
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        result.enabled = parser.booleanValue
                    }
                    "icon" -> {
                        result.image = parseImageInfo(erClnt, parser)
                    }
                    "title" -> {
                        parser.nextToken() // cursor on VALUE_STRING
                        result.label = parser.text
                    }
                    "accent" -> {
                        parser.nextToken() // cursor on VALUE_STRING
                        result.tooltip = parser.text
                    }
                    "presetKeys" -> {
                        result.names = ArrayList()
                        parser.nextToken() // cursor on START_ARRAY
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (result.names as MutableList<String>).add(parser.text)
                        }
                    }
                    "data" -> {
                        result.parameters = ArrayList()
                        parser.nextToken() // cursor on START_ARRAY
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            val obj = readKeyValuePair(erClnt, parser, true)
                            (result.parameters as MutableList<KeyValuePair>).add(obj)
                        }
                    }
                    "encryptionInfo" -> {
                        result.encryption = parseEncryptionInfo(erClnt, parser)
                    }
                    else -> erClnt.skipValue(parser)
                }
            }

            result.validate()

            return result
        }

        /*
         * Readers that turn JSON objects into the silent, trigger, URI, URL, logic and side-action models.
         * Each model is taken from the client's factory when it has one, otherwise a new one is created.
         */
        internal fun AEServiceClient.parseSilentProtectedAction(name: String?, p: JsonParser): ActionSilentProtected {
            // This is an extension on AEServiceClient, so parseRequest can call it on the cast
            // client; name is not used. It reads the same fields as readActionSilent into the
            // protected model.
            val client = this as AEErsteJsonClient
            // A null factory and a null result from createDataObject both fall back to the plain
            // constructor.
            val asp = client.objectProvider
                ?.createDataObject(ActionSilentProtected::class)
                ?: ActionSilentProtected()
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                // A pass that stands on a token with no current name is handed to skipValue, just
                // like a field name the when does not list.
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); asp.tooltip = p.text }
                        "encryptionInfo" -> asp.encryption = parseEncryptionInfo(this, p)
                        "shouldAggregateData" -> { p.nextToken(); asp.enabled = p.booleanValue }
                        "tag" -> { p.nextToken(); asp.tag = p.text }
                        "data" -> {
                            asp.parameters = mutableListOf()
                            p.nextToken()
                            // Entries are read with onStart true; the loop's nextToken already
                            // stands on each START_OBJECT.
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, p, true))
                            }
                        }
                        "icon" -> asp.image = parseImageInfo(this, p)
                        "title" -> { p.nextToken(); asp.label = p.text }
                        "presetKeys" -> {
                            asp.names = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.names as MutableList<String>).add(p.text)
                            }
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            asp.validate()
            return asp
        }

        /**
         * Public twin of parseSilentProtectedAction, identical apart from the model class it
         * builds.
         */
        internal fun AEServiceClient.parseSilentPublicAction(name: String?, p: JsonParser): ActionSilentPublic {
            val client = this as AEErsteJsonClient
            val asp = client.objectProvider
                ?.createDataObject(ActionSilentPublic::class)
                ?: ActionSilentPublic()
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); asp.tooltip = p.text }
                        "encryptionInfo" -> asp.encryption = parseEncryptionInfo(this, p)
                        "shouldAggregateData" -> { p.nextToken(); asp.enabled = p.booleanValue }
                        "tag" -> { p.nextToken(); asp.tag = p.text }
                        "data" -> {
                            asp.parameters = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, p, true))
                            }
                        }
                        "icon" -> asp.image = parseImageInfo(this, p)
                        "title" -> { p.nextToken(); asp.label = p.text }
                        "presetKeys" -> {
                            asp.names = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.names as MutableList<String>).add(p.text)
                            }
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            asp.validate()
            return asp
        }

        /**
         * Reads the trigger action. Its "data" holds one key-value object rather than an array.
         */
        internal fun AEServiceClient.parseTriggerAction(name: String?, p: JsonParser): ActionTrigger {
            val client = this as AEErsteJsonClient
            val trigger = client.objectProvider
                ?.createDataObject(ActionTrigger::class)
                ?: ActionTrigger()

            // For "data", readKeyValuePair gets onStart false because the parser stands on the
            // field name; its own nextToken moves onto the pair's START_OBJECT.
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null)
                    when (n) {
                        "icon" -> trigger.image = parseImageInfo(this, p)
                        "accent" -> {
                            p.nextToken(); trigger.tooltip = p.text
                        }
                        "title" -> {
                            p.nextToken(); trigger.label = p.text
                        }
                        "data" -> trigger.data = readKeyValuePair(client, p, false)
                        else -> client.skipValue(p)
                    }
                else client.skipValue(p)
            }

            trigger.validate()
            return trigger
        }

        /**
         * Reads the URI action. The "uri" string is copied into uri as given, with no parsing in
         * this reader.
         */
        internal fun AEServiceClient.parseUriAction(name: String?, p: JsonParser): ActionURI {
            val client = this as AEErsteJsonClient
            val uri = client.objectProvider
                ?.createDataObject(ActionURI::class)
                ?: ActionURI()
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken();uri.tooltip = p.text }
                        "uri" -> { p.nextToken(); uri.uri = p.text }
                        "icon" -> uri.image = parseImageInfo(this, p)
                        "title" -> { p.nextToken(); uri.label = p.text }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            uri.validate()
            return uri
        }

        /**
         * Reads the URL action. The "url" string is copied into url as given, with no parsing in
         * this reader.
         */
        internal fun AEServiceClient.parseUrlAction(name: String?, p: JsonParser): ActionURL {
            val client = this as AEErsteJsonClient
            val url = client.objectProvider
                ?.createDataObject(ActionURL::class)
                ?: ActionURL()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when(n) {
                        "accent" -> { p.nextToken(); url.tooltip = p.text }
                        "url" -> { p.nextToken(); url.url =  p.text }
                        "icon" -> url.image = parseImageInfo(this, p)
                        "title" -> { p.nextToken(); url.label = p.text }
                        else -> client.skipValue(p)
                    }
                } else {
                    client.skipValue(p)
                }
            }

            url.validate()
            return url
        }

        /**
         * Reads a branching action: "lookup" is a logic tree, and positiveAction and
         * negativeAction are nested actions of any kind readAction knows.
         */
        internal fun AEServiceClient.parseLogicAction(name: String?, p: JsonParser): ActionWithLogic {
            val client = this as AEErsteJsonClient
            val logic = client.objectProvider
                ?.createDataObject(ActionWithLogic::class)
                ?: ActionWithLogic()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); logic.tooltip = p.text }
                        "lookup" -> {
                            // parseLogic moves from this field name onto the nested object and
                            // reads the whole tree, including nested operand objects, before
                            // returning.
                            logic.lookup = parseLogic(this, p)
                        }
                        "icon" -> logic.image = parseImageInfo(this, p)
                        "title" -> { p.nextToken(); logic.label = p.text }
                        "positiveAction" -> {
                            // readAction without onStart takes one nextToken onto the nested
                            // object, so a branch may itself be another ActionWithLogic.
                            logic.positiveAction = readAction(this, p)
                        }
                        "negativeAction" -> {
                            logic.negativeAction = readAction(this, p)
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            logic.validate()
            return logic
        }

        /**
         * Reads an action made of one main action and a list of side actions, each read through
         * readAction.
         */
        internal fun AEServiceClient.parseSideActionsAction(name: String?, p: JsonParser): ActionWithSideActions {
            val client = this as AEErsteJsonClient
            val actions = client.objectProvider
                ?.createDataObject(ActionWithSideActions::class)
                ?: ActionWithSideActions()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); actions.tooltip = p.text }
                        "mainAction" -> {
                            // mainAction is a single nested object, so the two-argument readAction
                            // steps onto it itself.
                            actions.mainAction = readAction(this, p)
                        }
                        "icon" -> actions.image = parseImageInfo(this, p)
                        "title" -> {p.nextToken(); actions.label = p.text}
                        "sideActions" -> {
                            // Side actions sit in an array, so each is read with onStart true
                            // because the loop's nextToken already stands on its START_OBJECT.
                            actions.sideActions = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (actions.sideActions as MutableList<ActionAbstract>).add(readAction(client, p, true))
                            }
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            actions.validate()
            return actions
        }

        /**
         * Reads one adaptive element of any type. With a type given, the parser stands on the
         * consumed type value. With none, it reads the type itself, after one extra nextToken
         * unless isUsingMSL is true.
         */
        @JvmStatic
        @Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
        fun readAdaptiveElement(client: AEServiceClient, dataType: String?, reader: JsonParser, isUsingMSL: Boolean): AdaptiveElement {
            // Without an explicit type, the object must start with a "data#type" field
            val type: String?
            if (dataType == null) {
                // The three-argument overload passes its onStart flag in as isUsingMSL. true means
                // the parser already stands on the element's START_OBJECT, so this step is left
                // out.
                if (!isUsingMSL) {
                    reader.nextToken()
                }
                // nextFieldName advances one token and gives a name only for a field name, so a
                // first field other than "data#type", or a value that is not an object, fails with
                // code 1001.
                if (reader.nextFieldName() != "data#type") {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }
                type = reader.nextTextValue()
            } else {
                type = dataType
            }
            // A type value that is not a JSON string comes back as null from nextTextValue and
            // goes straight to the plain AdaptiveElement read at the end.
            if (type != null) {
                // Each matched branch returns directly. Only types with no branch here fall
                // through to the generic element parse.
                // Every inline-parsed branch needs an AEErsteJsonClient. Any other client
                // type fails here with a ClassCastException.
                val ersteClient = client as AEErsteJsonClient
                if (type == "erste:ErsteAEProductSwipeViewPager") {
                    return UiModelParsers.readErsteProductSwipeViewPager(ersteClient, type, reader)
                }
                // Each UI type here has its own reader in UiModelParsers, which starts after the
                // consumed type value and must end on the element's END_OBJECT.
                when (type) {
                    "core-ui:AEInputCheckbox" -> return UiModelParsers.readInputCheckbox(ersteClient, type, reader)
                    "core-ui:AEGroupCollapsibleDetails" -> return UiModelParsers.readGroupCollapsibleDetails(ersteClient, type, reader)
                    "core-ui:AESimpleListSelector" -> return UiModelParsers.readSimpleListSelector(ersteClient, type, reader)
                    "core-ui:AEInputAmount" -> return UiModelParsers.readInputAmount(ersteClient, type, reader)
                    "core-ui:AEGroupElevatedFooter" -> return UiModelParsers.readGroupElevatedFooter(ersteClient, type, reader)
                    "core-ui:AEGroupCollapsibleSettings" -> return UiModelParsers.readGroupCollapsibleSettings(ersteClient, type, reader)
                    "core-ui:AEProductViewPageContainer" -> return UiModelParsers.readProductViewPageContainer(ersteClient, type, reader)
                    "core-ui:AEInputFloating" -> return UiModelParsers.readInputFloating(ersteClient, type, reader)
                    "core-ui:AEList" -> return UiModelParsers.readList(ersteClient, type, reader)
                    "core-ui:AEInputRadios" -> return UiModelParsers.readInputRadios(ersteClient, type, reader)
                    "core-ui:AEInputSwitch" -> return UiModelParsers.readInputSwitch(ersteClient, type, reader)
                    "core-ui:AEGroupCollapsibleAbstract" -> return UiModelParsers.readGroupCollapsibleAbstract(ersteClient, type, reader)
                    "core-ui:AEInputListSelector" -> return UiModelParsers.readInputListSelector(ersteClient, type, reader)
                    "core-ui:AENumberInputSpinner" -> return UiModelParsers.readNumberInputSpinner(ersteClient, type, reader)
                    "core-ui:AEInputText" -> return UiModelParsers.readInputText(ersteClient, type, reader)
                    "core-ui:AEProgressStepper" -> return UiModelParsers.readProgressStepper(ersteClient, type, reader)
                    "core-ui:AEProductSwipeViewPager" -> return UiModelParsers.readProductSwipeViewPager(ersteClient, type, reader)
                    "core-ui:AECardSwipeViewPager" -> return UiModelParsers.readCardSwipeViewPager(ersteClient, type, reader)
                    "core-ui:AEInputItemListSelector" -> return UiModelParsers.readInputItemListSelector(ersteClient, type, reader)
                    "core-ui:AEGroupRounded" -> return UiModelParsers.readGroupRounded(ersteClient, type, reader)
                    "core-ui:AEInput" -> return UiModelParsers.readInput(ersteClient, type, reader)
                    "core-ui:AEGroupTabs" -> return UiModelParsers.readGroupTabs(ersteClient, type, reader)
                    "core-ui:AEInputDateSelector" -> return UiModelParsers.readInputDateSelector(ersteClient, type, reader)
                    "core-ui:AESegmentedInputText" -> return UiModelParsers.readSegmentedInputText(ersteClient, type, reader)
                    "core-ui:AEExchangeRateList" -> return UiModelParsers.readExchangeRateList(ersteClient, type, reader)
                    "core-ui:AEProductAccordionViewPager" -> return UiModelParsers.readProductAccordionViewPager(ersteClient, type, reader)
                    "core-ui:AEContactsAmountSplitter" -> return UiModelParsers.readContactsAmountSplitter(ersteClient, type, reader)
                    "core-ui:AEInputModelReference" -> return UiModelParsers.readInputModelReference(ersteClient, type, reader)
                    "core-ui:AESlider" -> return UiModelParsers.readSlider(ersteClient, type, reader)
                    "core-ui:AEValueHolder" -> return UiModelParsers.readValueHolder(ersteClient, type, reader)
                    "core-ui:AEFileHolder" -> return UiModelParsers.readFileHolder(ersteClient, type, reader)
                    "core-ui:AEIconSelector" -> return UiModelParsers.readIconSelector(ersteClient, type, reader)
                    "core-ui:AEBBANInputText" -> return UiModelParsers.readBBANInputText(ersteClient, type, reader)
                    "core-ui:AESwipeViewPager" -> return UiModelParsers.readSwipeViewPager(ersteClient, type, reader)
                }
                // Other core-ui and erste types have no reader of their own: their fields are read by name into the model.
                if (type.startsWith("core-ui:") || type.startsWith("erste:")) {
                    // When readElement yields null, the type continues to the core checks below
                    // and, matching none of them, to the plain element read.
                    UiModelParsers.readElement(ersteClient, type, reader)?.let { return it }
                }
                // Core types dispatch to readers in this object. AEInteractive, AEDecorator and
                // AEBroadcastReceiver have no separate reader and are read inline.
                when (type) {
                    "core:AEInteractive" -> {
                        when (type) {
                            "core:AEGroupValidator" -> return parseGroupValidator(ersteClient, type, reader)
                            "core:AEGroupConstraint" -> return parseGroupConstraint(ersteClient, type, reader)
                            "core:AEInteractiveValue" -> return parseInteractiveValue(ersteClient, type, reader)
                            "core:AEGroupHorizontal" -> return parseGroupHorizontal(ersteClient, type, reader)
                            "core:AEGroupAbstract" -> return readAEGroupAbstract(ersteClient, type, reader)
                            "core:AEGroupAsync" -> return readAEGroupAsync(ersteClient, type, reader)
                            "core:AEGroupVertical" -> return parseGroupVertical(ersteClient, type, reader)
                            "core:AEGroupAsyncPublic" -> return parseGroupAsyncPublic(ersteClient, type, reader)
                            "core:AEGroupAsyncProtected" -> return readAEGroupAsyncProtected(ersteClient, type, reader)
                        }
                        // Reuse an instance from the provider when one is available
                        val provider = ersteClient.objectProvider
                        // If createDataObject yields null, a fresh AEInteractive is built instead, so the loop
                        // always has an instance to fill.
                        val interactive = (if (provider != null) provider.createDataObject(AEInteractive::class) else null)
                            ?: AEInteractive()
                        // Each pass expects a FIELD_NAME token, and the branch must consume that
                        // field's whole value. Nested objects in particular must be read or
                        // skipped to their own END_OBJECT, or this loop would stop at the nested
                        // END_OBJECT. Unknown fields go through skipValue for the same reason.
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            // visibilityLogic fills firstLogic, required fills logic and
                            // enablingLogic fills secondLogic. Each is a nested logic object that
                            // parseLogic reads from its field name.
                            when (reader.currentName) {
                                "visibilityLogic" -> interactive.firstLogic = parseLogic(ersteClient, reader)
                                "required" -> interactive.logic = parseLogic(ersteClient, reader)
                                "enablingLogic" -> interactive.secondLogic = parseLogic(ersteClient, reader)
                                "key" -> {
                                    // key and a11y are plain strings; the value token is reached
                                    // with nextToken and copied through text.
                                    reader.nextToken()
                                    val text = reader.text
                                    interactive.key = text
                                }
                                "a11y" -> {
                                    reader.nextToken()
                                    interactive.a11y = reader.text
                                }
                                else -> ersteClient.skipValue(reader)
                            }
                        }
                        interactive.validate()
                        return interactive
                    }
                    "core:AEGroupValidator" -> return parseGroupValidator(client, type, reader)
                    "core:AEDecoratorConstraint" -> return readDecoratorConstraint(client, type, reader)
                    "core:AEGroupConstraint" -> return parseGroupConstraint(client, type, reader)
                    "core:AEInteractiveValue" -> return parseInteractiveValue(client, type, reader)
                    "core:AEDecorator" -> {
                        // This second cast yields the same client object and shadows the outer
                        // name inside this branch.
                        val ersteClient = client as AEErsteJsonClient
                        when (type) {
                            "core:AEDecoratorConstraint" -> return readDecoratorConstraint(ersteClient, type, reader)
                            "core:AEDecoratorLongClickAction" -> return readDecoratorLongClickAction(ersteClient, type, reader)
                            "core:AEDecoratorAction" -> return readDecoratorAction(ersteClient, type, reader)
                            "core:AEDecoratorSystemActions" -> return readDecoratorSystemActions(ersteClient, type, reader)
                        }
                        val provider = ersteClient.objectProvider
                        // Same rule as for interactives: a null createDataObject result falls back
                        // to a new AEDecorator.
                        val decorator = (if (provider != null) provider.createDataObject(AEDecorator::class) else null)
                            ?: AEDecorator()
                        // The frame keys swap names: "margin" fills endFrame and "padding" fills
                        // startFrame, and parseFrame reads each nested object.
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            when (reader.currentName) {
                                "visibilityLogic" -> decorator.firstLogic = parseLogic(ersteClient, reader)
                                "background" -> decorator.imageInfo = parseImageInfo(ersteClient, reader)
                                "margin" -> decorator.endFrame = parseFrame(ersteClient, reader)
                                "padding" -> decorator.startFrame = parseFrame(ersteClient, reader)
                                "weight" -> {
                                    reader.nextToken()
                                    val text = reader.text
                                    // text gives the textual form of either a number or a string,
                                    // so both "weight": 1.5 and "weight": "1.5" become 1.5f. Text
                                    // that is not a number throws NumberFormatException from
                                    // toFloat.
                                    decorator.scale = text.toFloat()
                                }
                                "enablingLogic" -> decorator.secondLogic = parseLogic(ersteClient, reader)
                                "a11y" -> {
                                    // a11y is copied as text into the decorator's a11y.
                                    reader.nextToken()
                                    decorator.a11y = reader.text
                                }
                                "align" -> decorator.priority = readNullableInt(reader)
                                "child" -> decorator.child = readAdaptiveElement(ersteClient, reader, false)
                                else -> ersteClient.skipValue(reader)
                            }
                        }
                        decorator.validate()
                        return decorator
                    }
                    "core:AEDecoratorLongClickAction" -> return readDecoratorLongClickAction(client, type, reader)
                    "core:AEGroupHorizontal" -> return parseGroupHorizontal(client, type, reader)
                    "core:AEGroupAbstract" -> return readAEGroupAbstract(client, type, reader)
                    "core:AEGroupAsync" -> return readAEGroupAsync(client, type, reader)
                    "core:AEGroupVertical" -> return parseGroupVertical(client, type, reader)
                    "core:AEDecoratorAction" -> return readDecoratorAction(client, type, reader)
                    "core:AEDecoratorSystemActions" -> return readDecoratorSystemActions(client, type, reader)
                    "core:AEBroadcastReceiver" -> {
                        val ersteClient = client as AEErsteJsonClient
                        val provider = ersteClient.objectProvider
                        // A null createDataObject result falls back to a new AEBroadcastReceiver.
                        val receiver = (if (provider != null) provider.createDataObject(AEBroadcastReceiver::class) else null)
                            ?: AEBroadcastReceiver()
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            // triggerAction can be any action kind. broadcastType uses
                            // nextTextValue, which moves onto the value and gives null when it is
                            // not a JSON string.
                            when (reader.currentName) {
                                "visibilityLogic" -> receiver.firstLogic = parseLogic(ersteClient, reader)
                                "triggerAction" -> receiver.triggerAction = readAction(ersteClient, reader)
                                "broadcastType" -> receiver.broadcastType = reader.nextTextValue()
                                "enablingLogic" -> receiver.secondLogic = parseLogic(ersteClient, reader)
                                "a11y" -> {
                                    reader.nextToken()
                                    receiver.a11y = reader.text
                                }
                                else -> ersteClient.skipValue(reader)
                            }
                        }
                        receiver.validate()
                        return receiver
                    }
                    "core:AEGroupAsyncPublic" -> return parseGroupAsyncPublic(client, type, reader)
                    "core:AEGroupAsyncProtected" -> return readAEGroupAsyncProtected(client, type, reader)
                }
            }
            // Unknown or missing type: read only the common element fields
            val ersteClient = client as AEErsteJsonClient
            val provider = ersteClient.objectProvider
            // A null createDataObject result falls back to a new AdaptiveElement.
            val element = (if (provider != null) provider.createDataObject(AdaptiveElement::class) else null)
                ?: AdaptiveElement()
            // For an unknown type only the visibility logic, enabling logic and a11y are read; all
            // other fields are skipped.
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                when (reader.currentName) {
                    "a11y" -> {
                        reader.nextToken()
                        element.a11y = reader.text
                    }
                    "enablingLogic" -> element.secondLogic = parseLogic(client, reader)
                    "visibilityLogic" -> element.firstLogic = parseLogic(client, reader)
                    else -> ersteClient.skipValue(reader)
                }
            }
            element.validate()
            return element
        }

        /**
         * Reads a decorator that wraps its child with an action; typeName is not used. It reads
         * the same fields as the inline AEDecorator branch and adds "action".
         */
        fun readDecoratorAction(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorAction {
            val t = client as AEErsteJsonClient
            val objectProvider = t.objectProvider
            // If there is a provider and it yields null, a plain instance is built instead.
            val bean = if (objectProvider != null) objectProvider.createDataObject(AEDecoratorAction::class) else null
            val result = bean ?: AEDecoratorAction()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "visibilityLogic" -> {
                        result.firstLogic = parseLogic(t, parser)
                    }
                    "action" -> {
                        // The action is a single nested object, so the two-argument readAction
                        // steps onto it with its own nextToken.
                        result.action = readAction(t, parser)
                    }
                    "background" -> {
                        result.imageInfo = parseImageInfo(t, parser)
                    }
                    "margin" -> {
                        result.endFrame = parseFrame(t, parser)
                    }
                    "padding" -> {
                        result.startFrame = parseFrame(t, parser)
                    }
                    "weight" -> {
                        parser.nextToken()
                        // A JSON number and a numeric string both work, since the text is parsed
                        // with toFloat; other text throws NumberFormatException.
                        result.scale = parser.text.toFloat()
                    }
                    "enablingLogic" -> {
                        result.secondLogic = parseLogic(t, parser)
                    }
                    "a11y" -> {
                        parser.nextToken()
                        result.a11y = parser.text
                    }
                    "align" -> {
                        // align may be JSON null, which readNullableInt turns into null. A string
                        // value throws from Jackson's intValue.
                        result.priority = readNullableInt(parser)
                    }
                    "child" -> {
                        // child holds a single element object, so onStart is false and
                        // readAdaptiveElement takes one nextToken onto it.
                        result.child = readAdaptiveElement(t, parser, false)
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }

            result.validate()
            return result
        }

        /**
         * Reads the body of an async group answer from a fresh parser. The first nextToken reaches
         * the root START_OBJECT, after which "data#type" must be the first field; its value is
         * read and not used.
         */
        fun readAsyncGroupData(client: AEServiceClient, parser: JsonParser): AsyncGroupData {
            val t = client as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
            parser.nextTextValue()
            val objectProvider = t.objectProvider
            val bean = if (objectProvider != null) objectProvider.createDataObject(AsyncGroupData::class) else null
            val result = bean ?: AsyncGroupData()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "startupAction" -> {
                        // startupAction holds one action object. onStart false lets readAction
                        // step from the field name onto it.
                        result.action = readAction(t, parser, false)
                    }
                    "data" -> {
                        val a = ArrayList<KeyValuePair>()
                        result.pairs = a
                        parser.nextToken()
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            a.add(readKeyValuePair(t, parser, true))
                        }
                    }
                    "elements" -> {
                        val a = ArrayList<AdaptiveElement>()
                        result.elements = a
                        parser.nextToken()
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            // Each element is read with onStart true, because the array loop
                            // already stands on its START_OBJECT; any element type
                            // readAdaptiveElement knows may appear.
                            a.add(readAdaptiveElement(t, parser, true))
                        }
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }
            return result
        }

        /**
         * Reads a constraint decorator. Besides the shared decorator fields it carries
         * "constraints", an array of Constraint objects built inline, plus "id" and
         * "compressible".
         */
        fun readDecoratorConstraint(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorConstraint {
            val t = client as AEErsteJsonClient
            val objectProvider = t.objectProvider
            val bean = if (objectProvider != null) objectProvider.createDataObject(AEDecoratorConstraint::class) else null
            val result = bean ?: AEDecoratorConstraint()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "visibilityLogic" -> {
                        result.firstLogic = parseLogic(t, parser)
                    }
                    "constraints" -> {
                        result.constraints = ArrayList()
                        parser.nextToken()
                        // Each pass lands on one constraint's START_OBJECT; the run block reads
                        // that whole object and yields one Constraint to add.
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            (result.constraints as MutableList<Constraint>).add((run {
                                // Every constraint object must start with "data#type". Its value
                                // is read but not used, since every entry becomes a Constraint.
                                if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
                                parser.nextTextValue()
                                // These local names shadow the outer objectProvider and result
                                // inside the run block, so the assignments below fill the
                                // constraint, not the decorator.
                                val objectProvider = t.objectProvider
                                val bean = if (objectProvider != null) objectProvider.createDataObject(Constraint::class) else null
                                val result = bean ?: Constraint()
                                while (parser.nextToken()!== JsonToken.END_OBJECT) {
                                    when  (parser.currentName) {
                                        "targetConstraintType" -> {
                                            // targetConstraintType and constraintType are nested
                                            // objects, and readConstraint starts with its own
                                            // nextToken from this field name.
                                            result.valueType = readConstraint(t, parser)
                                        }
                                        "targetId" -> {
                                            parser.nextToken()
                                            result.constraintId = parser.text
                                        }
                                        "value" -> {
                                            parser.nextToken()
                                            result.constraintValue = parser.text.toDouble()
                                        }
                                        "constraintType" -> {
                                            result.constraintType = readConstraint(t, parser)
                                        }
                                        else -> {
                                            t.skipValue(parser)
                                        }
                                    }
                                }

                                // Only constraintType is required. targetId, value and
                                // targetConstraintType may be missing without an error here.
                                if (result.constraintType == null) throw RuntimeException("Required response field constraintType of type Constraint is missing")

                                result
                            }))
                        }
                    }
                    "background" -> {
                        result.imageInfo = parseImageInfo(t, parser)
                    }
                    "margin" -> {
                        result.endFrame = parseFrame(t, parser)
                    }
                    "padding" -> {
                        result.startFrame = parseFrame(t, parser)
                    }
                    "weight" -> {
                        parser.nextToken()
                        result.scale = parser.text.toFloat()
                    }
                    "enablingLogic" -> {
                        result.secondLogic = parseLogic(t, parser)
                    }
                    "id" -> {
                        parser.nextToken()
                        // The decorator's own "id" is stored in constraintId, the same property
                        // name the inner Constraint uses for targetId.
                        result.constraintId = parser.text
                    }
                    "a11y" -> {
                        parser.nextToken()
                        result.a11y = parser.text
                    }
                    "align" -> {
                        result.priority = readNullableInt(parser)
                    }
                    "child" -> {
                        result.child = readAdaptiveElement(t, parser, false)
                    }
                    "compressible" -> {
                        parser.nextToken()
                        // compressible must be a JSON boolean and is stored in enabled.
                        result.enabled = parser.booleanValue
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }

            result.validate()
            return result
        }

        /**
         * Reads the back-stack instruction of a screen manager. It is called on the
         * "backStackClear" field name, so the first nextToken reaches its START_OBJECT, and the
         * required type field follows.
         */
        fun readBackStackNavigate(client: AEServiceClient, parser: JsonParser): BackStackNavigate {
            val t = client as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
            parser.nextTextValue()
            val objectProvider = t.objectProvider
            val bean = if (objectProvider != null) objectProvider.createDataObject(BackStackNavigate::class) else null
            val result = bean ?: BackStackNavigate()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "tags" -> {
                        val a = ArrayList<kotlin.String>()
                        // tags, an array of strings, is stored in screenNames.
                        result.screenNames = a
                        parser.nextToken()
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            a.add(parser.getText())
                        }
                    }
                    "inclusive" -> {
                        parser.nextToken()
                        // inclusive must be a JSON boolean and is stored in clearStack.
                        result.clearStack = parser.booleanValue
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }
            return result
        }

        /**
         * Reads a long-click decorator. Its fields match readDecoratorAction, and "action" is read
         * the same way into this model.
         */
        fun readDecoratorLongClickAction(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorLongClickAction {
            val t = client as AEErsteJsonClient
            val objectProvider = t.objectProvider
            val bean = if (objectProvider != null) objectProvider.createDataObject(AEDecoratorLongClickAction::class) else null
            val result = bean ?: AEDecoratorLongClickAction()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "visibilityLogic" -> {
                        result.firstLogic = parseLogic(t, parser)
                    }
                    "action" -> {
                        result.action = readAction(t, parser)
                    }
                    "background" -> {
                        result.imageInfo = parseImageInfo(t, parser)
                    }
                    "margin" -> {
                        result.endFrame = parseFrame(t, parser)
                    }
                    "padding" -> {
                        result.startFrame = parseFrame(t, parser)
                    }
                    "weight" -> {
                        parser.nextToken()
                        result.scale = parser.text.toFloat()
                    }
                    "enablingLogic" -> {
                        result.secondLogic = parseLogic(t, parser)
                    }
                    "a11y" -> {
                        parser.nextToken()
                        result.a11y = parser.text
                    }
                    "align" -> {
                        result.priority = readNullableInt(parser)
                    }
                    "child" -> {
                        result.child = readAdaptiveElement(t, parser, false)
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }

            result.validate()
            return result
        }

        /**
         * No field of a bottom constraint is read. The parser is handed to skipValue, and a new
         * BottomConstraintType is returned without using the objectProvider.
         */
        fun readBottomConstraintType(client: AEServiceClient, typeName: String, parser: JsonParser): BottomConstraintType {
            val t = client as AEErsteJsonClient
            t.skipValue(parser)
            return BottomConstraintType()
        }

        /**
         * Reads a decorator that holds a list of actions. Like the other decorators, it also reads
         * the shared frame, logic, weight, align and child fields.
         */
        fun readDecoratorSystemActions(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorSystemActions {
            val t = client as AEErsteJsonClient
            val objectProvider = t.objectProvider
            val bean = if (objectProvider != null) objectProvider.createDataObject(AEDecoratorSystemActions::class) else null
            val result = bean ?: AEDecoratorSystemActions()
            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                when  (parser.currentName) {
                    "visibilityLogic" -> {
                        result.firstLogic = parseLogic(t, parser)
                    }
                    "background" -> {
                        result.imageInfo = parseImageInfo(t, parser)
                    }
                    "actions" -> {
                        val a = ArrayList<ActionAbstract>()
                        result.actions = a
                        parser.nextToken()
                        while (parser.nextToken() !== JsonToken.END_ARRAY) {
                            // Actions in the array are read with onStart true, since the loop
                            // already stands on each one's START_OBJECT.
                            a.add(readAction(t, parser, true))
                        }
                    }
                    "margin" -> {
                        result.endFrame = parseFrame(t, parser)
                    }
                    "padding" -> {
                        result.startFrame = parseFrame(t, parser)
                    }
                    "weight" -> {
                        parser.nextToken()
                        result.scale = parser.text.toFloat()
                    }
                    "enablingLogic" -> {
                        result.secondLogic = parseLogic(t, parser)
                    }
                    "a11y" -> {
                        parser.nextToken()
                        result.a11y = parser.text
                    }
                    "align" -> {
                        result.priority = readNullableInt(parser)
                    }
                    "child" -> {
                        result.child = readAdaptiveElement(t, parser, false)
                    }
                    else -> {
                        t.skipValue(parser)
                    }
                }
            }

            result.validate()
            return result
        }

        /**
         * Same shape as readBottomConstraintType: no field is read, the parser goes to skipValue
         * and a new CenterXConstraintType is returned.
         */
        fun readCenterXConstraintType(client: AEServiceClient, typeName: String, parser: JsonParser): CenterXConstraintType {
            val t = client as AEErsteJsonClient
            t.skipValue(parser)
            return CenterXConstraintType()
        }

        /**
         * Reads an abstract group. A null type is read from a required "data#type" field. UI group
         * types then go to UiModelParsers, core group types to readers here, and anything else is
         * read inline as AEGroupAbstract.
         */
        fun readAEGroupAbstract(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAbstract {
            // The bare cast serves as a smart cast: after it, client counts as the concrete JSON
            // client for the rest of the function, and any other implementation throws
            // ClassCastException here.
            client as AEErsteJsonClient
            var dataType = type
            // Without a type, the parser must stand on the group's START_OBJECT, since
            // nextFieldName here reads the very next token.
            if (dataType == null) {
                if (!(parser.nextFieldName() == "data#type")) {
                    throw SMAPClientException(1001, "Data type missing")
                }
                dataType = parser.nextTextValue()
            }
            // A matched UI group type returns at once; the delegate starts after the consumed type
            // value.
            when (dataType) {
                "core-ui:AEGroupCollapsibleDetails" -> {
                    return UiModelParsers.parseAEGroupCollapsibleDetails(client, dataType, parser)
                }
                "core-ui:AEGroupElevatedFooter" -> {
                    return UiModelParsers.parseAEGroupElevatedFooter(client, dataType, parser)
                }
                "core-ui:AEGroupCollapsibleSettings" -> {
                    return UiModelParsers.parseAEGroupCollapsibleSettings(client, dataType, parser)
                }
                "core-ui:AEGroupCollapsibleAbstract" -> {
                    return UiModelParsers.parseGroupCollapsibleAbstract(client, dataType, parser)
                }
                "core-ui:AEGroupRounded" -> {
                    return UiModelParsers.parseAEGroupRounded(client, dataType, parser)
                }
                "core-ui:AEGroupTabs" -> {
                    return UiModelParsers.readGroupTabs(client, dataType, parser)
                }
                else -> {
                }
            }
            // No UI group type matched, fall back to the core group types
            if (dataType == null) {
                if (!(parser.nextFieldName() == "data#type")) {
                    throw SMAPClientException(1001, "Data type missing")
                }
                dataType = parser.nextTextValue()
            }
            // Core group types are tried only after the UI ones. Each reader receives the consumed
            // type and reads no type field of its own.
            when (dataType) {
                "core:AEGroupValidator" -> {
                    return parseGroupValidator(client, dataType, parser)
                }
                "core:AEGroupConstraint" -> {
                    return parseGroupConstraint(client, dataType, parser)
                }
                "core:AEGroupHorizontal" -> {
                    return parseGroupHorizontal(client, dataType, parser)
                }
                "core:AEGroupAsync" -> {
                    return readAEGroupAsync(client, dataType, parser)
                }
                "core:AEGroupVertical" -> {
                    return parseGroupVertical(client, dataType, parser)
                }
                "core:AEGroupAsyncPublic" -> {
                    return parseGroupAsyncPublic(client, dataType, parser)
                }
                "core:AEGroupAsyncProtected" -> {
                    return readAEGroupAsyncProtected(client, dataType, parser)
                }
                else -> {
                }
            }
            // Prefer an instance from the object provider, else create a plain one
            val provider = client.objectProvider
            // A null provider, or a null result from createDataObject, falls back to the no-arg
            // constructor.
            var codeData = provider?.createDataObject(AEGroupAbstract::class)
                ?: AEGroupAbstract()
            // Each matched field ends with continue, so only unmatched names and unnamed tokens
            // reach the skipValue call after the when.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val fieldName = parser.currentName
                if (fieldName != null) {
                    when (fieldName) {
                        "visibilityLogic" -> {
                            codeData.firstLogic = parseLogic(client, parser)
                            continue
                        }
                        "padding" -> {
                            // padding is a nested frame object, read by parseFrame from this field
                            // name.
                            codeData.frame = parseFrame(client, parser)
                            continue
                        }
                        "elements" -> {
                            codeData.elements = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                var elementList = (codeData.elements as MutableList<AdaptiveElement>)
                                elementList.add(readAdaptiveElement(client, parser, true))
                            }
                            continue
                        }
                        "a11y" -> {
                            parser.nextToken()
                            codeData.title = parser.text
                            continue
                        }
                        "key" -> {
                            parser.nextToken()
                            codeData.key = parser.text
                            continue
                        }
                        "requiredType" -> {
                            parser.nextToken()
                            // requiredType must be a JSON number and is stored in layoutMode;
                            // intValue throws for any other token.
                            codeData.layoutMode = parser.intValue
                            continue
                        }
                        "enablingLogic" -> {
                            codeData.secondLogic = parseLogic(client, parser)
                            continue
                        }
                        "height" -> {
                            // height and minHeight go through readNullableInt into maxSize and
                            // minSize, so a JSON null stores null.
                            codeData.maxSize = readNullableInt(parser)
                            continue
                        }
                        "minHeight" -> {
                            codeData.minSize = readNullableInt(parser)
                            continue
                        }
                        "required" -> {
                            // required is a nested logic object stored in logic, read the same way
                            // as the visibility and enabling logic.
                            codeData.logic = parseLogic(client, parser)
                            continue
                        }
                        "background" -> {
                            parser.nextToken()
                            codeData.title = parser.text
                            continue
                        }
                        else -> {
                        }
                    }
                }
                client.skipValue(parser)
            }
            codeData.validate()
            return codeData
        }

        /**
         * Returns a new CenterYConstraintType after handing the parser to skipValue; type is not
         * used and no field is read.
         */
        fun readCenterYConstraint(client: AEServiceClient, type: String?, parser: JsonParser): CenterYConstraintType {
            client as AEErsteJsonClient
            client.skipValue(parser)
            return CenterYConstraintType()
        }

        /**
         * Reads an async group. The two async subtypes are passed on first. No type field is read
         * here, so the caller must already have consumed it, and the loop starts on the first
         * remaining field.
         */
        fun readAEGroupAsync(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAsync {
            client as AEErsteJsonClient
            when (type) {
                "core:AEGroupAsyncProtected" -> {
                    return readAEGroupAsyncProtected(client, type, parser)
                }
                "core:AEGroupAsyncPublic" -> {
                    return parseGroupAsyncPublic(client, type, parser)
                }
            }
            // Prefer an instance from the object provider, else create a plain one
            val provider = client.objectProvider
            var dataObject = provider?.createDataObject(AEGroupAsync::class)
                ?: AEGroupAsync()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                // The local named objectProvider holds the current field name here; it is later
                // reused to hold the key and loadingKey text.
                var objectProvider = parser.currentName
                if (objectProvider != null) {
                    when (objectProvider) {
                        "visibilityLogic" -> {
                            dataObject.firstLogic = parseLogic(client, parser)
                            continue
                        }
                        "padding" -> {
                            dataObject.frame = parseFrame(client, parser)
                            continue
                        }
                        "elements" -> {
                            dataObject.elements = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                var elementList = (dataObject.elements as MutableList<AdaptiveElement>)
                                elementList.add(readAdaptiveElement(client, parser, true))
                            }
                            continue
                        }
                        "a11y" -> {
                            parser.nextToken()
                            dataObject.title = parser.text
                            continue
                        }
                        "key" -> {
                            parser.nextToken()
                            objectProvider = parser.text
                            dataObject.key = objectProvider
                            continue
                        }
                        "requiredType" -> {
                            parser.nextToken()
                            dataObject.layoutMode = parser.intValue
                            continue
                        }
                        "excludeKeys" -> {
                            // excludeKeys, an array of strings, is stored in fallbackKeys;
                            // triggerKeys below is read the same way into triggerKeys.
                            dataObject.fallbackKeys = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                (dataObject.fallbackKeys as MutableList<String>).add(parser.text)
                            }
                            continue
                        }
                        "enablingLogic" -> {
                            dataObject.secondLogic = parseLogic(client, parser)
                            continue
                        }
                        "height" -> {
                            dataObject.maxSize = readNullableInt(parser)
                            continue
                        }
                        "minHeight" -> {
                            dataObject.minSize = readNullableInt(parser)
                            continue
                        }
                        "required" -> {
                            dataObject.logic = parseLogic(client, parser)
                            continue
                        }
                        "background" -> {
                            parser.nextToken()
                            dataObject.title = parser.text
                            continue
                        }
                        "horizontalAlign" -> {
                            // horizontalAlign fills groupOrder through readNullableInt, so a JSON
                            // null is allowed.
                            dataObject.groupOrder = readNullableInt(parser)
                            continue
                        }
                        "triggerKeys" -> {
                            dataObject.triggerKeys = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                (dataObject.triggerKeys as MutableList<String>).add(parser.text)
                            }
                            continue
                        }
                        "loadImmediately" -> {
                            parser.nextToken()
                            // loadImmediately fills cancellable and silent fills prefetch; both
                            // need JSON booleans.
                            dataObject.cancellable = parser.booleanValue
                            continue
                        }
                        "silent" -> {
                            parser.nextToken()
                            dataObject.prefetch = parser.booleanValue
                            continue
                        }
                        "loadingKey" -> {
                            parser.nextToken()
                            objectProvider = parser.text
                            // The loadingKey text is stored in source.
                            dataObject.source = objectProvider
                            continue
                        }
                        "fetchData" -> {
                            // fetchData is a nested object whose tag is required; parseFetchData
                            // throws when it is missing.
                            dataObject.fetchData = parseFetchData(client, parser)
                            continue
                        }
                        else -> {
                        }
                    }
                }
                // Reached only by unmatched or unnamed tokens, since every handled field ends with
                // continue.
                client.skipValue(parser)
            }
            dataObject.validate()
            return dataObject
        }

        /**
         * Reads a nested constraint type from its field name: one nextToken reaches the object,
         * "data#type" must follow, and the type picks a reader. Each constraint reader reached
         * from here reads no field and returns an instance of its type.
         */
        fun readConstraint(client: AEServiceClient, parser: JsonParser): ConstraintType {
            client as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type") {
                throw SMAPClientException(1001, "Data type missing")
            }
            var dataType = parser.nextTextValue()
            // Example: {"data#type":"core:TopConstraintType"} goes to parseTopConstraintType,
            // which hands the parser to skipValue and returns a new TopConstraintType.
            when (dataType) {
                "core:CenterXConstraintType" -> {
                    return readCenterXConstraintType(client, dataType, parser)
                }
                "core:SizeConstraintType" -> {
                    if (dataType == "core:WidthConstraintType") {
                        return parseWidthConstraintType(client, dataType, parser)!!
                    } else {
                        if (dataType == "core:HeightConstraintType") {
                            return parseHeightConstraintType(client, dataType, parser)
                        }
                        client.skipValue(parser)
                        return SizeConstraintType()
                    }
                }
                "core:CenterYConstraintType" -> {
                    return readCenterYConstraint(client, dataType, parser)
                }
                "core:WidthConstraintType" -> {
                    // parseWidthConstraintType returns a new instance whenever it does not throw,
                    // so the !! cannot fail.
                    return parseWidthConstraintType(client, dataType, parser)!!
                }
                "core:TopConstraintType" -> {
                    return parseTopConstraintType(client, dataType, parser)
                }
                "core:BottomConstraintType" -> {
                    return readBottomConstraintType(client, dataType, parser)
                }
                "core:LeadingConstraintType" -> {
                    return readLeadingConstraint(client, dataType, parser)
                }
                "core:TrailingConstraintType" -> {
                    return parseTrailingConstraintType(client, dataType, parser)
                }
                "core:YAxisConstraintType" -> {
                    val typeHash = dataType.hashCode()
                    if (typeHash != -441633600) {
                        if (typeHash != 654907441) {
                            if (typeHash == 820055773) {
                                if (dataType.equals("core:BottomConstraintType")) {
                                    return readBottomConstraintType(client, dataType, parser)
                                }
                            }
                        } else {
                            if (dataType.equals("core:TopConstraintType")) {
                                return parseTopConstraintType(client, dataType, parser)
                            }
                        }
                    } else {
                        if (dataType.equals("core:CenterYConstraintType")) {
                            return readCenterYConstraint(client, dataType, parser)
                        }
                    }
                    client.skipValue(parser)
                    return YAxisConstraintType()
                }
                "core:HeightConstraintType" -> {
                    return parseHeightConstraintType(client, dataType, parser)
                }
                "core:XAxisConstraintType" -> {
                    val typeHash = dataType.hashCode()
                    if (typeHash != -1949185409) {
                        if (typeHash != 1118342562) {
                            if (typeHash == 1224605774) {
                                if (dataType.equals("core:TrailingConstraintType")) {
                                    return parseTrailingConstraintType(client, dataType, parser)
                                }
                            }
                        } else {
                            if (dataType.equals("core:LeadingConstraintType")) {
                                return readLeadingConstraint(client, dataType, parser)
                            }
                        }
                    } else {
                        if (dataType.equals("core:CenterXConstraintType")) {
                            return readCenterXConstraintType(client, dataType, parser)
                        }
                    }
                    client.skipValue(parser)
                    return XAxisConstraintType()
                }
                else -> {
                    // An unknown constraint type is skipped and returned as a plain
                    // ConstraintType, so callers get a non-null value.
                    client.skipValue(parser)
                    return ConstraintType()
                }
            }
        }

        /**
         * Reads a protected async group. When type is null, the type field is read from the next
         * token and its value dropped. The fields then match readAEGroupAsync.
         */
        fun readAEGroupAsyncProtected(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAsyncProtected {
            client as AEErsteJsonClient
            var dataType = type
            // As in readAEGroupAbstract, a null type requires the parser to stand on START_OBJECT,
            // since nextFieldName reads the very next token.
            if (dataType == null) {
                if (!(parser.nextFieldName() == "data#type")) {
                    throw SMAPClientException(1001, "Data type missing")
                }
                parser.nextTextValue()
            }
            // Prefer an instance from the object provider, else create a plain one
            val provider = client.objectProvider
            var codeData = provider?.createDataObject(AEGroupAsyncProtected::class)
                ?: AEGroupAsyncProtected()
            // Handled fields end with continue; the skipValue after the when is only for the rest.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val fieldName = parser.currentName
                if (fieldName != null) {
                    when (fieldName) {
                        "visibilityLogic" -> {
                            codeData.firstLogic = parseLogic(client, parser)
                            continue
                        }
                        "padding" -> {
                            codeData.frame = parseFrame(client, parser)
                            continue
                        }
                        "elements" -> {
                            codeData.elements = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                var elementList = (codeData.elements as MutableList<AdaptiveElement>)
                                elementList.add(readAdaptiveElement(client, parser, true))
                            }
                            continue
                        }
                        "a11y" -> {
                            parser.nextToken()
                            codeData.title = parser.text
                            continue
                        }
                        "key" -> {
                            parser.nextToken()
                            codeData.key = parser.text
                            continue
                        }
                        "requiredType" -> {
                            parser.nextToken()
                            codeData.layoutMode = parser.intValue
                            continue
                        }
                        "enablingLogic" -> {
                            codeData.secondLogic = parseLogic(client, parser)
                            continue
                        }
                        "height" -> {
                            codeData.maxSize = readNullableInt(parser)
                            continue
                        }
                        "minHeight" -> {
                            codeData.minSize = readNullableInt(parser)
                            continue
                        }
                        "required" -> {
                            codeData.logic = parseLogic(client, parser)
                            continue
                        }
                        "background" -> {
                            parser.nextToken()
                            codeData.title = parser.text
                            continue
                        }
                        "horizontalAlign" -> {
                            codeData.groupOrder = readNullableInt(parser)
                            continue
                        }
                        "triggerKeys" -> {
                            codeData.triggerKeys = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                (codeData.triggerKeys as MutableList<String>).add(parser.text)
                            }
                            continue
                        }
                        "loadImmediately" -> {
                            parser.nextToken()
                            codeData.cancellable = parser.booleanValue
                            continue
                        }
                        "silent" -> {
                            parser.nextToken()
                            codeData.prefetch = parser.booleanValue
                            continue
                        }
                        "loadingKey" -> {
                            parser.nextToken()
                            codeData.source = parser.text
                            continue
                        }
                        "fetchData" -> {
                            codeData.fetchData = parseFetchData(client, parser)
                            continue
                        }
                        "excludeKeys" -> {
                            codeData.fallbackKeys = ArrayList()
                            parser.nextToken()
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                (codeData.fallbackKeys as MutableList<String>).add(parser.text)
                            }
                            continue
                        }
                        else -> {
                        }
                    }
                }
                client.skipValue(parser)
            }
            codeData.validate()
            return codeData
        }

        // Static readers that build model objects from a JSON stream.
    @JvmStatic
    @Throws(IClient.SMAPClientException::class, IOException::class)
    fun parseEncryptionInfo(client: AEServiceClient, parser: JsonParser): EncryptionInfo {
      // Reads a request action's encryption settings from its field name. One nextToken reaches
      // the nested object, and "data#type" must follow. The cast works as a smart cast for
      // objectProvider and skipValue.
      client as AEErsteJsonClient
      var token = parser.nextToken()
      val fieldName = parser.nextFieldName()
      if (fieldName != "data#type") {
        throw IClient.SMAPClientException(1001, "Data type missing")
      }
      parser.nextTextValue()
      // Reuse an instance supplied by the object provider when there is one
      val r: EncryptionInfo = (if (client.objectProvider !== null)
          client.objectProvider.createDataObject(EncryptionInfo::class)
          else null) ?: EncryptionInfo()
      // JSON keys and properties differ: keyIdRsaKey fills ivKey, keyLength fills keySize,
      // publicKeyData fills saltKey and encryptionMode fills algorithm. keyIdKey and keyDataKey
      // keep their names.
      while (true) {
        token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "keyIdRsaKey" -> {
            token = parser.nextToken()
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
            // keyLength must be a JSON number, since it is read with intValue.
            r.keySize = parser.intValue
          }
          "keysToEnc" -> {
            r.keysToEnc = ArrayList<String>()
            token = parser.nextToken()
            // keysToEnc is an array of strings whose entries are copied as text.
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
            client.skipValue(parser)
          }
        }
      }
      // Three fields are required and checked in the order keyIdKey, keyDataKey, keysToEnc, so the
      // first missing one names the error. An empty keysToEnc array passes.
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
     * Reads a public async group. With a null type it first takes one nextToken onto the object
     * and then requires "data#type"; with a type given, it starts on the first remaining field.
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
        parser.nextTextValue()
      }
      // A null from createDataObject falls back to a new instance.
      val group: AEGroupAsyncPublic = (if (client.objectProvider !== null)
          client.objectProvider.createDataObject(AEGroupAsyncPublic::class)
          else null) ?: AEGroupAsyncPublic()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.a11y = parser.getText()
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
            group.secondLogic = parseLogic(client, parser)
          }
          "elements" -> {
            group.elements = ArrayList<AdaptiveElement>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val element = readAdaptiveElement(client, parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "minHeight" -> {
            token = parser.nextToken()
            // This reader uses intValue directly for minHeight, height and horizontalAlign, so
            // each needs a JSON number, whereas the readNullableInt reads in readAEGroupAsync also
            // take null.
            group.minSize = parser.intValue
          }
          "required" -> {
            group.logic = parseLogic(client, parser)
          }
          "padding" -> {
            group.frame = parseFrame(client, parser)
          }
          "silent" -> {
            token = parser.nextToken()
            // silent fills prefetch and must be a JSON boolean.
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
            // horizontalAlign fills groupOrder, as in the other async readers.
            group.groupOrder = parser.intValue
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
      group.validate()
      return group
    }

    /**
     * Reads the fetch instruction of an async group from its field name: one nextToken reaches the
     * object, which must open with "data#type".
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
      parser.nextTextValue()
      val r: FetchData = (if (client.objectProvider !== null)
          client.objectProvider.createDataObject(FetchData::class)
          else null) ?: FetchData()
      while (true) {
        token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "tag" -> {
            token = parser.nextToken()
            r.tag = parser.getText()
          }
          "data" -> {
            r.params = ArrayList<KeyValuePair>()
            token = parser.nextToken()
            // data entries are key-value objects read with onStart true, since the loop already
            // stands on each.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val pair = readKeyValuePair(client, parser, true)
              (r.params as MutableList<KeyValuePair>).add(pair)
            }
          }
          else -> {
            client.skipValue(parser)
          }
        }
      }
      // tag is the one required field; a missing tag throws even when data is present.
      if (r.tag == null) {
        throw RuntimeException("Required response field tag of type FetchData is missing")
      }
      return r
    }

    /**
     * Reads a constraint group. No type field is read, so the caller must already have consumed
     * it; the fields are the shared group ones.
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
          client.objectProvider.createDataObject(AEGroupConstraint::class)
          else null) ?: AEGroupConstraint()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.a11y = parser.getText()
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
              val element = readAdaptiveElement(client, parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "minHeight" -> {
            token = parser.nextToken()
            group.minSize = parser.intValue
          }
          "required" -> {
            group.logic = parseLogic(client, parser)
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
     * Reads an embedded file. With a null type, as from parseShare, it takes one nextToken onto
     * the object and requires "data#type"; parseFileInfo passes the type it already read.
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
        parser.nextTextValue()
      }
      val emb: FileEmb = (if (client.objectProvider !== null)
          client.objectProvider.createDataObject(FileEmb::class)
          else null) ?: FileEmb()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "data" -> {
            token = parser.nextToken()
            // data holds the embedded content as text; it is not decoded here.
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
     * Reads a horizontal group: the shared group fields plus verticalAlign. No type field is read.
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
          client.objectProvider.createDataObject(AEGroupHorizontal::class)
          else null) ?: AEGroupHorizontal()
      while (true) {
        var token = parser.nextToken()
        if (token == JsonToken.END_OBJECT) break
        when (parser.currentName) {
          "a11y" -> {
            token = parser.nextToken()
            group.a11y = parser.getText()
          }
          "key" -> {
            token = parser.nextToken()
            group.key = parser.getText()
          }
          "enablingLogic" -> {
            group.secondLogic = parseLogic(client, parser)
          }
          "required" -> {
            group.logic = parseLogic(client, parser)
          }
          "minHeight" -> {
            token = parser.nextToken()
            group.minSize = parser.intValue
          }
          "elements" -> {
            group.elements = ArrayList<AdaptiveElement>()
            token = parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              val element = readAdaptiveElement(client, parser, true)
              (group.elements as MutableList<AdaptiveElement>).add(element)
            }
          }
          "verticalAlign" -> {
            token = parser.nextToken()
            // verticalAlign must be a JSON number and is stored in spacing.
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

        /**
         * Reads a vertical group. Four types that can reach it are forwarded first; the rest are
         * read inline, where height, minHeight and horizontalAlign take JSON null.
         */
        @JvmStatic
        fun parseGroupVertical(serviceClient:AEServiceClient, typeName: String, parser: JsonParser): AEGroupVertical{
            val client = serviceClient as AEErsteJsonClient
            // The forwarded readers return subclasses of AEGroupVertical, which is why their
            // results can be returned from here.
            when (typeName) {
                "core:AEGroupValidator" -> return parseGroupValidator(client, typeName, parser)
                "core:AEGroupAsync" -> return readAEGroupAsync(client, typeName, parser)
                "core:AEGroupAsyncPublic" -> return parseGroupAsyncPublic(client, typeName, parser)
                "core:AEGroupAsyncProtected" -> return readAEGroupAsyncProtected(client, typeName, parser)
            }

            // Prefer an instance from the object provider, fall back to a plain one
            val obj = (if (client.objectProvider != null)
                client.objectProvider.createDataObject(AEGroupVertical::class)
            else
                null) ?: AEGroupVertical()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "visibilityLogic" -> obj.firstLogic = parseLogic(client, parser)
                    "requiredType" -> {
                        parser.nextToken()
                        obj.layoutMode = parser.intValue
                    }
                    "background" -> {
                        parser.nextToken()
                        obj.title = parser.text
                    }
                    "height" -> obj.maxSize = readNullableInt(parser)
                    "padding" -> obj.frame = parseFrame(client, parser)
                    "required" -> obj.logic = parseLogic(client, parser)
                    "enablingLogic" -> obj.secondLogic = parseLogic(client, parser)
                    "minHeight" -> obj.minSize = readNullableInt(parser)
                    "elements" -> {
                        obj.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.elements as MutableList<AdaptiveElement>).add(readAdaptiveElement(client, parser, true))
                        }
                    }
                    "key" -> {
                        parser.nextToken()
                        obj.key = parser.text
                    }
                    "a11y" -> {
                        parser.nextToken()
                        obj.a11y = parser.text
                    }
                    "horizontalAlign" -> obj.groupOrder = readNullableInt(parser)
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            obj.validate()
            return obj
        }

        /**
         * Reads a frame from its field name: one nextToken reaches the object, "data#type" must
         * follow, and its value is not used.
         */
        @JvmStatic
        fun parseFrame(serviceClient:AEServiceClient, parser: JsonParser): Frame {
            val client = serviceClient as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type")
                throw IClient.SMAPClientException(1001, "Data type missing")
            parser.nextTextValue()

            val obj = (if (client.objectProvider != null)
                client.objectProvider.createDataObject(Frame::class)
            else
                null) ?: Frame()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                // The one-letter keys map to sides: b to bottom, e to right, s to left and t to
                // top, each a JSON number. Example: t 8 and b 4 give top 8 and bottom 4, and left
                // and right are left unset.
                when (key) {
                    "b" -> {
                        parser.nextToken()
                        obj.bottom = parser.intValue
                    }
                    "e" -> {
                        parser.nextToken()
                        obj.right = parser.intValue
                    }
                    "s" -> {
                        parser.nextToken()
                        obj.left = parser.intValue
                    }
                    "t" -> {
                        parser.nextToken()
                        obj.top = parser.intValue
                    }
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            return obj
        }

        /**
         * Reads a validator group: the shared group fields plus validationKey and the
         * validationData pairs.
         */
        @JvmStatic
        fun parseGroupValidator(serviceClient:AEServiceClient, typeName: String, parser: JsonParser): AEGroupValidator {
            val client = serviceClient as AEErsteJsonClient
            val obj = (if (client.objectProvider != null)
                client.objectProvider.createDataObject(AEGroupValidator::class)
            else
                null) ?: AEGroupValidator()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "visibilityLogic" -> obj.firstLogic = parseLogic(client, parser)
                    "requiredType" -> {
                        parser.nextToken()
                        obj.layoutMode = parser.intValue
                    }
                    "background" -> {
                        parser.nextToken()
                        obj.title = parser.text
                    }
                    "height" -> obj.maxSize = readNullableInt(parser)
                    "padding" -> obj.frame = parseFrame(client, parser)
                    "validationKey" -> {
                        parser.nextToken()
                        obj.validationKey = parser.text
                    }
                    "required" -> obj.logic = parseLogic(client, parser)
                    "enablingLogic" -> obj.secondLogic = parseLogic(client, parser)
                    "validationData" -> {
                        // The validation pairs are rebuilt on each key; entries are key-value
                        // objects read with onStart true.
                        obj.validationData = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.validationData as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
                        }
                    }
                    "minHeight" -> obj.minSize = readNullableInt(parser)
                    "elements" -> {
                        obj.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.elements as MutableList<AdaptiveElement>).add(readAdaptiveElement(client, parser, true))
                        }
                    }
                    "key" -> {
                        parser.nextToken()
                        obj.key = parser.text
                    }
                    "a11y" -> {
                        parser.nextToken()
                        obj.a11y = parser.text
                    }
                    "horizontalAlign" -> obj.groupOrder = readNullableInt(parser)
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            obj.validate()
            return obj
        }

        /**
         * Reads no field of a height constraint. A null type first requires "data#type" at the
         * next token, so the parser must then stand on the object's START_OBJECT.
         */
        @JvmStatic
        fun parseHeightConstraintType(serviceClient:AEServiceClient, typeName: String?, parser: JsonParser): HeightConstraintType {
            val client = serviceClient as AEErsteJsonClient
            if (typeName == null) {
                if (parser.nextFieldName() != "data#type")
                    throw IClient.SMAPClientException(1001, "Data type missing")
                parser.nextTextValue()
            }
            client.skipValue(parser)
            return HeightConstraintType()
        }

        /**
         * Reads a file description from its field name. Known file types fill their own
         * subclasses, and an unknown type is read as a plain FileInfo with fileName and mimeType.
         */
        @JvmStatic
        fun parseFileInfo(serviceClient:AEServiceClient, parser: JsonParser): FileInfo {
            val client = serviceClient as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type")
                throw IClient.SMAPClientException(1001, "Data type missing")
            val typeName = parser.nextTextValue()
            // The type value picks the subclass; each branch returns after its own loop and
            // validate.
            when (typeName) {
                "core:FileAsset" -> {
                    val obj = (if (client.objectProvider != null)
                        client.objectProvider.createDataObject(FileAsset::class)
                    else
                        null) ?: FileAsset()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val key = parser.currentName
                        when (key) {
                            "fileName" -> {
                                parser.nextToken()
                                obj.fileName = parser.text
                            }
                            "mimeType" -> {
                                parser.nextToken()
                                obj.mimeType = parser.text
                            }
                            else -> {
                                client.skipValue(parser)
                            }
                        }
                    }
                    obj.validate()
                    return obj
                }
                "core:FileURL" -> {
                    val obj = (if (client.objectProvider != null)
                        client.objectProvider.createDataObject(FileURL::class)
                    else
                        null) ?: FileURL()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val key = parser.currentName
                        when (key) {
                            "mimeType" -> {
                                parser.nextToken()
                                obj.mimeType = parser.text
                            }
                            "fileName" -> {
                                parser.nextToken()
                                obj.fileName = parser.text
                            }
                            "url" -> {
                                parser.nextToken()
                                obj.url = parser.text
                            }
                            "headers" -> {
                                // headers is an array of key-value objects, each read with onStart
                                // true.
                                obj.headers = ArrayList()
                                parser.nextToken()
                                while (parser.nextToken() != JsonToken.END_ARRAY) {
                                    (obj.headers as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
                                }
                            }
                            else -> {
                                client.skipValue(parser)
                            }
                        }
                    }
                    obj.validate()
                    return obj
                }
                "core:FileEmb" -> {
                    // typeName is non-null in this branch because it matched a string, so the !!
                    // passes and parseFileEmb does not read the type again.
                    return parseFileEmb(client, typeName!!, parser)
                }
            }

            // Unknown file types, and a type value that is not a string, fall through to this
            // plain reader.
            val obj = (if (client.objectProvider != null)
                client.objectProvider.createDataObject(FileInfo::class)
            else
                null) ?: FileInfo()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "fileName" -> {
                        parser.nextToken()
                        obj.fileName = parser.text
                    }
                    "mimeType" -> {
                        parser.nextToken()
                        obj.mimeType = parser.text
                    }
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            obj.validate()
            return obj
        }

        // Parsers for interactive values and image info, which read JSON objects into model classes.
    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class, ParseException::class)
    public fun parseInteractiveValue(
      _client: AEServiceClient,
      type: String?,
      parser: JsonParser,
    ): AEInteractiveValue {
      val client = _client as AEErsteJsonClient
      val result: AEInteractiveValue
      // The product swipe pager type is read by its own reader and skips the validate below; every
      // other type either returns from the when or reaches the inline read.
      if (type == "erste:ErsteAEProductSwipeViewPager") {
        result = UiModelParsers.readErsteProductSwipeViewPager(client, type, parser)
      }
      else {
        // Each UI type here returns its reader's result directly, so those results do not pass
        // through this function's validate.
        when (type) {
          "core-ui:AEInputCheckbox" -> return UiModelParsers.readInputCheckbox(client, type, parser)
          "core-ui:AESimpleListSelector" -> return UiModelParsers.readSimpleListSelector(client, type, parser)
          "core-ui:AEInputAmount" -> return UiModelParsers.readInputAmount(client, type, parser)
          "core-ui:AEProductViewPageContainer" -> return UiModelParsers.readProductViewPageContainer(client, type, parser)
          "core-ui:AEInputFloating" -> return UiModelParsers.readInputFloating(client, type, parser)
          "core-ui:AEInputRadios" -> return UiModelParsers.readInputRadios(client, type, parser)
          "core-ui:AEInputSwitch" -> return UiModelParsers.readInputSwitch(client, type, parser)
          "core-ui:AEInputListSelector" -> return UiModelParsers.readInputListSelector(client, type, parser)
          "core-ui:AENumberInputSpinner" -> return UiModelParsers.readNumberInputSpinner(client, type, parser)
          "core-ui:AEInputText" -> return UiModelParsers.readInputText(client, type, parser)
          "core-ui:AEProgressStepper" -> return UiModelParsers.readProgressStepper(client, type, parser)
          "core-ui:AEProductSwipeViewPager" -> return UiModelParsers.readProductSwipeViewPager(client, type, parser)
          "core-ui:AECardSwipeViewPager" -> return UiModelParsers.readCardSwipeViewPager(client, type, parser)
          "core-ui:AEInputItemListSelector" -> return UiModelParsers.readInputItemListSelector(client, type, parser)
          "core-ui:AEInput" -> return UiModelParsers.readInput(client, type, parser)
          "core-ui:AEInputDateSelector" -> return UiModelParsers.readInputDateSelector(client, type, parser)
          "core-ui:AESegmentedInputText" -> return UiModelParsers.readSegmentedInputText(client, type, parser)
          "core-ui:AEExchangeRateList" -> return UiModelParsers.readExchangeRateList(client, type, parser)
          "core-ui:AEProductAccordionViewPager" -> return UiModelParsers.readProductAccordionViewPager(client, type, parser)
          "core-ui:AEContactsAmountSplitter" -> return UiModelParsers.readContactsAmountSplitter(client, type, parser)
          "core-ui:AEInputModelReference" -> return UiModelParsers.readInputModelReference(client, type, parser)
          "core-ui:AESlider" -> return UiModelParsers.readSlider(client, type, parser)
          "core-ui:AEValueHolder" -> return UiModelParsers.readValueHolder(client, type, parser)
          "core-ui:AEIconSelector" -> return UiModelParsers.readIconSelector(client, type, parser)
          "core-ui:AEBBANInputText" -> return UiModelParsers.readBbanInputText(client, type, parser)
          "core-ui:AESwipeViewPager" -> return UiModelParsers.readSwipeViewPager(client, type, parser)
        }
        // With no object provider, or when createDataObject gives null, a plain
        // AEInteractiveValue is built instead.
        val provider = client.objectProvider
        result = provider?.createDataObject(AEInteractiveValue::class) ?: AEInteractiveValue()
        // Each handled field ends with continue; fields the when does not name fall out of it to
        // skipValue.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
          when (parser.currentName) {
            "visibilityLogic" -> {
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
              parser.nextToken()
              result.key = parser.text
              continue
            }
            "a11y" -> {
              parser.nextToken()
              result.a11y = parser.text
              continue
            }
            "value" -> {
              parser.nextToken()
              // value is stored as text, so a number such as 5 becomes "5" and a boolean becomes
              // "true" or "false".
              result.value = parser.text
              continue
            }
          }
          client.skipValue(parser)
        }
        result.validate()
      }
      return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    public fun parseImageInfo(_client: AEServiceClient, parser: JsonParser): ImageInfo {
      // Reads an image from its field name. One nextToken reaches the object, "data#type" picks
      // the image kind, and each kind reads its own fields plus "filter" and, for all but the
      // gradient, "alt".
      val client = _client as AEErsteJsonClient
      parser.nextToken()
      if (parser.nextFieldName() != "data#type") {
        throw SMAPClientException(1001, "Data type missing")
      }
      val type = parser.nextTextValue()
      // If no ObjectProvider provider is present, or it returns null, each branch builds its
      // model with the default constructor instead.
      val provider = client.objectProvider
      // Each branch returns after checkValidity, which these image models use in place of
      // validate.
      when (type) {
        "core:ImageEmb" -> {
          val result = provider?.createDataObject(ImageEmb::class) ?: ImageEmb()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "data" -> {
                parser.nextToken()
                result.data = parser.text
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.label = parser.text
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                // Filters are objects in an array; readImgFilter expects the parser on each
                // START_OBJECT, which the loop's nextToken provides.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
                }
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
        "core:ImageRes" -> {
          val result = provider?.createDataObject(ImageRes::class) ?: ImageRes()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "name" -> {
                parser.nextToken()
                // name is copied as text; no lookup happens here.
                result.name = parser.text
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.label = parser.text
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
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
          val result = provider?.createDataObject(ImageURL::class) ?: ImageURL()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
                }
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.label = parser.text
                continue
              }
              "url" -> {
                parser.nextToken()
                // The url text is stored as given.
                result.url = parser.text
                continue
              }
              "usePlaceholderAsFallbackOnly" -> {
                parser.nextToken()
                // usePlaceholderAsFallbackOnly fills enabled, and permanent below fills cacheable;
                // both need JSON booleans.
                result.enabled = parser.booleanValue
                continue
              }
              "placeholder" -> {
                // The placeholder is itself an image and is read by a recursive call starting from
                // this field name.
                result.placeholder = parseImageInfo(client, parser)
                continue
              }
              "permanent" -> {
                parser.nextToken()
                result.cacheable = parser.booleanValue
                continue
              }
              "headers" -> {
                // headers become parameters, as key-value objects.
                result.parameters = ArrayList<KeyValuePair>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.parameters as MutableList<KeyValuePair>).add(readKeyValuePair(client, parser, true))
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
          val result = provider?.createDataObject(ImageColor::class) ?: ImageColor()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
              "alt" -> {
                parser.nextToken()
                result.label = parser.text
                continue
              }
              "hexValue" -> {
                parser.nextToken()
                // hexValue is stored as text, without any colour parsing here.
                result.hexValue = parser.text
                continue
              }
              "filter" -> {
                result.filters = ArrayList<ImgFilter>()
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                  (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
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
          val result = provider?.createDataObject(ImageGradientLinear::class) ?: ImageGradientLinear()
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
                  (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
                }
                continue
              }
              "direction" -> {
                parser.nextToken()
                // direction must be a JSON number.
                result.direction = parser.intValue
                continue
              }
              "alt" -> {
                parser.nextToken()
                result.label = parser.text
                continue
              }
            }
            client.skipValue(parser)
          }
          result.checkValidity()
          return result
        }
      }
      // An unknown image type keeps only its alt text and filters.
      val result = provider?.createDataObject(ImageInfo::class) ?: ImageInfo()
      while (parser.nextToken() != JsonToken.END_OBJECT) {
        when (parser.currentName) {
          "filter" -> {
            result.filters = ArrayList<ImgFilter>()
            parser.nextToken()
            while (parser.nextToken() != JsonToken.END_ARRAY) {
              (result.filters as MutableList<ImgFilter>).add(readImgFilter(client, parser))
            }
            continue
          }
          "alt" -> {
            parser.nextToken()
            result.label = parser.text
            continue
          }
        }
        client.skipValue(parser)
      }
      result.checkValidity()
      return result
    }

		/**
		 * Reads a screen manager, either from a fresh parser as in the fetch helpers or from a
		 * "screens" field name in a navigate action. In both cases the first nextToken reaches the
		 * manager's START_OBJECT.
		 */
		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readScreenManager(client: AEServiceClient, parser: JsonParser): AEScreenManager {
			val c = client as AEErsteJsonClient

			parser.nextToken()
			val fieldName = parser.nextFieldName()
			if("data#type" == fieldName) {
				parser.nextTextValue()
			}
			else {
				throw IClient.SMAPClientException(1001, "Data type missing")
			}

			// model instances come from the factory when one is set, otherwise they are created directly
			val factory = c.objectProvider
			val data = factory?.createDataObject(AEScreenManager::class)
				?: AEScreenManager()

			// Each pass stands on a top-level field of the manager; nested readers stop on their
			// own END_OBJECT.
			while(parser.nextToken() != JsonToken.END_OBJECT) {

				when(parser.currentName) {


					"screens" -> {
						data.screens = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {

								// Each screen object must open with "data#type". The matching
								// branch is empty on purpose, and any other first field throws
								// code 1001.
								when(parser.nextFieldName()) {
									"data#type" -> {
									}
									else -> {
										throw IClient.SMAPClientException(1001, "Data type missing")
									}
								}

								// Screen kinds with a UI reader are delegated; AEScreenBase and
								// unknown kinds are read inline below.
								val type: String? = parser.nextTextValue()

								(data.screens as MutableList<AEScreenAbstract>).add(when(type) {

									"core-ui:AEScreenModal" -> UiModelParsers.parseScreenModal(c, type, parser)
									"core-ui:AEScreenPanel" -> UiModelParsers.parseScreenPanel(c, type, parser)
									"core-ui:AEScreenParallax" -> UiModelParsers.parseScreenParallax(c, type, parser)
									"core-ui:AEScreenBottomNavigation" -> UiModelParsers.parseBottomNavigation(c, type, parser)
									"core-ui:AEScreenBarcodeScanner" -> UiModelParsers.parseBarcodeScanner(c, type, parser)
									"core-ui:AEScreenModalPullUp" -> UiModelParsers.parseScreenModalPullUp(c, type, parser)


									"core-ui:AEScreenBase" -> {

										// AEScreenBase reads the shared screen fields plus
										// inputResizeMode, hwBackAction and trackingAction.
										val subData = factory?.createDataObject(AEScreenBase::class)
											?: AEScreenBase()

										while (parser.nextToken() != JsonToken.END_OBJECT) {
											when (parser.currentName) {

												"bgColor" -> {
													parser.nextToken()
													// bgColor is stored in title as text.
													subData.title = parser.text
												}

												"bgImg" -> {
													subData.image = parseImageInfo(c, parser)
												}

												"content" -> {
													// content is one element object, so onStart is false
													// and readAdaptiveElement steps onto it.
													subData.element = readAdaptiveElement(c, parser, false)
												}

												"isBgImgFullscreen" -> {
													parser.nextToken()
													subData.enabled = parser.booleanValue
												}

												"inputResizeMode" -> {
													// inputResizeMode may be JSON null and is stored in
													// timeout.
													subData.timeout = readNullableInt(parser)
												}

												"hwBackAction" -> {
													// hwBackAction and trackingAction are single nested
													// actions read through readAction.
													subData.defaultAction = readAction(c, parser)
												}

												"tag" -> {
													parser.nextToken()
													subData.tag = parser.text
												}

												"trackingAction" -> {
													// The tracking action is cast to ActionTrack, so any
													// other action type in this field throws
													// ClassCastException.
													subData.trackAction = readAction(c, parser) as ActionTrack
												}


												else -> {
													c.skipValue(parser)
												}
											}
									}

									subData.validate()
									subData
								}

									else -> {
										if(type == null) {
											val fieldName = parser.nextFieldName()
											if ("data#type" == fieldName) {
												parser.nextTextValue()
											} else {
												throw IClient.SMAPClientException(1001, "Data type missing")
											}
										}

									// An unknown screen kind keeps only the shared fields:
									// bgColor, bgImg, content, isBgImgFullscreen and tag.
									val subData = factory?.createDataObject(AEScreenAbstract::class)
										?: AEScreenAbstract()

										while (parser.nextToken() != JsonToken.END_OBJECT) {
											when (parser.currentName) {

												"bgColor" -> {
													parser.nextToken()
													subData.title = parser.text
												}

												"bgImg" -> {
													subData.image = parseImageInfo(c, parser)
												}

												"content" -> {
													subData.element = readAdaptiveElement(c, parser, false)
												}

												"isBgImgFullscreen" -> {
													parser.nextToken()
													subData.enabled = parser.booleanValue
												}

												"tag" -> {
													parser.nextToken()
													subData.tag = parser.text
												}


												else -> {
													c.skipValue(parser)
												}
											}
									}
									subData.validate()
									subData
								}

							})


						}
					}


					"backStackClear" -> {
						// backStackClear is a nested object with its own required type field.
						data.navigation = readBackStackNavigate(c, parser)
					}

					"data" -> {
						// data entries become the manager's properties as key-value objects.
						data.properties = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.properties as MutableList<KeyValuePair>).add(readKeyValuePair(c, parser, true))
						}
					}

					"newFlow" -> {
						parser.nextToken()
						// newFlow is a JSON boolean stored in keepStack.
						data.keepStack = parser.booleanValue
					}


					"startupAction" -> {
						// startupAction is one nested action.
						data.action = readAction(c, parser)
					}

					else -> {
						c.skipValue(parser)
					}
				}

			}

			return data


		}

		/**
		 * Reads one page of list elements. fetchListElements enters it with a fresh parser, so the
		 * first nextToken reaches the root object.
		 */
		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readPagination(client: AEServiceClient, parser: JsonParser): LEPagination {
			val c = client as AEErsteJsonClient

			parser.nextToken()
			val fieldName = parser.nextFieldName()
			if("data#type" == fieldName) {
				parser.nextTextValue()
			}
			else {
				throw IClient.SMAPClientException(1001, "Data type missing")
			}

			val factory = c.objectProvider
			val data = factory?.createDataObject(LEPagination::class)
				?: LEPagination()

			while(parser.nextToken() != JsonToken.END_OBJECT) {

				when(parser.currentName) {
					"resultAction" -> {
						// resultAction is one nested action, stored in action.
						data.action = readAction(c, parser)
					}


					"elements" -> {
						data.elements = ArrayList()
						parser.nextToken()
						// List elements are read with readListElement, which expects the parser on
						// each entry's START_OBJECT.
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.elements as MutableList<ListElement>).add(readListElement(c, parser))
						}
					}

					"hasNext" -> {
						parser.nextToken()
						// hasNext must be a JSON boolean and is stored in hasMore.
						data.hasMore = parser.booleanValue
					}



					"pagingData" -> {
						// pagingData key-value entries fill pairs.
						data.pairs = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.pairs as MutableList<KeyValuePair>).add(readKeyValuePair(c, parser, true))
						}
					}


					else -> {
						c.skipValue(parser)
					}
				}

			}

			return data

		}



		/**
		 * Reads the replace action. The type is already consumed, so the loop starts on the first
		 * remaining field.
		 */
		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readAEReplaceAction(client: AEServiceClient, typeName: String?, parser: JsonParser): ActionAEReplace {

			val c = client as AEErsteJsonClient

			val factory = c.objectProvider
			val data = factory?.createDataObject(ActionAEReplace::class)
				?: ActionAEReplace()

			while(parser.nextToken() != JsonToken.END_OBJECT) {

				when(parser.currentName) {

					"key" -> {
						parser.nextToken()
						data.key = parser.text
					}

					"icon" -> {
						data.image = parseImageInfo(c, parser)
					}

					"adaptiveElements" -> {
						data.elements = ArrayList()
						parser.nextToken()
						// adaptiveElements fills elements; each entry is a full element read with
						// onStart true, so any element type may appear.
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.elements as MutableList<AdaptiveElement>).add(readAdaptiveElement(c, parser, true))
						}
					}

					"accent" -> {
						parser.nextToken()
						data.tooltip = parser.text
					}

					"title" -> {
						parser.nextToken()
						data.label = parser.text
					}



					else -> {
						c.skipValue(parser)
					}
				}

			}

			data.validate()
			return data
		}

		/**
		 * No leading-constraint field is read: the parser is handed to skipValue and a new
		 * LeadingConstraintType is returned.
		 */
		@JvmStatic
		@Throws(IOException::class)
		fun readLeadingConstraint(client: AEServiceClient, typeName: String?, parser: JsonParser): LeadingConstraintType {

			val c = client as AEErsteJsonClient

			c.skipValue(parser)
			return LeadingConstraintType()
		}

		/**
		 * Overload for a single action value. onStart false makes readAction take one nextToken
		 * onto the object first, which also suits the fresh parser from post.
		 */
		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readAction(client: AEServiceClient, parser: JsonParser): ActionAbstract {
			return readAction(client, parser, false)
		}

    	/**
    	 * Reads a logic tree from its field name. One nextToken reaches the object, "data#type"
    	 * must follow, and the type picks the node kind. And, Or and Not nodes read their operands
    	 * by calling parseLogic again.
    	 */
    	fun parseLogic(client: AEServiceClient, parser: JsonParser)
    			: LogicAbstract {

    		// Any client other than AEErsteJsonClient fails here with a ClassCastException.
    		val c = (client as AEErsteJsonClient)

    		parser.nextToken()
    		val typeFieldName = parser.nextFieldName()
    		if (typeFieldName != "data#type") {
    			throw SMAPClientException(1001, "Data type missing")
    		}
    		// Example: a LogicNot whose op is a LogicFinal with value true reads op through the
    		// nested call, which returns on the inner END_OBJECT; the outer loop then ends on the
    		// Not node's END_OBJECT.
    		val type: LogicAbstract = when (parser.nextTextValue()) {
    			"core:LogicFinal" -> {
    				// An instance supplied by the object provider is preferred over a new one
    				val type = c.objectProvider?.createDataObject(LogicFinal::class)
    					?: LogicFinal()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"value" -> {
    							parser.nextToken()
    							// value must be a JSON boolean.
    							type.value =
    								parser.booleanValue
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				// Only an IllegalStateException from reading value becomes the missing-field
    				// error; a value read from JSON passes.
    				try {
    					type.value
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field value of type LogicFinal is missing")
    				}
    				type
    			}
    			"core:LogicValue" -> {
    				val type = c.objectProvider?.createDataObject(LogicValue::class)
    					?: LogicValue()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"lookupKey" -> {
    							parser.nextToken()
    							// lookupKey is copied as text and is the one required field of a
    							// LogicValue.
    							type.lookupKey =
    								parser.text
    						}
    						"initValue" -> {
    							parser.nextToken()
    							// initValue fills flag and must be a JSON boolean.
    							type.flag =
    								parser.booleanValue
    						}
    						"lookupValue" -> {
    							parser.nextToken()
    							type.lookupValue =
    								parser.text
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				// The null check throws IllegalStateException only to be caught right away and
    				// rethrown as a RuntimeException naming the field; the same shape repeats for
    				// each required field below.
    				try {
    					if (type.lookupKey == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field lookupKey of type LogicValue is missing")
    				}
    				type
    			}
    			"core:LogicOr" -> {
    				val type = c.objectProvider?.createDataObject(LogicOr::class)
    					?: LogicOr()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"op1" -> {
    							// op1 and op2 are full logic objects, so either can be another
    							// LogicOr or any other node kind.
    							type.op1 = parseLogic(c, parser)
    						}
    						"op2" -> {
    							type.op2 = parseLogic(c, parser)
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				// Both operands are required. op1 is checked first, so a node missing both
    				// reports op1.
    				try {
    					if (type.op1 == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field op1 of type LogicOr is missing")
    				}
    				try {
    					if (type.op2 == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field op2 of type LogicOr is missing")
    				}
    				type
    			}
    			"core:LogicCompare" -> {
    				val type = c.objectProvider?.createDataObject(LogicCompare::class)
    					?: LogicCompare()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"comparisonOperator" -> {
    							// comparisonOperator must be a JSON number.
    							parser.nextToken()
    							type.comparisonOperator =
    								parser.intValue
    						}
    						"initValue" -> {
    							parser.nextToken()
    							type.flag =
    								parser.booleanValue
    						}
    						"lookupKey" -> {
    							parser.nextToken()
    							type.lookupKey =
    								parser.text
    						}
    						"lookupValue" -> {
    							parser.nextToken()
    							type.lookupValue =
    								parser.text
    						}
    						"dataType" -> {
    							parser.nextToken()
    							// dataType is a nested object: nextToken moved from the field name
    							// onto its START_OBJECT, and its first field must be "data#type".
    							val typeFieldName0 = parser.nextFieldName()
    							if (typeFieldName0 != "data#type") {
    								throw SMAPClientException(1001, "Data type missing")
    							}
    							type.dataType = when (parser.nextTextValue()) {
    								"core:CompareDataTypeStringLength" -> {
    									// Except for the date kind, comparison data types read no
    									// field: the parser goes to skipValue and a new instance
    									// is used.
    									c.skipValue(parser)
    									CompareDataTypeStringLength()
    								}
    								"core:CompareDataTypeDate" -> {
    									val type0 = c.objectProvider?.createDataObject(CompareDataTypeDate::class)
    										?: CompareDataTypeDate()
    									while (parser.nextToken() != JsonToken.END_OBJECT) {
    										when (parser.currentName) {
    											"format" -> {
    												parser.nextToken()
    												type0.format =
    													parser.text
    											}
    											else -> c.skipValue(parser)
    										}
    									}
    									// A date comparison needs its format; a missing format
    									// throws.
    									try {
    										if (type0.format == null) {
    											throw IllegalStateException()
    										}
    									}
    									catch (e: IllegalStateException) {
    										throw RuntimeException(
    											"Required response field format of type CompareDataTypeDate is missing")
    									}
    									type0
    								}
    								"core:CompareDataTypeNumber" -> {
    									c.skipValue(parser)
    									CompareDataTypeNumber()
    								}
    								"core:CompareDataTypeStringAlphabetical" -> {
    									c.skipValue(parser)
    									CompareDataTypeStringAlphabetical()
    								}
    								else -> {
    									// An unknown comparison data type becomes a plain
    									// CompareDataType, so the required dataType check below
    									// still passes.
    									c.skipValue(parser)
    									CompareDataType()
    								}
    							}
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				// A LogicCompare needs lookupKey, lookupValue, comparisonOperator and
    				// dataType, checked in that order.
    				try {
    					if (type.lookupKey == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field lookupKey of type LogicCompare is missing")
    				}
    				try {
    					if (type.lookupValue == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field lookupValue of type LogicCompare is missing")
    				}
    				// comparisonOperator is checked by reading it, as with LogicFinal.value; only
    				// an IllegalStateException counts as missing.
    				try {
    					type.comparisonOperator
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field comparisonOperator of type LogicCompare is missing")
    				}
    				try {
    					if (type.dataType == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field dataType of type LogicCompare is missing")
    				}
    				type
    			}
    			"core:LogicNot" -> {
    				val type = c.objectProvider?.createDataObject(LogicNot::class)
    					?: LogicNot()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"op" -> {
    							// op is one nested logic object and is required below.
    							type.op = parseLogic(c, parser)
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				try {
    					if (type.op == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field op of type LogicNot is missing")
    				}
    				type
    			}
    			"core:LogicAnd" -> {
    				val type = c.objectProvider?.createDataObject(LogicAnd::class)
    					?: LogicAnd()
    				while (parser.nextToken() != JsonToken.END_OBJECT) {
    					when (parser.currentName) {
    						"op1" -> {
    							type.op1 = parseLogic(c, parser)
    						}
    						"op2" -> {
    							type.op2 = parseLogic(c, parser)
    						}
    						else -> c.skipValue(parser)
    					}
    				}
    				try {
    					if (type.op1 == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field op1 of type LogicAnd is missing")
    				}
    				try {
    					if (type.op2 == null) {
    						throw IllegalStateException()
    					}
    				}
    				catch (e: IllegalStateException) {
    					throw RuntimeException(
    						"Required response field op2 of type LogicAnd is missing")
    				}
    				type
    			}
    			else -> {
    				// An unknown logic kind is skipped and becomes a plain LogicAbstract, so the
    				// caller still gets a node.
    				c.skipValue(parser)
    				LogicAbstract()
    			}
    		}
    		return type
    	}

    	/**
    	 * Reads the broadcast action. broadcastType is copied as text, and validate runs on the
    	 * result.
    	 */
    	fun parseActionBroadcast(client: AEServiceClient,
    			expectedDataType: String?, parser: JsonParser): ActionBroadcast {

    		val c = (client as AEErsteJsonClient)

    		// A null objectProvider falls back to the constructor.
    		val type = c.objectProvider?.createDataObject(ActionBroadcast::class)
    			?: ActionBroadcast()
    		while (parser.nextToken() != JsonToken.END_OBJECT) {
    			when (parser.currentName) {
    				"accent" -> {
    					parser.nextToken()
    					type.tooltip =
    						parser.text
    				}
    				"broadcastType" -> {
    					parser.nextToken()
    					type.broadcastType =
    						parser.text
    				}
    				"icon" -> {
    					type.image =
    						parseImageInfo(c,
    							parser)
    				}
    				"title" -> {
    					parser.nextToken()
    					type.label =
    						parser.text
    				}
    				else -> c.skipValue(parser)
    			}
    		}
    		type.validate()
    		return type
    	}

    	/**
    	 * No top-constraint field is read: the parser goes to skipValue and a new
    	 * TopConstraintType is returned without the objectProvider.
    	 */
    	fun parseTopConstraintType(client: AEServiceClient,
    			expectedDataType: String?, parser: JsonParser): TopConstraintType {

    		val c = (client as AEErsteJsonClient)

    		val type = TopConstraintType()
    		c.skipValue(parser)
    		return type
    	}

    	/**
    	 * Reads the close-application action, which carries only title, icon and accent. An object
    	 * that holds only its type returns an empty action.
    	 */
    	fun parseActionCloseApplication(client: AEServiceClient,
    			expectedDataType: String?, parser: JsonParser): ActionCloseApplication {

    		val c = (client as AEErsteJsonClient)

    		val type = c.objectProvider?.createDataObject(ActionCloseApplication::class)
    			?: ActionCloseApplication()
    		while (parser.nextToken() != JsonToken.END_OBJECT) {
    			when (parser.currentName) {
    				"title" -> {
    					parser.nextToken()
    					type.label =
    						parser.text
    				}
    				"icon" -> {
    					type.image =
    						parseImageInfo(c,
    							parser)
    				}
    				"accent" -> {
    					parser.nextToken()
    					type.tooltip =
    						parser.text
    				}
    				else -> c.skipValue(parser)
    			}
    		}
    		return type
    	}

    	/**
    	 * Same shape as parseTopConstraintType, for the trailing side.
    	 */
    	fun parseTrailingConstraintType(client: AEServiceClient,
    			expectedDataType: String?, parser: JsonParser): TrailingConstraintType {

    		val c = (client as AEErsteJsonClient)

    		val type = TrailingConstraintType()
    		c.skipValue(parser)
    		return type
    	}

        // Readers that turn JSON into action models, and fetchers that post a request
        // and parse its reply.
        @JvmStatic
        fun fetchProtectedAction(client: AEServiceClient, tag: String, args: List<*>?): ActionAbstract? {
            // Fetches an action over an "HMAC"-tagged request written by
            // ActionProtectedSerializer. The answer is one action read from a fresh parser;
            // readAction's return type is non-null even though this one is nullable.
            return post(client, ActionProtectedSerializer(client, tag, args as List<KeyValuePair>?), "HMAC").use { readAction(client, it) }
        }

        /**
         * Public variant, tagged "PUB", with the body from ActionPublicSerializer.
         */
        @JvmStatic
        fun fetchPublicAction(client: AEServiceClient, tag: String, args: List<*>?): ActionAbstract? {
            return post(client, ActionPublicSerializer(client, tag, args as List<KeyValuePair>?), "PUB").use { readAction(client, it) }
        }

        /**
         * Plain variant, tagged "SES", with the body from ActionSerializer.
         */
        @JvmStatic
        fun fetchAction(client: AEServiceClient, tag: String, args: List<*>?): ActionAbstract? {
            return post(client, ActionSerializer(client, tag, args as List<KeyValuePair>?), "SES").use { readAction(client, it) }
        }

        /**
         * Reads the copy action. The nullable return type never carries null, since the action is
         * built before the loop.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseCopyValue(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionCopyValue? {
            var action: ActionCopyValue? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = objectProvider?.createDataObject(ActionCopyValue::class) ?: ActionCopyValue()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                // JSON keys do not match property names one for one, for example "isSecure" sets
                // showConfirmation and "successfulMsg" sets successMessage, so keep the keys as written.
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "isSecure" -> {
                        parser.nextToken()
                        action.showConfirmation = parser.booleanValue
                    }

                    "key" -> {
                        parser.nextToken()
                        action.key = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    "successfulMsg" -> {
                        parser.nextToken()
                        action.successMessage = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        /**
         * Reads no width-constraint field. A null type requires "data#type" at the next token, so
         * the parser must then stand on the object's START_OBJECT. The result is always a new
         * instance.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseWidthConstraintType(client: AEServiceClient?, dataType: String?, parser: JsonParser): WidthConstraintType? {
            var action: WidthConstraintType? = null

            val erste = client as AEErsteJsonClient

            var foundType = false
            if (dataType == null) {
                when (parser.nextFieldName()) {
                    "data#type" -> foundType = true
                }

                if (!foundType)
                    throw SMAPClientException(1001, "Data type missing")

                parser.nextTextValue()
            }

            erste.skipValue(parser)

            action = WidthConstraintType()

            return action
        }

        /**
         * Reads a delayed action: delayedAction is any nested action, and delay is a JSON number
         * read as a long.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class, ParseException::class)
        fun parseDelayed(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDelayed? {
            var action: ActionDelayed? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = objectProvider?.createDataObject(ActionDelayed::class) ?: ActionDelayed()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "delayedAction" -> {
                        // The delayed action is read in full here, nested objects included, before
                        // the outer loop goes on.
                        action.delayedAction = readAction(erste, parser)
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "delay" -> {
                        parser.nextToken()
                        // longValue needs a JSON number; a string such as "500" throws from
                        // Jackson.
                        action.delay = parser.longValue
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        /**
         * Reads the disable action, which carries only title, icon and accent.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseDisable(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDisable? {
            var action: ActionDisable? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = objectProvider?.createDataObject(ActionDisable::class) ?: ActionDisable()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            return action
        }

        /**
         * Reads the download action; "file" is a nested file description read by parseFileInfo.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseDownload(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDownload? {
            var action: ActionDownload? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = objectProvider?.createDataObject(ActionDownload::class) ?: ActionDownload()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "file" -> {
                        action.file = parseFileInfo(erste, parser)
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        /**
         * Reads the error action. errorInfo is a nested object read inline, with its own required
         * "data#type" field.
         */
        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseError(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionError? {
            var action: ActionError? = null

            val erste = client as AEErsteJsonClient

            var objectProvider = erste.objectProvider
            action = objectProvider?.createDataObject(ActionError::class)

            if (action == null)
                action = ActionError()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }
                    "errorInfo" -> {

                        // nextToken moves from the errorInfo field name onto its START_OBJECT, so
                        // nextFieldName below sees the object's first field.
                        parser.nextToken()

                        var foundType = false
                        when (parser.nextFieldName()) {
                            "data#type" -> foundType = true
                        }
                        if (!foundType)
                            throw SMAPClientException(1001, "Data type missing")

                        parser.nextTextValue()

                        var errInfo: ErrorInfo? = null
                        // The same objectProvider supplies the nested ErrorInfo, with the
                        // constructor as fallback.
                        errInfo = objectProvider?.createDataObject(ErrorInfo::class)

                        if (errInfo == null)
                            errInfo = ErrorInfo()

                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            when (parser.currentName) {
                                "message" -> {
                                    parser.nextToken()
                                    // message is stored in errorCode.
                                    errInfo.errorCode = parser.text
                                }
                                "elementsInfos" -> {
                                    // elementsInfos fills warnings and elementsErrors below fills
                                    // errors, both as key-value objects.
                                    errInfo.warnings = ArrayList<KeyValuePair>()
                                    parser.nextToken()
                                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                        (errInfo.warnings as MutableList<KeyValuePair>).add(readKeyValuePair(erste, parser, true))
                                    }
                                }
                                "elementsErrors" -> {
                                    errInfo.errors = ArrayList<KeyValuePair>()
                                    parser.nextToken()
                                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                        (errInfo.errors as MutableList<KeyValuePair>).add(readKeyValuePair(erste, parser, true))
                                    }
                                }
                                else -> {
                                    erste.skipValue(parser)
                                }
                            }
                        }

                        // errorInfo is attached only after its object has been fully read.
                        action.errorInfo = errInfo
                    }
                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        // Request helpers that fetch a signed action result and group data over
        // session, protected and public channels, and the readers for group
        // validator, email and phone actions.
        @Suppress("NestedBlockDepth")
        fun getActionSigned(
            client: AEServiceClient,
            tag: String,
            action: List<KeyValuePair>?,
        ): ActionAbstract {
            // Fetches a signed action result, tagged "SES" and "MAC"; action is the parameter list
            // that ActionSignedSerializer writes.
            return post(client, ActionSignedSerializer(client, tag, action), "SES", "MAC").use { readAction(client, it) }
        }

        /**
         * Reads the validator-update action. groupKey and the validationData pairs are its fields
         * beyond the common title, icon and accent.
         */
        @Throws(IClient.SMAPClientException::class, IOException::class)
        @Suppress("NestedBlockDepth")
        fun parseActionGroupValidatorUpdate(
            client: AEServiceClient,
            propertyName: String?,
            parser: JsonParser,
        ): ActionGroupValidatorUpdate {
            val jsonClient = client as AEErsteJsonClient
            val actionGroupValidatorUpdate =
                jsonClient.objectProvider?.createDataObject(ActionGroupValidatorUpdate::class)
                    ?: ActionGroupValidatorUpdate()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "icon" -> {
                        actionGroupValidatorUpdate.image = parseImageInfo(jsonClient, parser)
                    }

                    "title" -> {
                        // Start value token
                        parser.nextToken()
                        actionGroupValidatorUpdate.label = parser.text
                    }

                    "accent" -> {
                        // Start value token
                        parser.nextToken()
                        actionGroupValidatorUpdate.tooltip = parser.text
                    }

                    "groupKey" -> {
                        // Start value token
                        parser.nextToken()
                        actionGroupValidatorUpdate.groupKey = parser.text
                    }

                    "validationData" -> {
                        // The list is rebuilt on each key; pairs are read with onStart true.
                        actionGroupValidatorUpdate.validationData = mutableListOf()
                        // Array start
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (actionGroupValidatorUpdate.validationData as MutableList<KeyValuePair>)
                                .add(readKeyValuePair(jsonClient, parser, true))
                        }
                    }

                    else -> {
                        jsonClient.skipValue(parser)
                    }
                }
            }
            actionGroupValidatorUpdate.validate()
            return actionGroupValidatorUpdate
        }

        /**
         * Fetches async group data for tag, tagged "SES"; validationData goes into the body
         * through AsyncGroupDataSerializer.
         */
        @Suppress("NestedBlockDepth")
        fun getAsyncGroupData(
            client: AEServiceClient,
            tag: String,
            validationData: KeyValueList?,
        ): AsyncGroupData {
            // readAsyncGroupData expects a fresh parser, since its first nextToken must reach the
            // root object.
            return post(client, AsyncGroupDataSerializer(client, tag, validationData), "SES").use { readAsyncGroupData(client, it) }
        }

        /**
         * Reads the email action; email, subject and body are copied as text.
         */
        @Throws(IClient.SMAPClientException::class, IOException::class)
        @Suppress("NestedBlockDepth")
        fun parseActionInitiateEmail(
            client: AEServiceClient,
            propertyName: String?,
            parser: JsonParser,
        ): ActionInitiateEmail {
            val jsonClient = client as AEErsteJsonClient
            val actionInitiateEmail =
                jsonClient.objectProvider?.createDataObject(ActionInitiateEmail::class)
                    ?: ActionInitiateEmail()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "icon" -> {
                        actionInitiateEmail.image = parseImageInfo(jsonClient, parser)
                    }

                    "title" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiateEmail.label = parser.text
                    }

                    "accent" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiateEmail.tooltip = parser.text
                    }

                    "email" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiateEmail.email = parser.text
                    }

                    "subject" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiateEmail.subject = parser.text
                    }

                    "body" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiateEmail.body = parser.text
                    }

                    else -> {
                        jsonClient.skipValue(parser)
                    }
                }
            }
            actionInitiateEmail.validate()
            return actionInitiateEmail
        }

        /**
         * Protected variant of the async group fetch, tagged "HMAC".
         */
        @Suppress("NestedBlockDepth")
        fun getAsyncGroupDataProtected(
            client: AEServiceClient,
            tag: String,
            validationData: KeyValueList?,
        ): AsyncGroupData {
            return post(client, AsyncGroupDataProtectedSerializer(client, tag, validationData), "HMAC").use { readAsyncGroupData(client, it) }
        }

        /**
         * Reads the phone action; phone is copied as text.
         */
        @Throws(IClient.SMAPClientException::class, IOException::class)
        @Suppress("NestedBlockDepth")
        fun parseActionInitiatePhone(
            client: AEServiceClient,
            propertyName: String?,
            parser: JsonParser,
        ): ActionInitiatePhone {
            val jsonClient = client as AEErsteJsonClient
            val actionInitiatePhone =
                jsonClient.objectProvider?.createDataObject(ActionInitiatePhone::class)
                    ?: ActionInitiatePhone()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "icon" -> {
                        actionInitiatePhone.image = parseImageInfo(jsonClient, parser)
                    }

                    "title" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiatePhone.label = parser.text
                    }

                    "accent" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiatePhone.tooltip = parser.text
                    }

                    "phone" -> {
                        // Start value token
                        parser.nextToken()
                        actionInitiatePhone.phone = parser.text
                    }

                    else -> {
                        jsonClient.skipValue(parser)
                    }
                }
            }
            actionInitiatePhone.validate()
            return actionInitiatePhone
        }

        /**
         * Public variant of the async group fetch, tagged "PUB".
         */
        @Suppress("NestedBlockDepth")
        fun getAsyncGroupDataPublic(
            client: AEServiceClient,
            tag: String,
            validationData: KeyValueList?,
        ): AsyncGroupData {
            return post(client, AsyncGroupDataPublicSerializer(client, tag, validationData), "PUB").use { readAsyncGroupData(client, it) }
        }


        // Reads an optional int value: a JSON null gives null.
        private fun readNullableInt(parser: JsonParser): Int? {
            // Called on a field name: nextToken moves onto the value. Example: 12 gives 12, null
            // gives null, and "12" throws from intValue.
            parser.nextToken()
            return if (parser.currentToken == JsonToken.VALUE_NULL) null else parser.intValue
        }

        /**
         * Reads one element. onStart is true inside an array, where the parser already sits on the
         * element's START_OBJECT, and false for a single field, where it sits on the field name.
         */
        @JvmStatic
        fun readAdaptiveElement(client: AEServiceClient, parser: JsonParser, onStart: Boolean): AdaptiveElement =
            readAdaptiveElement(client, null, parser, onStart)

        /**
         * Reads one action of any type, with the same onStart rule as readAdaptiveElement. The
         * "data#type" field must come first. Request types (navigate, proxy, silent) and unknown
         * types go to parseRequest, core actions without a reader of their own and core-ui actions
         * are read by field name into their model.
         */
        @JvmStatic
        fun readAction(client: AEServiceClient, parser: JsonParser, onStart: Boolean): ActionAbstract {
            // With onStart false the parser stands on a field name or, for a fresh parser, before
            // any token; either way one nextToken reaches the action's START_OBJECT.
            if (!onStart) {
                parser.nextToken()
            }
            if (parser.nextFieldName() != "data#type") {
                throw IClient.SMAPClientException(1001, "Data type missing")
            }
            val type = parser.nextTextValue()
            // Each branch starts after the consumed type value and ends on the action's
            // END_OBJECT. The !! after parseCopyValue and the other nullable readers cannot fail,
            // as they always build an action.
            return when (type) {
                "core:ActionAEReplace" -> readAEReplaceAction(client, type, parser)
                "core:ActionBroadcast" -> parseActionBroadcast(client, type, parser)
                "core:ActionCloseApplication" -> parseActionCloseApplication(client, type, parser)
                "core:ActionCopyValue" -> parseCopyValue(client, type, parser)!!
                "core:ActionDelayed" -> parseDelayed(client, type, parser)!!
                "core:ActionDisable" -> parseDisable(client, type, parser)!!
                "core:ActionDownload" -> parseDownload(client, type, parser)!!
                "core:ActionError" -> parseError(client, type, parser)!!
                "core:ActionGroupValidatorUpdate" -> parseActionGroupValidatorUpdate(client, type, parser)
                "core:ActionInitiateEmail" -> parseActionInitiateEmail(client, type, parser)
                "core:ActionInitiatePhone" -> parseActionInitiatePhone(client, type, parser)
                "core:ActionInitiateSMS" -> readActionInitiateSMS(client, type, parser)
                "core:ActionLEOperation" -> readActionLEOperation(client, type, parser)
                "core:ActionPasteValue" -> readActionPasteValue(client, type, parser)
                "core:ActionPersist" -> readActionPersist(client, type, parser)
                "core:ActionReset" -> parseReset(client, type, parser)
                "core:ActionReturnData" -> parseReturnData(client, type, parser)
                "core:ActionShare" -> parseShare(client, type, parser)
                "core:ActionTrigger" -> client.parseTriggerAction(type, parser)
                "core:ActionURI" -> client.parseUriAction(type, parser)
                "core:ActionURL" -> client.parseUrlAction(type, parser)
                "core:ActionWithLogic" -> client.parseLogicAction(type, parser)
                "core:ActionWithSideActions" -> client.parseSideActionsAction(type, parser)
                "core:ActionBack", "core:ActionCopyText", "core:ActionMaps", "core:ActionMultiActions", "core:ActionNext",
                "core:ActionQuit", "core:ActionScreenAction", "core:ActionSetValues" ->
                    UiModelParsers.readModel(client, type, parser, ActionAbstract::class.java)!!
                else -> (if (type != null && (type.startsWith("core-ui:") || type.startsWith("erste:")))
                    UiModelParsers.readModel(client, type, parser, ActionAbstract::class.java) else null)
                    ?: parseRequest(client, type, parser)
            }
        }

        /**
         * Reads one key-value pair {"key", "value"} with the onStart rule of readAdaptiveElement.
         * A "data#type" field is allowed but not needed. A JSON null value stays null.
         */
        @JvmStatic
        fun readKeyValuePair(client: AEServiceClient, parser: JsonParser, onStart: Boolean): KeyValuePair {
            val c = client as AEErsteJsonClient
            // The same onStart rule applies: false steps from a field name onto the pair's object.
            if (!onStart) {
                parser.nextToken()
            }
            val pair = c.objectProvider?.createDataObject(KeyValuePair::class)
                ?: KeyValuePair()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "key" -> {
                        parser.nextToken()
                        pair.key = parser.text
                    }
                    "value" -> {
                        parser.nextToken()
                        // getText on a JSON null gives the text "null", so the token is checked
                        // first to keep a real null.
                        pair.value = if (parser.currentToken == JsonToken.VALUE_NULL) null else parser.text
                    }
                    else -> c.skipValue(parser)
                }
            }
            // checkValidity runs once key and value are both read.
            pair.checkValidity()
            return pair
        }

        /**
         * Reads one list item (core-ui:LETransaction, LEHeader ...) from its START_OBJECT. An
         * unknown item type is read as a plain ListElement.
         */
        @JvmStatic
        fun readListElement(client: AEServiceClient, parser: JsonParser): ListElement {
            // The parser must stand on the entry's START_OBJECT, so nextFieldName lands on its
            // first field.
            if (parser.nextFieldName() != "data#type") {
                throw IClient.SMAPClientException(1001, "Data type missing")
            }
            val type = parser.nextTextValue()
            // readModel gets ListElement as its bound. When it yields null, readFields fills a
            // plain ListElement from the remaining fields.
            return UiModelParsers.readModel(client, type, parser, ListElement::class.java)
                ?: UiModelParsers.readFields(client, parser, ListElement())
        }

        /**
         * Reads one image filter (core:ImgFilterRounded ...) from its START_OBJECT. An unknown
         * filter type is read as a plain ImgFilter.
         */
        @JvmStatic
        fun readImgFilter(client: AEServiceClient, parser: JsonParser): ImgFilter {
            if (parser.nextFieldName() != "data#type") {
                throw IClient.SMAPClientException(1001, "Data type missing")
            }
            val type = parser.nextTextValue()
            // Same fallback as readListElement: a null from readModel leads to readFields on a
            // plain ImgFilter.
            return UiModelParsers.readModel(client, type, parser, ImgFilter::class.java)
                ?: UiModelParsers.readFields(client, parser, ImgFilter())
        }

        /**
         * Posts the body with the protocol tags. A transport failure is thrown as 1002 and any other
         * failure before the answer as 1001; a failed status other than 555 is thrown as an HTTP
         * error. Gives the answer's stream and whether it is a 555 answer, which carries an error.
         */
        private fun send(client: AEServiceClient, body: (OutputStream) -> Unit, vararg tags: String): Pair<InputStream?, Boolean> {
            try {
                // The body lambda is wrapped in JsonRequestBody, which writes the JSON when OkHttp
                // sends the request.
                val requestBody = JsonRequestBody(body)
                // Only the call itself is guarded here: client exceptions pass through, and
                // anything else thrown while building or executing the call becomes code 1002.
                val response = try {
                    (client as AEErsteJsonClient).httpClient.newCall(
                        client.requestBuilder.post(requestBody).tag(tags.toList()).build()
                    ).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }
                // OkHttp's isSuccessful covers codes 200 to 299, so 555 fails that check and is
                // let through as the error-carrying answer. Example: 404 closes the response and
                // throws an HTTP exception with 404 and its message.
                val isError = response.code == 555
                if (!response.isSuccessful && !isError) {
                    response.close()
                    throw IClient.SMAPClientHttpException(response.code, response.message)
                }
                // The body stream is returned open, so the caller owns it; the fetch helpers close
                // it through their parser with use.
                return Pair(response.body?.byteStream(), isError)
            } catch (e: Exception) {
                // Every exception from the steps above ends here: client exceptions are rethrown
                // as they are, and anything else is wrapped as code 1001.
                throw e as? IClient.SMAPClientException ?: IClient.SMAPClientException(1001, "General request error", e)
            }
        }

        /**
         * Posts the body like send and gives a parser on the answer. The error a 555 answer carries
         * is read and thrown, so such an answer never reaches the model readers.
         */
        private fun post(client: AEServiceClient, body: (OutputStream) -> Unit, vararg tags: String): JsonParser {
            val (stream, isError) = send(client, body, *tags)
            val jsonClient = client as AEErsteJsonClient
            // Jackson closes the stream along with this parser under its default AUTO_CLOSE_SOURCE
            // setting.
            val parser = jsonClient.jsonFactory.createParser(stream)
            // For a 555 answer, the client's parseError reads the body as an error, and that error
            // is thrown instead of returning the parser.
            if (isError) {
                throw jsonClient.parseError(parser)
            }
            return parser
        }
    }
}
