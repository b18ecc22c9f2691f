package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static backend.Backend.obj;

/**
 * Market data of the replacement server: instruments of data/instruments.json with a daily history
 * computed from each one's key (a seeded walk ending at its last and previous close), served in the
 * "solid" quote format (quotes/_list, _constituents, _search, _multisearch, chartsdata, estimates,
 * tradingcentral, cofisem, lists) and in the legacy "V4" table format under /bourse/.
 */
public final class Market {
    public static final class Instrument {
        public final JsonObject d;
        public final String key;
        public final String type;
        final List<LocalDate> days = new ArrayList<>();
        final List<double[]> ohlcv = new ArrayList<>();

        Instrument(JsonObject d) {
            this.d = d;
            key = d.get("key").getAsString();
            type = d.get("type").getAsString();
            double vol = type.equals("CUR") ? 0.004 : type.equals("IND") ? 0.009 : type.equals("RAW") ? 0.015 : 0.012;
            Random rnd = new Random(key.hashCode());
            int n = 1400;
            double[] close = new double[n];
            close[n - 1] = last();
            close[n - 2] = prev();
            for (int i = n - 3; i >= 0; i--) {
                close[i] = close[i + 1] / (1 + rnd.nextGaussian() * vol + 0.0002);
            }
            LocalDate day = LocalDate.now(PARIS);
            List<LocalDate> back = new ArrayList<>();
            while (back.size() < n) {
                if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    back.add(0, day);
                }
                day = day.minusDays(1);
            }
            days.addAll(back);
            for (int i = 0; i < n; i++) {
                double open = i == 0 ? close[0] : close[i - 1] * (1 + rnd.nextGaussian() * vol / 4);
                double high = Math.max(open, close[i]) * (1 + Math.abs(rnd.nextGaussian()) * vol / 2);
                double low = Math.min(open, close[i]) * (1 - Math.abs(rnd.nextGaussian()) * vol / 2);
                double volume = type.equals("EQU") ? Math.round(400000 + rnd.nextDouble() * 3000000) : 0;
                ohlcv.add(new double[]{r(open), r(high), r(low), r(close[i]), volume});
            }
        }

        public String s(String name) {
            JsonElement e = d.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public double n(String name) {
            JsonElement e = d.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        public double last() {
            return n("last");
        }

        public double prev() {
            return n("prev");
        }

        public double change() {
            return r((last() / prev() - 1) * 100);
        }

        double[] today() {
            return ohlcv.get(ohlcv.size() - 1);
        }

        /** Change in % of the last price against the close of `sessions` sessions ago. */
        double perf(int sessions) {
            int i = Math.max(0, ohlcv.size() - 1 - sessions);
            return r((last() / ohlcv.get(i)[3] - 1) * 100);
        }

        double perfYtd() {
            int i = 0;
            for (int k = 0; k < days.size(); k++) {
                if (days.get(k).getYear() < days.get(days.size() - 1).getYear()) {
                    i = k;
                }
            }
            return r((last() / ohlcv.get(i)[3] - 1) * 100);
        }

        double mm(int sessions) {
            double sum = 0;
            for (int i = ohlcv.size() - sessions; i < ohlcv.size(); i++) {
                sum += ohlcv.get(i)[3];
            }
            return r(sum / sessions);
        }

        double rsi14() {
            double up = 0, down = 0;
            for (int i = ohlcv.size() - 14; i < ohlcv.size(); i++) {
                double diff = ohlcv.get(i)[3] - ohlcv.get(i - 1)[3];
                if (diff > 0) {
                    up += diff;
                } else {
                    down -= diff;
                }
            }
            return down == 0 ? 100 : r(100 - 100 / (1 + up / down));
        }

        double extreme(int sessions, boolean high) {
            double v = high ? 0 : Double.MAX_VALUE;
            for (int i = Math.max(0, ohlcv.size() - sessions); i < ohlcv.size(); i++) {
                v = high ? Math.max(v, ohlcv.get(i)[1]) : Math.min(v, ohlcv.get(i)[2]);
            }
            return v;
        }
    }

    static final ZoneId PARIS = ZoneId.of("Europe/Paris");
    public final Map<String, Instrument> instruments = new LinkedHashMap<>();

    Market(Backend b) {
        for (JsonElement e : Backend.loadArray("instruments.json")) {
            Instrument i = new Instrument(e.getAsJsonObject());
            instruments.put(i.key, i);
        }
        // solid quote API (advice/jalnerio clients)
        b.on("GET", "/quotes/_list/([^/]+)", r -> quotes(find(r.p(1), r.q("keytype")), r.all("fields"), "quotes"));
        b.on("GET", "/quotes/_multisearch", this::multisearch);
        b.on("POST", "/quotes/_search", this::search);
        b.on("GET", "/quotes/([^/]+)/_constituents", this::constituents);
        b.on("GET", "/lists/([^/]+)/([^/]+)/([^/]+)", this::movers);
        b.on("GET", "/chartsdata/([^/]+)", r -> chart(r, false));
        b.on("GET", "/chartsdata/([^/]+)/historical", r -> chart(r, true));
        b.on("GET", "/tradingcentral/([^/]+)", r -> trading(one(r.p(1), r.q("keytype"))));
        b.on("GET", "/estimates/([^/]+)", r -> estimates(one(r.p(1), r.q("keytype"))));
        b.on("GET", "/(?:bourse/)?cofisem/([^/]+)", r -> obj("company", company(one(r.p(1), r.q("keytype")))));
        b.on("GET", "/instruments", r -> searchJson());
        // legacy V4 market API (markets-api /bourse/)
        b.on("POST", "/bourse/valeurs/liste/V4", this::byTriplets);
        b.on("GET", "/bourse/(?:valeur|indice)/([^/]+)/([^/]+)/([^/]+)/fiche/(?:V4|V4-App)", r -> obj("table", table(legacy(r), true)));
        b.on("GET", "/bourse/valeur/recherche/V4", this::atosSearch);
        b.on("GET", "/bourse/lesechos-topconsultees", r -> atosEntries(mostTraded(5)));
        b.on("GET", "/webservice/json/getValeurs.php", r -> sdvList());
    }

    // ---- lookups ----

    static double r(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    /** Instruments named by a comma list of keys; keytype ISIN or MNEMO looks up by ISIN or symbol. */
    public List<Instrument> find(String keys, String keyType) {
        List<Instrument> out = new ArrayList<>();
        for (String k : keys.split(",")) {
            Instrument i = byKey(k.trim(), keyType);
            if (i != null) {
                out.add(i);
            }
        }
        return out;
    }

    public Instrument byKey(String k, String keyType) {
        if (keyType == null || keyType.equals("LISTING_ID")) {
            Instrument i = instruments.get(k);
            if (i != null || keyType != null) {
                return i;
            }
        }
        for (Instrument i : instruments.values()) {
            if (k.equalsIgnoreCase(i.s("isin")) || k.equalsIgnoreCase(i.s("symbol")) || k.equals(i.key)) {
                return i;
            }
        }
        return null;
    }

    Instrument one(String key, String keyType) {
        Instrument i = byKey(key, keyType);
        if (i == null) {
            throw new Backend.NotFound("unknown instrument " + key);
        }
        return i;
    }

    List<Instrument> ofType(String type) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if (type.equals(i.type)) {
                out.add(i);
            }
        }
        return out;
    }

    List<Instrument> members(Instrument index) {
        List<Instrument> out = new ArrayList<>();
        if (index.d.has("members")) {
            for (JsonElement e : index.d.getAsJsonArray("members")) {
                out.add(instruments.get(e.getAsString()));
            }
        }
        return out;
    }

    List<Instrument> srd(String which) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument i : ofType("EQU")) {
            boolean classic = i.d.getAsJsonArray("srd").contains(new com.google.gson.JsonPrimitive(1));
            if (which.equals("complet") || which.equals("classique") == classic) {
                out.add(i);
            }
        }
        return out;
    }

    List<Instrument> mostTraded(int n) {
        List<Instrument> out = ofType("EQU");
        out.sort(Comparator.comparingDouble((Instrument i) -> -i.today()[4] * i.last()));
        return out.subList(0, Math.min(n, out.size()));
    }

    // ---- solid quote format ----

    static final String[] BOOK = {"1ST", "2ND", "3RD", "4TH", "5TH"};
    static final String[] BOOK_ALIAS = {"ST_%s_1", "ND_%s_2", "RD_%s_3", "TH_%s_4", "TH_%s_5"};

    /** Value of a quote field (the solid API's field names), a String or a Double, or null. */
    public Object value(Instrument i, String field) {
        double[] t = i.today();
        for (int level = 0; level < 5; level++) {
            for (String side : new String[]{"ASK", "BID"}) {
                double price = r(i.last() * (1 + (side.equals("ASK") ? 1 : -1) * 0.0005 * (level + 1)));
                double qty = 100 * (level + 1) + Math.abs(i.key.hashCode() % 500);
                String a = BOOK[level] + "_" + side, alias = String.format(BOOK_ALIAS[level], side);
                if (field.equals(a) || field.equals(alias)) {
                    return price;
                }
                if (field.equals(a + "_QTY") || field.equals(alias.replace(side, side + "_QTY"))) {
                    return qty;
                }
            }
        }
        switch (field) {
            case "M_NAME": case "DISPLAY_NAME": return i.s("name");
            case "ISIN": return i.s("isin");
            case "MIC": return i.s("mic");
            case "M_SYMB": return i.s("symbol");
            case "M_CUR": return i.s("currency");
            case "SC_GROUPED": return i.type.equals("RAW") ? "COM" : i.type;
            case "INSTRSTATUS": return "TRADING";
            case "SRD": return i.d.has("srd") ? "SRD" : "";
            case "MARKET": return (double) i.n("market");
            case "LISTING_ID": return i.key;
            case "LVAL_NORM": case "I_TRADE": return i.last();
            case "CLOSE_ADJ_NORM": case "I_P_CLOSE": return i.prev();
            case "NC2_PR_NORM": return i.change();
            case "CAPEX_RATIO": case "1D_CAPEX_RATIO": return r(i.last() - i.prev());
            case "OPEN": return t[0];
            case "HIGH": return Math.max(t[1], i.last());
            case "LOW": return Math.min(t[2], i.last());
            case "VOL": return t[4];
            case "TUR": return r(t[4] * i.last());
            case "O_SHS": return i.n("shares");
            case "MCAP_TK": return r(i.n("shares") * i.last());
            case "1W_PERF_PR": case "W_PERF_PR": return i.perf(5);
            case "4W_PERF_PR": case "W_PERF_PR_4": return i.perf(20);
            case "NETACTPRYC_PR": case "YTD_PERF_PR": return i.perfYtd();
            case "52W_PERF_PR": case "W_PERF_PR_52": return i.perf(260);
            case "3Y_PERF_PR": case "Y_PERF_PR_3": return i.perf(780);
            case "5Y_PERF_PR": case "Y_PERF_PR_5": return i.perf(1300);
            case "52W_HI": return i.extreme(260, true);
            case "52W_LO": case "Y_LO": return i.extreme(260, false);
            case "MM20": return i.mm(20);
            case "MM50": return i.mm(50);
            case "MM100": return i.mm(100);
            case "RSI14": return i.rsi14();
            case "PER_1": return i.d.has("per") ? i.n("per") : null;
            case "DIVIDEND": case "ANDISTR": return i.d.has("dividend") ? i.n("dividend") : null;
            default: return null;
        }
    }

    static final List<String> DEFAULT_FIELDS = List.of("M_NAME", "DISPLAY_NAME", "LVAL_NORM", "NC2_PR_NORM", "CAPEX_RATIO", "ISIN", "MIC", "M_SYMB");

    /** {listingKey, fields: {NAME: {v, d, dly, gen}}, links}. */
    public JsonObject quote(Instrument i, List<String> fields) {
        JsonObject f = new JsonObject();
        String date = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        for (String name : fields.isEmpty() ? DEFAULT_FIELDS : fields) {
            Object v = value(i, name);
            if (v instanceof Double) {
                f.add(name, obj("v", v, "d", date, "dly", 15, "gen", 1));
            } else if (v != null) {
                f.add(name, obj("v", v));
            }
        }
        return obj("listingKey", i.key, "fields", f, "links", List.of());
    }

    JsonObject quotes(List<Instrument> list, List<String> fields, String name) {
        JsonArray arr = new JsonArray();
        for (Instrument i : list) {
            arr.add(quote(i, fields));
        }
        JsonObject o = obj("links", List.of(), "total", list.size());
        o.add(name, arr);
        if (!name.equals("hits")) {
            o.add("hits", arr);
        }
        return o;
    }

    /** Sorts by a quote field (numbers numerically, text alphabetically). */
    void sort(List<Instrument> list, String field, String direction) {
        if (field == null || field.isEmpty()) {
            return;
        }
        Comparator<Instrument> c = (a, b) -> {
            Object x = value(a, field), y = value(b, field);
            if (x instanceof Double && y instanceof Double) {
                return Double.compare((Double) x, (Double) y);
            }
            return String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
        };
        list.sort("desc".equalsIgnoreCase(direction) ? c.reversed() : c);
    }

    private Object constituents(Backend.Req r) {
        JsonArray quotes = new JsonArray(), hits = new JsonArray();
        List<String> fields = r.all("fields");
        for (Instrument index : find(r.p(1), r.q("keytype"))) {
            List<Instrument> members = members(index);
            sort(members, r.q("sortField"), r.q("sortDirection", "ASC"));
            members = members.subList(0, Math.min(members.size(), r.qi("size", 1000)));
            JsonObject q = quote(index, fields);
            JsonArray cons = new JsonArray();
            for (Instrument m : members) {
                cons.add(quote(m, fields));
                hits.add(quote(m, fields));
            }
            q.add("constituents", cons);
            quotes.add(q);
        }
        JsonObject o = obj("links", List.of(), "total", hits.size());
        o.add("quotes", quotes);
        o.add("indices", quotes);
        o.add("hits", hits);
        return o;
    }

    /** POST quotes/_search with {instrumentTypes, size, sortField, sortDirection, fields, markets, srdCode}. */
    private Object search(Backend.Req r) {
        JsonObject body = r.json();
        List<Instrument> out = new ArrayList<>();
        String types = body.has("instrumentTypes") ? body.get("instrumentTypes").getAsString() : "";
        for (Instrument i : instruments.values()) {
            if (!types.isEmpty() && !types.contains(i.type)) {
                continue;
            }
            if (body.has("markets") && body.getAsJsonArray("markets").size() > 0
                    && !body.getAsJsonArray("markets").contains(new com.google.gson.JsonPrimitive((int) i.n("market")))) {
                continue;
            }
            if (body.has("srdCode") && body.getAsJsonArray("srdCode").size() > 0) {
                boolean any = false;
                for (JsonElement code : body.getAsJsonArray("srdCode")) {
                    any |= i.d.has("srd") && i.d.getAsJsonArray("srd").contains(code);
                }
                if (!any) {
                    continue;
                }
            }
            out.add(i);
        }
        sort(out, body.has("sortField") ? body.get("sortField").getAsString() : null,
                body.has("sortDirection") ? body.get("sortDirection").getAsString() : "asc");
        int size = body.has("size") ? body.get("size").getAsInt() : 1000;
        List<String> fields = new ArrayList<>();
        if (body.has("fields")) {
            body.getAsJsonArray("fields").forEach(f -> fields.add(f.getAsString()));
        }
        return quotes(out.subList(0, Math.min(size, out.size())), fields, "quotes");
    }

    /** quotes/_multisearch?t=types&q=text: one category whose hits are the instruments of those types whose name, symbol or ISIN contains q. */
    private Object multisearch(Backend.Req r) {
        String q = r.q("q", "").toLowerCase(Locale.ROOT).replace("*", "");
        List<String> types = r.all("t");
        List<Instrument> hits = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            String hay = (i.s("name") + " " + i.s("symbol") + " " + i.s("isin")).toLowerCase(Locale.ROOT);
            if ((types.isEmpty() || types.contains(i.type.equals("RAW") ? "COM" : i.type)) && hay.contains(q)) {
                hits.add(i);
            }
        }
        sort(hits, "M_NAME", r.q("sortDirection", "asc"));
        JsonObject c = quotes(hits, r.all("fields"), "hits");
        c.addProperty("name", "instruments");
        JsonArray categories = new JsonArray();
        categories.add(c);
        return obj("categories", categories);
    }

    /** lists/{provider}/{name}/{list}: the best and worst SRD movers, size of each. */
    private Object movers(Backend.Req r) {
        List<Instrument> list = srd("complet");
        sort(list, r.q("sortField", "NC2_PR_NORM"), "desc");
        int size = Math.min(r.qi("size", 3), list.size());
        List<String> fields = r.all("FIELDSFields");
        JsonObject top = quotes(list.subList(0, size), fields, "quotes");
        List<Instrument> flop = new ArrayList<>(list.subList(list.size() - size, list.size()));
        java.util.Collections.reverse(flop);
        JsonObject o = obj("name", r.p(3));
        o.add("top", top.get("quotes"));
        o.add("flop", quotes(flop, fields, "quotes").get("quotes"));
        return o;
    }

    /** chartsdata/{key}: OHLCV points from `from` to `to` (yyyy-MM-dd), daily, weekly or monthly; intraday for one day. */
    private Object chart(Backend.Req r, boolean historical) {
        Instrument i = one(r.p(1), r.q("keytype"));
        LocalDate to = date(r.q("to"), LocalDate.now(PARIS));
        LocalDate from = date(r.q("from"), to.minusMonths(1));
        String freq = r.q("frequency", "1d");
        JsonArray prices = new JsonArray();
        if (freq.matches("\\d+(m|min|mi)")) {
            // intraday: the sessions from `from` to `to` (or the last one before, on a day without session),
            // one point every `step` minutes from 9:00 to 17:30
            int step = Integer.parseInt(freq.replaceAll("\\D", ""));
            int points = 510 / step;
            List<Integer> sessions = new ArrayList<>();
            int lastBefore = -1;
            for (int d = 0; d < i.days.size() && !i.days.get(d).isAfter(to); d++) {
                if (i.days.get(d).isBefore(from)) {
                    lastBefore = d;
                } else {
                    sessions.add(d);
                }
            }
            if (sessions.isEmpty() && lastBefore >= 0) {
                sessions.add(lastBefore);
            }
            for (int d : sessions) {
                LocalDate day = i.days.get(d);
                double[] t = i.ohlcv.get(d);
                for (int k = 0; k <= points; k++) {
                    double v = r(t[0] + (t[3] - t[0]) * k / points + Math.sin(k) * (t[1] - t[2]) / 4);
                    prices.add(obj("date", stamp(LocalDateTime.of(day, LocalTime.of(9, 0).plusMinutes((long) k * step))),
                            "open", v, "high", v, "low", v, "close", v, "volume", t[4] / points));
                }
            }
        } else {
            String unit = freq.replaceAll("\\d", "");
            double[] bucket = null;
            LocalDate bucketDay = null;
            for (int k = 0; k < i.days.size(); k++) {
                LocalDate day = i.days.get(k);
                if (day.isBefore(from) || day.isAfter(to)) {
                    continue;
                }
                double[] p = i.ohlcv.get(k);
                boolean same = bucket != null && (unit.equalsIgnoreCase("w") ? day.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR) == bucketDay.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                        : unit.equals("M") || unit.equalsIgnoreCase("mo") ? day.getMonth() == bucketDay.getMonth() : false);
                if (same) {
                    bucket[1] = Math.max(bucket[1], p[1]);
                    bucket[2] = Math.min(bucket[2], p[2]);
                    bucket[3] = p[3];
                    bucket[4] += p[4];
                } else {
                    if (bucket != null) {
                        prices.add(point(bucketDay, bucket));
                    }
                    bucket = p.clone();
                    bucketDay = day;
                }
            }
            if (bucket != null) {
                prices.add(point(bucketDay, bucket));
            }
        }
        JsonObject o = obj("companyName", i.s("name"), "isin", i.s("isin"), "listingKey", i.key, "name", i.s("name"));
        o.add("prices", prices);
        return o;
    }

    static JsonObject point(LocalDate day, double[] p) {
        return obj("date", stamp(day.atStartOfDay()), "open", p[0], "high", p[1], "low", p[2], "close", p[3], "volume", p[4]);
    }

    /** A chart point's time as the quote API writes it: yyyy-MM-dd'T'HH:mm:ss'Z'. */
    static String stamp(LocalDateTime at) {
        return at.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    static LocalDate date(String s, LocalDate fallback) {
        if (s == null || s.length() < 10) {
            return fallback;
        }
        return LocalDate.parse(s.substring(0, 10));
    }

    /** tradingcentral/{key}: supports and resistances from the last 20 sessions, short and medium term opinions. */
    Object trading(Instrument i) {
        double support = i.extreme(20, false), resistance = i.extreme(20, true);
        JsonObject o = obj("close_adj_norm", i.prev(), "lval_norm", i.last(), "support1", r(support), "resistance1", r(resistance),
                "distanceSupport", r((i.last() / support - 1) * 100), "distanceResistance", r((resistance / i.last() - 1) * 100),
                "opinionSt", (int) i.n("trading.opinionSt"), "opinionMt", (int) i.n("trading.opinionMt"));
        if (i.d.has("trading")) {
            o.add("opinionSt", i.d.getAsJsonObject("trading").get("opinionSt"));
            o.add("opinionMt", i.d.getAsJsonObject("trading").get("opinionMt"));
        }
        String view = i.mm(20) < i.last() ? "positive" : "négative";
        JsonObject story = obj("title", i.s("name") + " : tendance " + view, "text", "Le titre évolue " + (i.mm(20) < i.last() ? "au-dessus" : "en dessous")
                + " de sa moyenne mobile à 20 séances (" + i.mm(20) + ").");
        JsonObject content = obj("header", obj("title", i.s("name"), "date", LocalDate.now(PARIS).toString()), "story", story);
        o.add("items", obj("article", obj("id", "tc-" + i.key, "status", "published", "analysis", obj("type", "technical", "content", content))));
        return o;
    }

    /** estimates/{key}: the consensus of the current and next year (EPS, PER at the last price, dividend, yield, revenue, target price range), read by finance.organization.Organization. */
    Object estimates(Instrument i) {
        int year = LocalDate.now(PARIS).getYear();
        JsonObject all = i.d.has("estimates") ? i.d.getAsJsonObject("estimates") : new JsonObject();
        JsonObject cur = all.has(String.valueOf(year)) ? all.getAsJsonObject(String.valueOf(year)) : null;
        JsonObject next = all.has(String.valueOf(year + 1)) ? all.getAsJsonObject(String.valueOf(year + 1)) : null;
        double millions = i.n("shares") / 1e6;
        int opinion = i.d.has("trading") ? i.d.getAsJsonObject("trading").get("opinionMt").getAsInt() : 0;
        double equity = r(millions * i.prev() * 0.4);
        JsonObject o = obj("Estimates_Currency", i.s("currency"), "close_adj_norm", i.prev(), "nbActions", (long) millions,
                "divAnneePrecedente", i.n("dividend"), "rdtNetAnneePrecedente", r(i.n("dividend") / i.prev() * 100),
                "resultatNetAnneePrecedente", i.n("per") == 0 ? null : r(i.prev() / i.n("per") * millions),
                "opinionPositive", opinion > 0 ? 8 : 3, "opinionNeutre", 4, "opinionNegative", opinion < 0 ? 7 : 2,
                "fondsPropres", equity, "endettementNet", r(equity * 0.42), "endettementNetFp", 42.0,
                "indice", indices(i), "dateDividendeLcb", LocalDate.now(PARIS).plusMonths(4).withDayOfMonth(15).toString());
        if (cur != null) {
            double eps = cur.get("eps").getAsDouble(), div = cur.get("dividend").getAsDouble();
            o.addProperty("EPS_median_estimate_0", eps);
            o.addProperty("perAnneeEstimee", String.valueOf(r(i.last() / eps)));
            o.addProperty("divAnneeCourante", div);
            o.addProperty("rdtNetAnneeCourante", r(div / i.last() * 100));
            o.addProperty("caAnneeCourante", cur.get("revenue").getAsDouble());
            o.addProperty("resultatNetAnneeCourante", r(eps * millions));
            if (i.n("per") != 0) {
                o.addProperty("Target_Price_Low", r(eps * i.n("per") * 0.9));
                o.addProperty("Target_Price_High", r(eps * i.n("per") * 1.1));
            }
        }
        if (next != null) {
            o.addProperty("EPS_median_estimate_1", next.get("eps").getAsDouble());
        }
        return o;
    }

    /** Names of the indices that list the instrument, comma separated. */
    String indices(Instrument i) {
        List<String> names = new ArrayList<>();
        for (Instrument index : ofType("IND")) {
            if (members(index).contains(i)) {
                names.add(index.s("name"));
            }
        }
        return String.join(", ", names);
    }

    /** cofisem/{key}: company identification, officers, shareholders and calendar. */
    JsonObject company(Instrument i) {
        JsonObject c = i.d.has("company") ? i.d.getAsJsonObject("company") : new JsonObject();
        JsonArray officers = new JsonArray(), holders = new JsonArray();
        if (c.has("ceo")) {
            JsonArray ceo = c.getAsJsonArray("ceo");
            officers.add(obj("id", "m1", "civ", "", "firstname", ceo.get(0).getAsString(), "lastname", ceo.get(1).getAsString(),
                    "particule", "", "type", "PP", "companyname", i.s("name"), "mandates", obj("mandate", List.of(obj("titlemember", "Directeur général")))));
        }
        if (c.has("shareholders")) {
            int n = 0;
            for (JsonElement e : c.getAsJsonArray("shareholders")) {
                JsonArray h = e.getAsJsonArray();
                holders.add(obj("id", "h" + (++n), "companyname", h.get(0).getAsString(), "type", "PM", "civ", "", "firstname", "",
                        "lastname", "", "particule", "", "history", obj("item", obj("shareholder_sharespercentage", h.get(1).getAsDouble()))));
            }
        }
        JsonObject address = obj("addr", c.has("address") ? c.get("address").getAsString() : "", "city", c.has("city") ? c.get("city").getAsString() : "", "country", "France");
        JsonObject identification = obj("companyname", i.s("name"), "idcode", i.s("isin"), "website", c.has("website") ? c.get("website").getAsString() : "",
                "emailaddress", "", "logo", "", "logoUrl", "", "shareholdersmeeting", LocalDate.now(PARIS).plusMonths(5).toString(),
                "addresses", obj("address", List.of(address)), "sectors", obj("sector", obj("libelle", i.s("sector"))),
                "stocks", obj("stock", List.of(obj("isincode", i.s("isin"), "mnemocode", i.s("symbol"), "srdeligible", i.d.has("srd") ? "oui" : "non", "tradingmarket", "Euronext Paris"))), "indexes", obj("index", List.of()));
        JsonObject event = obj("id", "e1", "type", "Résultats annuels", "date", LocalDate.now(PARIS).plusMonths(2).toString(), "datemillenium", "",
                "hour", "07:30", "update", LocalDate.now(PARIS).toString(), "address", null);
        JsonObject o = obj("identification", identification, "executiveofficers", obj("member", officers), "shareholders", obj("shareholder", holders),
                "calendar", obj("event", List.of(event)), "Detailprofile", obj("year", obj("activity_type", i.s("sector"),
                        "description", c.has("activity") ? c.get("activity").getAsString() : "", "items_profile", "")),
                "documents_years", obj("year", List.of()), "revenues", obj("numfiscalyears", "2", "years", obj("year", List.of())),
                "Financialstatements", obj("Financialstatement", obj("numfiscalyears", "2", "periode_name", "annuel", "periods", null)));
        return o;
    }

    List<JsonObject> searchJson() {
        List<JsonObject> out = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            out.add(obj("six_triplet", i.key, "MIC", i.s("mic"), "isin_code", i.s("isin"), "symbol", i.s("symbol"), "instrument_name", i.s("name")));
        }
        return out;
    }

    // ---- legacy V4 table format ----

    /** The instrument of a legacy {codif}/{place}/{code} path: code is an ISIN, a symbol or a listing key. */
    Instrument legacy(Backend.Req r) {
        return one(r.p(3), null);
    }

    static String place(Instrument i) {
        return i.n("market") == 25 ? "025" : String.valueOf((int) i.n("market"));
    }

    /** The V4 "table" of an instrument; full adds quotation, variations, finances, book, agenda and profile. */
    public JsonObject table(Instrument i, boolean full) {
        double[] t = i.today();
        long now = System.currentTimeMillis();
        JsonObject o = obj("nom_valeur", i.s("name"), "code", i.s("isin"), "code_mnemo", i.s("symbol"), "codif", "ISIN", "place_marche", place(i),
                "dernier_cours", i.last(), "variation", i.change(), "date", now, "etat_cotation", "OUVERT", "max_jour", Math.max(t[1], i.last()),
                "min_jour", Math.min(t[2], i.last()), "volume_jour", (long) t[4], "url", "/bourse/valeur/ISIN/" + place(i) + "/" + i.s("isin"),
                "devise", i.s("currency"));
        if (i.type.equals("RAW")) {
            o.addProperty("categorie", i.s("category"));
        }
        if (!full) {
            return o;
        }
        o.addProperty("negociable_srd", i.d.has("srd"));
        o.add("cotation", obj("cours_ouverture", t[0], "cours_cloture_veille", i.prev(), "max_jour", Math.max(t[1], i.last()), "min_jour", Math.min(t[2], i.last()),
                "volume_jour", t[4], "rotation_capital", i.n("shares") == 0 ? 0 : r(t[4] / i.n("shares") * 100), "max_un_an", i.extreme(260, true), "min_un_an", i.extreme(260, false)));
        o.add("variations", obj("semaine", i.perf(5), "mois", i.perf(20), "decembre", i.perfYtd(), "un_an", i.perf(260), "trois_ans", i.perf(780), "cinq_ans", i.perf(1300)));
        double support = i.extreme(20, false), resistance = i.extreme(20, true);
        o.add("analyse_technique", obj("chart_url", "", "premier_support", r(support), "distance_cours_premier_support", r((i.last() / support - 1) * 100),
                "premiere_resistance", r(resistance), "distance_cours_premiere_resistance", r((resistance / i.last() - 1) * 100),
                "tendance_cours_terme", i.mm(20) < i.last() ? "Haussière" : "Baissière", "tendance_moyen_terme", i.mm(100) < i.last() ? "Haussière" : "Baissière"));
        JsonArray bids = new JsonArray(), asks = new JsonArray();
        for (int level = 0; level < 5; level++) {
            bids.add(obj("ordres", level + 1, "quantite", value(i, BOOK[level] + "_BID_QTY"), "cours", value(i, BOOK[level] + "_BID")));
            asks.add(obj("ordres", level + 1, "quantite", value(i, BOOK[level] + "_ASK_QTY"), "cours", value(i, BOOK[level] + "_ASK")));
        }
        o.add("achats", bids);
        o.add("ventes", asks);
        if (i.type.equals("EQU")) {
            JsonObject est = i.d.getAsJsonObject("estimates").getAsJsonObject(String.valueOf(LocalDate.now(PARIS).getYear()));
            double eps = est == null ? i.last() / i.n("per") : est.get("eps").getAsDouble();
            o.add("finances", obj("ca", est == null ? 0 : est.get("revenue").getAsDouble(), "resultat_estimation", r(eps * i.n("shares") / 1e6),
                    "resultat_par_action", eps, "per", r(i.last() / eps), "capitalisation", r(i.n("shares") * i.last() / 1e6),
                    "dividende_precedent", i.n("dividend"), "dividende", est == null ? i.n("dividend") : est.get("dividend").getAsDouble(),
                    "rendement", r(i.n("dividend") / i.last() * 100)));
            int opinion = i.d.getAsJsonObject("trading").get("opinionMt").getAsInt();
            o.add("consensus", obj("positive", opinion > 0 ? 8 : 3, "neutre", 4, "negative", opinion < 0 ? 7 : 2));
            o.add("agenda", JsonArrays.of(obj("date", now + 60L * 86400000, "libelle", "Résultats annuels")));
            JsonObject c = i.d.getAsJsonObject("company");
            o.add("activity", obj("description", c.get("activity").getAsString(), "secteur", i.s("sector"), "industrie", i.s("sector"),
                    "contacts", List.of(obj("nom", c.get("ceo").getAsJsonArray().get(1).getAsString(), "fonction", "Directeur général"))));
        }
        if (i.type.equals("IND")) {
            int up = 0, same = 0, down = 0;
            List<Instrument> members = members(i);
            for (Instrument m : members) {
                if (m.change() > 0) {
                    up++;
                } else if (m.change() < 0) {
                    down++;
                } else {
                    same++;
                }
            }
            int n = Math.max(1, members.size());
            o.add("statistique", obj("pct_hausse", up * 100 / n, "pct_inchange", same * 100 / n, "pct_baisse", down * 100 / n));
            o.add("indicateurs", obj("moyenne_mobile_20", i.mm(20), "moyenne_mobile_50", i.mm(50), "moyenne_mobile_100", i.mm(100), "indicateur_cherte", 14.2));
            o.add("jalnerio", tables(members, false));
        }
        return o;
    }

    JsonArray tables(List<Instrument> list, boolean full) {
        JsonArray arr = new JsonArray();
        for (Instrument i : list) {
            arr.add(obj("table", table(i, full)));
        }
        return arr;
    }

    /** POST valeurs/liste/V4 with [{codif, place, code}, ...] (or plain codes). */
    private Object byTriplets(Backend.Req r) {
        List<Instrument> out = new ArrayList<>();
        for (JsonElement e : r.jsonAny().getAsJsonArray()) {
            String code = e.isJsonObject() ? e.getAsJsonObject().get("code").getAsString() : e.getAsString();
            Instrument i = byKey(code, null);
            if (i != null) {
                out.add(i);
            }
        }
        return tables(out, false);
    }

    /** valeur/recherche/V4?libelle=text&type=: entries whose name or symbol contains the text. */
    private Object atosSearch(Backend.Req r) {
        String q = r.q("libelle", "").toLowerCase(Locale.ROOT);
        String type = r.q("type", "");
        List<Instrument> hits = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if ((i.s("name") + " " + i.s("symbol")).toLowerCase(Locale.ROOT).contains(q) && (type.isEmpty() || legacyType(i).equalsIgnoreCase(type))) {
                hits.add(i);
            }
        }
        return obj("count", hits.size(), "start", hits.isEmpty() ? 0 : 1, "end", hits.size(), "referentiel", atosEntries(hits));
    }

    static String legacyType(Instrument i) {
        switch (i.type) {
            case "IND": return "indice";
            case "CUR": return "devise";
            case "RAW": return "matiere";
            default: return "action";
        }
    }

    JsonArray atosEntries(List<Instrument> list) {
        JsonArray arr = new JsonArray();
        for (Instrument i : list) {
            arr.add(obj("nom_valeur", i.s("name"), "code_mnemo", i.s("symbol"), "codif_mnemo", "MNEMO", "type", legacyType(i), "code", i.s("isin"),
                    "place_marche", place(i), "codif", "ISIN", "url", "/bourse/valeur/ISIN/" + place(i) + "/" + i.s("isin")));
        }
        return arr;
    }

    /** getValeurs.php: every instrument by kind. */
    private Object sdvList() {
        JsonObject o = new JsonObject();
        String[][] kinds = {{"EQU", "valeurs"}, {"IND", "indices"}, {"RAW", "matieres_premieres"}, {"CUR", "devises"}};
        for (String[] k : kinds) {
            JsonArray arr = new JsonArray();
            for (Instrument i : ofType(k[0])) {
                arr.add(obj("nom_valeur", i.s("name"), "code_mnemo", i.s("symbol"), "code", i.s("isin"), "place_marche", place(i), "codif", "ISIN"));
            }
            o.add(k[1], arr);
        }
        return o;
    }

    static final class JsonArrays {
        static JsonArray of(JsonElement... items) {
            JsonArray a = new JsonArray();
            for (JsonElement e : items) {
                a.add(e);
            }
            return a;
        }
    }
}
