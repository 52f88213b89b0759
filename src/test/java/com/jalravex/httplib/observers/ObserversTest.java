/*
 * Checks the strings that DataObserver and CommonObserver pass to onError. outcome subscribes a
 * DataObserver that records either "data …" or the error text, so one real API call through
 * RxMartinHttp can be replayed against a LocalServer whose reply and HTTP code the test changes
 * between runs. message feeds a single Throwable through Observable.error to a CommonObserver and
 * returns the first string it recorded.
 */
package com.jalravex.httplib.observers;

import static org.junit.Assert.assertEquals;

import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.pojo.CountryBean;
import com.google.gson.JsonSyntaxException;
import com.jalravex.httplib.LocalServer;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21's rules: the messages CommonObserver and DataObserver hand to their callers on failures and refusals. */
@RunWith(RobolectricTestRunner.class)
public class ObserversTest {

    private static LocalServer server;

    @BeforeClass
    public static void pointTheApiAtALocalServer() throws Exception {
        server = new LocalServer();
        // JUnit runs this once before any test, so the property already holds the local URL when
        // the test builds its API.
        System.setProperty("apiserver.p", server.url());
    }

    private static <T> List<String> outcome(Observable<BaseDataResult<T>> source) {
        List<String> seen = new ArrayList<>();
        // blockingSubscribe waits for the terminal event on this thread, so seen is complete when
        // it returns.
        source.blockingSubscribe(new DataObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                seen.add("data " + data);
            }

            @Override
            protected void onError(String errorMsg) {
                seen.add(errorMsg);
            }
        });
        return seen;
    }

    private static String message(Throwable failure) {
        List<String> seen = new ArrayList<>();
        // Observable.error signals its failure during subscribe, so seen already holds the entry
        // on return; get(0) throws if the observer recorded nothing.
        Observable.<String>error(failure).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                seen.add("data " + s);
            }

            @Override
            protected void onError(String errorMsg) {
                seen.add(errorMsg);
            }
        });
        return seen.get(0);
    }

    @Test
    public void dataObserverPassesDataRefusalsAndFailuresOfARealReply() throws Exception {
        // The Observable is built once and each outcome call subscribes again; the assertions rely
        // on every subscription making a new request, because they change the reply between
        // subscriptions.
        Observable<BaseDataResult<List<CountryBean>>> countries =
                RxMartinHttp.createApi(MainApiService.class).getCountryList(RequestParams.buildSignedParams("countrylist", null));

        server.reply = call -> "{\"status\":200,\"data\":[]}";
        assertEquals("[data []]", outcome(countries).toString());
        // The status field in the body, not the HTTP code, decides the path: status 500 passes its
        // message on unchanged.
        server.reply = call -> "{\"status\":500,\"message\":\"Refused\"}";
        assertEquals("[Refused]", outcome(countries).toString());
        // An HTTP 502 must surface as "Server error: HTTP 502", whatever the body holds; the code
        // is then reset so the last case fails only on parsing.
        server.code = 502;
        assertEquals("[Server error: HTTP 502]", outcome(countries).toString());
        server.code = 200;
        // A body that isn't JSON must give the same text that a JsonSyntaxException gives below.
        server.reply = call -> "<html>Sign in to the network</html>";
        assertEquals("[The reply could not be read]", outcome(countries).toString());
    }

    @Test
    public void commonObserverNamesEachKindOfFailure() {
        assertEquals("The request timed out", message(new SocketTimeoutException("timeout")));
        assertEquals("Cannot connect to the server", message(new ConnectException("refused")));
        assertEquals("Cannot connect to the server", message(new UnknownHostException("p.example")));
        assertEquals("The reply could not be read", message(new JsonSyntaxException("bad")));
        // A plain IOException keeps its own message, and an exception without a message falls back
        // to its class name.
        assertEquals("stream closed", message(new IOException("stream closed")));
        assertEquals("java.lang.IllegalStateException", message(new IllegalStateException()));
    }
}
