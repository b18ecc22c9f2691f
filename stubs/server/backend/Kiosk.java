package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import static backend.Backend.obj;

/**
 * Paper kiosk of the replacement server (data/issues.json): the JSON-RPC member, catalog, issue,
 * purchase and ticket calls (/4.0/), reader tokens, the covers (/thumbnail/issue/{mid}/front/, an
 * image of the first page), and /access/{ticket or token}, which serves the issue as the gzipped
 * tar archive that content.ArchiveReader extracts: manifest.xml naming one product, the product's
 * material.xml (title, date, pages), per page its PDF, a low-definition image and a thumbnail, and
 * summary/summary.plist with one article (HTML) per page.
 */
public final class Kiosk {
    private final Backend b;
    final JsonArray issues;
    /** member mid or device id -> issue mids bought. */
    final Map<String, Set<String>> purchases = new ConcurrentHashMap<>();
    /** ticket or reader token -> issue mid. */
    final Map<String, String> access = new ConcurrentHashMap<>();

    Kiosk(Backend b) {
        this.b = b;
        issues = Backend.loadArray("issues.json");
        b.on("POST", "/4\\.0/member", r -> rpc(r, member(params(r))));
        b.on("POST", "/4\\.0/catalog", r -> rpc(r, List.of(obj("versions", List.of(obj("mid", "VER-INV", "name", "Investir"))))));
        b.on("POST", "/4\\.0/issue", r -> rpc(r, issueList(params(r))));
        b.on("POST", "/4\\.0/purchase", r -> rpc(r, purchase(params(r))));
        b.on("POST", "/4\\.0/ticket", r -> rpc(r, ticket(params(r))));
        b.on("GET", "/access/([^/]+)", r -> {
            String mid = access.get(r.p(1));
            return mid == null ? Backend.error(403, "no access") : Backend.bytes("application/gzip", archive(issue(mid)));
        });
        b.on("GET", "/thumbnail/issue/([^/]+)/front/catalog-cover(-large)?\\.png", r -> {
            JsonObject i = issue(r.p(1));
            return Backend.bytes("image/png", png(pdf(i.get("title").getAsString() + " - " + i.getAsJsonArray("pages").get(0).getAsString() + " - page 1"), r.p(2) == null ? 36 : 72));
        });
    }

    static JsonObject params(Backend.Req r) {
        JsonObject body = r.json();
        return body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
    }

    /** A JSON-RPC answer: {jsonrpc, id, result: {value}} or, for an error message, {jsonrpc, id, error: {message}}. */
    static Object rpc(Backend.Req r, Object value) {
        JsonObject body = r.json();
        JsonObject o = obj("jsonrpc", "2.0", "id", body.has("id") ? body.get("id").getAsString() : "0");
        if (value instanceof String) {
            o.add("error", obj("message", value));
        } else {
            o.add("result", obj("value", value));
        }
        return o;
    }

    JsonObject issue(String mid) {
        for (JsonElement e : issues) {
            if (e.getAsJsonObject().get("mid").getAsString().equals(mid)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.NotFound("no issue " + mid);
    }

    /** The member or device of a request: params.member, params.members[0] (a mid or {mid}) or params.device_id. */
    static String who(JsonObject p) {
        if (p.has("member")) {
            return p.get("member").getAsString();
        }
        if (p.has("members") && p.getAsJsonArray("members").size() > 0) {
            JsonElement m = p.getAsJsonArray("members").get(0);
            return m.isJsonObject() ? m.getAsJsonObject().get("mid").getAsString() : m.getAsString();
        }
        return p.has("device_id") ? p.get("device_id").getAsString() : "";
    }

    /** authenticate: params.sync.params {login, password} of an account -> {alias, mid}. */
    Object member(JsonObject p) {
        JsonObject creds = p.getAsJsonObject("sync").getAsJsonObject("params");
        Accounts.User u = b.accounts.byEmail(creds.get("login").getAsString());
        if (u == null || !u.password.equals(creds.get("password").getAsString())) {
            return "authentication failed";
        }
        return obj("alias", u.email, "mid", "M" + u.id);
    }

    /** Rights on an issue: free, bought by that member or device, or the member's account has a paper subscription. */
    boolean hasRight(String who, JsonObject issue) {
        if (issue.get("is_free").getAsBoolean() || purchases.getOrDefault(who, Set.of()).contains(issue.get("mid").getAsString())) {
            return true;
        }
        Accounts.User u = who.startsWith("M") ? b.accounts.users.get(Long.parseLong(who.substring(1))) : null;
        return u != null && !u.rights.isEmpty();
    }

    List<Object> issueList(JsonObject p) {
        String who = who(p);
        int max = p.has("max_issues") ? p.get("max_issues").getAsInt() : issues.size();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : issues) {
            if (out.size() >= max) {
                break;
            }
            JsonObject i = e.getAsJsonObject();
            out.add(obj("date", i.get("date"), "mid", i.get("mid"), "number", i.get("number"), "price", i.get("price"),
                    "product_ids", i.get("product_ids"), "has_right", hasRight(who, i), "is_free", i.get("is_free"), "title", i.get("title")));
        }
        return out;
    }

    /** purchase_issue: records the bought issue for the member or device (the store receipt is the caller's). */
    Object purchase(JsonObject p) {
        JsonObject issue = issue(p.get("issue").getAsString());
        if (!p.has("receipt") || p.get("receipt").getAsString().isEmpty()) {
            return "missing receipt";
        }
        purchases.computeIfAbsent(who(p), k -> ConcurrentHashMap.newKeySet()).add(issue.get("mid").getAsString());
        return obj("issue", issue.get("mid"), "status", "purchased");
    }

    /** create: a download ticket for an issue the member or device has rights on. */
    Object ticket(JsonObject p) {
        JsonObject issue = issue(p.get("issue").getAsString());
        if (!hasRight(who(p), issue)) {
            return "no right on issue " + issue.get("mid").getAsString();
        }
        String ticket = "T" + UUID.randomUUID().toString().replace("-", "");
        access.put(ticket, issue.get("mid").getAsString());
        return obj("mid", ticket);
    }

    /** A reader token for the issue of a date (yyyy-MM-dd or yyyyMMdd, else the latest issue). */
    String readerToken(String date) {
        String mid = issues.get(0).getAsJsonObject().get("mid").getAsString();
        for (JsonElement e : issues) {
            if (e.getAsJsonObject().get("date").getAsString().equals(date) || e.getAsJsonObject().get("date").getAsString().replace("-", "").equals(date)) {
                mid = e.getAsJsonObject().get("mid").getAsString();
            }
        }
        String token = "R" + UUID.randomUUID().toString().replace("-", "");
        access.put(token, mid);
        return token;
    }

    // ---- the issue archive ----

    /** manifest.xml + issue/material.xml + issue/pN.pdf, pN-ld.png, pN-thumb.png + issue/summary/, as tar, gzipped. */
    public static byte[] archive(JsonObject issue) throws IOException {
        String title = issue.get("title").getAsString(), date = issue.get("date").getAsString();
        StringBuilder material = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<document><title>")
                .append(xml(title)).append("</title><subtitle>N° ").append(issue.get("number").getAsInt()).append("</subtitle><issuedate>").append(date)
                .append("</issuedate><issueyear>").append(date, 0, 4).append("</issueyear><issuemonth>").append(date, 5, 7)
                .append("</issuemonth><issueday>").append(date, 8, 10).append("</issueday><navigation direction=\"normal\"/><data>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            JsonArray pages = issue.getAsJsonArray("pages");
            StringBuilder summary = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict><key>articles</key><dict>");
            StringBuilder items = new StringBuilder();
            for (int k = 0; k < pages.size(); k++) {
                String id = "p" + (k + 1);
                material.append("<page id=\"").append(id).append("\" label=\"").append(k + 1).append("\" title=\"").append(xml(pages.get(k).getAsString()))
                        .append("\" width=\"595\" height=\"842\"><ldpage format=\"png\" src=\"").append(id).append("-ld.png\"/><thumbnail format=\"png\" src=\"")
                        .append(id).append("-thumb.png\"/><hdpage format=\"pdf\" src=\"").append(id).append(".pdf\" encrypted=\"0\"/></page>");
                summary.append("<key>a").append(k + 1).append("</key><dict><key>title</key><string>").append(xml(pages.get(k).getAsString()))
                        .append("</string><key>rubric</key><string>").append(xml(pages.get(k).getAsString())).append("</string><key>href</key><string>a")
                        .append(k + 1).append(".html</string><key>pages</key><array><integer>").append(k + 1).append("</integer></array></dict>");
                items.append("<dict><key>collection</key><string>articles</string><key>name</key><string>a").append(k + 1).append("</string></dict>");
            }
            material.append("</data></document>\n");
            String manifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manifest><product href=\"issue\" readername=\"pdfreader\" readerversion=\"1\" type=\"material\" encrypted=\"0\" title=\""
                    + xml(title) + "\" subtitle=\"" + issue.get("date").getAsString() + "\"/></manifest>\n";
            tarEntry(gz, "manifest.xml", manifest.getBytes(StandardCharsets.UTF_8));
            tarEntry(gz, "issue/", new byte[0]);
            tarEntry(gz, "issue/summary/", new byte[0]);
            tarEntry(gz, "issue/material.xml", material.toString().getBytes(StandardCharsets.UTF_8));
            tarEntry(gz, "issue/summary/summary.plist", summary.append("</dict><key>sections</key><dict><key>toc</key><dict><key>items</key><array>")
                    .append(items).append("</array></dict></dict></dict></plist>\n").toString().getBytes(StandardCharsets.UTF_8));
            for (int k = 0; k < pages.size(); k++) {
                byte[] pdf = pdf(title + " - " + pages.get(k).getAsString() + " - page " + (k + 1));
                tarEntry(gz, "issue/p" + (k + 1) + ".pdf", pdf);
                tarEntry(gz, "issue/p" + (k + 1) + "-ld.png", png(pdf, 36));
                tarEntry(gz, "issue/p" + (k + 1) + "-thumb.png", png(pdf, 9));
                tarEntry(gz, "issue/summary/a" + (k + 1) + ".html", ("<html><head><title>" + xml(pages.get(k).getAsString()) + "</title></head><body><h1>"
                        + xml(pages.get(k).getAsString()) + "</h1><p>" + xml(title) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            gz.write(new byte[1024]);
        }
        return bytes.toByteArray();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** One ustar entry (a folder when the name ends with "/"): 512-byte header, data padded to 512. */
    static void tarEntry(java.io.OutputStream out, String name, byte[] data) throws IOException {
        byte[] h = new byte[512];
        put(h, 0, name);
        put(h, 100, "0000644");
        put(h, 108, "0000000");
        put(h, 116, "0000000");
        put(h, 124, String.format("%011o", data.length));
        put(h, 136, String.format("%011o", System.currentTimeMillis() / 1000));
        java.util.Arrays.fill(h, 148, 156, (byte) ' ');
        h[156] = (byte) (name.endsWith("/") ? '5' : '0');
        put(h, 257, "ustar");
        put(h, 263, "00");
        int sum = 0;
        for (byte x : h) {
            sum += x & 0xff;
        }
        put(h, 148, String.format("%06o", sum));
        h[154] = 0;
        out.write(h);
        out.write(data);
        out.write(new byte[(512 - data.length % 512) % 512]);
    }

    private static void put(byte[] h, int at, String s) {
        byte[] v = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(v, 0, h, at, v.length);
    }

    /** The page of a one-page PDF as a PNG image at the given resolution (dots per inch). */
    static byte[] png(byte[] pdf, int dpi) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new org.apache.pdfbox.rendering.PDFRenderer(doc).renderImageWithDPI(0, dpi), "png", out);
            return out.toByteArray();
        }
    }

    /** A one-page A4 PDF showing a line of text. */
    static byte[] pdf(String text) {
        String safe = new String(text.getBytes(StandardCharsets.US_ASCII), StandardCharsets.US_ASCII).replace("(", "[").replace(")", "]").replace("\\", "/");
        String stream = "BT /F1 18 Tf 50 780 Td (" + safe + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objs.length; k++) {
            offsets.add(pdf.length());
            pdf.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
