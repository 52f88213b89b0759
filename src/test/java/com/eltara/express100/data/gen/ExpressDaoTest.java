/*
 * Checks the ExpressDao mapping: full fills all sixteen non-id fields with distinct values. The
 * row is written by insert and by bindValues on a compiled insert statement, then compared as raw
 * column strings and through both forms of readEntity. A second test inserts an empty Express
 * right after a full row and checks that unset fields read back as null or primitive defaults, not
 * as the previous row's values.
 */
package com.eltara.express100.data.gen;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.eltara.express100.data.DatabaseHolder;
import com.eltara.express100.data.Express;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The express table's bind and read round trip, in the column order the DAO keeps. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDaoTest {
    /**
     * readEntity reads cursor positions starting at offset 0 with _id first, so this order must
     * match the DAO's column order.
     */
    private static final String COLUMNS = "EXP_NUMBER, COM_CODE, COM_CODE_DEST, ADD_TIME, REMARK, LATEST_CONTENT,"
            + " SIGNED, USER_ID, TRANSTATUS, UPDATE_TIME, IS_DEL, IS_MODIFIED, MODIFIED_TIME, IS_READ, TOP, SOURCE";

    private final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();

    /**
     * The values are distinct per field: 11, 22, 33 and 44 go to the add, update, modified and pin
     * times, 3 and 1 to the status and bin state, and the two trues to the modified and read
     * flags.
     */
    private static Express full(String num) {
        return new Express(null, num, "jadeexpress", "harborparcel", 11L, "note", "last trace", 3, "42",
                "remark", 22L, 1, true, 33L, true, 44L, "info");
    }

    private static List<Object> fields(Express e) {
        return Arrays.asList(e.getExpNumber(), e.getComCode(), e.getComCodeDest(), e.getAddTime(), e.getRemark(),
                e.getLastRemark(), e.getStatus(), e.getUserId(), e.getTransStatus(), e.getUpdateTime(), e.getDeleteState(),
                e.isModified(), e.getModifiedTime(), e.isRead(), e.getTop(), e.getSource());
    }

    private Cursor row(long id) {
        Cursor c = dao.getDatabase().rawQuery("SELECT _id, " + COLUMNS + " FROM express WHERE _id = ?",
                new String[]{String.valueOf(id)});
        c.moveToFirst();
        return c;
    }

    private void assertStoredInOrder(long id, String num) {
        try (Cursor c = row(id)) {
            List<String> stored = new ArrayList<>();
            for (int i = 1; i <= 16; i++) {
                stored.add(c.getString(i));
            }
            // Raw strings show the storage form: booleans become 1 and numbers their decimal text.
            // Note that TRANSTATUS holds "remark" while REMARK holds "note".
            assertEquals(Arrays.asList(num, "jadeexpress", "harborparcel", "11", "note", "last trace", "3", "42",
                    "remark", "22", "1", "1", "33", "1", "44", "info"), stored);
            assertEquals(fields(full(num)), fields(dao.readEntity(c, 0)));
            Express refilled = new Express();
            dao.readEntity(c, refilled, 0);
            assertEquals(fields(full(num)), fields(refilled));
            // The id is checked separately because fields leaves it out.
            assertEquals(Long.valueOf(id), refilled.getId());
        }
    }

    @Test
    public void bothBindersStoreEachFieldInItsColumnAndBothReadersRestoreIt() {
        long inserted = dao.insert(full("DAO0001"));
        assertStoredInOrder(inserted, "DAO0001");

        DatabaseStatement stmt = dao.getDatabase().compileStatement(
                SqlUtils.createSqlInsert("INSERT INTO ", ExpressDao.TABLENAME, dao.getAllColumns()));
        dao.bindValues(stmt, full("DAO0002"));
        assertStoredInOrder(stmt.executeInsert(), "DAO0002");
    }

    @Test
    public void unsetFieldsStayNullAfterAFullRowOnTheSameStatement() {
        // The full insert first leaves values bound on the DAO's insert statement, and the next
        // row must not inherit them.
        dao.insert(full("DAO0101"));
        Express empty = new Express();
        // insert writes the generated id back into the entity, which row then reads.
        dao.insert(empty);
        try (Cursor c = row(empty.getId())) {
            // Unset object fields come back null, while status, bin state, both flags and pin read
            // as 0, false and 0L.
            assertEquals(Arrays.asList(null, null, null, null, null, null, 0, null, null, null, 0, false, null, false,
                    0L, null), fields(dao.readEntity(c, 0)));
        }
    }
}
