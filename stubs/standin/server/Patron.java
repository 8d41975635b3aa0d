/*
 * Stand-in for the Patron REST API (patron.publisher.example/api/, patron.example/api/), as
 * core/remote/network/PatronApi.kt and epaper/data/EpaperPatronApi.kt call it. Answers are computed
 * from the data files (patron-sections.json, patron-articles.json, patron-push-topics.json,
 * patron-app.json) and from what clients did while it runs (articles read, bookmarks, gift links,
 * data-lake uploads). JSON in the shapes of core/model/patron (kotlinx.serialization names).
 * User-specific calls need "Authorization: Bearer <token>" (the caller's token names the user;
 * without one: 401); nobody gets premium access, an e-paper key or a purchase from here.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Patron implements StandinServer.Host {
    private static final DateTimeFormatter PATRON_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern TAGS = Pattern.compile("<[^>]*>");

    private final JsonObject sections;
    private final JsonObject pushTopics;
    private final JsonObject app;
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final StandinServer.Store store;
    private final int pageSize;
    Epaper epaper;

    // state kept while the server runs
    private final Map<Integer, Integer> reads = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> bookmarks = new HashMap<>();
    private final Map<String, JsonObject> gifts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int bookmarkCounter;

    Patron(Data data, StandinServer.Store store) throws IOException {
        this.store = store;
        sections = data.object("patron-sections.json");
        pushTopics = data.object("patron-push-topics.json");
        app = data.object("patron-app.json");
        pageSize = Data.integer(app, "pageSize", 10);
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement e : data.object("patron-articles.json").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            // Dates follow the server's clock: each item carries its age in minutes.
            Instant published = now.minus(Data.integer(a, "_ageMinutes", 0), ChronoUnit.MINUTES);
            a.addProperty("created", PATRON_DATE.format(published.minus(30, ChronoUnit.MINUTES)));
            a.addProperty("published", PATRON_DATE.format(published));
            a.addProperty("updated", PATRON_DATE.format(published.plus(Data.integer(a, "_updatedAfterMinutes", 0), ChronoUnit.MINUTES)));
            articles.put(a.get("id").getAsInt(), a);
        }
    }

    @Override
    public void handle(StandinServer.Request r) throws IOException {
        if (!r.path.startsWith("/api/")) {
            r.text(404, "not found");
            return;
        }
        // The paywall stage the app applies to premium items (3: an active subscription is needed).
        r.exchange.getResponseHeaders().set("X-Paid-Content-Stage", String.valueOf(Data.integer(app, "paidContentStage", 3)));
        String p = r.path.substring("/api/".length());
        String[] s = p.split("/", -1);
        synchronized (this) {
            route(r, p, s);
        }
    }

    private void route(StandinServer.Request r, String p, String[] s) throws IOException {
        boolean get = r.method.equals("GET") || r.method.equals("HEAD");
        if (get && p.equals("v1/section")) {
            r.json(200, Data.clean(sections).getAsJsonObject());
        } else if (get && p.startsWith("v1/section/")) {
            ressort(r, p.substring("v1/section/".length()));
        } else if (get && s.length == 4 && p.startsWith("v2/content/article/")) {
            JsonObject a = article(s[3], t -> true);
            if (a == null) r.json(404, error("article not found"));
            else {
                reads.merge(a.get("id").getAsInt(), 1, Integer::sum);
                r.json(200, full(a));
            }
        } else if (get && s.length == 4 && p.startsWith("v1/content/gallery/")) {
            JsonObject a = article(s[3], t -> "gallery".equals(Data.string(t, "type")));
            if (a == null) r.json(404, error("gallery not found"));
            else r.json(200, full(a));
        } else if (get && p.equals("v1/content/newsticker")) {
            r.json(200, teasers(select(a -> !"gallery".equals(Data.string(a, "type")), byPublished(), 0, Data.integer(app, "newstickerSize", 10))));
        } else if (get && p.equals("v1/content/most-read")) {
            Comparator<JsonObject> order = Comparator.comparing((JsonObject a) -> reads.getOrDefault(a.get("id").getAsInt(), 0)).reversed();
            r.json(200, teasers(select(a -> true, order.thenComparing(byPublished()), 0, Data.integer(app, "mostListSize", 5))));
        } else if (get && p.equals("v1/content/most-commented")) {
            Comparator<JsonObject> order = Comparator.comparing(Patron::commentCount).reversed();
            r.json(200, teasers(select(a -> commentCount(a) > 0, order.thenComparing(byPublished()), 0, Data.integer(app, "mostListSize", 5))));
        } else if (get && p.equals("v1/content/search")) {
            search(r);
        } else if (get && p.equals("v1/content/offline-bulk")) {
            JsonArray all = new JsonArray();
            for (JsonObject a : select(x -> true, byPublished(), 0, Integer.MAX_VALUE)) all.add(full(a));
            r.json(200, all);
        } else if (get && p.equals("v1/content/author")) {
            author(r);
        } else if (get && s.length == 3 && p.startsWith("v1/topic/")) {
            topic(r, s[2]);
        } else if (get && p.equals("v2/push-topics")) {
            r.json(200, pushTopics());
        } else if (get && p.equals("v1/app-version")) {
            appVersion(r);
        } else if (get && p.equals("v3/magazines")) {
            epaper.issues(r, epaper.publicationForPatron("magazines"), Epaper.FILES_HOST);
        } else if (get && p.equals("v2/data-lake/recommendation")) {
            recommendation(r);
        } else if (r.method.equals("POST") && s.length == 3 && p.startsWith("v2/data-lake/")
                && List.of("article", "purchase", "consent").contains(s[2])) {
            dataLake(r, s[2]);
        } else if (get && s.length == 4 && p.startsWith("v1/gift-article/")) {
            // Anyone holding the link may check it: valid while it lasts, for the article it was made for.
            JsonObject gift = gifts.get(s[3]);
            boolean valid = gift != null && s[2].equals(Data.string(gift, "articleId"))
                    && Instant.parse(Data.string(gift, "expires")).isAfter(Instant.now());
            JsonObject answer = new JsonObject();
            answer.addProperty("valid", valid);
            r.json(200, answer);
        } else if (p.equals("v1/user") || p.startsWith("v1/bookmark") || p.startsWith("v1/gift-article/")
                || p.equals("v2/user/deletion-request")) {
            user(r, p, s);
        } else {
            r.json(404, error("no such endpoint: " + r.method + " " + p));
        }
    }

    /* ------------------------------------------------------------------ content */

    private static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        return e;
    }

    private JsonObject article(String id, Predicate<JsonObject> filter) {
        try {
            JsonObject a = articles.get(Integer.parseInt(id));
            return a != null && filter.test(a) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Comparator<JsonObject> byPublished() {
        return Comparator.comparing((JsonObject a) -> Data.string(a, "published")).reversed();
    }

    private static int commentCount(JsonObject a) {
        JsonObject info = a.has("fields") ? a.getAsJsonObject("fields").getAsJsonObject("commentInfo") : null;
        return info == null || !info.has("commentCount") ? 0 : info.get("commentCount").getAsInt();
    }

    private List<JsonObject> select(Predicate<JsonObject> filter, Comparator<JsonObject> order, int skip, int count) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articles.values()) if (filter.test(a)) list.add(a);
        list.sort(order);
        List<JsonObject> page = new ArrayList<>();
        for (int i = skip; i < list.size() && page.size() < count; i++) page.add(list.get(i));
        return page;
    }

    /** The list form of an item: everything but its body. */
    private JsonObject teaser(JsonObject a) {
        JsonObject t = Data.clean(a).getAsJsonObject();
        t.remove("content");
        t.remove("htmlContent");
        return t;
    }

    private JsonArray teasers(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject a : list) array.add(teaser(a));
        return array;
    }

    /** The full item; relations and inline galleries that name an item by id get that item. */
    private JsonObject full(JsonObject a) {
        JsonObject f = Data.clean(a).getAsJsonObject();
        if (f.has("content")) for (JsonElement c : f.getAsJsonArray("content")) expand(c.getAsJsonObject());
        return f;
    }

    private void expand(JsonObject module) {
        if (module.has("relation")) {
            JsonObject relation = module.getAsJsonObject("relation");
            JsonObject target = relation.has("relation") ? articles.get(relation.getAsJsonObject("relation").get("id").getAsInt()) : null;
            if (target != null) relation.add("relation", teaser(target));
        }
        if (module.has("inlineGallery")) {
            JsonObject gallery = module.getAsJsonObject("inlineGallery");
            JsonObject target = gallery.has("content") ? articles.get(gallery.getAsJsonObject("content").get("id").getAsInt()) : null;
            if (target != null) {
                JsonObject content = new JsonObject();
                content.add("id", target.get("id"));
                content.add("title", target.get("title"));
                content.add("lead", target.get("lead"));
                content.add("items", Data.clean(target.get("galleryItems")));
                gallery.add("content", content);
            }
        }
        for (String nested : List.of("factbox", "interview")) {
            if (!module.has(nested)) continue;
            JsonObject n = module.getAsJsonObject(nested);
            String key = n.has("content") ? "content" : "children";
            if (n.has(key)) for (JsonElement c : n.getAsJsonArray(key)) expand(c.getAsJsonObject());
        }
    }

    private static final List<String> NOT_TEXT = List.of("id", "typeName", "videoId", "videoType", "layout", "provider", "oEmbedType");

    /** Text of an item for search: title, kicker, lead and the text of every module. */
    private static String text(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String key : List.of("title", "kicker", "lead")) {
            if (Data.string(a, key) != null) sb.append(Data.string(a, key)).append(' ');
        }
        if (a.has("content")) collectText(a.get("content"), sb);
        return TAGS.matcher(sb.toString()).replaceAll(" ").toLowerCase(Locale.ROOT);
    }

    private static void collectText(JsonElement e, StringBuilder sb) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (!NOT_TEXT.contains(c.getKey())) collectText(c.getValue(), sb);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectText(c, sb);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !e.getAsString().startsWith("http")) {
            sb.append(e.getAsString()).append(' ');
        }
    }

    private JsonObject paging(int resultCount, int page) {
        JsonObject meta = new JsonObject();
        meta.addProperty("resultCount", resultCount);
        meta.addProperty("currentPage", page);
        meta.add("nextPage", page * pageSize < resultCount ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        return meta;
    }

    private void search(StandinServer.Request r) throws IOException {
        String term = r.query("q");
        if (term == null || term.isBlank()) {
            r.json(400, error("q is missing"));
            return;
        }
        String needle = term.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> hits = select(a -> text(a).contains(needle), byPublished(), 0, Integer.MAX_VALUE);
        int page = Math.max(1, r.intQuery("page", 1));
        JsonObject answer = new JsonObject();
        answer.add("meta", paging(hits.size(), page));
        answer.add("results", teasers(hits.subList(Math.min(hits.size(), (page - 1) * pageSize), Math.min(hits.size(), page * pageSize))));
        r.json(200, answer);
    }

    private static boolean hasAuthor(JsonObject a, String name) {
        if (!a.has("authors")) return false;
        for (JsonElement e : a.getAsJsonArray("authors")) {
            if (name.equalsIgnoreCase(Data.string(e.getAsJsonObject(), "name"))) return true;
        }
        return false;
    }

    private void author(StandinServer.Request r) throws IOException {
        String name = r.query("name");
        List<JsonObject> hits = name == null ? List.of() : select(a -> hasAuthor(a, name), byPublished(), 0, Integer.MAX_VALUE);
        if (hits.isEmpty()) {
            r.json(404, error("author not found"));
            return;
        }
        JsonObject author = null;
        for (JsonElement e : hits.get(0).getAsJsonArray("authors")) {
            if (name.equalsIgnoreCase(Data.string(e.getAsJsonObject(), "name"))) author = e.getAsJsonObject();
        }
        int page = Math.max(1, r.intQuery("page", 1));
        JsonObject answer = new JsonObject();
        answer.add("meta", paging(hits.size(), page));
        answer.add("author", Data.clean(author));
        answer.add("results", teasers(hits.subList(Math.min(hits.size(), (page - 1) * pageSize), Math.min(hits.size(), page * pageSize))));
        r.json(200, answer);
    }

    private static boolean hasTopic(JsonObject a, String topic) {
        if (!a.has("pushTopics")) return false;
        for (JsonElement e : a.getAsJsonArray("pushTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (topic.equalsIgnoreCase(Data.string(t, "topicId")) || topic.equalsIgnoreCase(Data.string(t, "name"))) return true;
        }
        return false;
    }

    private void topic(StandinServer.Request r, String name) throws IOException {
        List<JsonObject> hits = select(a -> hasTopic(a, name), byPublished(), 0, Integer.MAX_VALUE);
        if (hits.isEmpty()) {
            r.json(404, error("topic not found"));
            return;
        }
        String title = name;
        for (JsonElement e : hits.get(0).getAsJsonArray("pushTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (name.equalsIgnoreCase(Data.string(t, "topicId")) || name.equalsIgnoreCase(Data.string(t, "name"))) title = Data.string(t, "name");
        }
        int page = Math.max(1, r.intQuery("page", 1));
        JsonObject content = new JsonObject();
        content.addProperty("type", "list");
        content.addProperty("title", title);
        content.add("topicItems", teasers(hits.subList(Math.min(hits.size(), (page - 1) * pageSize), Math.min(hits.size(), page * pageSize))));
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject result = new JsonObject();
        result.addProperty("id", name);
        result.addProperty("name", name);
        result.addProperty("title", title);
        result.addProperty("subTitle", hits.size() + " Artikel");
        result.add("content", contents);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        r.json(200, answer);
    }

    /** The data file's topics, and the authors that can be followed, taken from the articles. */
    private JsonObject pushTopics() {
        JsonObject answer = Data.clean(pushTopics).getAsJsonObject();
        Map<String, JsonObject> authors = new LinkedHashMap<>();
        for (JsonObject a : select(x -> x.has("authors"), byPublished(), 0, Integer.MAX_VALUE)) {
            for (JsonElement e : a.getAsJsonArray("authors")) {
                JsonObject author = e.getAsJsonObject();
                if (author.has("canBeFollowed") && author.get("canBeFollowed").getAsBoolean() && Data.string(author, "authorId") != null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", Data.string(author, "authorId"));
                    t.addProperty("name", Data.string(author, "name"));
                    if (author.has("image")) t.add("image", author.get("image"));
                    if (author.has("description")) t.add("description", author.get("description"));
                    if (author.has("email")) t.add("email", author.get("email"));
                    authors.putIfAbsent(Data.string(author, "authorId"), t);
                }
            }
        }
        JsonArray list = new JsonArray();
        authors.values().forEach(list::add);
        JsonObject group = new JsonObject();
        group.addProperty("topic", Data.string(pushTopics, "_authorsTopic"));
        group.add("authors", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        answer.add("authors", groups);
        return answer;
    }

    /* ------------------------------------------------------------------ sections */

    private static JsonObject findSection(JsonArray items, String path) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (path.equals(Data.string(item, "path"))) return item;
            if (item.has("sections")) {
                JsonObject found = findSection(item.getAsJsonArray("sections"), path);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean inSection(JsonObject a, String path) {
        if (path.equals("*")) return true;
        String home = a.has("homeSection") ? Data.string(a.getAsJsonObject("homeSection"), "path") : null;
        return home != null && (home.equals(path) || home.startsWith(path + "/"));
    }

    /** The section page: each group of the section's layout gets the newest items its selection names. */
    private void ressort(StandinServer.Request r, String name) throws IOException {
        String path = name.replaceAll("^/+|/+$", "");
        JsonObject item = findSection(sections.getAsJsonArray("home"), path);
        if (item == null) item = findSection(sections.getAsJsonArray("sections"), path);
        if (item == null) {
            r.json(404, error("section not found"));
            return;
        }
        JsonObject layouts = sections.getAsJsonObject("_layouts");
        JsonObject layout = layouts.has(path) ? layouts.getAsJsonObject(path) : layouts.getAsJsonObject("_default");
        String selectPath = path.equals(Data.string(sections, "_frontPage")) ? "*" : path;
        JsonObject content = new JsonObject();
        for (String area : List.of("top", "main")) {
            if (!layout.has(area)) continue;
            JsonArray groups = new JsonArray();
            for (JsonElement g : layout.getAsJsonArray(area)) groups.add(group(g.getAsJsonObject(), selectPath));
            content.add(area, groups);
        }
        if (!content.has("main")) content.add("main", new JsonArray());
        JsonObject section = new JsonObject();
        section.addProperty("id", "section-" + path.replace('/', '-'));
        section.addProperty("path", path);
        section.addProperty("uniqueName", path.replace('/', '-'));
        section.addProperty("name", Data.string(item, "name"));
        JsonObject ressort = new JsonObject();
        ressort.addProperty("id", Math.abs(path.hashCode() % 100000));
        ressort.addProperty("path", path);
        ressort.addProperty("name", Data.string(item, "name"));
        ressort.add("section", section);
        ressort.add("content", content);
        r.json(200, ressort);
    }

    private JsonObject group(JsonObject g, String sectionPath) {
        JsonObject selection = g.getAsJsonObject("_select");
        String from = selection.has("section") ? Data.string(selection, "section") : sectionPath;
        String type = Data.string(selection, "type");
        List<JsonObject> items = select(a -> inSection(a, from) && (type == null || type.equals(Data.string(a, "type"))),
                byPublished(), Data.integer(selection, "skip", 0), Data.integer(selection, "count", pageSize));
        JsonArray col1 = new JsonArray();
        for (JsonObject a : items) col1.add(a.get("id"));
        JsonArray areaNames = new JsonArray();
        areaNames.add(Data.string(g, "label"));
        JsonObject group = new JsonObject();
        group.addProperty("type", Data.string(g, "type"));
        group.addProperty("label", Data.string(g, "label"));
        group.add("groupOptions", Data.clean(g.get("groupOptions")));
        group.add("areaNames", areaNames);
        group.add("col1", col1);
        group.add("sectionItems", teasers(items));
        return group;
    }

    /* ------------------------------------------------------------------ app, data lake */

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[.-]");
        String[] y = b.split("[.-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    /** 400 with the update text when the caller's X-App-Version is below the platform's minimum, else 200. */
    private void appVersion(StandinServer.Request r) throws IOException {
        String platform = r.header("X-App-Platform") == null ? "android" : r.header("X-App-Platform").toLowerCase(Locale.ROOT);
        JsonObject policy = app.getAsJsonObject("versions").getAsJsonObject(platform);
        if (policy == null) {
            r.json(404, error("unknown platform " + platform));
            return;
        }
        String version = r.header("X-App-Version");
        if (version != null && compareVersions(version, Data.string(policy, "minimumVersion")) < 0) {
            r.json(400, new JsonPrimitive(Data.string(policy, "updateText")));
        } else {
            r.json(200, new JsonPrimitive(Data.string(policy, "latestVersion")));
        }
    }

    private void dataLake(StandinServer.Request r, String kind) throws IOException {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("anonymId") || !body.getAsJsonObject().has("data")) {
            r.json(400, error("anonymId and data are expected"));
            return;
        }
        store.add("datalake/" + kind, body);
        if (kind.equals("article")) {
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject event = e.getAsJsonObject();
                if ("ARTICLE_OPEN".equals(Data.string(event, "eventType")) && event.has("articleId")) {
                    reads.merge(event.get("articleId").getAsInt(), 1, Integer::sum);
                }
            }
        }
        r.empty(204);
    }

    /** Articles the anonymous reader has not opened yet, the same section first, then the newest. */
    private void recommendation(StandinServer.Request r) throws IOException {
        JsonObject current = article(r.query("articleId") == null ? "" : r.query("articleId"), a -> true);
        String anonymId = r.query("anonymId");
        List<Integer> opened = new ArrayList<>();
        for (JsonElement upload : store.uploads("datalake/article")) {
            if (anonymId == null || !anonymId.equals(Data.string(upload.getAsJsonObject(), "anonymId"))) continue;
            for (JsonElement e : upload.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject event = e.getAsJsonObject();
                if (event.has("articleId")) opened.add(event.get("articleId").getAsInt());
            }
        }
        String home = current != null && current.has("homeSection") ? Data.string(current.getAsJsonObject("homeSection"), "path") : null;
        Comparator<JsonObject> order = Comparator.comparing((JsonObject a) -> home != null && inSection(a, home) ? 0 : 1);
        List<JsonObject> list = select(a -> a != current && !opened.contains(a.get("id").getAsInt())
                && !"gallery".equals(Data.string(a, "type")), order.thenComparing(byPublished()), 0, r.intQuery("count", 3));
        JsonObject answer = new JsonObject();
        answer.addProperty("correlationId", UUID.randomUUID().toString());
        answer.addProperty("recoModelVersion", Data.string(app, "recoModelVersion"));
        answer.add("articles", teasers(list));
        r.json(200, answer);
    }

    /* ------------------------------------------------------------------ user */

    private static String userOf(StandinServer.Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring("Bearer ".length()).trim();
        if (token.isEmpty() || token.equals("null")) return null;
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void user(StandinServer.Request r, String p, String[] s) throws IOException {
        String user = userOf(r);
        if (user == null) {
            r.json(401, error("not signed in"));
            return;
        }
        Map<Integer, JsonObject> marks = bookmarks.computeIfAbsent(user, u -> new LinkedHashMap<>());
        boolean get = r.method.equals("GET");
        if (get && p.equals("v1/user")) {
            JsonObject info = new JsonObject();
            info.addProperty("uid", user);
            info.addProperty("confirmed", false);
            info.addProperty("sapISMePaperkey", "");
            r.json(200, info);
        } else if (get && p.equals("v1/bookmark/article-ids")) {
            JsonArray list = new JsonArray();
            for (JsonObject b : marks.values()) {
                JsonObject d = new JsonObject();
                d.add("articleId", b.get("articleId"));
                d.add("createdDate", b.get("createdDate"));
                list.add(d);
            }
            JsonObject answer = new JsonObject();
            answer.add("bookmarks", list);
            r.json(200, answer);
        } else if (r.method.equals("POST") && p.equals("v1/bookmark")) {
            JsonElement body = r.json();
            JsonObject b = body != null && body.isJsonObject() ? addBookmark(marks, body.getAsJsonObject()) : null;
            if (b == null) r.json(400, error("articleId of a known article is expected"));
            else r.json(201, b);
        } else if (r.method.equals("POST") && p.equals("v1/bookmark/bulk")) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("articles")) {
                r.json(400, error("articles are expected"));
                return;
            }
            JsonArray added = new JsonArray();
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject b = e.isJsonObject() ? addBookmark(marks, e.getAsJsonObject()) : null;
                if (b != null) added.add(b);
            }
            r.json(201, added);
        } else if (r.method.equals("DELETE") && s.length == 4 && p.startsWith("v1/bookmark/article/")) {
            JsonObject removed = null;
            try {
                removed = marks.remove(Integer.parseInt(s[3]));
            } catch (NumberFormatException ignored) {
                // no such bookmark
            }
            if (removed == null) r.json(404, error("bookmark not found"));
            else r.json(200, removed);
        } else if (r.method.equals("DELETE") && p.equals("v1/bookmark/article-ids")) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("ids")) {
                r.json(400, error("ids are expected"));
                return;
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("ids")) ids.add(e.getAsString());
            marks.values().removeIf(b -> ids.contains(Data.string(b, "id")));
            r.empty(204);
        } else if (r.method.equals("POST") && s.length == 3 && p.startsWith("v1/gift-article/")) {
            createGift(r, user, s[2]);
        } else if (r.method.equals("POST") && p.equals("v2/user/deletion-request")) {
            bookmarks.remove(user);
            gifts.values().removeIf(g -> user.equals(Data.string(g, "user")));
            r.empty(204);
        } else {
            r.json(404, error("no such endpoint: " + r.method + " " + p));
        }
    }

    private JsonObject addBookmark(Map<Integer, JsonObject> marks, JsonObject data) {
        if (!data.has("articleId") || !data.get("articleId").isJsonPrimitive()) return null;
        JsonObject a = articles.get(data.get("articleId").getAsInt());
        if (a == null) return null;
        JsonObject existing = marks.get(a.get("id").getAsInt());
        if (existing != null) return existing;
        JsonObject b = new JsonObject();
        b.addProperty("id", "bookmark-" + (++bookmarkCounter));
        b.add("articleId", a.get("id"));
        b.addProperty("createdDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        b.addProperty("kicker", Data.string(a, "kicker") == null ? "" : Data.string(a, "kicker"));
        b.addProperty("author", a.has("fields") && Data.string(a.getAsJsonObject("fields"), "author") != null
                ? Data.string(a.getAsJsonObject("fields"), "author") : "");
        JsonElement display = data.get("displayDate");
        b.add("displayDate", display == null || display.isJsonNull()
                ? new JsonPrimitive(Instant.from(PATRON_DATE.parse(Data.string(a, "published"))).toString()) : display);
        marks.put(a.get("id").getAsInt(), b);
        return b;
    }

    /** A gift link for the article, while the user's gifts of this month last (406 when used up). */
    private void createGift(StandinServer.Request r, String user, String articleId) throws IOException {
        JsonObject a = article(articleId, x -> true);
        if (a == null) {
            r.json(404, error("article not found"));
            return;
        }
        String month = Instant.now().toString().substring(0, 7);
        long used = gifts.values().stream().filter(g -> user.equals(Data.string(g, "user")) && month.equals(Data.string(g, "month"))).count();
        int left = Data.integer(app, "giftsPerMonth", 10) - (int) used;
        if (left <= 0) {
            r.json(406, error("no gifts left this month"));
            return;
        }
        byte[] code = new byte[12];
        random.nextBytes(code);
        String token = HexFormat.of().formatHex(code);
        JsonObject gift = new JsonObject();
        gift.addProperty("user", user);
        gift.addProperty("month", month);
        gift.addProperty("articleId", articleId);
        gift.addProperty("expires", Instant.now().plus(Data.integer(app, "giftValidDays", 30), ChronoUnit.DAYS).toString());
        gifts.put(token, gift);
        JsonObject answer = new JsonObject();
        answer.addProperty("link", Data.string(app, "webBase") + Data.string(a, "href") + "?giftcode=" + token);
        answer.addProperty("counter", left - 1);
        r.json(201, answer);
    }
}
