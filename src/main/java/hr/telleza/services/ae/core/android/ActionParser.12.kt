package hr.telleza.services.ae.core.android

import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAEReplace
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.IOException
import java.text.ParseException

abstract class ActionParser {
	companion object {

		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readScreenManager(client: AEServiceClient, parser: JsonParser): AEScreenManager {
			// The client must be an AEErsteJsonClient; any other AEServiceClient fails here with a
			// ClassCastException before any token is read.
			val c = client as AEErsteJsonClient

			// Moves onto the opening brace, so the parser must sit just before the object when
			// this is called.
			parser.nextToken()
			// "data#type" has to be the very first field. An empty object or any other first field
			// ends in error 1001.
			val fieldName = parser.nextFieldName()
			if("data#type" == fieldName) {
				parser.nextTextValue()
			}
			else {
				throw IClient.SMAPClientException(1001, "Data type missing")
			}

			// model instances come from the factory when one is set, otherwise they are created directly
			val factory = c.modelFactory
			val data = (factory as CoreUiApplication?)?.createModel(AEScreenManager::class) as AEScreenManager?
				?: AEScreenManager()

			// Each branch below must consume its whole value, so the next token is always the next
			// field name or the closing brace. Unknown fields are skipped, not rejected.
			while(parser.nextToken() != JsonToken.END_OBJECT) {

				when(parser.currentName) {


					"screens" -> {
						// A repeated "screens" key replaces the earlier list, so the last one
						// wins.
						data.screens = ArrayList()
						// Steps onto the array's opening bracket. Each token read in the loop
						// below is then the start of one screen object.
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {

								// Every screen object must open with "data#type", or the whole
								// read fails with error 1001.
								when(parser.nextFieldName()) {
									"data#type" -> {
									}
									else -> {
										throw IClient.SMAPClientException(1001, "Data type missing")
									}
								}

								// This string picks the parser for the screen. Types not matched
								// below are read as a plain AEScreenAbstract with a reduced field
								// set.
								val type: String? = parser.nextTextValue()

								(data.screens as MutableList<AEScreenAbstract>).add(when(type) {

									"core-ui:AEScreenModal" -> UiModelParsers.parseScreenModal(c, type, parser)
									"core-ui:AEScreenPanel" -> UiModelParsers.parseScreenPanel(c, type, parser)
									"core-ui:AEScreenParallax" -> UiModelParsers.parseScreenParallax(c, type, parser)
									"core-ui:AEScreenBottomNavigation" -> UiModelParsers.parseBottomNavigation(c, type, parser)
									"core-ui:AEScreenBarcodeScanner" -> UiModelParsers.parseBarcodeScanner(c, type, parser)
									"core-ui:AEScreenModalPullUp" -> UiModelParsers.parseScreenModalPullUp(c, type, parser)


									"core-ui:AEScreenBase" -> {

										val subData = (factory as CoreUiApplication?)?.createModel(AEScreenBase::class) as AEScreenBase?
											?: AEScreenBase()

										// Only the listed fields are kept; all others are skipped
										// value by value until this screen's closing brace.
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
													subData.element = c.readAdaptiveElement(parser, false)
												}

												"isBgImgFullscreen" -> {
													parser.nextToken()
													subData.enabled = parser.booleanValue
												}

												"inputResizeMode" -> {
													subData.timeout = parser.e()
												}

												"hwBackAction" -> {
													subData.defaultAction = readAction(c, parser)
												}

												"tag" -> {
													parser.nextToken()
													subData.tag = parser.text
												}

												"trackingAction" -> {
													subData.trackAction = UiModelParsers.parseActionTrack(c, null, parser)
												}


												else -> {
													c.skipValue(parser)
												}
											}
									}

									// Runs only after every field of the screen has been read.
									subData.validate()
									subData
								}

									else -> {
										// When the type value was not a string, the next field
										// must again be "data#type", or error 1001 is raised.
										if(type == null) {
											val fieldName = parser.nextFieldName()
											if ("data#type" == fieldName) {
												parser.nextTextValue()
											} else {
												throw IClient.SMAPClientException(1001, "Data type missing")
											}
										}

									val subData = (factory as CoreUiApplication?)?.createModel(AEScreenAbstract::class) as AEScreenAbstract?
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
													subData.element = c.readAdaptiveElement(parser, false)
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
						data.navigation = readBackStackNavigate(c, parser)
					}

					"data" -> {
						// As with "screens", a repeated key replaces the earlier list.
						data.properties = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.properties as MutableList<KeyValuePair>).add(c.readKeyValuePair(parser, true))
						}
					}

					"newFlow" -> {
						parser.nextToken()
						data.keepStack = parser.booleanValue
					}


					"startupAction" -> {
						data.action = readAction(c, parser)
					}

					else -> {
						c.skipValue(parser)
					}
				}

			}

			return data


		}

		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readPagination(client: AEServiceClient, parser: JsonParser): LEPagination {
			val c = client as AEErsteJsonClient

			parser.nextToken()
			// Same rule as for the screen manager: "data#type" must be the first field.
			val fieldName = parser.nextFieldName()
			if("data#type" == fieldName) {
				parser.nextTextValue()
			}
			else {
				throw IClient.SMAPClientException(1001, "Data type missing")
			}

			val factory = c.modelFactory
			val data = (factory as CoreUiApplication?)?.createModel(LEPagination::class) as LEPagination?
				?: LEPagination()

			while(parser.nextToken() != JsonToken.END_OBJECT) {

				when(parser.currentName) {
					"resultAction" -> {
						data.action = readAction(c, parser)
					}


					"elements" -> {
						// A repeated "elements" key drops the elements read before.
						data.elements = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.elements as MutableList<ListElement>).add(c.readListElement(parser))
						}
					}

					"hasNext" -> {
						parser.nextToken()
						data.hasMore = parser.booleanValue
					}



					"pagingData" -> {
						data.pairs = ArrayList()
						parser.nextToken()
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.pairs as MutableList<KeyValuePair>).add(c.readKeyValuePair(parser, true))
						}
					}


					else -> {
						c.skipValue(parser)
					}
				}

			}

			return data

		}



		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readAEReplaceAction(client: AEServiceClient, typeName: String?, parser: JsonParser): ActionAEReplace {

			val c = client as AEErsteJsonClient

			val factory = c.modelFactory
			val data = (factory as CoreUiApplication?)?.createModel(ActionAEReplace::class) as ActionAEReplace?
				?: ActionAEReplace()

			// Unlike the readers above, this reads no opening token and no type tag. The caller
			// must already be inside the object, with the type field consumed; typeName is not
			// read here.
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
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							(data.elements as MutableList<AdaptiveElement>).add(c.readAdaptiveElement(parser, true))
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

		@JvmStatic
		@Throws(IOException::class)
		fun readLeadingConstraint(client: AEServiceClient, typeName: String?, parser: JsonParser): LeadingConstraintType {

			val c = client as AEErsteJsonClient

			// The whole value is skipped and a default instance is returned, so none of its
			// content reaches the model.
			c.skipValue(parser)
			return LeadingConstraintType()
		}

		@JvmStatic
		@Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
		fun readAction(client: AEServiceClient, parser: JsonParser): ActionAbstract {
			// Passes false for the second argument on every action read through this class.
			return (client as AEErsteJsonClient).readAction(parser, false)
		}



	}
}
