/*
 * Chat kinds that requestPlanList wraps in a GetPlanListRequest.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch;

public enum PlanType {

    TEXT_CHAT,
    VIDEO_CHAT,
    AUDIO_CHAT

}
