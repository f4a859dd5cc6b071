package hr.telleza.services.ae.core.android

import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSilentProtected
import hr.telleza.services.ae.core.android.model.ActionSilentPublic
import hr.telleza.services.ae.core.android.model.ActionTrigger
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEJsonClient

/*
 * Readers that turn JSON objects into the silent, trigger, URI, URL, logic and side-action models.
 * Each model is taken from the client's factory when it has one, otherwise a new one is created.
 */
abstract class ActionParser {

    companion object {

        /**
         * Expects p on the object's opening brace. Each pass of the loop lands on a field name,
         * and every branch must consume that field's whole value so the next pass lands on the
         * next name or the closing brace.
         */
        internal fun AEServiceClient.parseSilentProtectedAction(name: String?, p: JsonParser): ActionSilentProtected {
            // Throws ClassCastException when the receiver is any other client.
            val client = this as AEJsonClient
            // A null factory and a null result from createDataObject both fall back to the plain
            // constructor. A non-null factory that is not a CoreUiApplication throws.
            val asp = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionSilentProtected::class) as ActionSilentProtected?
                ?: ActionSilentProtected()
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                // A token without a name is skipped together with its value.
                if (n != null) {
                    // JSON keys differ from property names: accent fills tooltip, title fills
                    // label, shouldAggregateData fills enabled and presetKeys fills names.
                    // shouldAggregateData must be a JSON boolean, or booleanValue throws. Unknown
                    // keys are skipped, and a repeated key overwrites the earlier value.
                    when (n) {
                        "accent" -> { p.nextToken(); asp.tooltip = p.text }
                        "encryptionInfo" -> asp.encryption = parseEncryptionInfo(p)
                        "shouldAggregateData" -> { p.nextToken(); asp.enabled = p.booleanValue }
                        "tag" -> { p.nextToken(); asp.tag = p.text }
                        "data" -> {
                            // A fresh list is made on each occurrence, so a repeated "data" key
                            // keeps only the last array. An empty array leaves an empty list
                            // rather than null.
                            asp.parameters = mutableListOf()
                            // Moves onto the array's opening bracket. The loop then advances onto
                            // each element, and readKeyValuePair must leave p on that element's
                            // last token.
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(p, true))
                            }
                        }
                        "icon" -> asp.image = parseImageInfo(p)
                        "title" -> { p.nextToken(); asp.label = p.text }
                        "presetKeys" -> {
                            asp.names = mutableListOf()
                            p.nextToken()
                            // Elements are read as single tokens, so each one is expected to be a
                            // scalar.
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.names as MutableList<String>).add(p.text)
                            }
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            // Runs only after the closing brace, so validate sees every field that was present.
            // Absent fields keep the factory's or the constructor's defaults.
            asp.validate()
            return asp
        }

        /**
         * Uses the same keys and the same list rules as parseSilentProtectedAction, but builds an
         * ActionSilentPublic.
         */
        internal fun AEServiceClient.parseSilentPublicAction(name: String?, p: JsonParser): ActionSilentPublic {
            val client = this as AEJsonClient
            val asp = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionSilentPublic::class) as ActionSilentPublic?
                ?: ActionSilentPublic()
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); asp.tooltip = p.text }
                        "encryptionInfo" -> asp.encryption = parseEncryptionInfo(p)
                        "shouldAggregateData" -> { p.nextToken(); asp.enabled = p.booleanValue }
                        "tag" -> { p.nextToken(); asp.tag = p.text }
                        "data" -> {
                            asp.parameters = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (asp.parameters as MutableList<KeyValuePair>).add(client.readKeyValuePair(p, true))
                            }
                        }
                        "icon" -> asp.image = parseImageInfo(p)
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

        internal fun AEServiceClient.parseTriggerAction(name: String?, p: JsonParser): ActionTrigger {
            val client = this as AEJsonClient
            val trigger = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionTrigger::class) as ActionTrigger?
                ?: ActionTrigger()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                // "data" here is one key-value object read with false. The silent actions instead
                // read arrays of them with true.
                if (n != null)
                    when (n) {
                        "icon" -> trigger.image = parseImageInfo(p)
                        "accent" -> {
                            p.nextToken(); trigger.tooltip = p.text
                        }
                        "title" -> {
                            p.nextToken(); trigger.label = p.text
                        }
                        "data" -> trigger.data = client.readKeyValuePair(p, false)
                        else -> client.skipValue(p)
                    }
                else client.skipValue(p)
            }

            trigger.validate()
            return trigger
        }

        internal fun AEServiceClient.parseUriAction(name: String?, p: JsonParser): ActionURI {
            val client = this as AEJsonClient
            val uri = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionURI::class) as ActionURI?
                ?: ActionURI()
            // Only accent, uri, icon and title are mapped. Encryption, data and any other key are
            // skipped.
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken();uri.tooltip = p.text }
                        "uri" -> { p.nextToken(); uri.uri = p.text }
                        "icon" -> uri.image = parseImageInfo(p)
                        "title" -> { p.nextToken(); uri.label = p.text }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            uri.validate()
            return uri
        }

        internal fun AEServiceClient.parseUrlAction(name: String?, p: JsonParser): ActionURL {
            val client = this as AEJsonClient
            val url = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionURL::class) as ActionURL?
                ?: ActionURL()

            // Only accent, url, icon and title are mapped. Everything else is skipped.
            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when(n) {
                        "accent" -> { p.nextToken(); url.tooltip = p.text }
                        "url" -> { p.nextToken(); url.url =  p.text }
                        "icon" -> url.image = parseImageInfo(p)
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

        internal fun AEServiceClient.parseLogicAction(name: String?, p: JsonParser): ActionWithLogic {
            val client = this as AEJsonClient
            val logic = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionWithLogic::class) as ActionWithLogic?
                ?: ActionWithLogic()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); logic.tooltip = p.text }
                        "lookup" -> {
                            val la = parseLogic(p)
                            logic.lookup = la
                        }
                        "icon" -> logic.image = parseImageInfo(p)
                        "title" -> { p.nextToken(); logic.label = p.text }
                        "positiveAction" -> {
                            // Nested actions are read recursively, and each call must consume its
                            // whole object before this loop resumes.
                            val aa =  readAction(p)
                            logic.positiveAction = aa
                        }
                        "negativeAction" -> {
                            val aa =  readAction(p)
                            logic.negativeAction = aa
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            logic.validate()
            return logic
        }

        internal fun AEServiceClient.parseSideActionsAction(name: String?, p: JsonParser): ActionWithSideActions {
            val client = this as AEJsonClient
            val actions = (client.factory as CoreUiApplication?)
                ?.createDataObject(ActionWithSideActions::class) as ActionWithSideActions?
                ?: ActionWithSideActions()

            while (p.nextToken() != JsonToken.END_OBJECT) {
                val n = p.currentName
                if (n != null) {
                    when (n) {
                        "accent" -> { p.nextToken(); actions.tooltip = p.text }
                        "mainAction" -> {
                            val aa = readAction(p)
                            actions.mainAction = aa
                        }
                        "icon" -> actions.image = parseImageInfo(p)
                        "title" -> {p.nextToken(); actions.label = p.text}
                        "sideActions" -> {
                            // A repeated "sideActions" key replaces the earlier list. Each element
                            // is read by readActionItem, which must leave p on that element's last
                            // token.
                            actions.sideActions = mutableListOf()
                            p.nextToken()
                            while (p.nextToken() != JsonToken.END_ARRAY) {
                                (actions.sideActions as MutableList<ActionAbstract>).add(client.readActionItem(p, true))
                            }
                        }
                        else -> client.skipValue(p)
                    }
                } else client.skipValue(p)
            }

            actions.validate()
            return actions
        }
    }
}
