/*
 * Builds a getPlanList message whose data maps a PlanType to a channel and list string pair.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType;

public final class GetPlanListRequest {

    public static final String TYPE = "getPlanList";

    private String type = TYPE;

    private GetPlanListRequestData data;

    public GetPlanListRequest(final PlanType planType) {
        this.data = new GetPlanListRequestData(planType);
    }

    public GetPlanListRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class GetPlanListRequestData {
        private String channel;

        private String list;

        public GetPlanListRequestData(final PlanType planType) {
            // Audio and video chat share the VIDEOCHAT channel and differ only in list: AUDIO_CHAT
            // gives (VIDEOCHAT, audiochat), VIDEO_CHAT gives (VIDEOCHAT, videochat), TEXT_CHAT
            // gives (CHAT, chat). A null planType throws NullPointerException at the switch, and a
            // PlanType constant with no case here would leave both fields null.
            switch (planType) {
                case AUDIO_CHAT:
                    channel = "VIDEOCHAT";
                    list = "audiochat";
                    break;
                case TEXT_CHAT:
                    channel = "CHAT";
                    list = "chat";
                    break;
                case VIDEO_CHAT:
                    channel = "VIDEOCHAT";
                    list = "videochat";
                    break;
            }
        }

        public String getChannel() {
            return this.channel;
        }

        public String getList() {
            return list;
        }
    }
}
