/*
 * Stand-in for the assets host (assets.publisher.example, BuildConfig.BASE_URL_ASSETS), the consent
 * SDK's asset host (asset-prod.launch.selmemex.com) and the web host www.publisher.example:
 * - /layout/publisher/files/epaper/interstitials.txt: the e-paper interstitial page positions
 *   (data file assets.json), as AssetsApi reads them;
 * - /images/<name>_<w>x<h>.png: the images the Patron content links to, drawn at that size;
 * - /files/downloads/<name>.pdf: the download module's files;
 * - /podcasts/<episode>.mp3: the podcast episodes' audio (silent, of the episode's length);
 * - /pm-logo-light.png: the consent UI's header logo.
 * Web pages are not served (a WebView under Robolectric loads nothing): 404.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Assets implements StandinServer.Host {
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9-]+)_(\\d+)x(\\d+)\\.png");
    private static final Pattern DOWNLOAD = Pattern.compile("/files/downloads/([A-Za-z0-9-]+)\\.pdf");
    private static final Pattern AUDIO = Pattern.compile("/podcasts/([A-Za-z0-9-]+)\\.mp3");

    private final JsonObject assets;

    Assets(Data data) throws IOException {
        assets = data.object("assets.json");
    }

    @Override
    public void handle(StandinServer.Request r) throws IOException {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) {
            r.empty(405);
            return;
        }
        if (r.host.equals("asset-prod.launch.selmemex.com")) {
            if (r.path.equals("/pm-logo-light.png")) r.send(200, "image/png", Media.png(300, 80, "Privacy Manager"), null);
            else r.text(404, "not found");
            return;
        }
        if (r.host.equals("assets.publisher.example")) {
            if (r.path.equals("/layout/publisher/files/epaper/interstitials.txt")) {
                List<String> positions = new ArrayList<>();
                for (JsonElement e : assets.getAsJsonArray("epaperInterstitialPages")) positions.add(e.getAsString());
                r.text(200, String.join(",", positions));
                return;
            }
            Matcher image = IMAGE.matcher(r.path);
            if (image.matches()) {
                byte[] png = Media.png(Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3)),
                        image.group(1).replace('-', ' '));
                r.send(200, "image/png", png, Map.of("Cache-Control", "max-age=86400"));
                return;
            }
            Matcher audio = AUDIO.matcher(r.path);
            JsonObject episodes = assets.getAsJsonObject("podcastEpisodeSeconds");
            if (audio.matches() && episodes.has(audio.group(1))) {
                byte[] mp3 = Media.silentMp3(episodes.get(audio.group(1)).getAsInt());
                String range = r.header("Range");
                // Only one range of the form "bytes=first-" or "bytes=first-last" is served. A
                // suffix range such as "bytes=-500", which RFC 9110 defines as the last 500 bytes,
                // does not match the pattern, and neither does a list of ranges. Both get the
                // whole file with 200, which the standard permits for a server that ignores Range.
                if (range != null && range.matches("bytes=\\d+-\\d*")) {
                    String[] fromTo = range.substring(6).split("-", -1);
                    int from = Integer.parseInt(fromTo[0]);
                    int to = fromTo[1].isEmpty() ? mp3.length - 1 : Math.min(mp3.length - 1, Integer.parseInt(fromTo[1]));
                    if (from > to) {
                        r.send(416, "audio/mpeg", new byte[0], Map.of("Content-Range", "bytes */" + mp3.length));
                        return;
                    }
                    byte[] part = java.util.Arrays.copyOfRange(mp3, from, to + 1);
                    r.send(206, "audio/mpeg", part, Map.of("Content-Range", "bytes " + from + "-" + to + "/" + mp3.length, "Accept-Ranges", "bytes"));
                } else {
                    r.send(200, "audio/mpeg", mp3, Map.of("Accept-Ranges", "bytes"));
                }
                return;
            }
            Matcher download = DOWNLOAD.matcher(r.path);
            JsonObject file = download.matches() ? assets.getAsJsonObject("downloads").getAsJsonObject(download.group(1)) : null;
            if (file != null) {
                List<String> lines = new ArrayList<>();
                for (JsonElement e : file.getAsJsonArray("lines")) lines.add(e.getAsString());
                r.send(200, "application/pdf", Media.pdf(lines, 595, 842), null);
                return;
            }
        }
        r.text(404, "not found");
    }
}
