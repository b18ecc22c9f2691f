package app.analytics2;

import Qg.B_2;
import Qg.D_2;
import Qg.e_2;
import Qg.f_2;
import Qg.v_2;
import Qg.z_2;

import android.text.TextUtils;

import app.user.model.UserProfile;
import app.util.UserSession;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

public class TrackingRequests {
    /**
     * Assigned in sendSessionStats; until then sendInAppStream sends a null g.did.
     */
    public static String deviceId = null;

    /**
     * Builds the JSON sent as Wvar. Returns null if anything throws, including a missing SHA-256
     * algorithm.
     */
    public static String buildPayload(String rubric) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("d", "demo.newsapp");
            final UserProfile profileModel  = UserSession.INSTANCE.getProfile();
            // Stays empty without a profile, so the payload then carries userid "0".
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
                    // Adding 0x100 and dropping the first character zero-pads each byte to two hex
                    // digits, e.g. 0x0a gives "10a", then "0a".
                    String hex = Integer.toString((0xff & b) + 0x100, 16).substring(1);
                    hexString.append(hex);
                }
                payload.put("userid", hexString.toString());
            } else {
                payload.put("userid", "0");
            }
            payload.put("rub", rubric);
            payload.put("userstatut", String.valueOf(getUserStatus()));
            payload.put("nat", "article");

            return payload.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Logged in takes precedence over reachable: 3 when logged in, 2 when only reachable, 1
     * otherwise or with no profile.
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
        z_2 client = new z_2.a_2().c();

        v_2.a_2 urlBuilder = v_2.m("https://wamfactory.solution.weborama.fr/inappstream/").k();
        urlBuilder.b("wamid", "YOUR_WAM_ID");
        urlBuilder.b("g.did", deviceId);
        urlBuilder.b("Wvar", buildPayload(rubric));
        // Value from 1 to 9999, since (int)(random * 9999) spans 0 to 9998.
        urlBuilder.b("d.r", String.valueOf((int) (Math.random() * 9999) + 1));

        v_2 url = urlBuilder.c();

        B_2 request = new B_2.a_2()
                .i(url)
                .b();

        FirebasePerfOkHttpClient.enqueue(client.a(request), new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(e_2 call, D_2 response) {
                if (response.s())
                    response.a().close();
            }
        });
    }

    /**
     * Also stores did in deviceId for later sendInAppStream calls; did is sent as both g.did and
     * a.ycp.
     */
    public static void sendSessionStats(String did, int si, int cp, String baseUrlTracking) {
        deviceId = did;
        z_2 client = new z_2.a_2().c();

        v_2.a_2 urlBuilder = v_2.m(baseUrlTracking).k();
        urlBuilder.b("a.si", Integer.toString(si));
        urlBuilder.b("a.cp", Integer.toString(cp));
        urlBuilder.b("g.did", did);
        urlBuilder.b("a.ycp", did);

        v_2 url = urlBuilder.c();

        B_2 request = new B_2.a_2()
                .i(url)
                .b();

        FirebasePerfOkHttpClient.enqueue(client.a(request), new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(e_2 call, D_2 response) throws IOException {
                if (response.s())
                    response.a().close();
            }
        });
    }
}
