/*
 * Tests ExpressRepositoryImpl against the app's greenDAO database. Rows are inserted straight
 * through ExpressDao with a chosen user, number, status, bin state, pin and times. The
 * repository's queries must then return only the current user's rows with a number, split and
 * ordered as expected. assignUser must move the parcels of user "0" to a real user and delete
 * those whose number that user already has. Each test uses its own user ids, so rows from one test
 * never match another's queries.
 */
package com.eltara.express100.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.eltara.express100.TestApp;
import com.eltara.express100.data.gen.ExpressDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The repository's queries of one user's parcels and assignUser's hand-over of "0" parcels. */
@RunWith(RobolectricTestRunner.class)
public class ExpressRepositoryImplTest {
    private final ExpressRepositoryImpl repo = ExpressRepositoryImpl.getInstance("0");
    private final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();

    /**
     * Inserting through the DAO skips the repository's own logic, so every query sees exactly
     * these field values; the arguments are user, number, status, bin state, pin and add time.
     */
    private Express put(String user, String num, int state, int bin, long pin, long added) {
        Express e = make(user, num);
        e.setStatus(state);
        e.setDeleteState(bin);
        e.setTop(pin);
        e.setAddTime(added);
        dao.insert(e);
        return e;
    }

    private static Express make(String user, String num) {
        Express e = new Express();
        e.setUserId(user);
        e.setExpNumber(num);
        return e;
    }

    private static List<String> numbers(List<Express> list) {
        List<String> out = new ArrayList<>();
        for (Express e : list) {
            out.add(e.getExpNumber());
        }
        return out;
    }

    @Test
    public void listsSplitTheUsersParcelsByStateAndBinPinnedFirstThenNewest() {
        repo.setUserId("501");
        put("501", "Q1", 3, 0, 0, 10);
        put("501", "Q2", 4, 0, 5, 1);
        put("501", "Q3", 0, 0, 0, 10);
        put("501", "Q4", 13, 0, 0, 20);
        put("501", "Q5", 2, 1, 0, 10);
        put("501", "Q6", 3, 1, 0, 20);
        put("501", "Q7", 0, 2, 0, 10);
        put("501", null, 0, 0, 0, 30);
        put("502", "Q8", 3, 0, 0, 10);
        put("502", "Q9", 0, 1, 0, 10);

        // Among user 501's rows with bin state 0, statuses 3 and 4 count as signed; Q2 comes first
        // because its pin of 5 outranks Q1's newer add time.
        assertEquals(List.of("Q2", "Q1"), numbers(repo.getSignedExpresses().blockingFirst()));
        assertEquals(List.of("Q2", "Q1"), numbers(repo.getRecentSignedExpresses().toList().blockingGet()));
        // Statuses 0 and 13 count as unsigned, newest add time first. The row with a null number
        // is left out even though its add time of 30 is the newest.
        assertEquals(List.of("Q4", "Q3"), numbers(repo.getUnsignedExpresses().blockingFirst()));
        // Only bin state 1 forms the deleted list, newest first, and Q7 with bin state 2 appears
        // in neither list.
        assertEquals(List.of("Q6", "Q5"), numbers(repo.getDeletedExpresses().blockingFirst()));
        // Q8 belongs to user 502, so lookups by number are limited to the current user.
        assertNull(repo.findByNumber("Q8"));
    }

    @Test
    public void modifiedTakesPendingRowsOldestChangeFirstUpToTheLimit() {
        repo.setUserId("601");
        // M5 belongs to user 602 and M2 is not modified. The rest have modified times 99, 97 and
        // 96 for M1, M3 and M4, so oldest change first gives M4, M3, M1. Their bin states of 1, 1
        // and 0 show that bin state does not filter them.
        for (int i = 1; i <= 5; i++) {
            Express e = make(i == 5 ? "602" : "601", "M" + i);
            e.setDeleteState(i % 2);
            e.setModified(i != 2);
            e.setModifiedTime(100L - i);
            dao.insert(e);
        }

        assertEquals(List.of("M4", "M3"), numbers(repo.getModifiedExpresses(2).blockingFirst()));
        assertEquals(List.of("M4", "M3", "M1"), numbers(repo.getModifiedExpresses(50).blockingFirst()));
    }

    @Test
    public void latestUpdateTimeIsTheUsersNewestOrZero() {
        repo.setUserId("701");
        // A user with no rows gets 0 instead of an empty result.
        assertEquals(Long.valueOf(0), repo.getLatestUpdateTime().blockingFirst());
        // -1 stores a null update time, and the 99 row belongs to user 702, so user 701's newest
        // time is 9.
        long[] times = {5, 9, -1, 99};
        for (int i = 0; i < times.length; i++) {
            Express e = make(i == 3 ? "702" : "701", "U" + i);
            e.setUpdateTime(times[i] < 0 ? null : times[i]);
            dao.insert(e);
        }
        assertEquals(Long.valueOf(9), repo.getLatestUpdateTime().blockingFirst());
    }

    @Test
    public void assignUserHandsOverTheZeroParcelsAndDropsNumbersTheUserHas() throws Exception {
        Express own = put("42", "SF1", 0, 0, 0, 1);
        Express copy = put("0", "SF1", 0, 0, 0, 1);
        Express handed = put("0", "YT2", 0, 0, 0, 1);
        // With a null user id, the lookup finds the row of user "0", the very instance the DAO
        // inserted and keeps in its identity scope.
        repo.setUserId(null);
        assertSame(handed, repo.findByNumber("YT2"));

        repo.assignUser("42");
        // assignUser finishes asynchronously, so the test waits until no row of user "0" remains.
        // detachAll then clears the DAO's identity scope, so load reads the stored rows instead of
        // the cached entities.
        TestApp.waitFor(() -> dao.queryBuilder().where(ExpressDao.Properties.UserId.eq("0")).count() == 0);
        dao.detachAll();
        // The "0" copy of SF1 is deleted because user 42 already had that number, while YT2 is
        // handed over.
        assertNull(dao.load(copy.getId()));
        assertEquals("42", dao.load(own.getId()).getUserId());
        assertEquals("42", dao.load(handed.getId()).getUserId());
    }
}
