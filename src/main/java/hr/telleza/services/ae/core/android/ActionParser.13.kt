package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.serial.AEServiceClient
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.ActionBroadcast
import hr.telleza.services.ae.core.android.model.ActionCloseApplication
import hr.telleza.services.ae.core.android.model.CompareDataType
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.CompareDataTypeNumber
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringAlphabetical
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringLength
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicNot
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.LogicValue
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.erste.android.AEJsonClient

object ActionParser {

	/**
	 * Expects the parser on the token just before the object, such as the FIELD_NAME of op1,
	 * because the first nextToken steps onto START_OBJECT. Nested operands recurse, so call depth
	 * follows the JSON nesting.
	 */
	fun parseLogic(client: AEServiceClient, parser: JsonParser)
			: LogicAbstract {

		// Any client other than AEJsonClient fails here with a ClassCastException.
		val c = (client as AEJsonClient)

		parser.nextToken()
		// "data#type" must be the very first field of the object; a different first field fails
		// with code 1001 even if the discriminator appears later.
		val typeFieldName = parser.nextFieldName()
		if (typeFieldName != "data#type") {
			throw SMAPClientException(1001, "Data type missing")
		}
		var type: LogicAbstract
		// Unknown discriminators don't fail; the else branch skips the value and returns a plain
		// LogicAbstract.
		when (parser.nextTextValue()) {
			"core:LogicFinal" -> {
				// An instance supplied by the object provider is preferred over a new one
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicFinal::class)
					?: LogicFinal()
				// currentName is the FIELD_NAME the loop stopped on; scalar branches call
				// nextToken once more to reach the value itself.
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"value" -> {
							parser.nextToken()
							type.flag =
								parser.booleanValue
						}
						else -> c.skipValue(parser)
					}
				}
				// Reading flag is the presence check here: only an IllegalStateException thrown by
				// that read becomes the missing-field error.
				try {
					type.flag
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field value of type LogicFinal is missing")
				}
			}
			"core:LogicValue" -> {
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicValue::class)
					?: LogicValue()
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"lookupKey" -> {
							parser.nextToken()
							type.lookupKey =
								parser.text
						}
						"initValue" -> {
							parser.nextToken()
							// The JSON field initValue is stored in flag; it is optional and is
							// not checked afterwards.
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
				try {
					// The null check throws into the same catch, so every missing field surfaces
					// as a RuntimeException naming both the field and the type.
					if (type.lookupKey == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field lookupKey of type LogicValue is missing")
				}
			}
			"core:LogicOr" -> {
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicOr::class)
					?: LogicOr()
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"op1" -> {
							// No nextToken here, because parseLogic advances from the field name
							// itself. A repeated op1 overwrites the earlier operand.
							type.operand1 = parseLogic(c, parser)
						}
						"op2" -> {
							type.operand2 = parseLogic(c, parser)
						}
						else -> c.skipValue(parser)
					}
				}
				try {
					if (type.operand1 == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field op1 of type LogicOr is missing")
				}
				try {
					if (type.operand2 == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field op2 of type LogicOr is missing")
				}
			}
			"core:LogicCompare" -> {
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicCompare::class)
					?: LogicCompare()
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"comparisonOperator" -> {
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
							// Moves onto the nested object's START_OBJECT; that object needs its
							// own "data#type" as its first field, just as in parseLogic.
							parser.nextToken()
							val typeFieldName0 = parser.nextFieldName()
							if (typeFieldName0 != "data#type") {
								throw SMAPClientException(1001, "Data type missing")
							}
							type.dataType = when (parser.nextTextValue()) {
								"core:CompareDataTypeStringLength" -> {
									// Only the date type reads a field (format); the other
									// comparison types keep none of the object's remaining
									// content.
									c.skipValue(parser)
									CompareDataTypeStringLength()
								}
								"core:CompareDataTypeDate" -> {
									val type0 = (c.objectProvider as CoreUiApplication?)?.createDataObject(CompareDataTypeDate::class)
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
									// An unrecognised comparison type falls back to the base
									// CompareDataType, so the later dataType null check still
									// passes.
									c.skipValue(parser)
									CompareDataType()
								}
							}
						}
						else -> c.skipValue(parser)
					}
				}
				// Checks run in this order, so only the first missing field is reported. initValue
				// is never required.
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
			}
			"core:LogicNot" -> {
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicNot::class)
					?: LogicNot()
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"op" -> {
							type.operand = parseLogic(c, parser)
						}
						else -> c.skipValue(parser)
					}
				}
				try {
					if (type.operand == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field op of type LogicNot is missing")
				}
			}
			"core:LogicAnd" -> {
				type = (c.objectProvider as CoreUiApplication?)?.createDataObject(LogicAnd::class)
					?: LogicAnd()
				while (parser.nextToken() != JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"op1" -> {
							type.operand1 = parseLogic(c, parser)
						}
						"op2" -> {
							type.operand2 = parseLogic(c, parser)
						}
						else -> c.skipValue(parser)
					}
				}
				try {
					if (type.operand1 == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field op1 of type LogicAnd is missing")
				}
				try {
					if (type.operand2 == null) {
						throw IllegalStateException()
					}
				}
				catch (e: IllegalStateException) {
					throw RuntimeException(
						"Required response field op2 of type LogicAnd is missing")
				}
			}
			else -> {
				c.skipValue(parser)
				// Built directly with the constructor, bypassing the object provider.
				type = LogicAbstract()
			}
		}
		return type
	}

	fun parseActionBroadcast(client: AEServiceClient,
			expectedDataType: String?, parser: JsonParser): ActionBroadcast {

		val c = (client as AEJsonClient)

		// A null objectProvider falls back to the constructor; a non-null provider that isn't a
		// CoreUiApplication throws a ClassCastException.
		val type = (c.objectProvider as CoreUiApplication?)?.createDataObject(ActionBroadcast::class)
			?: ActionBroadcast()
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			when (parser.currentName) {
				"accent" -> {
					parser.nextToken()
					type.accent =
						parser.text
				}
				"broadcastType" -> {
					parser.nextToken()
					type.broadcastType =
						parser.text
				}
				"icon" -> {
					// parseImageInfo is entered on the "icon" field name and reads its own value;
					// the result is stored as image.
					type.image =
						parseImageInfo(c,
							parser)
				}
				"title" -> {
					parser.nextToken()
					type.title =
						parser.text
				}
				else -> c.skipValue(parser)
			}
		}
		// Required fields are checked by validate() only after the whole object has been read.
		type.validate()
		return type
	}

	fun parseTopConstraintType(client: AEServiceClient,
			expectedDataType: String?, parser: JsonParser): TopConstraintType {

		val c = (client as AEJsonClient)

		// The content is skipped; a new default instance is returned whatever the JSON holds,
		// without using the object provider.
		val type = TopConstraintType()
		c.skipValue(parser)
		return type
	}

	fun parseActionCloseApplication(client: AEServiceClient,
			expectedDataType: String?, parser: JsonParser): ActionCloseApplication {

		val c = (client as AEJsonClient)

		val type = (c.objectProvider as CoreUiApplication?)?.createDataObject(ActionCloseApplication::class)
			?: ActionCloseApplication()
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			when (parser.currentName) {
				"title" -> {
					parser.nextToken()
					type.title =
						parser.text
				}
				"icon" -> {
					type.image =
						parseImageInfo(c,
							parser)
				}
				"accent" -> {
					parser.nextToken()
					type.accent =
						parser.text
				}
				else -> c.skipValue(parser)
			}
		}
		return type
	}

	fun parseTrailingConstraintType(client: AEServiceClient,
			expectedDataType: String?, parser: JsonParser): TrailingConstraintType {

		val c = (client as AEJsonClient)

		val type = TrailingConstraintType()
		c.skipValue(parser)
		return type
	}
}
