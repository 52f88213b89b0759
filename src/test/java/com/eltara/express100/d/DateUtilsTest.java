/*
 * Tests DateUtils.splitDisplayTime, which turns a yyyy-MM-dd HH:mm:ss string into a two-element
 * label array, and returns null for null, empty or unparseable text. Expected values come from the
 * current clock and the default locale, and the boundaries are built from local midnights, so the
 * assertions hold on any day. List mode labels by age, while detail mode gives the date and the
 * time.
 */
package com.eltara.express100.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DateUtils.splitDisplayTime, which the parcel rows of jobs 2 and 7 show. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Local midnight today, moved back daysAgo days; with 6 it is the oldest instant still
     * labelled by its weekday.
     */
    private static Calendar midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c;
    }

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    private String[] list(Calendar c) {
        // Formats with SimpleDateFormat in the default locale, the same form the parser is given
        // in detail mode.
        return DateUtils.splitDisplayTime(context, format(c, "yyyy-MM-dd HH:mm:ss"), true);
    }

    @Test
    public void listModeNamesTodayYesterdayTheWeekTheYearAndOlderFromMidnight() {
        // Today gives only the time, in the second slot. Yesterday gives the word. The last six
        // midnights give the weekday name, earlier dates this year give month-day, and earlier
        // years give the year.
        assertArrayEquals(new String[]{"", "00:00"}, list(midnight(0)));
        assertArrayEquals(new String[]{"Yesterday", ""}, list(midnight(1)));
        assertArrayEquals(new String[]{format(midnight(6), "EEEE"), ""}, list(midnight(6)));
        // One second before midnight six days ago falls out of the weekday range. In early January
        // that moment can be in last year, so the year is expected instead of MM-dd.
        Calendar week = midnight(6);
        week.add(Calendar.SECOND, -1);
        boolean sameYear = week.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertArrayEquals(new String[]{format(week, sameYear ? "MM-dd" : "yyyy"), ""}, list(week));
        Calendar older = midnight(0);
        // Day one of this year minus one second is last year's final second, so only the year is
        // shown.
        older.set(Calendar.DAY_OF_YEAR, 1);
        older.add(Calendar.SECOND, -1);
        assertArrayEquals(new String[]{format(older, "yyyy"), ""}, list(older));
    }

    @Test
    public void detailModeGivesDateAndTimeAndBadInputGivesNull() {
        // Detail mode drops the seconds and separates the date with dots: 2024-03-09 14:20:59
        // gives 2024.03.09 and 14:20.
        assertArrayEquals(new String[]{"2024.03.09", "14:20"},
                DateUtils.splitDisplayTime(context, "2024-03-09 14:20:59", false));
        assertNull(DateUtils.splitDisplayTime(context, null, true));
        assertNull(DateUtils.splitDisplayTime(context, "", false));
        // Slash-separated text fails to parse and gives null, just like null or empty input.
        assertNull(DateUtils.splitDisplayTime(context, "09/03/2024 14:20", true));
    }
}
