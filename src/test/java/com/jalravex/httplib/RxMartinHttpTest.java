/*
 * Exercises RxMartinHttp against two LocalServer instances, one for the main API address and one
 * for the global one. Both addresses are set as system properties once, before any test builds an
 * API. The tests read the recorded calls to check headers, routing, and multipart and download
 * bodies. A reply that blocks on a latch keeps a login request in flight while its loading dialog
 * is cancelled or its screen is closed. Both servers are shared across tests, so each test reads
 * only the last call or the calls added after it started.
 */
package com.jalravex.httplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.DeviceInfo;
import com.eltara.express100.data.Company;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: createApi's common headers and tag routing, cancel by the loading dialog and on close, no network, upload, download. */
@RunWith(RobolectricTestRunner.class)
public class RxMartinHttpTest {

    private static LocalServer main;
    private static LocalServer global;

    /**
     * Runs before any test, so every API built in this class sees the two local addresses.
     */
    @BeforeClass
    public static void pointTheApiAtLocalServers() throws Exception {
        main = new LocalServer();
        global = new LocalServer();
        System.setProperty("apiserver.p", main.url());
        System.setProperty("apiserver.global", global.url());
    }

    @Test
    public void createApiSendsTheCommonHeadersAndRoutesByTag() throws Exception {
        // While signed out, the token header is sent as an empty string rather than left out.
        UserDataCacheManager.logout();
        main.reply = call -> "{\"status\":200}";
        MainApiService api = RxMartinHttp.createApi(MainApiService.class);
        api.getComs("coms").blockingFirst();
        // queryExpress must go to the global server while getComs goes to the main one. The query
        // is signed from a method name and a JSON body holding "num".
        api.queryExpress(RequestParams.buildSignedParams("query", new JSONObject().put("num", "R1"))).blockingFirst();

        LocalServer.Call coms = main.calls.get(main.calls.size() - 1);
        assertEquals("coms", coms.form().get("method"));
        assertEquals("android", coms.headers.getFirst("platform"));
        assertEquals("com.eltara.express100", coms.headers.getFirst("appid"));
        assertEquals(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()), coms.headers.getFirst("deviceId"));
        assertEquals("", coms.headers.getFirst("token"));
        LocalServer.Call query = global.calls.get(global.calls.size() - 1);
        assertEquals("query", query.form().get("method"));
        assertEquals("/internation/mobile/mobileapi.do", query.path);
        // No header named urlName may reach the server.
        assertNull(query.headers.getFirst("urlName"));
        assertEquals("android", query.headers.getFirst("platform"));
    }

    /**
     * The server's reply waits on the latch, which keeps the login request open. The method
     * returns only once the server has recorded that request, so the request is in flight.
     */
    private static ActivityController<LoginActivity> loginHeldBy(CountDownLatch release) throws Exception {
        UserDataCacheManager.logout();
        main.reply = call -> {
            release.await();
            // This is a successful login body, so isLogin staying false afterwards shows the
            // response never took effect.
            return "{\"status\":200,\"token\":\"tk\",\"userid\":9}";
        };
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_fragment_et_input_email)).setText("held@mail.example");
        ((EditText) login.get().findViewById(R.id.login_fragment_et_input_password)).setText("pw");
        int before = main.calls.size();
        login.get().findViewById(R.id.login_fragment_login).performClick();
        TestApp.waitFor(() -> main.calls.size() > before);
        return login;
    }

    /**
     * Frees the held server thread, gives the response 500 ms to come back, then lets main-thread
     * callbacks run. Any late success would therefore have taken effect before the assertions.
     */
    private static void releaseAndSettle(CountDownLatch release) throws Exception {
        release.countDown();
        Thread.sleep(500);
        TestApp.idle(100);
    }

    @Test
    public void cancellingTheLoadingDialogCancelsTheTaggedRequest() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        loginHeldBy(release);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Cancelling the dialog must cancel the request it was shown for.
        loading.cancel();
        releaseAndSettle(release);

        assertFalse(loading.isShowing());
        assertFalse(UserDataCacheManager.isLogin());
    }

    @Test
    public void closingTheScreenCancelsAllRequests() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        ActivityController<LoginActivity> login = loginHeldBy(release);

        // Taking the activity through pause, stop and destroy must cancel all its requests.
        login.pause().stop().destroy();
        releaseAndSettle(release);

        assertFalse(UserDataCacheManager.isLogin());
    }

    @Test
    public void uploadsImagesWithAndWithoutFieldsAndDownloadsAFile() throws Exception {
        File a = File.createTempFile("imgA", ".jpg");
        File b = File.createTempFile("imgB", ".jpg");
        Files.write(a.toPath(), "AAAA".getBytes());
        Files.write(b.toPath(), "BBBB".getBytes());
        // The reply echoes the path, so the download check below can tell which file was asked
        // for.
        main.reply = call -> "file:" + call.path;

        RxMartinHttp.uploadImg(main.url() + "up/one", a).blockingFirst();
        String one = main.calls.get(main.calls.size() - 1).body;
        // A single upload uses the file's own name as both the part name and the filename.
        assertTrue(one.contains("name=\"" + a.getName() + "\"; filename=\"" + a.getName() + "\""));
        assertTrue(one.contains("AAAA"));

        Map<String, Object> fields = new HashMap<>();
        fields.put("kind", "avatar");
        // A null field is left out of the form. A string field is sent with its byte length:
        // "avatar" gives Content-Length 6.
        fields.put("skip", null);
        RxMartinHttp.uploadImagesWithParams(main.url() + "up/fields", "photos", fields, Arrays.asList(a, b)).blockingFirst();
        LocalServer.Call withFields = main.calls.get(main.calls.size() - 1);
        assertEquals("/up/fields", withFields.path);
        assertTrue(withFields.body.contains("name=\"kind\"\r\nContent-Length: 6\r\n\r\navatar"));
        assertFalse(withFields.body.contains("skip"));
        // Splitting with limit -1 keeps trailing empty pieces, so two occurrences give three
        // pieces and a count of 2, one part per file.
        assertEquals(2, withFields.body.split("name=\"photos\"", -1).length - 1);

        // downloadFile yields the raw body, here "file:" followed by the requested path.
        assertEquals("file:/files/report.pdf", RxMartinHttp.downloadFile(main.url() + "files/report.pdf")
                .map(body -> body.string()).blockingFirst());
    }

    @Test
    public void withoutANetworkACallEndsInOnErrorAndSendsNothing() {
        // With no active network, the call must fail before reaching the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = main.calls.size();
        String[] error = new String[1];
        RxMartinHttp.createApi(MainApiService.class).getComs("coms")
                .subscribe(new CommonObserver<BaseDataResult<List<Company>>>() {
                    @Override
                    protected void onSuccess(BaseDataResult<List<Company>> result) {
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        error[0] = errorMsg;
                    }
                });
        // The error is delivered during subscribe, so it can be read on the next line.
        assertEquals("No network connection", error[0]);
        // The main server's call count is unchanged, so no request was sent.
        assertEquals(sent, main.calls.size());
    }
}
