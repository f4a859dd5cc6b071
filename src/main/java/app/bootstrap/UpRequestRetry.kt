package app.bootstrap

import android.util.Log
import app.action.AppUtils
import app.cache.SerializerHolder
import app.connection.SdkBoundAction
import app.connection.UpRequestsPoolItem
import app.messages.LogTags
import app.remote.messages.DownRequestProcessor
import app.remote.messages.DownstreamMessageHandler
import app.remote.messages.SdkComponents
import app.remote.messages.updateConnectionState
import app.remote.messages.ThreatReporter
import app.serialization.PayloadSerializer
import app.messages.DownRequest
import app.binding.toggle.NetworkClient
import app.util.HashUtils
import kotlin.NoWhenBranchMatchedException

class UpRequestRetry(
    private val tracker: ThreatReporter,
    private val instance: SdkComponents,
    private val upRequest: UpRequestsPoolItem,
) : () -> Boolean {
    /**
     * The result is the retry decision: true only when the server answered 408.
     */
    override fun invoke(): Boolean {
        val body: () -> Boolean = {
            val expiration = this.upRequest.expiration
            val protocolVersion = this.upRequest.protocolVersion
            val upRequest = this.upRequest.upRequest
            with(instance as SdkComponents) {
                // A null expiration means the request never expires; an expired one is not sent
                // and marks the connection down.
                if (expiration != null && System.currentTimeMillis() > expiration) {
                    if (AppUtils.enabled) {
                        val tag = LogTags.tagFor(tracker)
                        "Expired UpRequest $upRequest occurred".lines().forEach { Log.d(tag, it) }
                    }
                    updateConnectionState(false)
                    false
                } else {
                    // Only the log label depends on this; an empty message list counts as mail.
                    val isBeat = upRequest.upMessages.let { it.isNotEmpty() && it.first().type == "a2" }
                    if (tracker.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) ${if (isBeat) "Beat" else "Mail"}")
                    val httpApi = networking.httpApi as NetworkClient
                    val downRequestProcessor = networking.downRequestProcessor as DownRequestProcessor
                    // One cached serializer per protocol version
                    val serializer = when (protocolVersion.ordinal) {
                        0 -> HashUtils.defaultSerializer
                            ?: PayloadSerializer(0).also { HashUtils.defaultSerializer = it }
                        1 -> SerializerHolder.serializer
                            ?: PayloadSerializer(1).also { SerializerHolder.serializer = it }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Updated before serialization so the payload carries this attempt's
                    // timestamp.
                    upRequest.updateTimestamp()
                    val payload = serializer.serialize(upRequest)
                    val (statusCode, rawBody) = httpApi.httpPost(
                        protocolVersion.code,
                        payload
                    )
                    // A response body is processed whatever the status code; a null body is
                    // skipped.
                    rawBody?.let {
                        val downRequest = serializer.deserialize(it) as DownRequest
                        (downRequestProcessor as DownstreamMessageHandler).processDownRequest(downRequest)
                    }
                    // 200 ends without retry, 408 asks for a retry, and every other code marks the
                    // connection down without retry.
                    when (statusCode) {
                        200 -> false
                        408 -> true
                        else -> {
                            updateConnectionState(false)
                            false
                        }
                    }
                }
            }
        }

        val isInterrupted: () -> Boolean = { (instance as SdkComponents).state == RunState.STOPPING }

        // The body returns a Boolean, which BooleanUnbox requires; isInterrupted reports true once
        // the SDK is STOPPING.
        return SdkBoundAction(instance, body, isInterrupted, BooleanUnbox).execute() as Boolean
    }

}
