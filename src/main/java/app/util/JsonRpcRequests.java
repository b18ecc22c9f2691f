/*
 * Builds JSON-RPC 2.0 request bodies as Gson JsonObjects, plus helpers for related URLs. Every
 * request uses id "0" and carries an auth object with basic_auth and business, along with
 * point_of_sale. These values come from static fields filled from the WebService singleton when
 * the class initializes. retrieveIssuesRequest builds the issue listing, and withVersion either
 * updates such a request with a new version or builds a new one when given null.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import web.service.WebService;

public class JsonRpcRequests {
    /**
     * Read once, at class initialization; later changes inside WebService are not seen by these
     * constants.
     */
    public static final String pointOfSale = WebService.getInstance().getErrorText();
    /**
     * Same value as pointOfSale, used as the business field in auth.
     */
    public static final String businessId = pointOfSale;
    public static final String basicAuth = WebService.getInstance().getSubtitleText();
    public static final String database = WebService.getInstance().getMessageText();

    public static String completeSuffix(String url) {
        return url + ".complete";
    }

    public static String releaseSuffix(String url) {
        return url + ".release";
    }

    public static String accessUrl(String issueId) {
        // issueId is appended with no separator. For issue 42, the result is the return value of
        // serverUrl followed by 42, so the slash comes from the base passed in.
        return WebService.serverUrl("https://content.evdarix.com/access/") + issueId;
    }

    /* Retrieve version */
    public static JsonObject versionRequest() {
        // jo is assigned before any property is added, so if a JsonIOException is caught, the
        // partly built object is returned rather than null. The other builders follow the same
        // pattern.
        JsonObject jo = null;
        try {
            jo = new JsonObject();
            jo.addProperty("jsonrpc", "2.0");
            jo.addProperty("id", "0");
            jo.addProperty("method", "retrieve");
            JsonObject params = new JsonObject();
            jo.add("params", params);
            params.addProperty("point_of_sale", pointOfSale);
            params.addProperty("depth", "version");
            JsonArray formats = new JsonArray();
            formats.add("x-ml-pdf");
            params.add("accept_formats", formats);
            JsonObject auth = new JsonObject();
            auth.addProperty("basic_auth", basicAuth);
            auth.addProperty("business", businessId);
            params.add("auth", auth);
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return jo;
    }

    public static JsonObject authenticateRequest(String login, String password) {
        JsonObject jo = null;
        try {
            jo = new JsonObject();
            jo.addProperty("jsonrpc", "2.0");
            jo.addProperty("id", "0");
            jo.addProperty("method", "authenticate");
            JsonObject params = new JsonObject();
            jo.add("params", params);
            params.addProperty("point_of_sale", pointOfSale);
            params.addProperty("database", database);
            JsonObject auth = new JsonObject();
            auth.addProperty("basic_auth", basicAuth);
            auth.addProperty("business", businessId);
            params.add("auth", auth);
            JsonObject sync = new JsonObject();
            params.add("sync", sync);
            // Credentials travel nested as params.sync.params.login and password, not at the top
            // level of params.
            JsonObject auth_params = new JsonObject();
            auth_params.addProperty("login", login);
            auth_params.addProperty("password", password);
            sync.add("params", auth_params);
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return jo;
    }

    public static JsonObject retrieveIssuesRequest(String version, String member, String deviceId, int limit) {
        JsonObject jo = null;
        try {
            jo = new JsonObject();
            jo.addProperty("jsonrpc", "2.0");
            jo.addProperty("id", "0");
            jo.addProperty("method", "retrieve");
            JsonObject params = new JsonObject();
            jo.add("params", params);
            params.addProperty("point_of_sale", pointOfSale);
            // limit is sent as the number max_issues, while version stays a string.
            params.addProperty("max_issues", limit);
            params.addProperty("version", version);
            params.addProperty("with_price", true);
            params.addProperty("with_parent", true);
            JsonObject auth = new JsonObject();
            auth.addProperty("basic_auth", basicAuth);
            auth.addProperty("business", businessId);
            params.add("auth", auth);
            JsonArray formats = new JsonArray();
            formats.add("google-play");
            params.add("with_product_ids", formats);
            JsonArray formatsIssues = new JsonArray();
            formatsIssues.add("x-ml-pdf");
            params.add("accept_formats", formatsIssues);
            JsonArray members = new JsonArray();
            // A member id takes priority over deviceId and is sent as members, an array holding
            // one object with mid. If both are empty, neither field is sent.
            if (!TextUtils.isEmpty(member)) {
                JsonObject subMembers = new JsonObject();
                subMembers.addProperty("mid", member);
                members.add(subMembers);
                params.add("members", members);
            } else if (!TextUtils.isEmpty(deviceId)) {
                params.addProperty("device_id", deviceId);
            }
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return jo;
    }

    public static JsonObject purchaseIssueRequest(String member, String deviceId, String productId, String markerToken, String issueId, String price) {
        JsonObject jo = null;
        try {
            jo = new JsonObject();
            jo.addProperty("jsonrpc", "2.0");
            jo.addProperty("id", "0");
            jo.addProperty("method", "purchase_issue");
            JsonObject auth = new JsonObject();
            auth.addProperty("basic_auth", basicAuth);
            auth.addProperty("business", businessId);
            // params is built on its own and attached to jo only at the end, after auth and the
            // formats are added.
            JsonObject params = new JsonObject();
            params.add("auth", auth);
            params.addProperty("point_of_sale", pointOfSale);
            params.addProperty("product_id", productId);
            params.addProperty("payment_service_provider", "google-play");
            params.addProperty("receipt", markerToken);
            params.addProperty("issue", issueId);
            params.addProperty("price", price);
            if (!TextUtils.isEmpty(member)) {
                params.addProperty("member", member);
            } else {
                params.addProperty("device_id", deviceId);
            }
            JsonArray formatsIssues = new JsonArray();
            formatsIssues.add("x-ml-pdf");
            params.add("accept_formats", formatsIssues);
            jo.add("params", params);
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return jo;
    }

    public static JsonObject createIssueRequest(String issueId, String member, String deviceId) {
        JsonObject jo = null;
        try {
            jo = new JsonObject();
            jo.addProperty("jsonrpc", "2.0");
            jo.addProperty("id", "0");
            jo.addProperty("method", "create");
            JsonObject params = new JsonObject();
            jo.add("params", params);
            params.addProperty("point_of_sale", pointOfSale);
            params.addProperty("format", "x-ml-pdf");
            params.addProperty("issue", issueId);
            JsonObject auth = new JsonObject();
            auth.addProperty("basic_auth", basicAuth);
            // business takes pointOfSale directly, which holds the same value as businessId.
            auth.addProperty("business", pointOfSale);
            params.add("auth", auth);
            if (!TextUtils.isEmpty(member)) {
                JsonArray members = new JsonArray();
                // Here members is an array of plain member strings, unlike the objects with mid
                // that retrieveIssuesRequest sends.
                members.add(member);
                params.add("members", members);
            } else {
                params.addProperty("device_id", deviceId);
            }
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return jo;
    }

    public static JsonObject withVersion(JsonObject jo, String version, String member, String deviceId, int limit) {
        JsonObject modified = null;
        try {
            if (jo == null) {
                modified = retrieveIssuesRequest(version, member, deviceId, limit);
            } else {
                // Changes the given request in place: the existing version is overwritten and the
                // same object is returned. jo must hold a params object; otherwise getAsJsonObject
                // returns null and addProperty throws.
                JsonObject params = jo.getAsJsonObject("params");
                params.addProperty("version", version);
                modified = jo;
            }
        } catch (JsonIOException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return modified;
    }

}
