package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Backend.obj;

/**
 * Content of the replacement server (data/content.json): navigation, posts by section and by
 * instrument, post detail (each read counted for most-read), top stories, folders, newsletters, videos,
 * the I10 selections valued at the current quotes, the legacy mobile_v4_*.php lists, and the audience
 * endpoints that only accept events.
 */
public final class Content {
    private final Backend b;
    final JsonObject data;
    final Map<Long, JsonObject> posts = new java.util.LinkedHashMap<>();
    final Map<Long, AtomicInteger> reads = new ConcurrentHashMap<>();
    public final AtomicInteger events = new AtomicInteger();
    /** Names of the audience events accepted, in order. */
    public final List<String> eventNames = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Pages ("p") of the screen and click measurement hits accepted, in order. */
    public final List<String> hits = java.util.Collections.synchronizedList(new ArrayList<>());

    Content(Backend b) {
        this.b = b;
        data = Backend.load("content.json");
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            posts.put(p.get("id").getAsLong(), p);
            reads.put(p.get("id").getAsLong(), new AtomicInteger(p.get("reads").getAsInt()));
        }
        b.on("GET", "/api/v1/nav", r -> data.get("sections"));
        b.on("GET", "/api/v2/posts", r -> obj("items", stories(page(bySection(r.all("sectionIds[]")), r.qi("page", 1), r.qi("limit", 20)))));
        b.on("GET", "/api/v2/posts/(\\d+)", r -> {
            JsonObject p = posts.get(Long.parseLong(r.p(1)));
            if (p == null) {
                return Backend.error(404, "no post " + r.p(1));
            }
            reads.get(p.get("id").getAsLong()).incrementAndGet();
            return story(p, true);
        });
        b.on("GET", "/api/v2/most-read", r -> stories(mostRead(r.all("types[]"), r.qi("limit", 3))));
        b.on("GET", "/api/v2/top-stories/([^/]+)", r -> topStories());
        b.on("GET", "/api/v2/instruments/([^/]+)/posts", r -> obj("items", stories(page(byInstrument(r.p(1)), 1, r.qi("limit", 20)))));
        b.on("GET", "/api/v1/newsletters/([^/]+)", r -> newsletter(r.p(1)));
        b.on("GET", "/premium/newsletters", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("newsletters")) {
                out.add(newsletter(e.getAsJsonObject().get("id").getAsString()));
            }
            return out;
        });
        b.on("GET", "/api/v2/investir10", r -> i10Home());
        b.on("GET", "/api/v2/investir10/([^/]+)/constituents", r -> i10Constituents(r.p(1)));
        b.on("GET", "/(?:bourse/)?investir10/(performance|composition|arbitrage)(?:/(3mois|annee|creation))?(?:/([^/]+))?", this::i10Legacy);
        b.on("GET", "/api/search/search/.*", r -> videos());
        b.on("GET", "/videos/([^/]+)/embed", r -> player(r.p(1)));
        // legacy article lists (mobile-ws /v4/, articles /v4/); matched by file name whatever the prefix
        b.on("GET", ".*/mobile_v4_liste_actus_(all|valeurs|placements|marches|rse)\\.php", r -> articles(page(legacyList(r.p(1)), r.qi("p", 1), r.qi("nb", 20))));
        b.on("GET", ".*/mobile_v4_liste_actus_les_plus_lus\\.php", r -> articles(mostRead(List.of(), 10)));
        b.on("GET", ".*/mobile_v4_liste_actus_a_la_une\\.php", r -> articles(page(all(), 1, 5)));
        b.on("GET", ".*/mobile_v4_detail_actu\\.php", r -> {
            // a folder is an article too (its id is the folder's)
            for (JsonElement e : data.getAsJsonArray("folders")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.q("id"))) {
                    return obj("articles", arr(folderArticle(e.getAsJsonObject())), "count", 1);
                }
            }
            JsonObject p = posts.get(Long.parseLong(r.q("id", "0")));
            return p == null ? Backend.error(404, "no article") : articles(List.of(p));
        });
        b.on("GET", ".*/mobile_v4_liste_par_valeur\\.php", r -> articles(page(byInstrument(r.q("valeur", "")), r.qi("p", 1), r.qi("nb", 20))));
        b.on("GET", ".*/mobile_v4_liste_conseils\\.php", r -> articles(page(byType("ART:CONS:"), r.qi("p", 1), r.qi("nb", 20))));
        b.on("GET", ".*/mobile_v4_synthese\\.php", r -> articles(List.of(posts.get(data.getAsJsonObject("i10").get("strategyPost").getAsLong()))));
        b.on("GET", ".*/mobile_v4_liste_dossiers\\.php", this::folders);
        b.on("GET", ".*/mobile_v4_liste_articles_dossiers\\.php", this::folderArticles);
        // audience SDK and segmentation: events are accepted and counted
        b.on("GET", "/hit\\.xiti", r -> {
            hits.add(r.q("p", ""));
            return new JsonObject();
        });
        b.on("POST", "/clm/v1/segment", this::segment);
        b.on("GET", "/[^/]+-android\\.json", r -> Backend.load("audience-config.json"));
        b.on("POST", "/v2\\.0/batch/events", this::trackEvents);
        b.on("POST", "/v2\\.0/identify", this::identify);
        // Every caller gets the same fixed location, and ip_address_hash is the hex hash code of
        // the User-Agent header rather than of any address, so clients are not told apart by IP as
        // a geo-IP lookup would do.
        b.on("GET", "/v2\\.0/geoip", r -> obj("geo_info", obj("continent", "Europe", "country", "France", "city", "Paris"),
                "ip_address_hash", Integer.toHexString(r.headers.getOrDefault("user-agent", "").hashCode()), "isp_info", obj("isp", "Local")));
        b.on("*", "/v2\\.0/.*", r -> {
            events.incrementAndGet();
            return r.method.equals("GET") ? new JsonObject() : Backend.status(202, obj("accepted", true));
        });
    }

    // ---- selections ----

    List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>(posts.values());
        out.sort(Comparator.comparing((JsonObject p) -> OffsetDateTime.parse(p.get("date").getAsString())).reversed());
        return out;
    }

    List<JsonObject> bySection(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all()) {
            String sub = p.get("subsection").isJsonNull() ? "" : p.get("subsection").getAsString();
            if (ids.isEmpty() || ids.contains(p.get("section").getAsString()) || ids.contains(sub)) {
                out.add(p);
            }
        }
        return out;
    }

    List<JsonObject> byType(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all()) {
            if (p.get("type").getAsString().equals(type)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Posts that quote an instrument, named by listing key, ISIN or symbol. */
    List<JsonObject> byInstrument(String id) {
        Market.Instrument i = b.market.byKey(id, null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all()) {
            if (i != null && p.getAsJsonArray("instruments").contains(new com.google.gson.JsonPrimitive(i.key))) {
                out.add(p);
            }
        }
        return out;
    }

    List<JsonObject> legacyList(String kind) {
        switch (kind) {
            case "valeurs": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : all()) {
                    for (JsonElement k : p.getAsJsonArray("instruments")) {
                        Market.Instrument i = b.market.instruments.get(k.getAsString());
                        if (i != null && i.type.equals("EQU") && !out.contains(p)) {
                            out.add(p);
                        }
                    }
                }
                return out;
            }
            case "placements": return bySection(List.of("sec-patrimoine"));
            case "marches": return bySection(List.of("sec-marches"));
            case "rse": return List.of();
            default: return all();
        }
    }

    /** Most read first; types filter on the post type ("ART:CONS:" ...). */
    List<JsonObject> mostRead(List<String> types, int limit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all()) {
            if (types.isEmpty() || types.contains(p.get("type").getAsString())) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject p) -> -reads.get(p.get("id").getAsLong()).get()));
        return out.subList(0, Math.min(limit, out.size()));
    }

    /** Page `page` (from 1) of `size` items. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    // ---- shapes ----

    JsonObject author(String id) {
        for (JsonElement e : data.getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.add("subscribeLinks", new JsonArray());
                return a;
            }
        }
        return new JsonObject();
    }

    JsonObject section(String id) {
        for (JsonElement e : data.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id)) {
                return obj("id", id, "label", s.get("label"), "path", s.get("path"), "slug", s.get("slug"));
            }
            for (JsonElement c : s.getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A post in the api/v2 story format; full adds the body and related articles. */
    JsonObject story(JsonObject p, boolean full) {
        long id = p.get("id").getAsLong();
        JsonArray instruments = new JsonArray();
        for (JsonElement k : p.getAsJsonArray("instruments")) {
            Market.Instrument i = b.market.instruments.get(k.getAsString());
            instruments.add(obj("id", i.key, "instrumentType", i.type, "isin", i.s("isin"), "mic", i.s("mic"), "name", i.s("name"), "symbol", i.s("symbol")));
        }
        JsonObject s = obj("id", id, "authors", List.of(author(p.get("author").getAsString())), "title", p.get("title"), "shortDescription", p.get("lead"),
                "lead", p.get("lead"), "description", full ? p.get("body") : null, "synthesis", p.get("lead"),
                "image", obj("id", "img" + id, "filename", "post-" + id + ".jpg", "caption", p.get("title"), "title", p.get("title"), "credits", "Rédaction"),
                "publicationDate", apiDate(p), "updateDate", apiDate(p), "type", storyType(p.get("type").getAsString()), "access", p.get("access"),
                "path", "/" + p.get("section").getAsString() + "/" + id, "url", "/" + p.get("section").getAsString() + "/" + id,
                "label", p.has("label") ? p.get("label") : obj("name", section(p.get("section").getAsString()).get("label"), "slug", section(p.get("section").getAsString()).get("slug")),
                "advice", p.get("advice"), "instruments", instruments, "siteId", "inv", "section", section(p.get("section").getAsString()),
                "subsection", p.get("subsection").isJsonNull() ? null : section(p.get("subsection").getAsString()), "source", "Rédaction",
                "tags", obj("organizations", List.of(), "people", List.of(), "location", List.of(), "geography", List.of("France"), "events", List.of(), "advertising", List.of()));
        if (full) {
            JsonArray related = new JsonArray();
            for (JsonObject o : bySection(List.of(p.get("section").getAsString()))) {
                if (o != p && related.size() < 3) {
                    related.add(story(o, false));
                }
            }
            s.add("relatedArticles", related);
        }
        return s;
    }

    JsonArray stories(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject p : list) {
            arr.add(story(p, false));
        }
        return arr;
    }

    JsonObject topStories() {
        JsonObject event = null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : all()) {
            if (event == null && p.get("event").getAsBoolean()) {
                event = story(p, false);
            } else if (items.size() < 5) {
                items.add(p);
            }
        }
        JsonObject o = obj("event", event);
        o.add("items", stories(items));
        return o;
    }

    /** A post in the legacy mobile_v4 article format. */
    JsonObject article(JsonObject p) {
        long id = p.get("id").getAsLong();
        JsonObject a = author(p.get("author").getAsString());
        JsonArray stocks = new JsonArray();
        for (JsonElement k : p.getAsJsonArray("instruments")) {
            Market.Instrument i = b.market.instruments.get(k.getAsString());
            stocks.add(obj("Code", i.s("isin"), "Codif", "ISIN", "Label", i.s("name"), "Place", Market.place(i)));
        }
        long time = OffsetDateTime.parse(p.get("date").getAsString()).toEpochSecond();
        JsonObject advice = null;
        if (p.has("advice") && !p.get("advice").isJsonNull()) {
            JsonObject ad = p.getAsJsonObject("advice");
            advice = obj("Label", ad.get("label"), "Color", "", "Content", ad.get("description"), "Header", p.get("title"),
                    "Company", stocks.size() > 0 ? stocks.get(0).getAsJsonObject().get("Label") : null, "Source", "Rédaction",
                    "QuotationAtAdviceTime", ad.get("price"), "AdviceOfDay", false, "DateTime", time * 1000);
        }
        JsonObject o = shortArticle(p);
        o.add("Header", p.get("lead"));
        o.add("Content", p.get("body"));
        o.add("Label", section(p.get("section").getAsString()).get("label"));
        o.add("Authors", arr(obj("Signature", a.get("signature"), "Twitter", "@" + a.get("slug").getAsString())));
        o.addProperty("UpdateDateTime", time * 1000);
        o.add("Conseil", advice);
        o.add("RelatedValue", stocks.size() > 0 ? stocks.get(0) : null);
        o.add("RelatedStocks", stocks);
        o.add("RelatedArticles", new JsonArray());
        o.addProperty("Category", category(p.get("type").getAsString()));
        o.addProperty("Url", "/" + p.get("section").getAsString() + "/" + id);
        o.add("SubArticles", new JsonArray());
        o.addProperty("FreeAccess", p.get("access").getAsString().equals("free"));
        return o;
    }

    /** A post as legacy lists and links give it (no body); the date in milliseconds. */
    JsonObject shortArticle(JsonObject p) {
        long id = p.get("id").getAsLong();
        return obj("Id", String.valueOf(id), "Profil", p.get("section").getAsString(), "Source", "Rédaction",
                "Images", List.of(obj("Path", "/images/post-" + id + ".jpg", "Caption", p.get("title").getAsString(), "Thumbnail", "/images/post-" + id + "-small.jpg")),
                "Title", p.get("title"), "Highlight", p.get("event"), "DateTime", OffsetDateTime.parse(p.get("date").getAsString()).toEpochSecond() * 1000,
                "IsConseil", p.get("type").getAsString().equals("ART:CONS:"), "dossierId", folderOf(id));
    }

    /** The date of a post as the api/v2 stories give it (yyyy-MM-dd'T'HH:mm:ssZ, e.g. +0100). */
    static String apiDate(JsonObject p) {
        return OffsetDateTime.parse(p.get("date").getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    /** The api/v2 story type of a post type (the most-read filter uses the post types). */
    static String storyType(String type) {
        switch (type) {
            case "ART:CONS:": return "adviceArticle";
            case "ART:DOS:": return "dossier";
            case "ART:VID:": return "video";
            default: return "article";
        }
    }

    static String category(String type) {
        switch (type) {
            case "ART:CONS:": return "conseil";
            case "ART:DOS:": return "dossier";
            case "ART:VID:": return "video";
            default: return "actu";
        }
    }

    static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    String folderOf(long postId) {
        for (JsonElement e : data.getAsJsonArray("folders")) {
            if (e.getAsJsonObject().getAsJsonArray("posts").contains(new com.google.gson.JsonPrimitive(postId))) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    JsonObject articles(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject p : list) {
            arr.add(article(p));
        }
        return obj("articles", arr, "count", arr.size());
    }

    /** mobile_v4_liste_dossiers.php?p&nb&rub: folders as articles, newest first, nb of them from offset p. */
    private Object folders(Backend.Req r) {
        JsonArray arr = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("folders")) {
            JsonObject f = e.getAsJsonObject();
            if (r.q("rub") == null || r.q("rub").equals(f.get("rub").getAsString())) {
                list.add(f);
            }
        }
        int from = Math.min(list.size(), r.qi("p", 0));
        for (JsonObject f : list.subList(from, Math.min(list.size(), from + r.qi("nb", 20)))) {
            arr.add(folderArticle(f));
        }
        return obj("articles", arr, "count", arr.size());
    }

    /** A folder as an article: its first post under the folder's id, title and header, its posts as sub-articles. */
    JsonObject folderArticle(JsonObject f) {
        JsonObject first = posts.get(f.getAsJsonArray("posts").get(0).getAsLong());
        JsonObject a = article(first);
        a.addProperty("Id", f.get("id").getAsString());
        a.addProperty("dossierId", f.get("id").getAsString());
        a.add("Title", f.get("title"));
        a.add("Header", f.get("header"));
        JsonArray subs = new JsonArray();
        for (JsonElement id : f.getAsJsonArray("posts")) {
            subs.add(obj("Id", id.getAsString(), "Title", posts.get(id.getAsLong()).get("title")));
        }
        a.add("SubArticles", subs);
        return a;
    }

    private Object folderArticles(Backend.Req r) {
        for (JsonElement e : data.getAsJsonArray("folders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("id").getAsString().equals(r.q("id"))) {
                JsonArray arr = new JsonArray();
                for (JsonElement id : f.getAsJsonArray("posts")) {
                    JsonObject p = posts.get(id.getAsLong());
                    arr.add(obj("Id", id.getAsString(), "Profil", p.get("section"), "Title", p.get("title")));
                }
                return obj("articles", arr);
            }
        }
        return Backend.error(404, "no folder " + r.q("id"));
    }

    Object newsletter(String id) {
        for (JsonElement e : data.getAsJsonArray("newsletters")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                StringBuilder html = new StringBuilder();
                for (JsonElement p : n.getAsJsonArray("posts")) {
                    JsonObject post = posts.get(p.getAsLong());
                    html.append("<h2>").append(post.get("title").getAsString()).append("</h2>").append(post.get("body").getAsString());
                }
                return obj("id", id, "date", n.get("date"), "title", n.get("title"), "subtitle", n.get("subtitle"),
                        "description", n.get("description"), "content", html.toString());
            }
        }
        return Backend.error(404, "no newsletter " + id);
    }

    /** The latest videos in the video search format (dates as dd-MM-yyyy HH:mm:ss). */
    Object videos() {
        JsonArray items = new JsonArray();
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            items.add(obj("id", id, "video_id", "x" + id, "publication_date", OffsetDateTime.parse(v.get("date").getAsString()).format(f),
                    "title", v.get("title"), "label", "Rédaction", "description", v.get("description"),
                    "image", "/videos/" + id + ".jpg", "image_high", "/videos/" + id + "-high.jpg", "image_large", "/videos/" + id + "-large.jpg",
                    "iframe", "<iframe src=\"" + b.url() + "/videos/" + id + "/embed\" width=\"100%\" height=\"100%\" frameborder=\"0\" allowfullscreen></iframe>"));
        }
        return obj("total", items.size(), "items", items);
    }

    /** /videos/{id}/embed: the player page that a video's embed code frames. */
    Object player(String id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(id)) {
                // The video element has a poster image but no source, so the framed page shows
                // only the poster and plays nothing, unlike a real embed player.
                String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                        + v.get("title").getAsString() + "</title></head><body style=\"margin:0;background:#000\"><video controls style=\"width:100%;height:100%\" poster=\"/videos/"
                        + id + "-large.jpg\"></video></body></html>";
                return Backend.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return Backend.error(404, "no video " + id);
    }

    // ---- I10 selections ----

    JsonObject selection(String name) {
        JsonObject s = data.getAsJsonObject("i10").getAsJsonObject("selections").getAsJsonObject(name);
        if (s == null) {
            throw new Backend.NotFound("no selection " + name);
        }
        return s;
    }

    /** Mean change (a fraction: 0.05 is 5 %) of the members from their entry price, over 5 sessions and since 1 January. */
    JsonObject performances(JsonObject s) {
        double creation = 0, week = 0, ytd = 0;
        JsonArray members = s.getAsJsonArray("members");
        for (JsonElement e : members) {
            Market.Instrument i = b.market.instruments.get(e.getAsJsonArray().get(0).getAsString());
            creation += i.last() / e.getAsJsonArray().get(1).getAsDouble() - 1;
            week += i.perf(5);
            ytd += i.perfYtd();
        }
        int n = members.size();
        return obj("creationToDate", Market.r(creation / n), "1week", Market.r(week / n / 100), "yearToDate", Market.r(ytd / n / 100));
    }

    Object i10Home() {
        JsonObject o = new JsonObject();
        String[] keys = {"large-cap", "mid-cap", "yield"};
        for (String name : keys) {
            JsonObject s = selection(name);
            o.add(name.equals("yield") ? name : name.startsWith("large") ? "largeCap" : "midCap", obj("indice", obj("id", s.get("id"), "name", s.get("name"), "isin", s.get("isin"), "mic", s.get("mic"), "creationDatePrice", 100.0),
                    "performances", performances(s)));
        }
        o.add("strategyPost", story(posts.get(data.getAsJsonObject("i10").get("strategyPost").getAsLong()), false));
        return o;
    }

    List<JsonObject> i10Constituents(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject s = selection(name);
        for (JsonElement e : s.getAsJsonArray("members")) {
            Market.Instrument i = b.market.instruments.get(e.getAsJsonArray().get(0).getAsString());
            double entry = e.getAsJsonArray().get(1).getAsDouble();
            out.add(obj("id", i.key, "instrumentType", i.type, "name", i.s("name"), "isin", i.s("isin"), "mic", i.s("mic"), "symbol", i.s("symbol"),
                    "entryPrice", entry, "entryDate", s.get("created"), "entryIndex", 100.0, "comment", e.getAsJsonArray().size() > 2 ? e.getAsJsonArray().get(2) : null));
        }
        return out;
    }

    private Object i10Legacy(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        String which = r.p(1);
        for (String name : r.p(3) == null ? List.of("large-cap", "mid-cap", "yield") : List.of(r.p(3))) {
            JsonObject s = selection(name);
            if (which.equals("performance")) {
                JsonObject perf = performances(s);
                out.add(obj("selection", name, "libelle", s.get("name"), "performance", perf.get(r.p(2) == null || r.p(2).equals("creation") ? "creationToDate"
                        : r.p(2).equals("annee") ? "yearToDate" : "1week")));
            } else {
                out.addAll(i10Constituents(name));
            }
        }
        return out;
    }

    /** v2.0/batch/events [events]: one answer per event, 200 with an id and time, or 400 without a user or name. */
    private Object trackEvents(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.jsonAny().getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            events.incrementAndGet();
            if (!event.has("userId") || !event.has("name")) {
                out.add(obj("code", 400, "body", obj("code", 400, "message", "userId and name are required")));
            } else {
                eventNames.add(event.get("name").getAsString());
                out.add(obj("code", 200, "body", obj("id", java.util.UUID.randomUUID().toString(), "time", event.get("time"))));
            }
        }
        return out;
    }

    /** Users known by their aliases ("tag:id" to user id). */
    private final Map<String, String> aliasUsers = new ConcurrentHashMap<>();

    /** v2.0/identify {userId, aliases:[{tag, id, priority}]}: the user an alias already belongs to, else the sender. */
    private synchronized Object identify(Backend.Req r) {
        JsonObject body = r.json();
        String user = body.get("userId").getAsString();
        List<String> keys = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("aliases")) {
            JsonObject alias = e.getAsJsonObject();
            keys.add(alias.get("tag").getAsString() + ":" + alias.get("id").getAsString());
        }
        for (String key : keys) {
            if (aliasUsers.containsKey(key)) {
                user = aliasUsers.get(key);
                break;
            }
        }
        for (String key : keys) {
            aliasUsers.put(key, user);
        }
        return obj("id", user);
    }

    /** clm/v1/segment {userId, userCohorts}: the cohorts as segments of each ad network. */
    private Object segment(Backend.Req r) {
        JsonObject body = r.json();
        List<String> cohorts = new ArrayList<>(), gam = new ArrayList<>(), xandr = new ArrayList<>();
        if (body.has("userCohorts")) {
            for (JsonElement c : body.getAsJsonArray("userCohorts")) {
                cohorts.add("cohort-" + c.getAsInt());
                gam.add("gam_" + c.getAsInt());
                xandr.add("xs" + c.getAsInt());
            }
        }
        events.incrementAndGet();
        return obj("cohorts", cohorts, "gam", gam, "xandrSsp", xandr);
    }
}
