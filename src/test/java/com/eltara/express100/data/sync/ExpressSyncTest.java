/*
 * Seeds the server with 30 parcels and the local store with 120 modified parcels under one
 * signed-in account, then launches the app and waits until all 150 of that user's rows carry an
 * update time. It then checks three things: no stored row is still flagged modified, a server-only
 * parcel arrived with its remark and state, and a local parcel kept its carrier code. Sign-in must
 * come first so the user id, the signed request and the repository all refer to the same account.
 */
package com.eltara.express100.data.sync;

import static org.junit.Assert.assertEquals;

import com.eltara.express100.TestApp;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.data.DatabaseHolder;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.Accounts;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.data.gen.ExpressDao;
import com.jalravex.httplib.RxMartinHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: at start a signed-in user's changed parcels go up in batches, then changes come down page by page. */
@RunWith(RobolectricTestRunner.class)
public class ExpressSyncTest {

    @Test
    public void startUploadsChangedParcelsThenDownloadsEveryPage() throws Exception {
        Accounts.signIn("sync16@mail.example", "pw16");
        MainApiService api = RxMartinHttp.createApi(MainApiService.class);
        String userId = UserDataCacheManager.getUserId();

        // These 30 parcels exist only on the server, so the only way they can reach the local
        // store is through the download step.
        JSONArray elsewhere = new JSONArray();
        for (int i = 0; i < 30; i++) {
            elsewhere.put(new JSONObject().put("num", "OTHER" + i).put("com", "dhl").put("remark", "other " + i)
                    .put("state", 3).put("isDel", 0));
        }
        api.saveUserQuery(RequestParams.buildSignedParams("saveuserquery", new JSONObject().put("list", elsewhere)))
                .blockingFirst();
        ExpressRepositoryImpl repository = ExpressRepositoryImpl.getInstance(userId);
        // The 120 local parcels have ascending add and modified times and are flagged modified, so
        // they all wait to be uploaded; together with the 30 server parcels, 150 rows are
        // expected.
        for (int i = 0; i < 120; i++) {
            Express express = new Express();
            express.setExpNumber("MINE" + i);
            express.setComCode("ups");
            express.setUserId(userId);
            express.setAddTime((long) i);
            express.setModifiedTime((long) i);
            express.setModified(true);
            repository.insert(express);
        }

        TestApp.launch();

        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        // A row counts only once sync has given it an update time, and only for this user, so the
        // wait ends when both directions are done: 120 + 30 = 150.
        TestApp.waitFor(() -> dao.queryBuilder().where(ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.UpdateTime.isNotNull()).count() == 150);
        // This query is not filtered by user, so a single row still flagged anywhere fails the
        // test.
        assertEquals(0, dao.queryBuilder().where(ExpressDao.Properties.IsModified.eq(true)).count());
        Express other = repository.findByNumber("OTHER7");
        assertEquals("other 7", other.getRemark());
        assertEquals(3, other.getStatus());
        // The uploaded parcel must come back with the carrier code it was inserted with.
        assertEquals("ups", repository.findByNumber("MINE119").getComCode());
    }
}
