/*
 * Part of the stand-in bank server (see BankServer): the branch and ATM locator calls getPOIs and
 * getPOIDetails, answered from data/pois.json (each country's digest and points, the service groups).
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

final class Pois {

    private Pois() {
    }

    /**
     * Without country digests: every country's digest and the service groups, no points. With
     * digests: the points of each asked country that is known, with its current digest.
     */
    static ObjectNode pois(BankServer server, JsonNode countryDigests) throws IOException {
        JsonNode data = server.data("pois.json");
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core-ui:POIData");
        ArrayNode groups = r.putArray("serviceGroups");
        for (JsonNode g : data.path("serviceGroups")) {
            ObjectNode group = groups.addObject();
            group.put("data#type", "core-ui:POIServiceGroup");
            group.put("name", g.path("name").asText());
            ArrayNode services = group.putArray("services");
            for (JsonNode s : g.path("services")) {
                services.addObject().put("data#type", "core-ui:POIService").put("id", s.path("id").asText()).put("name", s.path("name").asText());
            }
        }
        ArrayNode countries = r.putArray("data");
        for (JsonNode c : data.path("countries")) {
            boolean asked = false;
            for (JsonNode d : countryDigests) asked |= d.path("countryId").asText().equals(c.path("countryId").asText());
            if (countryDigests.size() > 0 && !asked) continue;
            ObjectNode country = countries.addObject();
            country.put("data#type", "core-ui:POICountryData");
            country.putObject("countryDigest").put("data#type", "core-ui:CountryDigest")
                    .put("countryId", c.path("countryId").asText()).put("digest", c.path("digest").asText());
            ArrayNode pois = country.putArray("pois");
            if (asked) for (JsonNode p : c.path("pois")) pois.add(item(c, p, "core-ui:POIItem"));
        }
        return r;
    }

    static ObjectNode details(BankServer server, String id) throws IOException {
        for (JsonNode c : server.data("pois.json").path("countries")) {
            for (JsonNode p : c.path("pois")) {
                if (!p.path("id").asText().equals(id)) continue;
                ObjectNode r = item(c, p, "core-ui:POIDetails");
                r.put("notes", p.path("notes").asText(""));
                ArrayNode contacts = r.putArray("contacts");
                if (p.has("phone")) contacts.addObject().put("data#type", "core-ui:POIContact").put("type", "tel").put("phone", p.path("phone").asText());
                if (!p.path("hours").asText("").isEmpty()) r.set("workingHours", workingHours(p.path("hours").asText()));
                return r;
            }
        }
        throw new BankServer.Failure(404, "No point of interest " + id);
    }

    /** The opening hours ("mon:0800-1600;tue:...") as the details sheet shows them: a row a day. */
    private static ObjectNode workingHours(String hours) {
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core-ui:POIWorkingHours");
        r.put("title", "Working hours");
        ArrayNode days = r.putArray("days");
        for (String day : hours.split(";")) {
            String[] parts = day.split(":", 2);
            days.addObject().put("data#type", "core-ui:KeyStyledStringPair").put("key", parts[0])
                    .putObject("value").put("data#type", "core:StyledString").put("value", parts[1].replaceAll("(\\d\\d)(\\d\\d)", "$1:$2"));
        }
        return r;
    }

    private static ObjectNode item(JsonNode country, JsonNode p, String type) {
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", type);
        r.put("id", p.path("id").asText());
        r.put("countryId", country.path("countryId").asText());
        r.put("countryName", country.path("countryName").asText());
        r.put("status", p.path("hours").asText(""));
        r.put("type", p.path("type").asInt());
        r.put("lon", p.path("lon").asDouble());
        r.put("lat", p.path("lat").asDouble());
        // The app reads the point's name from "address", its street from "description" and its
        // town from "url".
        r.put("address", p.path("name").asText());
        r.put("description", p.path("street").asText());
        r.put("url", p.path("city").asText());
        ArrayNode services = r.putArray("services");
        p.path("services").forEach(services::add);
        return r;
    }
}
