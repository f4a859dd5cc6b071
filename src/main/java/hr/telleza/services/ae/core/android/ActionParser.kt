package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.ListOperation
import hr.telleza.services.ae.core.android.model.ListOperationDelete
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.ListOperationReplace
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import app.errors.JsonRequestBody
import kotlin.reflect.KClass
import app.serial.AEServiceClient

// Reads action and list models from JSON and fetches screen managers and list pages.
abstract class ActionParser {
	companion object {
		/**
		 * Runs the request synchronously and parses the body. Status 555 is parsed as an error
		 * body and thrown; other failures are thrown as SMAPClientException.
		 */
		fun fetchScreenManager(client: AEServiceClient, tag: String, causeArguments: MutableList<out Any?>): AEScreenManager {
			var isSmapError = false
			val dataStream = try {
				val request = client.getScreenManagerSerializer(tag, causeArguments)
				val requestBody = JsonRequestBody(request)
				// SMAPClientException from the call is rethrown as is. Any other exception becomes
				// code 1002, so transport failures stay apart from the 1001 code set below.
				val response = try {
					(client as AEErsteJsonClient).httpClient.newCall(client.requestBuilder
						.post(requestBody)
						.tag(listOf("SES")).build()
					).execute()
				} catch (e: IClient.SMAPClientException) {
					throw e
				} catch (e: Exception) {
					throw IClient.SMAPClientException(1002, "Response error", e)
				}
				// Status 555 carries an error description in the body
				isSmapError = response.code() == 555
				if (!response.isSuccessful && !isSmapError) {
					throw IClient.SMAPClientHttpException(response.code(), response.message())
				}
				response.body()?.byteStream()
			} catch (e: Exception) {
				// SMAPClientException from the inner block passes through unchanged. Anything
				// else, such as a failure while building the request, is wrapped with code 1001.
				throw (e as? IClient.SMAPClientException) ?: IClient.SMAPClientException(
					e.let { (it as? IClient.SMAPClientException)?.statusCode }
						?: 1001, "General request error", e)
			}
			val jsonClient = client as AEErsteJsonClient
			val parser = jsonClient.jsonFactory.createParser(dataStream)
			// The error is parsed from the body before any screen data is read. So a 555 response
			// never reaches readScreenManager.
			if (isSmapError) {
				throw jsonClient.parseError(parser)
			}
			return readScreenManager(client, parser)
		}

		/**
		 * Same request and error mapping as fetchScreenManager. The body is read as a pagination
		 * page for position, pageSize and anchor.
		 */
		fun fetchListElements(client: AEServiceClient, tag: String, position: Int, pageSize: Int, anchor: MutableList<String>): LEPagination {
			var isSmapError = false
			val dataStream = try {
				val request = client.getListElementsSerializer(tag, position, pageSize, anchor)
				val requestBody = JsonRequestBody(request)
				val response = try {
					(client as AEErsteJsonClient).httpClient.newCall(client.requestBuilder
						.post(requestBody)
						.tag(listOf("SES")).build()
					).execute()
				} catch (e: IClient.SMAPClientException) {
					throw e
				} catch (e: Exception) {
					throw IClient.SMAPClientException(1002, "Response error", e)
				}
				// Status 555 carries an error description in the body
				isSmapError = response.code() == 555
				if (!response.isSuccessful && !isSmapError) {
					throw IClient.SMAPClientHttpException(response.code(), response.message())
				}
				response.body()?.byteStream()
			} catch (e: Exception) {
				throw (e as? IClient.SMAPClientException) ?: IClient.SMAPClientException(
					e.let { (it as? IClient.SMAPClientException)?.statusCode }
						?: 1001, "General request error", e)
			}
			val jsonClient = client as AEErsteJsonClient
			val parser = jsonClient.jsonFactory.createParser(dataStream)
			// A 555 body is thrown as the parsed error instead of being read as a page.
			if (isSmapError) {
				throw jsonClient.parseError(parser)
			}
			return readPagination(client, parser)
		}

		fun readActionLEOperation(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionLEOperation {
			var client = client as AEErsteJsonClient
			val objectProvider = client.objectProvider
			// With no objectProvider, or when it returns null, each model falls back to its
			// no-argument constructor.
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { (it as CoreUiApplication).createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionLEOperation::class) as ActionLEOperation? ?: ActionLEOperation()
			// Entry rule: the parser is on the object's START_OBJECT. Each branch moves onto its
			// own value, so the next nextToken lands on the next field name.
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				when(parser.currentName){
					"accent"-> {
						parser.nextToken()
						obj.tooltip = parser.text
					}
					"operations"-> {
						obj.operations = mutableListOf()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.operations as MutableList<ListOperation>).add(when(parser.nextFieldName()){
								"data#type"-> {
									when(parser.nextTextValue()){
										"core:ListOperationInsert"-> {
											(createDataObject(ListOperationInsert::class) as ListOperationInsert? ?: ListOperationInsert()).apply {
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"insertPosition"-> {
															parser.nextToken()
															position = parser.intValue
														}
														"listElements"-> {
															listElements = mutableListOf()
															parser.nextToken()
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(listElements as MutableList<ListElement>).add(client.readListElement(parser))
															}
														}
														"anchor"-> {
															parser.nextToken()
															key = parser.text
														}
														else -> client.skipValue(parser)
													}
												}
												// An empty listElements array passes this check.
												// Only a missing field throws.
												if (listElements == null) {
													throw RuntimeException("Required response field listElements of type ListOperationInsert is missing")
												}
											}
										}
										"core:ListOperationDelete"-> {
											(createDataObject(ListOperationDelete::class) as ListOperationDelete? ?: ListOperationDelete()).apply {
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"elementIdList"-> {
															elementIds = mutableListOf()
															parser.nextToken()
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(elementIds as MutableList<String>).add(parser.text)
															}
														}
														else -> client.skipValue(parser)
													}
												}
												if (elementIds == null) {
													throw RuntimeException("Required response field elementIdList of type ListOperationDelete is missing")
												}
											}
										}
										"core:ListOperationReplace"-> {
											(createDataObject(ListOperationReplace::class) as ListOperationReplace? ?: ListOperationReplace()).apply {
												while (parser.nextToken() != JsonToken.END_OBJECT) {
													when(parser.currentName){
														"listElements"-> {
															listElements = mutableListOf()
															parser.nextToken()
															while (parser.nextToken() != JsonToken.END_ARRAY) {
																(listElements as MutableList<ListElement>).add(client.readListElement(parser))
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
											// An unknown operation type still adds an entry, a
											// plain ListOperation. So the operation count matches
											// the array length.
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
			obj.validate()
			return obj
		}

		fun readActionInitiateSMS(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionInitiateSMS {
			var client = client as AEErsteJsonClient
			val objectProvider = client.objectProvider
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { (it as CoreUiApplication).createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionInitiateSMS::class) as ActionInitiateSMS? ?: ActionInitiateSMS()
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
						obj.optionalText1 = parser.text
					}
					"recipientNumber"-> {
						parser.nextToken()
						obj.optionalText2 = parser.text
					}
					else -> client.skipValue(parser)
				}
			}
			return obj
		}

		fun readActionNavigate(client: AEServiceClient, parserTag: String?, parser: JsonParser): ActionNavigate {
			var client = client as AEErsteJsonClient
			// Subtypes are sent to their own readers before any token is read. This leaves the
			// parser on START_OBJECT for them.
			if (parserTag == "core-ui:ActionNavigateTab") {
				return UiModelParsers.readActionNavigateTab(client, parserTag, parser)
			}
			if (parserTag == "core:ActionNavigateProtected") {
				return readActionNavigateProtected(client, parserTag, parser)
			}
			if (parserTag == "core:ActionNavigatePublic") {
				return readActionNavigatePublic(client, parserTag, parser)
			}
			val objectProvider = client.objectProvider
			val createDataObject = { dataClass: KClass<*> ->
				objectProvider?.let { (it as CoreUiApplication).createDataObject(dataClass) }
			}
			val obj = createDataObject(ActionNavigate::class) as ActionNavigate? ?: ActionNavigate()
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				when(parser.currentName){
					"accent"-> {
						parser.nextToken()
						obj.tooltip = parser.text
					}
					"encryptionInfo"-> {
						obj.encryptionInfo = parseEncryptionInfo(client, parser)
					}
					"shouldAggregateData"-> {
						parser.nextToken()
						obj.shouldAggregateData = parser.booleanValue
					}
					"tag"-> {
						parser.nextToken()
						obj.tag = parser.text
					}
					"data"-> {
						// The array is created before it is filled. So an empty "data" array gives
						// an empty list rather than null.
						obj.data = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.data as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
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
						obj.presetKeys = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(obj.presetKeys as MutableList<String>).add(parser.text)
						}
					}
					"screens"-> {
						obj.screens = readScreenManager(client, parser)
					}
					else -> client.skipValue(parser)
				}
			}
			obj.validate()
			return obj
		}

	}
}
