/*
 * Runs real OkHttp calls against local LocalServer instances and checks, through each server's
 * recorded calls, how two interceptors rewrite a request before it leaves. The first test gives
 * MoreBaseUrlInterceptor a function from tag to base URL, then sends one request tagged through
 * the urlName header and one untagged. The second gives HeaderInterceptor a parameter map and
 * reads back which headers arrived, and with what values.
 */
package com.jalravex.httplib.inteceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalravex.httplib.LocalServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21's rules: MoreBaseUrlInterceptor's routing by tag and HeaderInterceptor's null values. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    @Test
    public void taggedRequestsGoToTheTagsHostKeepingPathAndQuery() throws Exception {
        LocalServer base = new LocalServer();
        LocalServer other = new LocalServer();
        // The lambda sends only the tag "other" to the second server; every other tag goes to
        // base, and calling equals on the literal keeps a null tag from throwing.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MoreBaseUrlInterceptor(tag -> "other".equals(tag) ? other.url() : base.url()))
                .build();

        // The request is addressed to base but tagged, so the test expects it at other with path
        // and query unchanged, and with urlName removed.
        client.newCall(new Request.Builder().url(base.url() + "a/b?x=1").header("urlName", "other").build()).execute().close();
        client.newCall(new Request.Builder().url(base.url() + "plain").build()).execute().close();

        assertEquals(1, other.calls.size());
        assertEquals("/a/b?x=1", other.calls.get(0).path);
        assertNull(other.calls.get(0).headers.getFirst("urlName"));
        assertEquals(1, base.calls.size());
        assertEquals("/plain", base.calls.get(0).path);
    }

    @Test
    public void headerInterceptorSendsEveryValueButTheNullOnes() throws Exception {
        LocalServer server = new LocalServer();
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("versionCode", 7);
        params.put("tra", null);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(() -> params)).build();

        // The request already carries platform "old", so the checks below expect the map's value
        // to replace it rather than sit beside it.
        client.newCall(new Request.Builder().url(server.url()).header("platform", "old").build()).execute().close();

        assertEquals("android", server.calls.get(0).headers.getFirst("platform"));
        assertEquals(1, server.calls.get(0).headers.get("platform").size());
        // The Integer 7 must arrive as the text "7", and the null-valued tra must not be sent at
        // all.
        assertEquals("7", server.calls.get(0).headers.getFirst("versionCode"));
        assertNull(server.calls.get(0).headers.getFirst("tra"));
    }
}
