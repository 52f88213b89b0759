/*
 * Checks RequestParams.buildSignedParams while signed out and signed in. Each result map must
 * carry method, json, token and hash, where hash is the upper-case hex MD5 of the salt, the json
 * string and the token joined together. assertSigned recomputes that hash independently and checks
 * that the json holds the common device fields.
 */
package com.eltara.express100.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltara.express100.data.account.UserData;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 to 15: every signed request carries method, json with the common fields, token and the MD5 of salt + json + token. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as unsigned, and %032X pads it to 32 upper-case hex digits, so
        // leading zero bytes survive.
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static void assertSigned(Map<String, Object> params, String method, String token) throws Exception {
        assertEquals(method, params.get("method"));
        assertEquals(token, params.get("token"));
        String json = params.get("json").toString();
        // The hash covers the json text exactly as it is stored in the map, so the value sent must
        // be that same string.
        assertEquals(md5("YOUR_SIGN_SALT" + json + token), params.get("hash"));
        JSONObject sent = new JSONObject(json);
        for (String key : new String[]{"appid", "versionCode", "os_version", "os_name", "t", "nt"}) {
            assertTrue(key, sent.has(key));
        }
    }

    @Test
    public void signsWithAnEmptyTokenWhenSignedOutAndTheAccountTokenWhenSignedIn() throws Exception {
        // UserDataCacheManager state is global, so the test signs out first and does not depend on
        // a token left behind by other tests.
        UserDataCacheManager.logout();
        Map<String, Object> params = RequestParams.buildSignedParams("login",
                new JSONObject().put("account", "s\u00e9n@example.com").put("password", "p w"));
        assertSigned(params, "login", "");
        assertEquals("s\u00e9n@example.com", new JSONObject(params.get("json").toString()).getString("account"));

        // A null payload still yields json that carries the common fields.
        assertSigned(RequestParams.buildSignedParams("countrylist", null), "countrylist", "");

        // The lenient Gson parse stores the string null as the token, and signing treats it as no
        // token, signing with an empty one.
        UserDataCacheManager.saveUserData(new Gson().fromJson("{token:'null',userid:3}", UserData.class));
        assertSigned(RequestParams.buildSignedParams("logout", null), "logout", "");

        UserDataCacheManager.saveUserData(new Gson().fromJson("{token:'tk42',userid:3}", UserData.class));
        assertSigned(RequestParams.buildSignedParams("changeNickname", new JSONObject().put("nickname", "N")),
                "changeNickname", "tk42");
    }
}
