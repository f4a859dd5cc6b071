/*
 * Builds a getFSLogin message whose data copies channel and list from a Plan and adds a
 * destination only for chat plans.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;

public class GetFSLoginRequest {
    public static final String TYPE = "getFSLogin";

    private String type = TYPE;

    private GetFSLoginRequestData data;

    public GetFSLoginRequest(final Plan plan) {
        this.data = new GetFSLoginRequestData(plan);
    }

    public GetFSLoginRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }
    
    public static class GetFSLoginRequestData {
        private String dest;

        private String channel;

        private String list;

        /**
         * plan must not be null, or getChannel throws NullPointerException. dest takes
         * plan.getTo() only when the channel equals "CHAT" exactly (case-sensitive); for any other
         * channel, including null, dest is null.
         */
        public GetFSLoginRequestData(final Plan plan) {
            this.dest = ("CHAT".equals(plan.getChannel())) ? plan.getTo() : null;
            this.channel = plan.getChannel();
            this.list = plan.getList();
        }

        public String getChannel() {
            return this.channel;
        }

        public String getDest() {
            return this.dest;
        }

        public String getList() {
            return this.list;
        }

    }
}
