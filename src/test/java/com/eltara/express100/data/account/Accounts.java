/*
 * Creates and signs in accounts on the StubApiServer through the app's own MainApiService.
 * register requests a verification code, reads it from the server's mail log through
 * TestApp.mailedCode, and then registers with it. logIn saves the returned UserData as the current
 * user, so later signed requests carry its token.
 */
package com.eltara.express100.data.account;

import com.eltara.express100.TestApp;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.jalravex.httplib.RxMartinHttp;

import org.json.JSONObject;

/** Test helper: accounts on the stand-in server through the app's own API service. */
public final class Accounts {
    private Accounts() {
    }

    public static void register(String email, String password) throws Exception {
        TestApp.startServer();
        MainApiService api = RxMartinHttp.createApi(MainApiService.class);
        // blockingFirst waits until the send completes, so the code is in the mail log before
        // mailedCode reads it.
        api.sendCode(RequestParams.buildSignedParams("sendcode", new JSONObject().put("name", email))).blockingFirst();
        api.register(RequestParams.buildSignedParams("register", new JSONObject().put("name", email)
                .put("dpassword", TestApp.mailedCode(email)).put("password", password).put("country", "Chile")))
                .blockingFirst();
    }

    public static UserData signIn(String email, String password) throws Exception {
        register(email, password);
        return logIn(email, password);
    }

    public static UserData logIn(String email, String password) throws Exception {
        UserData user = RxMartinHttp.createApi(MainApiService.class).login(RequestParams.buildSignedParams("login",
                new JSONObject().put("account", email).put("password", password))).blockingFirst();
        // Saving the user sets the token that RequestParams signs later requests with.
        UserDataCacheManager.saveUserData(user);
        return user;
    }
}
