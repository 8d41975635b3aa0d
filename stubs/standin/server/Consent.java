/*
 * Stand-in for the consent SDK's servers: vendors.privacymanager.io (vendor-list.json, the
 * purposes-<language>.json translations, each vendor's device storage disclosure),
 * geo.privacymanager.io (the caller's country, from the caller's address),
 * gdpr-wrapper.privacymanager.io (gdpr/<appId>/gdpr-mobile-selmemex.json, the app's configuration)
 * and the log collectors (events.example, collector.example, gdpr-mobile-dau-prod.privacymanager.io:
 * kinesis/streams/<stream>/records), which keep what is posted (stores "consent/audit",
 * "consent/dau"), and subject-data.privacymanager.io (the preference link: keeps each subject's
 * posted data and answers it). Data files: consent-vendor-list.json, consent-translations.json,
 * consent-config.json.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Consent implements StandinServer.Host {
    private static final Pattern TRANSLATION = Pattern.compile(".*/purposes-([a-z]{2})\\.json");
    private static final Pattern DISCLOSURE = Pattern.compile("/disclosures/(\\d+)\\.json");
    private static final Pattern CONFIG = Pattern.compile("/gdpr/([^/]+)/gdpr-mobile-selmemex\\.json");
    private static final Pattern RECORDS = Pattern.compile("/kinesis/streams/([^/]+)/records");
    private static final Pattern SUBJECT = Pattern.compile("/subjects/identifying-values/(.+)");
    /** The SDK reads meta data whose fields are all present, null or not. */
    private static final Gson WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject vendorList;
    private final JsonObject translations;
    private final JsonObject config;
    private final StandinServer.Store store;
    private final AtomicLong sequence = new AtomicLong(49_000_000_000L);
    /** The preference link's subjects by identifying value: their data and meta data. */
    private final Map<String, JsonObject> subjects = new ConcurrentHashMap<>();

    Consent(Data data, StandinServer.Store store) throws IOException {
        vendorList = data.object("consent-vendor-list.json");
        translations = data.object("consent-translations.json");
        config = data.object("consent-config.json");
        this.store = store;
    }

    @Override
    public void handle(StandinServer.Request r) throws IOException {
        switch (r.host) {
            case "vendors.privacymanager.io":
                vendors(r);
                return;
            case "geo.privacymanager.io":
                geolocation(r);
                return;
            case "subject-data.privacymanager.io":
                subjects(r);
                return;
            case "gdpr-wrapper.privacymanager.io": {
                Matcher m = CONFIG.matcher(r.path);
                if (!m.matches()) {
                    r.text(404, "not found");
                    return;
                }
                JsonObject answer = Data.clean(config).getAsJsonObject();
                answer.addProperty("appId", m.group(1));
                r.json(200, answer);
                return;
            }
            default:
                records(r);
        }
    }

    private void vendors(StandinServer.Request r) throws IOException {
        if (r.path.endsWith("/vendor-list.json")) {
            r.json(200, Data.clean(vendorList));
            return;
        }
        Matcher t = TRANSLATION.matcher(r.path);
        if (t.matches() && translations.has(t.group(1))) {
            r.json(200, Data.clean(translations.get(t.group(1))));
            return;
        }
        Matcher d = DISCLOSURE.matcher(r.path);
        JsonObject disclosures = vendorList.getAsJsonObject("_disclosures");
        if (d.matches() && disclosures.has(d.group(1))) {
            r.json(200, Data.clean(disclosures.get(d.group(1))));
            return;
        }
        r.text(404, "not found");
    }

    /** The caller's location: this machine and its local network stand for the home country of the data file. */
    private void geolocation(StandinServer.Request r) throws IOException {
        InetAddress address = r.exchange.getRemoteAddress().getAddress();
        JsonObject location = new JsonObject();
        if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
            JsonObject home = config.getAsJsonObject("_geolocationOfLocalCallers");
            location.addProperty("country", Data.string(home, "country"));
            location.addProperty("region", Data.string(home, "region"));
        } else {
            location.addProperty("country", "");
            location.addProperty("region", "");
        }
        r.json(200, location);
    }

    /**
     * The preference link, for the API key of the configuration's preferenceLink only: POST subjects
     * keeps the posted data under the value of its identifying field, with the posted timestamp as
     * the subject's time; GET subjects/identifying-values/<value> answers it, or 400 for a subject
     * not held (the SDK then posts its data).
     */
    private void subjects(StandinServer.Request r) throws IOException {
        String apiKey = Data.string(config.getAsJsonObject("preferenceLink"), "apiKey");
        if (apiKey == null || apiKey.isEmpty() || !apiKey.equals(r.header("ApiKey"))) {
            r.json(403, message("unknown API key"));
            return;
        }
        Matcher m = SUBJECT.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) {
            JsonObject subject = subjects.get(m.group(1));
            if (subject == null) r.json(400, message("no subject with this identifying value"));
            else r.send(200, "application/json; charset=utf-8", WITH_NULLS.toJson(subject).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        JsonElement body = r.method.equals("POST") && r.path.equals("/subjects") ? r.json() : null;
        JsonObject data = body != null && body.isJsonObject() ? body.getAsJsonObject().deepCopy() : null;
        JsonElement field = data == null ? null : data.remove("identifying_field");
        JsonElement value = field == null || !field.isJsonPrimitive() ? null : data.get(field.getAsString());
        if (value == null || !value.isJsonPrimitive()) {
            r.json(400, message("data with its identifying field is expected"));
            return;
        }
        JsonObject meta = new JsonObject();
        meta.add("timestamp", data.remove("timestamp"));
        meta.add("expiry_date", JsonNull.INSTANCE);
        meta.add("integration_name", JsonNull.INSTANCE);
        JsonObject subject = new JsonObject();
        subject.add("data", data);
        subject.add("meta_data", meta);
        subjects.put(value.getAsString(), subject);
        r.send(200, "application/json; charset=utf-8", WITH_NULLS.toJson(subject).getBytes(StandardCharsets.UTF_8), null);
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private void records(StandinServer.Request r) throws IOException {
        Matcher m = RECORDS.matcher(r.path);
        String kind = !m.matches() ? null
                : m.group(1).equals("tcf-mobile-audit-logs-stream-prod") ? "consent/audit"
                : m.group(1).equals("tcf-mobile-daily-active-users-prod") ? "consent/dau" : null;
        if (kind == null) {
            r.text(404, "no such stream");
            return;
        }
        if (!r.method.equals("POST")) {
            r.empty(405);
            return;
        }
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject()) {
            r.text(400, "a JSON record is expected");
            return;
        }
        store.add(kind, body);
        JsonObject answer = new JsonObject();
        answer.addProperty("SequenceNumber", String.valueOf(sequence.incrementAndGet()));
        answer.addProperty("ShardId", "shardId-000000000000");
        r.json(200, answer);
    }
}
