package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import static backend.Backend.obj;

/**
 * User data of the replacement server, kept in memory while it runs: accounts (data/users.json plus
 * the ones registered), tokens, bookmarks, watchlists (also the legacy "selections"), portfolios
 * (also the legacy "portefeuilles") with cash, transactions and computed valuations, price and
 * performance alerts and the legacy alerts. A request acts for the user of its bearer token; without
 * an Authorization header (or idSso) it acts for the first user of users.json.
 */
public final class Accounts {
    public static final class User {
        public long id;
        public String email, password, firstName, lastName, offer;
        public List<String> rights = new ArrayList<>();
        public List<Integer> bookmarks = new ArrayList<>();
        public List<String> newsletters = new ArrayList<>();
        final Map<Long, JsonObject> watchlists = new LinkedHashMap<>();
        final Map<Long, Portfolio> portfolios = new LinkedHashMap<>();
        final Map<String, JsonObject> alerts = new LinkedHashMap<>();
        final Map<String, JsonObject> legacyAlerts = new LinkedHashMap<>();
    }

    static final class Portfolio {
        long id;
        String name, currency = "EUR";
        boolean isDefault;
        double initialCash;
        final List<JsonObject> cash = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
    }

    private final Backend b;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);

    Accounts(Backend b) {
        this.b = b;
        for (JsonElement e : Backend.loadArray("users.json")) {
            User u = Backend.GSON.fromJson(e, User.class);
            users.put(u.id, u);
        }
        // accounts and tokens (pulse / webfg APIs)
        b.on("POST", "/api/v1/auth/login", this::login);
        b.on("POST", "/api/v1/auth/register", this::register);
        b.on("POST", "/api/v1/auth/forget", r -> obj("success", byEmail(r.q("email", "")) != null));
        b.on("POST|GET", "/api/v1/auth/token", r -> obj("access_token", token(0), "expires_in", 86400));
        b.on("GET", "/api/v1/auth/me", r -> profile(user(r)));
        b.on("GET", "/api/v2/auth/me/webfg", r -> obj("token", token(user(r).id), "expiresIn", 86400));
        b.on("DELETE", "/api/v2/auth/me", r -> {
            users.remove(user(r).id);
            return obj("deleted", true);
        });
        // a store purchase can't be verified here: the reconciliation is refused (see README)
        b.on("PUT", "/api/v2/auth/me/subscriptions/android", r -> Backend.error(403, "purchase not verified"));
        b.on("POST", ".*/abonnement_android\\.php", r -> Backend.error(403, "purchase not verified"));
        b.on("GET", "/api/v1/reader", this::readerToken);
        // bookmarks
        b.on("GET", "/api/v1/auth/me/bookmarks", r -> bookmarks(user(r)));
        b.on("PATCH", "/api/v1/auth/me/bookmarks", r -> {
            User u = user(r);
            JsonObject body = r.json();
            int id = (body.has("bookmarkId") ? body.get("bookmarkId") : body.get("id")).getAsInt();
            if (!u.bookmarks.contains(id)) {
                u.bookmarks.add(id);
            }
            return u.bookmarks;
        });
        b.on("DELETE", "/api/v1/auth/me/bookmarks/(\\d+)", r -> {
            User u = user(r);
            u.bookmarks.remove(Integer.valueOf(r.p(1)));
            return u.bookmarks;
        });
        b.on("GET", "/me/bookmarks", r -> legacyBookmarks(user(r), r.qi("page", 1)));
        b.on("PATCH", "/me/bookmarks", r -> {
            JsonObject body = r.json();
            int id = (body.has("id") ? body.get("id") : body.get("articleId")).getAsInt();
            if (!user(r).bookmarks.contains(id)) {
                user(r).bookmarks.add(id);
            }
            return null;
        });
        b.on("DELETE", "/me/bookmarks/(\\d+)", r -> {
            user(r).bookmarks.remove(Integer.valueOf(r.p(1)));
            return null;
        });
        // watchlists
        b.on("GET", "/watchlists", r -> watchlists(user(r)));
        b.on("POST", "/watchlists", r -> {
            JsonObject body = r.json();
            return watchlist(user(r), createWatchlist(user(r), body.get("name").getAsString(), body.has("standard") && body.get("standard").getAsBoolean()), r.all("FIELDSFields"));
        });
        b.on("GET", "/watchlists/(\\d+)", r -> watchlist(user(r), wl(r, 1), r.all("FIELDSFields")));
        b.on("PUT", "/watchlists/(\\d+)", r -> {
            JsonObject w = wl(r, 1), body = r.json();
            if (body.has("name")) {
                w.addProperty("name", body.get("name").getAsString());
            }
            if (body.has("standard") && body.get("standard").getAsBoolean()) {
                setStandard(user(r), w);
            }
            w.addProperty("modified", OffsetDateTime.now().toString());
            return watchlist(user(r), w, r.all("FIELDSFields"));
        });
        b.on("DELETE", "/watchlists/(\\d+)", r -> {
            user(r).watchlists.remove(wl(r, 1).get("watchlistKey").getAsLong());
            return null;
        });
        b.on("POST", "/watchlists/(\\d+)/quotes", r -> {
            JsonObject w = wl(r, 1), body = r.json();
            JsonArray added = new JsonArray();
            for (String k : (body.has("quoteIds") ? body.get("quoteIds").getAsString() : body.get("listingKey").getAsString()).split(",")) {
                Market.Instrument i = b.market.byKey(k.trim(), null);
                if (i == null) {
                    return Backend.error(404, "unknown instrument " + k);
                }
                addQuote(w, i.key);
                added.add(i.key);
            }
            return obj("quoteIds", added);
        });
        b.on("DELETE", "/watchlists/(\\d+)/quotes/([^/]+)", r -> {
            JsonObject w = wl(r, 1);
            for (String k : r.p(2).split(",")) {
                w.getAsJsonArray("quotes").remove(new com.google.gson.JsonPrimitive(k));
            }
            return obj("watchlistKey", w.get("watchlistKey"), "listingCount", w.getAsJsonArray("quotes").size());
        });
        // portfolios
        b.on("GET", "/portfolios", r -> {
            List<Object> list = new ArrayList<>();
            for (Portfolio p : user(r).portfolios.values()) {
                list.add(entity(p));
            }
            return obj("portfolios", list, "links", List.of());
        });
        b.on("POST", "/portfolios", r -> {
            JsonObject body = r.json();
            String name = body.get("name").getAsString();
            for (Portfolio p : user(r).portfolios.values()) {
                if (p.name.equalsIgnoreCase(name)) {
                    return Backend.error(409, "a portfolio named " + name + " exists");
                }
            }
            Portfolio p = createPortfolio(user(r), name, body.has("cash") ? body.get("cash").getAsDouble() : 0,
                    body.has("currency") ? body.get("currency").getAsString() : "EUR");
            if (body.has("defaultPortfolio") && body.get("defaultPortfolio").getAsBoolean()) {
                user(r).portfolios.values().forEach(o -> o.isDefault = o == p);
            }
            return entity(p);
        });
        b.on("GET", "/portfolios/_calc", r -> {
            List<Object> list = new ArrayList<>();
            for (Portfolio p : user(r).portfolios.values()) {
                list.add(calc(p));
            }
            return obj("portfolios", list, "links", List.of());
        });
        b.on("GET", "/portfolios/(\\d+)", r -> entity(ptf(r, 1)));
        b.on("GET", "/portfolios/(\\d+)/_calc", r -> calc(ptf(r, 1)));
        b.on("PUT", "/portfolios/(\\d+)", r -> {
            Portfolio p = ptf(r, 1);
            JsonObject body = r.json();
            if (body.has("name")) {
                p.name = body.get("name").getAsString();
            }
            if (body.has("defaultPortfolio") && body.get("defaultPortfolio").getAsBoolean()) {
                user(r).portfolios.values().forEach(o -> o.isDefault = o == p);
            }
            return entity(p);
        });
        b.on("DELETE", "/portfolios/(\\d+)", r -> {
            user(r).portfolios.remove(ptf(r, 1).id);
            return new JsonObject();
        });
        b.on("POST", "/cash/(\\d+)", r -> {
            Portfolio p = ptf(r, 1);
            JsonObject body = r.json();
            JsonObject c = obj("id", (int) ids.incrementAndGet(), "amount", body.get("amount").getAsInt(), "comment", body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "",
                    "date", body.has("date") && !body.get("date").isJsonNull() ? body.get("date").getAsString() : LocalDate.now().toString(), "portfolioKey", String.valueOf(p.id));
            p.cash.add(c);
            return c;
        });
        b.on("POST", "/portfolios/(\\d+)/transactions", r -> transaction(ptf(r, 1), r.json(), null));
        b.on("POST", "/portfolios/(\\d+)/instruments/([^/]+)/transactions", r -> transaction(ptf(r, 1), r.json(), r.p(2)));
        // alerts: pulse price/performance alerts, solid price bounds
        b.on("GET", "/api/v1/alerts/mobile", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : user(r).alerts.values()) {
                refresh(a);
                if (r.q("status") == null || r.q("status").equals(a.get("status").getAsString())) {
                    out.add(a);
                }
            }
            return out;
        });
        b.on("POST", "/api/v1/alerts/(price|performance)", r -> pulseAlert(r, r.p(1)));
        b.on("DELETE", "/api/v1/alerts/([^/]+)", r -> user(r).alerts.remove(r.p(1)) == null ? Backend.error(404, "no alert " + r.p(1)) : null);
        b.on("GET", "/alerts/price", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : user(r).legacyAlerts.values()) {
                if (a.has("alertKey")) {
                    out.add(bound(a));
                }
            }
            return obj("alerts", out, "total", out.size(), "links", List.of());
        });
        b.on("POST", "/alerts/price", r -> {
            JsonObject a = r.json();
            long id = ids.incrementAndGet();
            a.addProperty("alertKey", id);
            a.addProperty("created", OffsetDateTime.now().toString());
            b.market.one(a.get("listingKey").getAsString(), null);
            user(r).legacyAlerts.put("b" + id, a);
            return bound(a);
        });
        b.on("PUT", "/alerts/price/(\\d+)", r -> {
            JsonObject a = user(r).legacyAlerts.get("b" + r.p(1));
            if (a == null) {
                return Backend.error(404, "no alert " + r.p(1));
            }
            r.json().entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
            return bound(a);
        });
        b.on("DELETE", "/alerts/price/(\\d+)", r -> user(r).legacyAlerts.remove("b" + r.p(1)) == null ? Backend.error(404, "no alert") : null);
        // legacy accounts
        b.on("POST", "/(?:espace-perso/)?authent", r -> {
            User u = byEmail(r.q("nom", ""));
            if (u == null || !u.password.equals(r.q("mot-de-passe"))) {
                return Backend.error(401, "bad credentials");
            }
            return obj("id_sso", String.valueOf(u.id), "id", String.valueOf(u.id), "name", u.lastName, "first_name", u.firstName,
                    "expiration", LocalDate.now().plusYears(1).toString(), "subscriber", !u.rights.isEmpty(), "jwtid", token(u.id), "abonnements", List.of(), "offers", null);
        });
    }

    // ---- users and tokens ----

    User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    String token(long userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    /** The user of the request: its bearer token, else its id_sso/idSso/custom_ids, else the first user. */
    public User user(Backend.Req r) {
        String t = r.token();
        if (t != null && !t.isEmpty()) {
            Long id = tokens.get(t);
            if (id == null || !users.containsKey(id)) {
                throw new Unauthorized();
            }
            return users.get(id);
        }
        for (String f : new String[]{"idSso", "id_sso", "custom_ids"}) {
            if (r.q(f) != null && users.containsKey(Long.parseLong(r.q(f)))) {
                return users.get(Long.parseLong(r.q(f)));
            }
        }
        return users.values().iterator().next();
    }

    static final class Unauthorized extends IllegalStateException {
    }

    User newUser(String email, String password, String firstName, String lastName) {
        User u = new User();
        u.id = ids.incrementAndGet();
        u.email = email;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        u.offer = "";
        users.put(u.id, u);
        return u;
    }

    /** api/v1/auth/login?email&password (or login/username). */
    private Object login(Backend.Req r) {
        String email = r.q("email", r.q("login", r.q("username", "")));
        User u = byEmail(email);
        if (u == null || !u.password.equals(r.q("password"))) {
            return Backend.error(401, "bad credentials");
        }
        return obj("token", token(u.id), "tokenType", "Bearer", "expiresIn", 365 * 86400);
    }

    private Object register(Backend.Req r) {
        JsonObject body = r.json();
        String email = body.get("email").getAsString();
        if (byEmail(email) != null) {
            return Backend.error(409, "account exists for " + email);
        }
        User u = newUser(email, body.get("password").getAsString(), body.has("firstName") ? body.get("firstName").getAsString() : "",
                body.has("lastName") ? body.get("lastName").getAsString() : "");
        return obj("token", token(u.id), "tokenType", "Bearer", "expiresIn", 365 * 86400);
    }

    JsonObject profile(User u) {
        List<Object> rights = new ArrayList<>();
        for (String code : u.rights) {
            rights.add(obj("code", code, "label", code, "siteId", "inv"));
        }
        return obj("bookmarks", u.bookmarks, "newsletters", u.newsletters,
                "preferences", obj("optInGroup", false, "optInPartners", false, "optOutOffersLEC", true),
                "profile", obj("displayName", u.firstName + " " + u.lastName, "echosConnectId", (int) u.id, "email", u.email, "firstName", u.firstName,
                        "lastName", u.lastName, "subscriberId", u.rights.isEmpty() ? null : String.valueOf(u.id), "userId", (int) u.id, "userIdHash", Integer.toHexString(Long.hashCode(u.id)), "avatarUrl", null),
                "rights", rights, "subscriptions", u.offer == null || u.offer.isEmpty() ? List.of() : List.of(obj("code", "le:inv0f", "label", u.offer, "siteId", "inv")), "topics", List.of());
    }

    /** api/v1/reader?title&date&format: a reader token for the issue of that date, for newspaper subscribers. */
    private Object readerToken(Backend.Req r) {
        User u = user(r);
        if (u.rights.isEmpty()) {
            return Backend.error(403, "no paper subscription");
        }
        return obj("expiresIn", 3600, "readerAccessToken", b.kiosk.readerToken(r.q("date", "")));
    }

    Object bookmarks(User u) {
        List<Object> items = new ArrayList<>();
        for (int id : u.bookmarks) {
            JsonObject p = b.content.posts.get((long) id);
            if (p != null) {
                items.add(b.content.story(p, false));
            }
        }
        return obj("bookmarks", u.bookmarks, "items", items, "total", items.size());
    }

    List<Object> legacyBookmarks(User u, int page) {
        List<Object> out = new ArrayList<>();
        for (int id : Content.page(u.bookmarks, page, 20)) {
            JsonObject p = b.content.posts.get((long) id);
            if (p != null) {
                out.add(obj("id", String.valueOf(id), "timestamp", OffsetDateTime.parse(p.get("date").getAsString()).toEpochSecond(), "title", p.get("title"),
                        "header", p.get("lead"), "source", "Rédaction", "conseil", p.get("type").getAsString().equals("ART:CONS:"), "images", List.of()));
            }
        }
        return out;
    }

    // ---- watchlists ----

    JsonObject createWatchlist(User u, String name, boolean standard) {
        long id = ids.incrementAndGet();
        String now = OffsetDateTime.now().toString();
        JsonObject w = obj("watchlistKey", id, "name", name, "standard", u.watchlists.isEmpty() || standard, "created", now, "modified", now, "quotes", List.of());
        u.watchlists.put(id, w);
        if (standard) {
            setStandard(u, w);
        }
        return w;
    }

    static void setStandard(User u, JsonObject w) {
        u.watchlists.values().forEach(o -> o.addProperty("standard", o == w));
    }

    static void addQuote(JsonObject w, String key) {
        if (!w.getAsJsonArray("quotes").contains(new com.google.gson.JsonPrimitive(key))) {
            w.getAsJsonArray("quotes").add(key);
        }
        w.addProperty("modified", OffsetDateTime.now().toString());
    }

    JsonObject wl(Backend.Req r, int group) {
        JsonObject w = user(r).watchlists.get(Long.parseLong(r.p(group)));
        if (w == null) {
            throw new Backend.NotFound("no watchlist " + r.p(group));
        }
        return w;
    }

    JsonObject header(JsonObject w) {
        return obj("watchlistKey", w.get("watchlistKey"), "name", w.get("name"), "standard", w.get("standard"), "created", w.get("created"),
                "modified", w.get("modified"), "listingCount", w.getAsJsonArray("quotes").size());
    }

    Object watchlists(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonObject w : u.watchlists.values()) {
            list.add(header(w));
        }
        return obj("watchLists", list, "watchlists", list, "total", list.size());
    }

    /** A watchlist with its quotes (fields of FIELDSFields) as fieldItems. */
    Object watchlist(User u, JsonObject w, List<String> fields) {
        JsonObject o = header(w);
        JsonArray items = new JsonArray();
        for (JsonElement k : w.getAsJsonArray("quotes")) {
            items.add(b.market.quote(b.market.instruments.get(k.getAsString()), fields));
        }
        o.add("fieldItems", items);
        return o;
    }

    // ---- portfolios ----

    Portfolio createPortfolio(User u, String name, double cash, String currency) {
        Portfolio p = new Portfolio();
        p.id = ids.incrementAndGet();
        p.name = name;
        p.initialCash = cash;
        p.currency = currency;
        p.isDefault = u.portfolios.isEmpty();
        u.portfolios.put(p.id, p);
        return p;
    }

    Portfolio ptf(Backend.Req r, int group) {
        Portfolio p = user(r).portfolios.get(Long.parseLong(r.p(group)));
        if (p == null) {
            throw new Backend.NotFound("no portfolio " + r.p(group));
        }
        return p;
    }

    static JsonObject entity(Portfolio p) {
        return obj("currency", p.currency, "defaultPortfolio", p.isDefault, "name", p.name, "portfolioKey", String.valueOf(p.id));
    }

    /** Records a buy or sell: {type BUY|SELL, quantity, paid (unit price, default the last), fees, extraFees, date, instrumentKey}. */
    Object transaction(Portfolio p, JsonObject body, String instrumentKey) {
        Market.Instrument i = b.market.one(instrumentKey != null ? instrumentKey : body.get("instrumentKey").getAsString(), null);
        String type = body.get("type").getAsString();
        double qty = body.get("quantity").getAsDouble();
        if (type.equals("SELL") && qty > shares(p, i.key) + 1e-9) {
            return Backend.error(422, "only " + shares(p, i.key) + " shares held");
        }
        double price = body.has("paid") && !body.get("paid").isJsonNull() ? body.get("paid").getAsDouble() : i.last();
        JsonObject t = obj("transactionKey", String.valueOf(ids.incrementAndGet()), "instrumentKey", i.key, "type", type, "quantity", qty, "price", price,
                "rate", body.has("rate") && !body.get("rate").isJsonNull() ? body.get("rate").getAsDouble() : 1.0,
                "fees", body.has("fees") && !body.get("fees").isJsonNull() ? body.get("fees").getAsDouble() : 0.0,
                "feesExtra", body.has("extraFees") && !body.get("extraFees").isJsonNull() ? body.get("extraFees").getAsDouble() : 0.0,
                "comment", body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "",
                "date", body.has("date") && !body.get("date").isJsonNull() ? body.get("date").getAsString() : LocalDate.now().toString());
        p.transactions.add(t);
        return t;
    }

    static double shares(Portfolio p, String key) {
        double n = 0;
        for (JsonObject t : p.transactions) {
            if (t.get("instrumentKey").getAsString().equals(key)) {
                n += (t.get("type").getAsString().equals("BUY") ? 1 : -1) * t.get("quantity").getAsDouble();
            }
        }
        return n;
    }

    /** Cash: the initial amount, cash movements, minus purchases and fees, plus sales. */
    static double cashOf(Portfolio p) {
        double cash = p.initialCash;
        for (JsonObject c : p.cash) {
            cash += c.get("amount").getAsDouble();
        }
        for (JsonObject t : p.transactions) {
            double amount = t.get("quantity").getAsDouble() * t.get("price").getAsDouble();
            cash += (t.get("type").getAsString().equals("BUY") ? -amount : amount) - t.get("fees").getAsDouble() - t.get("feesExtra").getAsDouble();
        }
        return Market.r(cash);
    }

    /** portfolios/{key}/_calc: positions valued at the last prices, cost at the average buy price, with and without fees. */
    JsonObject calc(Portfolio p) {
        Map<String, double[]> positions = new LinkedHashMap<>(); // shares, cost, fees, bought
        for (JsonObject t : p.transactions) {
            double[] pos = positions.computeIfAbsent(t.get("instrumentKey").getAsString(), k -> new double[4]);
            double qty = t.get("quantity").getAsDouble(), fees = t.get("fees").getAsDouble() + t.get("feesExtra").getAsDouble();
            if (t.get("type").getAsString().equals("BUY")) {
                pos[1] += qty * t.get("price").getAsDouble();
                pos[0] += qty;
                pos[3] += qty;
            } else {
                pos[1] -= pos[0] == 0 ? 0 : pos[1] / pos[0] * qty;
                pos[0] -= qty;
            }
            pos[2] += fees;
        }
        double value = 0, cost = 0, fees = 0, day = 0, quantity = 0;
        JsonArray instruments = new JsonArray();
        for (Map.Entry<String, double[]> e : positions.entrySet()) {
            double[] pos = e.getValue();
            if (pos[0] <= 0) {
                continue;
            }
            Market.Instrument i = b.market.instruments.get(e.getKey());
            double last = i.last() * pos[0], buy = pos[1], change = last - buy - pos[2], dayChange = (i.last() - i.prev()) * pos[0];
            value += last;
            cost += buy;
            fees += pos[2];
            day += dayChange;
            quantity += pos[0];
            JsonObject open = obj("instrumentKey", i.key, "name_OpenPosition", i.s("name"), "securityShares_OpenPosition", pos[0],
                    "buyPrice_LocalCCY_OpenPosition", Market.r(buy / pos[0]), "buyFees_LocalCCY_OpenPosition", pos[2], "buyFees_PortfolioCCY_OpenPosition", pos[2],
                    "purchaseValue_LocalCCY_OpenPosition", Market.r(buy), "purchaseValue_PortfolioCCY_OpenPosition", Market.r(buy),
                    "lastValue_LocalCCY_OpenPosition", Market.r(last), "lastValue_PortfolioCCY_OpenPosition", Market.r(last), "securityPrice_LocalCCY", i.last(),
                    "change_SinceInception_PortfolioCCY_OpenPosition", Market.r(last - buy), "changeWithFees_SinceInception_LocalCCY_OpenPosition", Market.r(change),
                    "changeWithFees_SinceInception_PortfolioCCY_OpenPosition", Market.r(change), "performance_SinceInception_LocalCCY_OpenPosition", Market.r((last / buy - 1) * 100),
                    "performanceWithFees_SinceInception_PortfolioCCY_OpenPosition", Market.r(change / (buy + pos[2]) * 100),
                    "change_1D_PortfolioCCY_OpenPosition", Market.r(dayChange), "performance_1D_PortfolioCCY_OpenPosition", i.change(),
                    "value_1D_PortfolioCCY_OpenPosition", Market.r(i.prev() * pos[0]), "securityLastChange_LocalCCY", Market.r(i.last() - i.prev()),
                    "securityLastPerformance_LocalCCY", i.change(), "buyExchangeRate_LocalCCY_PortfolioCCY_OpenPosition", 1.0, "weightingInPortfolio_OpenPosition", 0.0);
            instruments.add(obj("instrumentKey", i.key, "instrumentRestKey", i.key, "title", i.s("name"), "originalTitle", i.s("name"), "otherAsset", false,
                    "securityName", i.s("name"), "securityIsin", i.s("isin"), "securityCode", i.s("symbol"), "securityCurrency", i.s("currency"), "securityType", i.type,
                    "securitySector", i.s("sector"), "securityGeographicalArea", "France", "securityPrice_LocalCCY", i.last(), "securityPrice_PortfolioCCY", i.last(),
                    "securityPrice_1D_LocalCCY", i.prev(), "security_1D_Change_LocalCCY", Market.r(i.last() - i.prev()), "security_1D_Performance_LocalCCY", i.change(),
                    "security_1D_Change_PortfolioCCY", Market.r(i.last() - i.prev()), "security_1D_Performance_PortfolioCCY", i.change(),
                    "security_1W_Performance_LocalCCY", i.perf(5), "security_4W_Performance_LocalCCY", i.perf(20),
                    "openPositions", List.of(obj("combineSameAssetsMode", List.of(open), "defaultAllAssetsMode", List.of(open))), "closedPositions", List.of()));
        }
        for (JsonElement e : instruments) {
            JsonObject open = e.getAsJsonObject().getAsJsonArray("openPositions").get(0).getAsJsonObject().getAsJsonArray("combineSameAssetsMode").get(0).getAsJsonObject();
            open.addProperty("weightingInPortfolio_OpenPosition", Market.r(open.get("lastValue_PortfolioCCY_OpenPosition").getAsDouble() / value * 100));
        }
        double cash = cashOf(p);
        JsonObject openPositions = obj("portfolio_1D_Change_OpenPositions", Market.r(day), "portfolio_1D_Performance_OpenPositions", value == 0 ? 0 : Market.r(day / (value - day) * 100),
                "portfolio_1D_Value_OpenPositions", Market.r(value - day), "portfolio_LastValue_OpenPositions", Market.r(value), "portfolio_PurchaseValue_OpenPositions", Market.r(cost),
                "portfolio_Change_OpenPositions", Market.r(value - cost), "portfolio_Performance_OpenPositions", cost == 0 ? 0 : Market.r((value / cost - 1) * 100));
        JsonObject group = obj("openPositions", openPositions, "closedPositions", null, "overallPositions", obj("portfolio_Change_OverallPositions", Market.r(value - cost - fees),
                "portfolio_Performance_OverallPositions", cost == 0 ? 0 : Market.r((value - cost - fees) / cost * 100), "portfolio_Change_1D", Market.r(day)),
                "portfolio_Days_SinceInception", 0, "portfolio_SinceInception_Date", LocalDate.now().toString());
        return obj("portfolioKey", String.valueOf(p.id), "name", p.name, "currency", p.currency, "defaultPortfolio", p.isDefault, "showSoldOut", false, "links", List.of(),
                "cash", cash, "cashAccount", cash, "cashAccountTotal", cash, "cashFees", Market.r(fees), "totalActualPrice", Market.r(value), "totalPaidPrice", Market.r(cost),
                "totalPaidFees", Market.r(fees), "totalQuantity", quantity, "totalAccountPlusMinus", Market.r(value - cost),
                "totalAccountPlusMinusFees", Market.r(value - cost - fees), "totalAccountPercent", cost == 0 ? 0 : Market.r((value / cost - 1) * 100),
                "totalAccountPercentFees", cost == 0 ? 0 : Market.r((value - cost - fees) / (cost + fees) * 100),
                "performanceCalculations", obj("portfolioGroup", group, "instrumentsGroup", List.of(obj("instruments", instruments))));
    }

    // ---- alerts ----

    private Object pulseAlert(Backend.Req r, String type) {
        JsonObject body = r.json();
        Market.Instrument i = b.market.one(body.get("instrumentId").getAsString(), null);
        String id = UUID.randomUUID().toString();
        String now = OffsetDateTime.now().toString();
        JsonObject a = obj("id", id, "user", obj("id", String.valueOf(user(r).id), "email", user(r).email), "type", type, "instrumentId", i.key, "instrumentPath", "/bourse/valeur/" + i.key,
                "instrumentName", i.s("name"), "threshold", body.get("threshold"), "notifications", body.get("notifications"),
                "expirationDate", body.get("expirationDate"), "status", "active", "createdAt", now, "updatedAt", now,
                "referencePrice", i.last());
        user(r).alerts.put(id, a);
        return a;
    }

    /** An alert whose threshold the last price (or change since creation) has crossed becomes "triggered". */
    void refresh(JsonObject a) {
        Market.Instrument i = b.market.instruments.get(a.get("instrumentId").getAsString());
        JsonObject th = a.getAsJsonObject("threshold");
        double value = th.get("value").getAsDouble();
        String dir = th.has("type") ? th.get("type").getAsString().toLowerCase() : "up";
        double measure = a.get("type").getAsString().equals("performance") ? (i.last() / a.get("referencePrice").getAsDouble() - 1) * 100 : i.last();
        boolean up = !(dir.contains("down") || dir.contains("low") || dir.contains("baisse") || dir.contains("below"));
        if (a.get("status").getAsString().equals("active") && (up ? measure >= value : measure <= value)) {
            a.addProperty("status", "triggered");
            a.addProperty("updatedAt", OffsetDateTime.now().toString());
        }
    }

    JsonObject bound(JsonObject a) {
        JsonObject o = a.deepCopy();
        Market.Instrument i = b.market.instruments.get(a.get("listingKey").getAsString());
        o.addProperty("price", i.last());
        o.addProperty("name", i.s("name"));
        double value = a.has("value") ? a.get("value").getAsDouble() : 0;
        boolean upper = !a.has("type") || !a.get("type").getAsString().toUpperCase().contains("LOW");
        boolean broken = upper ? i.last() >= value : i.last() <= value;
        o.addProperty("status", broken ? "BROKEN" : "ACTIVE");
        o.add("brokenValue", broken ? new com.google.gson.JsonPrimitive(i.last()) : null);
        return o;
    }
}
