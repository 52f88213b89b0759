/*
 * Checks the CompanyDao mapping between Company fields and table columns. A row is written both by
 * dao.insert and by bindValues on an insert statement compiled by hand. It is then read three
 * ways: raw columns by name, a readEntity that builds a new Company, and a readEntity that fills
 * an existing one. All three must yield the eleven values in the order that fields lists them.
 */
package com.eltara.express100.data.gen;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.eltara.express100.data.Company;
import com.eltara.express100.data.DatabaseHolder;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The carrier table's bind and read round trip, in the column order the DAO keeps. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDaoTest {
    private final CompanyDao dao = DatabaseHolder.getInstance().getSession().getCompanyDao();

    private static Company full(String code) {
        // Every field gets a distinct value that names it, so a value bound to the wrong column
        // shows up as a mismatch; the null id lets the database assign one.
        return new Company(null, code, "english", "web", "cc", "phone", "name", "logo", "chinese", "upu",
                "country", "i");
    }

    private static List<String> fields(Company c) {
        return Arrays.asList(c.getCode(), c.getEnglishName(), c.getWebsite(), c.getCountryCode(), c.getPhone(),
                c.getName(), c.getLogo(), c.getChineseName(), c.getUpuName(), c.getCountryName(), c.getIndexChar());
    }

    private void assertStoredInOrder(long id, String code) {
        // readEntity with offset 0 reads by position, so this select list has _id first and the
        // other columns in the DAO's order.
        try (Cursor c = dao.getDatabase().rawQuery("SELECT _id, COM, ENNAME, WEB, COUNTRY_CODE, PHONE, NAME, LOGO,"
                + " CNNAME, UPU_NAME, COUNTRY_NAME, IDX_CHAR FROM Company WHERE _id = ?", new String[]{"" + id})) {
            c.moveToFirst();
            List<String> stored = new ArrayList<>();
            for (int i = 1; i <= 11; i++) {
                stored.add(c.getString(i));
            }
            assertEquals(fields(full(code)), stored);
            assertEquals(fields(full(code)), fields(dao.readEntity(c, 0)));
            Company refilled = new Company();
            dao.readEntity(c, refilled, 0);
            assertEquals(fields(full(code)), fields(refilled));
        }
    }

    @Test
    public void bothBindersStoreEachFieldInItsColumnAndBothReadersRestoreIt() {
        assertStoredInOrder(dao.insert(full("com1")), "com1");
        DatabaseStatement stmt = dao.getDatabase().compileStatement(
                SqlUtils.createSqlInsert("INSERT INTO ", CompanyDao.TABLENAME, dao.getAllColumns()));
        dao.bindValues(stmt, full("com2"));
        assertStoredInOrder(stmt.executeInsert(), "com2");
    }
}
