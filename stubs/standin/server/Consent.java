/*
 * Stand-in for the consent SDK's servers: vendors.privacymanager.io (vendor-list.json, the
 * purposes-<language>.json translations, each vendor's device storage disclosure),
 * geo.privacymanager.io (the caller's country, from the caller's address),
 * gdpr-wrapper.privacymanager.io (gdpr/<appId>/gdpr-mobile-selmemex.json, the app's configuration)
 * and the log collectors (events.example, collector.example, gdpr-mobile-dau-prod.privacymanager.io:
 * kinesis/streams/<stream>/records), which keep what is posted (stores "consent/audit",
 * "consent/dau"). Data files: consent-vendor-list.json, consent-translations.json,
 * consent-config.json.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Consent implements StandinServer.Host {
    private static final Pattern TRANSLATION = Pattern.compile(".*/purposes-([a-z]{2})\\.json");
    private static final Pattern DISCLOSURE = Pattern.compile("/disclosures/(\\d+)\\.json");
    private static final Pattern CONFIG = Pattern.compile("/gdpr/([^/]+)/gdpr-mobile-selmemex\\.json");
    private static final Pattern RECORDS = Pattern.compile("/kinesis/streams/([^/]+)/records");

    private final JsonObject vendorList;
    private final JsonObject translations;
    private final JsonObject config;
    private final StandinServer.Store store;
    private final AtomicLong sequence = new AtomicLong(49_000_000_000L);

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
