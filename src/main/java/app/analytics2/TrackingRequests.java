/*
 * Sends two kinds of analytics hits as asynchronous GET requests queued through the Firebase
 * Performance OkHttp wrapper. sendSessionStats stores the device id in the shared static deviceId,
 * which sendInAppStream later sends as g.did; until sendSessionStats has run, that value is null.
 * sendInAppStream also carries the JSON from buildPayload, which reads the current profile from
 * UserSession, hashes the user id and adds the status code from getUserStatus.
 */
package app.analytics2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import android.text.TextUtils;

import app.user.model.UserProfile;
import app.util.UserSession;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

import web.service.WebService;

public class TrackingRequests {
    public static String deviceId = null;

    public static String buildPayload(String rubric) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("d", "demo.newsapp");
            final UserProfile profileModel  = UserSession.INSTANCE.getProfile();
            String userid = "";
            if (profileModel!=null && profileModel.getProfile()!=null) {
                userid = String.valueOf(profileModel.getProfile().getUserId());
            }

            // the user id is sent only as a SHA-256 hex digest
            if (!TextUtils.isEmpty(userid)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] hash = digest.digest(userid.getBytes(StandardCharsets.UTF_8));
                StringBuilder hexString = new StringBuilder();
                for (byte b : hash) {
                    // Adding 0x100 gives a three-digit hex string, and substring(1) drops the
                    // leading 1, so byte 0x0a becomes "10a" and then "0a". Each byte therefore
                    // yields exactly two digits, and the 32-byte hash yields 64 characters.
                    String hex = Integer.toString((0xff & b) + 0x100, 16).substring(1);
                    hexString.append(hex);
                }
                payload.put("userid", hexString.toString());
            } else {
                // No profile, or an empty id, sends the literal "0" in place of a hash.
                payload.put("userid", "0");
            }
            payload.put("rub", rubric);
            payload.put("userstatut", String.valueOf(getUserStatus()));
            payload.put("nat", "article");

            return payload.toString();
        } catch (Exception e) {
            // Any JSON or digest failure returns null, and sendInAppStream then passes that null
            // on as the Wvar value.
            return null;
        }
    }

    /**
     * Login is checked first, so a logged-in user gets 3 even if the network is not reachable.
     * Otherwise the result is 2 when the profile reports the network reachable, and 1 in every
     * other case, including when there is no profile.
     */
    public static int getUserStatus() {
        final UserProfile profileModel = UserSession.INSTANCE.getProfile();
        if (profileModel!=null && profileModel.isLoggedIn()) {
            return 3;
        }

        if (profileModel!=null && profileModel.isNetworkReachable()) {
            return 2;
        }

        return 1;
    }

    public static void sendInAppStream(String rubric) {
        OkHttpClient client = new OkHttpClient.Builder().build();

        HttpUrl.Builder urlBuilder = HttpUrl.get(WebService.serverUrl("https://wamfactory.solution.weborama.fr/inappstream/")).newBuilder();
        urlBuilder.addQueryParameter("wamid", "YOUR_WAM_ID");
        urlBuilder.addQueryParameter("g.did", deviceId);
        urlBuilder.addQueryParameter("Wvar", buildPayload(rubric));
        // Math.random() is in [0, 1), so the cast gives 0 to 9998 and the value sent ranges from 1
        // to 9999.
        urlBuilder.addQueryParameter("d.r", String.valueOf((int) (Math.random() * 9999) + 1));

        HttpUrl url = urlBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, and OkHttp calls the callback later on its own thread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful())
                    response.body().close();
            }
        });
    }

    /**
     * did is stored before the request is built, so later in-app hits reuse it; the same id is
     * sent as both g.did and a.ycp.
     */
    public static void sendSessionStats(String did, int si, int cp, String baseUrlTracking) {
        deviceId = did;
        OkHttpClient client = new OkHttpClient.Builder().build();

        // HttpUrl.get throws IllegalArgumentException for a malformed baseUrlTracking, and that
        // exception reaches the caller.
        HttpUrl.Builder urlBuilder = HttpUrl.get(baseUrlTracking).newBuilder();
        urlBuilder.addQueryParameter("a.si", Integer.toString(si));
        urlBuilder.addQueryParameter("a.cp", Integer.toString(cp));
        urlBuilder.addQueryParameter("g.did", did);
        urlBuilder.addQueryParameter("a.ycp", did);

        HttpUrl url = urlBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful())
                    response.body().close();
            }
        });
    }
}
