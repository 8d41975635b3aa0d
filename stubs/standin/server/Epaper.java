/*
 * Stand-in for the e-paper server ccidist-ws (digital.publisher.example, epaper.example), as
 * epaper/data/EpaperApi and the e-paper SDK (com/valtalia/enews) call it:
 * - <org>/<publication>/issues/?start&limit&fromDate&toDate&sortOrder: the issue list (Epaper JSON);
 *   the magazines come through the Patron API's v3/magazines (Patron calls issues());
 * - <org>/<publication>/issues/<date>/OPS/cciobjects.json: the issue's pages and files, with ETag,
 *   Last-Modified and If-None-Match;
 * - .../OPS/page_<n>.pdf, thumb_<n>.png, article_<n>_<k>.xhtml, preview.png and the list's cover_small.png / cover_thumb.png,
 *   made from the page data (byte ranges honoured);
 * - .../issues/<date>/events?lastupdated=...: the Atom change feed of files changed since then.
 * Issues follow each publication's schedule up to today (data file epaper-publications.json).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Epaper implements StandinServer.Host {
    static final String FILES_HOST = "digital.publisher.example";
    private static final Pattern LIST = Pattern.compile("/ccidist-ws/([^/]+/[^/]+)/issues/?");
    private static final Pattern ISSUE = Pattern.compile("/ccidist-ws/([^/]+/[^/]+)/issues/(\\d{4}-\\d{2}-\\d{2})/(.+)");
    private static final DateTimeFormatter FEED_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX").withZone(ZoneId.of("UTC"));

    private final JsonObject data;
    private final ZoneId zone;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Epaper(Data data) throws IOException {
        this.data = data.object("epaper-publications.json");
        zone = ZoneId.of(Data.string(this.data, "timeZone"));
    }

    private JsonObject publication(String path) {
        for (JsonElement e : data.getAsJsonArray("publications")) {
            if (Data.string(e.getAsJsonObject(), "path").equals(path)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject publicationForPatron(String name) {
        for (JsonElement e : data.getAsJsonArray("publications")) {
            if (name.equals(Data.string(e.getAsJsonObject(), "_patronList"))) return e.getAsJsonObject();
        }
        return null;
    }

    @Override
    public void handle(StandinServer.Request r) throws IOException {
        Matcher list = LIST.matcher(r.path);
        if (list.matches() && publication(list.group(1)) != null) {
            JsonObject pub = publication(list.group(1));
            String epubName = Data.string(pub, "epubName");
            if (epubName != null && r.query("epubName") != null && !epubName.equals(r.query("epubName"))) {
                r.text(404, "no such epub " + r.query("epubName"));
                return;
            }
            issues(r, pub, r.header("Host"));
            return;
        }
        Matcher issue = ISSUE.matcher(r.path);
        JsonObject pub = issue.matches() ? publication(issue.group(1)) : null;
        LocalDate date = null;
        try {
            if (pub != null) date = LocalDate.parse(issue.group(2));
        } catch (DateTimeParseException ignored) {
            // not an issue date
        }
        if (date == null || !issueDates(pub).contains(date)) {
            r.text(404, "not found");
            return;
        }
        file(r, pub, date, issue.group(3));
    }

    /** The Epaper JSON for a publication's issues that match the query. */
    void issues(StandinServer.Request r, JsonObject pub, String host) throws IOException {
        LocalDate from = parseDate(r.query("fromDate"));
        LocalDate to = parseDate(r.query("toDate"));
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate d : issueDates(pub)) {
            if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) dates.add(d);
        }
        dates.sort("asc".equalsIgnoreCase(r.query("sortOrder")) ? Comparator.naturalOrder() : Comparator.reverseOrder());
        int start = Math.max(0, r.intQuery("start", 0));
        int limit = Math.max(0, r.intQuery("limit", dates.size()));
        JsonArray android = new JsonArray();
        for (int i = start; i < dates.size() && i < start + limit; i++) android.add(issueJson(pub, dates.get(i), host));
        JsonObject issues = new JsonObject();
        issues.add("android", android);
        JsonObject answer = new JsonObject();
        answer.addProperty("organizationTitle", Data.string(data, "organizationTitle"));
        answer.addProperty("id", Data.string(pub, "id"));
        answer.addProperty("title", Data.string(pub, "title"));
        answer.add("issues", issues);
        r.json(200, answer);
    }

    private static LocalDate parseDate(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The dates of the issues published by now, newest first, as the publication's schedule gives them. */
    private List<LocalDate> issueDates(JsonObject pub) {
        JsonObject schedule = pub.getAsJsonObject("schedule");
        String every = Data.string(schedule, "every");
        int count = Data.integer(schedule, "count", 1);
        List<String> except = new ArrayList<>();
        if (schedule.has("except")) for (JsonElement e : schedule.getAsJsonArray("except")) except.add(e.getAsString());
        List<LocalDate> dates = new ArrayList<>();
        LocalDate d = LocalDate.now(zone);
        for (int guard = 0; dates.size() < count && guard < 2000; guard++, d = d.minusDays(1)) {
            boolean due;
            switch (every) {
                case "day":
                    due = !except.contains(d.getDayOfWeek().name());
                    break;
                case "week":
                    due = d.getDayOfWeek() == DayOfWeek.valueOf(Data.string(schedule, "day"));
                    break;
                default: // month
                    due = d.getDayOfMonth() == Data.integer(schedule, "day", 1);
            }
            if (due && !published(pub, d).isAfter(ZonedDateTime.now(zone))) dates.add(d);
        }
        return dates;
    }

    private ZonedDateTime published(JsonObject pub, LocalDate date) {
        return ZonedDateTime.of(date, LocalTime.parse(Data.string(pub, "publishTime")), zone);
    }

    private static String base(String host, JsonObject pub, LocalDate date) {
        return "https://" + host + "/ccidist-ws/" + Data.string(pub, "path") + "/issues/" + date + "/";
    }

    private JsonObject issueJson(JsonObject pub, LocalDate date, String host) {
        String base = base(host, pub, date);
        JsonArray pages = pub.getAsJsonArray("pages");
        String when = published(pub, date).toOffsetDateTime().toString();
        JsonObject issue = new JsonObject();
        issue.addProperty("pageCount", pages.size());
        issue.addProperty("coverImageSmallUri", base + "cover_small.png");
        issue.addProperty("os", "android");
        issue.addProperty("published", 1);
        issue.addProperty("updatedDate", when);
        issue.addProperty("title", Data.string(pub, "title") + " " + date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        issue.addProperty("url", base);
        JsonArray sections = new JsonArray();
        String lastSection = null;
        for (int i = 0; i < pages.size(); i++) {
            String section = Data.string(pages.get(i).getAsJsonObject(), "section");
            if (section.equals(lastSection)) continue;
            lastSection = section;
            JsonObject s = new JsonObject();
            s.addProperty("sectionName", section);
            s.addProperty("coverImageThumbnailUri", base + "OPS/thumb_" + (i + 1) + ".png");
            s.addProperty("coverImageSmallUri", base + "OPS/thumb_" + (i + 1) + ".png");
            sections.add(s);
        }
        issue.add("sections", sections);
        issue.addProperty("coverImageThumbnailUri", base + "cover_thumb.png");
        issue.addProperty("readerUrl", base + "OPS/cciobjects.json");
        issue.addProperty("publishedDate", when);
        return issue;
    }

    private void file(StandinServer.Request r, JsonObject pub, LocalDate date, String name) throws IOException {
        ZonedDateTime updated = published(pub, date);
        if (name.equals("events")) {
            events(r, pub, date, updated);
            return;
        }
        byte[] bytes = fileBytes(pub, date, name);
        if (bytes == null) {
            r.text(404, "not found");
            return;
        }
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".pdf") ? "application/pdf" : "image/png";
        String etag = "\"" + sha1(bytes) + "\"";
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", etag);
        headers.put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(updated.withZoneSameInstant(ZoneId.of("GMT"))));
        // Only the exact tag sent here matches. RFC 9110 lets If-None-Match carry a list of tags
        // or "*" and compares them weakly, so a server following it would answer 304 to a request
        // that holds this tag in a list, as W/"...", or as "*". Here such a request gets the full
        // file instead.
        if (etag.equals(r.header("If-None-Match"))) {
            r.exchange.getResponseHeaders().set("ETag", etag);
            r.empty(304);
            return;
        }
        String range = r.header("Range");
        // Only an open-ended "bytes=first-" range is served. A request for "bytes=first-last", a
        // suffix range such as "bytes=-500" (the last 500 bytes under RFC 9110) or a list of
        // ranges gets the whole file with 200, which the standard allows for a server that ignores
        // Range.
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= bytes.length) {
                headers.put("Content-Range", "bytes */" + bytes.length);
                r.send(416, type, new byte[0], headers);
                return;
            }
            headers.put("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            byte[] part = new byte[bytes.length - from];
            System.arraycopy(bytes, from, part, 0, part.length);
            r.send(206, type, part, headers);
            return;
        }
        r.send(200, type, bytes, headers);
    }

    private byte[] pagePdf(JsonObject pub, JsonObject page, int n, String dateText) {
        List<String> lines = new ArrayList<>();
        lines.add(Data.string(pub, "title") + " - " + dateText);
        lines.add(Data.string(page, "section") + ", Seite " + n);
        lines.add("");
        for (JsonElement e : page.getAsJsonArray("lines")) lines.add(e.getAsString());
        return Media.pdf(lines, 595, 842);
    }

    /** A file of the issue, made once from the data file; null when the issue has no such file. */
    private byte[] fileBytes(JsonObject pub, LocalDate date, String name) throws IOException {
        String dateText = date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        String key = Data.string(pub, "path") + "/" + date + "/" + name;
        byte[] bytes = files.get(key);
        if (bytes != null) return bytes;
        JsonArray pages = pub.getAsJsonArray("pages");
        Matcher page = Pattern.compile("OPS/(page_(\\d+)\\.pdf|thumb_(\\d+)\\.png)").matcher(name);
        Matcher article = Pattern.compile("OPS/article_(\\d+)_(\\d+)\\.xhtml").matcher(name);
        if (name.equals("OPS/cciobjects.json")) {
            bytes = cciObjects(pub, date).getBytes(StandardCharsets.UTF_8);
        } else if (name.equals("cover_small.png") || name.equals("cover_thumb.png") || name.equals("OPS/preview.png")) {
            int w = name.equals("cover_thumb.png") ? 150 : 400;
            bytes = Media.png(w, w * 842 / 595, Data.string(pub, "title") + "\n" + dateText);
        } else if (page.matches()) {
            int n = Integer.parseInt(page.group(2) != null ? page.group(2) : page.group(3));
            if (n < 1 || n > pages.size()) return null;
            JsonObject p = pages.get(n - 1).getAsJsonObject();
            bytes = page.group(2) != null ? pagePdf(pub, p, n, dateText)
                    : Media.png(150, 212, Data.string(p, "section") + "\n" + n);
        } else if (article.matches()) {
            int n = Integer.parseInt(article.group(1));
            JsonArray articles = n < 1 || n > pages.size() ? null : pages.get(n - 1).getAsJsonObject().getAsJsonArray("articles");
            int k = Integer.parseInt(article.group(2));
            if (articles == null || k < 1 || k > articles.size()) return null;
            bytes = articleXhtml(articles.get(k - 1).getAsJsonObject()).getBytes(StandardCharsets.UTF_8);
        } else {
            return null;
        }
        files.putIfAbsent(key, bytes);
        return files.get(key);
    }

    /** The issue's cciobjects.json: one Page per page of the data file, with its PDF, thumbnail and sizes. */
    private String cciObjects(JsonObject pub, LocalDate date) throws IOException {
        JsonArray pages = pub.getAsJsonArray("pages");
        JsonObject attributes = new JsonObject();
        attributes.addProperty("DigitalPublicationName", Data.string(pub, "title"));
        attributes.addProperty("ProductNameCont", Data.string(pub, "id"));
        attributes.addProperty("ZoneCont", "");
        attributes.addProperty("EditionCont", "");
        attributes.addProperty("PubDateDate", date.toString());
        attributes.addProperty("PubDateCont", date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        attributes.addProperty("DigitalIssueName", Data.string(pub, "title") + " " + date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        attributes.addProperty("IsDigital", "0");
        attributes.addProperty("EnableArticleIndex", "0");
        attributes.addProperty("CciObjectsVersion", "2.0");
        attributes.addProperty("ModelPageHeight", "842");
        attributes.addProperty("ModelPageWidth", "595");
        attributes.addProperty("DesignWidth", "595");
        JsonObject resources = new JsonObject();
        resources.addProperty("preview.png", String.valueOf(fileBytes(pub, date, "OPS/preview.png").length));
        JsonArray children = new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            int n = i + 1;
            JsonObject p = pages.get(i).getAsJsonObject();
            resources.addProperty("thumb_" + n + ".png", String.valueOf(fileBytes(pub, date, "OPS/thumb_" + n + ".png").length));
            JsonObject pageResources = new JsonObject();
            pageResources.addProperty("page_" + n + ".pdf", String.valueOf(fileBytes(pub, date, "OPS/page_" + n + ".pdf").length));
            JsonObject pa = new JsonObject();
            pa.addProperty("ObjectWidth", 595);
            pa.addProperty("ObjectHeight", 842);
            pa.addProperty("LayoutDeskCont", Data.string(p, "section"));
            pa.addProperty("SectionName", Data.string(p, "section"));
            pa.addProperty("Name", String.valueOf(n));
            pa.addProperty("PageNameCont", "Seite " + n);
            pa.addProperty("Page", String.valueOf(n));
            JsonArray content = new JsonArray();
            content.add(content("Background", "Background", "application/pdf", "page_" + n + ".pdf", "595"));
            content.add(content("Thumbnail", "Thumbnail", "image/png", "thumb_" + n + ".png", "150"));
            if (i == 0) {
                JsonObject preview = content("Preview", "Preview", "image/png", "preview.png", "400");
                preview.addProperty("size", "medium");
                content.add(preview);
            }
            JsonObject page = new JsonObject();
            page.addProperty("kind", "Page");
            page.addProperty("id", date + "-" + n);
            page.addProperty("portraitPage", "");
            page.addProperty("landscapePage", "");
            page.add("resources", pageResources);
            page.add("attributes", pa);
            page.add("content", content);
            page.add("children", articles(pub, date, p, n));
            children.add(page);
        }
        JsonObject objects = new JsonObject();
        objects.add("attributes", attributes);
        objects.add("resources", resources);
        objects.add("children", children);
        return StandinServer.GSON.toJson(objects);
    }

    /** The page's articles (data file: "articles" of a page), each with its text as OPS/article_<page>_<k>.xhtml. */
    private JsonArray articles(JsonObject pub, LocalDate date, JsonObject page, int n) throws IOException {
        JsonArray children = new JsonArray();
        if (!page.has("articles")) return children;
        JsonArray articles = page.getAsJsonArray("articles");
        for (int k = 1; k <= articles.size(); k++) {
            String file = "article_" + n + "_" + k + ".xhtml";
            JsonObject resources = new JsonObject();
            resources.addProperty(file, String.valueOf(fileBytes(pub, date, "OPS/" + file).length));
            JsonArray content = new JsonArray();
            content.add(content("Text", "Text", "application/xhtml+xml", file, "595"));
            JsonObject attributes = new JsonObject();
            attributes.addProperty("Headline", Data.string(articles.get(k - 1).getAsJsonObject(), "headline"));
            attributes.addProperty("LayoutDeskColor", "#1a1a1a");
            attributes.addProperty("Name", "Artikel " + n + "." + k);
            attributes.addProperty("PageNameCont", "Seite " + n);
            int top = 842 * (k - 1) / articles.size(), bottom = 842 * k / articles.size(); // the article's band of the page
            attributes.addProperty("Contour", "0," + top + ",595," + top + ",595," + bottom + ",0," + bottom);
            JsonObject article = new JsonObject();
            article.addProperty("kind", "Article");
            article.addProperty("id", date + "-" + n + "-" + k);
            article.add("resources", resources);
            article.add("content", content);
            article.add("children", new JsonArray());
            article.add("attributes", attributes);
            children.add(article);
        }
        return children;
    }

    private static String articleXhtml(JsonObject article) {
        StringBuilder html = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta charset=\"UTF-8\"/><title>")
                .append(Data.string(article, "headline")).append("</title></head><body><h1>").append(Data.string(article, "headline")).append("</h1>");
        for (JsonElement e : article.getAsJsonArray("text")) html.append("<p>").append(e.getAsString()).append("</p>");
        return html.append("</body></html>\n").toString();
    }

    private static JsonObject content(String kind, String type, String format, String reference, String reqWidth) {
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("type", type);
        c.addProperty("format", format);
        c.addProperty("reference", reference);
        c.addProperty("reqWidth", reqWidth);
        return c;
    }

    /** Atom feed of the issue's files that changed after "lastupdated" (an HTTP date). */
    private void events(StandinServer.Request r, JsonObject pub, LocalDate date, ZonedDateTime updated) throws IOException {
        Instant since = Instant.EPOCH;
        try {
            if (r.query("lastupdated") != null) since = ZonedDateTime.parse(r.query("lastupdated"), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
        } catch (DateTimeParseException e) {
            r.text(400, "lastupdated is not an HTTP date");
            return;
        }
        StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n");
        if (updated.toInstant().isAfter(since)) {
            String base = base(r.header("Host"), pub, date);
            List<String> names = new ArrayList<>(List.of("OPS/cciobjects.json", "OPS/preview.png"));
            for (int n = 1; n <= pub.getAsJsonArray("pages").size(); n++) {
                names.add("OPS/page_" + n + ".pdf");
                names.add("OPS/thumb_" + n + ".png");
            }
            for (String name : names) {
                feed.append("<entry><link rel=\"alternate\" href=\"").append(base).append(name).append("\"/><updated>")
                        .append(FEED_DATE.format(updated)).append("</updated></entry>\n");
            }
        }
        feed.append("</feed>\n");
        r.send(200, "application/atom+xml; charset=utf-8", feed.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static String sha1(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
