/*
 * Runs ExpressSync against a LocalServer that records every request and answers through a function
 * each test sets. The first test queues 100 modified parcels and checks several things: the upload
 * goes out as two batches of 50, download pages follow the latest update time, and uploaded or
 * deleted rows are settled locally. It also checks that downloaded records add or remove local
 * rows. The second test answers every request with status 401 and checks that uploadPending and
 * download each broadcast one logout, send one request and leave the local change pending.
 */
package com.eltara.express100.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltara.express100.TestApp;
import com.eltara.express100.data.DatabaseHolder;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserData;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.data.gen.ExpressDao;
import com.google.gson.Gson;
import com.jalravex.httplib.LocalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16's rules: full batches of 50 repeat, pages follow the latest update time, a token-invalid reply signs out. */
@RunWith(RobolectricTestRunner.class)
public class ExpressSyncBatchTest {

    /**
     * Shared by both tests: calls holds each recorded request, and reply maps a call to its
     * response body.
     */
    private static LocalServer server;

    @BeforeClass
    public static void pointTheApiAtALocalServer() throws Exception {
        server = new LocalServer();
        // Set before each test's application starts, so the app takes this server's address as its
        // base URL.
        System.setProperty("apiserver.p", server.url());
    }

    private static ExpressRepositoryImpl signIn() {
        // A lenient Gson parse of a signed-in user with token t5 and id 5; saving it makes
        // requests carry that token.
        UserDataCacheManager.saveUserData(new Gson().fromJson("{status:200,token:'t5',userid:5}", UserData.class));
        return ExpressRepositoryImpl.getInstance("5");
    }

    /**
     * Builds a pending local change. The nanoTime modified time makes each later call newer, so B0
     * is the oldest. Remark, destination carrier and status are set so that the upload must copy
     * them.
     */
    private static void changed(ExpressRepositoryImpl repository, String number, int isDel) {
        Express express = new Express();
        express.setExpNumber(number);
        express.setUserId("5");
        express.setDeleteState(isDel);
        express.setModified(true);
        express.setModifiedTime(System.nanoTime());
        express.setRemark("note " + number);
        express.setComCodeDest("dhl");
        express.setStatus(3);
        repository.insert(express);
    }

    /**
     * Collects the parsed json payloads of the recorded calls for this method, in call order.
     */
    private static List<JSONObject> sent(String method) throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        for (LocalServer.Call call : server.calls) {
            if (method.equals(call.form().get("method"))) {
                sent.add(new JSONObject(call.form().get("json")));
            }
        }
        return sent;
    }

    @Test
    public void fullBatchesOfFiftyRepeatThenPagesFollowTheLatestUpdateTime() throws Exception {
        ExpressRepositoryImpl repository = signIn();
        // 99 numbered changes plus GONE make 100 pending rows, exactly two full batches of 50.
        for (int i = 0; i < 99; i++) {
            changed(repository, "B" + i, 0);
        }
        // GONE, with bin state 2, must be gone locally once it has been uploaded.
        changed(repository, "GONE", 2);
        // KEEP is not modified, so it is never uploaded. The server record for it with status 2
        // later removes it locally, which the wait below watches for.
        Express keep = new Express();
        keep.setExpNumber("KEEP");
        keep.setUserId("5");
        repository.insert(keep);
        String[] records = {
                "{num:'NEW1',com:'ups',comment:'n1',transStatus:'SIGNED',status:0,updateTime:100}",
                "{num:'NEW2',com:'ups',status:0,updateTime:200}",
                "{num:'KEEP',status:2,updateTime:300}"};
        server.calls.clear();
        // Other calls succeed, while getuserquery returns up to two records newer than the ut it
        // was sent. ut 0 yields NEW1 and NEW2, a full page of 2, so a next page is requested with
        // ut 200. That page yields only KEEP, and the short page ends the paging.
        server.reply = call -> {
            if (!"getuserquery".equals(call.form().get("method"))) {
                return "{\"status\":200}";
            }
            long ut = new JSONObject(call.form().get("json")).getLong("ut");
            JSONArray page = new JSONArray();
            for (String record : records) {
                if (new JSONObject(record).getLong("updateTime") > ut && page.length() < 2) {
                    page.put(new JSONObject(record));
                }
            }
            return new JSONObject().put("status", 200).put("maxinList", 2).put("data", page).toString();
        };

        // Only the upload is started, yet download pages are asserted below, so uploadPending must
        // go on into the download.
        ExpressSync.uploadPending();

        // KEEP's removal comes from the last page, so it marks the end of the whole run.
        TestApp.waitFor(() -> repository.findByNumber("KEEP") == null);
        List<JSONObject> batches = sent("saveuserquery");
        // A full batch of 50 leads to another upload pass; once no modified rows remain, no third,
        // empty batch is sent.
        assertEquals(2, batches.size());
        assertEquals(50, batches.get(0).getJSONArray("list").length());
        assertEquals(50, batches.get(1).getJSONArray("list").length());
        JSONObject b0 = batches.get(0).getJSONArray("list").getJSONObject(0);
        // B0 leads because its modified time is the oldest. The payload carries remark, comDest
        // for the destination carrier, state for the status and isDel for the bin state.
        assertEquals("B0 note B0 dhl 3 0", b0.getString("num") + " " + b0.getString("remark") + " "
                + b0.getString("comDest") + " " + b0.getInt("state") + " " + b0.getInt("isDel"));
        List<JSONObject> pages = sent("getuserquery");
        assertEquals(2, pages.size());
        assertEquals(0, pages.get(0).getLong("ut"));
        assertEquals(200, pages.get(1).getLong("ut"));
        assertNull(repository.findByNumber("GONE"));
        // Every uploaded row has its modified flag cleared after the server's 200 reply.
        assertEquals(0, DatabaseHolder.getInstance().getSession().getExpressDao().queryBuilder()
                .where(ExpressDao.Properties.IsModified.eq(true)).count());
        Express downloaded = repository.findByNumber("NEW1");
        // The comment becomes the remark and com becomes the carrier code. The expected status is
        // 3 rather than the record's 0, matching its SIGNED transStatus.
        assertEquals("n1 3 ups", downloaded.getRemark() + " " + downloaded.getStatus() + " " + downloaded.getComCode());
    }

    @Test
    public void tokenInvalidRepliesSignOutAndEndTheSync() throws Exception {
        ExpressRepositoryImpl repository = signIn();
        changed(repository, "T1", 0);
        AtomicInteger logouts = new AtomicInteger();
        // Counts the logout broadcasts the app sends through LocalBroadcastManager with this
        // action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.incrementAndGet();
            }
        }, new IntentFilter("com.eltara.express100.logout"));
        server.calls.clear();
        // Every request gets status 401, the token-invalid reply.
        server.reply = call -> "{\"status\":401}";

        ExpressSync.uploadPending();
        TestApp.waitFor(() -> logouts.get() == 1);
        // After a 401 upload the sync does not go on to download, so download is called on its own
        // here.
        ExpressSync.download();
        TestApp.waitFor(() -> logouts.get() == 2);

        // Each entry point sends one request and stops without retrying, and T1 keeps its modified
        // flag for a later upload.
        assertEquals(1, sent("saveuserquery").size());
        assertEquals(1, sent("getuserquery").size());
        assertEquals(true, repository.findByNumber("T1").isModified());
    }
}
