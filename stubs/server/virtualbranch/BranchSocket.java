/*
 * Part of the stand-in virtual-branch server (see VirtualBranchServer): the virtual-branch
 * WebSocket of one authenticated customer. Each JSON request {type, data} gets one answer of the
 * same type, an envelope {type, success, code, msg, data}, with channel and list where the request
 * named them.
 */
package virtualbranch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import okhttp3.WebSocket;

final class BranchSocket extends VirtualBranchServer.Socket {
    private final VirtualBranchServer server;
    private final String customer;

    BranchSocket(VirtualBranchServer server, String customer) {
        this.server = server;
        this.customer = customer;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        ObjectNode answer = VirtualBranchServer.JSON.createObjectNode();
        try {
            JsonNode request = VirtualBranchServer.JSON.readTree(text);
            String type = request.path("type").asText();
            JsonNode data = request.path("data");
            answer.put("type", type).put("success", true).put("code", 0).put("msg", "OK");
            answer(type, data, answer);
        } catch (Exception e) {
            answer.put("success", false).put("code", 400).put("msg", String.valueOf(e.getMessage()));
        }
        VirtualBranchServer.send(webSocket, answer);
    }

    private void answer(String type, JsonNode data, ObjectNode answer) {
        String channel = data.hasNonNull("channel") ? data.get("channel").asText() : null;
        String list = data.hasNonNull("list") ? data.get("list").asText() : null;
        List<ObjectNode> messages = server.messagesOf(customer);
        switch (type) {
            case "getPlanList":
                answer.put("channel", channel).put("list", list).set("data", VirtualBranchServer.plans(channel, list));
                break;
            case "getFSLogin": {
                if (VirtualBranchServer.plans(channel, list).isEmpty()) {
                    throw new IllegalArgumentException("No plan for " + channel + "/" + list);
                }
                VirtualBranchServer.Login login = server.newLogin(customer, channel, list);
                ObjectNode loginData = answer.put("channel", channel).put("list", list).putObject("data")
                        .put("_id", login.userId).put("pw", login.password).put("domain", VirtualBranchServer.DOMAIN);
                loginData.putArray("wsServers").add(server.sipUrl());
                break;
            }
            case "getUser":
                answer.putObject("data").put("id", customer).put("role", "customer");
                break;
            case "getUploadKey":
                answer.put("data", server.newUploadKey(customer));
                break;
            case "sendFile": {
                String name = data.path("uploadname").asText();
                if (!server.files.containsKey(name)) {
                    throw new IllegalArgumentException("No upload " + name);
                }
                String link = "server/chat-download.php?disposition=attachment&downloadKey=" + name;
                answer.putObject("data").put("agentLink", link).put("clientLink", link);
                break;
            }
            case "requestDirectMessageNew": {
                ObjectNode message = VirtualBranchServer.JSON.createObjectNode()
                        .put("id", String.valueOf(messages.size() + 1)).put("title", data.path("title").asText())
                        .put("folder_id", data.path("group").asText("inbox")).put("has_attachment", "0").put("seen", "0")
                        .put("conversation_id", String.valueOf(messages.size() + 1)).put("sent_received", "SENT")
                        .put("body", data.path("message").asText());
                messages.add(message);
                break;
            }
            case "requestDirectMessageList": {
                int limit = data.path("limit").asInt(0);
                var found = answer.putArray("data");
                for (ObjectNode message : messages) {
                    if (limit <= 0 || found.size() < limit) {
                        found.add(message.deepCopy().without("body"));
                    }
                }
                break;
            }
            case "requestDirectMessageBody": {
                String id = data.path("id").asText();
                ObjectNode message = messages.stream().filter(m -> m.get("id").asText().equals(id)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No message " + id));
                message.put("seen", "1");
                answer.put("data", message.get("body").asText());
                break;
            }
            case "requestDirectMessageGroup":
                answer.putArray("data").addObject().put("id", "inbox").put("name", "Inbox");
                break;
            default:
                answer.put("success", false).put("code", 501).put("msg", "Not supported: " + type);
        }
    }
}
