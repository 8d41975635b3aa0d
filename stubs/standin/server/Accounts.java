/*
 * Stand-in for the sign-in and purchase backends: AboHub (abohub.publisher.example, abohub.example:
 * client/update-service, client/purchase, client/grant, client/epaper-key), the Piano API
 * (api.piano.io/api/v3: access/check, access/list, conversion/external/create) and Piano ID
 * (buy.tinypass.com). A plain stand-in: nobody is signed in and no access or purchase is granted.
 * Purchase attempts are kept (store "piano/conversion", "abohub/<call>") and refused.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Accounts implements StandinServer.Host {
    private final StandinServer.Store store;

    Accounts(StandinServer.Store store) {
        this.store = store;
    }

    @Override
    public void handle(StandinServer.Request r) throws IOException {
        if (r.host.equals("api.piano.io")) {
            piano(r);
        } else if (r.host.startsWith("abohub.")) {
            String call = r.path.replaceFirst("^/api/v1/", "");
            if (!call.startsWith("client/")) {
                r.text(404, "not found");
                return;
            }
            JsonObject attempt = new JsonObject();
            attempt.addProperty("applicationId", r.header("X-APPLICATION-ID"));
            attempt.addProperty("body", new String(r.body(), StandardCharsets.UTF_8));
            store.add("abohub/" + call.substring("client/".length()), attempt);
            // No Piano token was ever issued, so no caller is a signed-in user.
            r.json(401, Map.of("error", "not signed in"));
        } else {
            r.json(401, Map.of("error", "sign-in is not available"));
        }
    }

    private void piano(StandinServer.Request r) throws IOException {
        switch (r.path) {
            case "/api/v3/access/check": {
                JsonObject resource = new JsonObject();
                resource.addProperty("rid", r.query("rid") == null ? "" : r.query("rid"));
                resource.addProperty("name", "");
                JsonObject access = new JsonObject();
                access.addProperty("access_id", "");
                access.add("granted", new JsonPrimitive(false));
                access.add("resource", resource);
                JsonObject answer = new JsonObject();
                answer.add("access", access);
                r.json(200, answer);
                return;
            }
            case "/api/v3/access/list": {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.add("data", new com.google.gson.JsonArray());
                r.json(200, answer);
                return;
            }
            case "/api/v3/conversion/external/create": {
                JsonObject attempt = new JsonObject();
                for (String pair : new String(r.body(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) attempt.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                store.add("piano/conversion", attempt);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 403);
                answer.addProperty("message", "user token is not valid: nobody is signed in");
                r.json(200, answer);
                return;
            }
            default:
                r.text(404, "not found");
        }
    }
}
