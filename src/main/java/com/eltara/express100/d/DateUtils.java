/*
 * Turns yyyy-MM-dd HH:mm:ss strings, or epoch milliseconds, into display text in the device's
 * default locale and time zone. splitDisplayTime picks a short list form or a full detail form and
 * uses getWeekdayName for recent days. A string that fails to parse yields null or an array of
 * nulls.
 */
package com.eltara.express100.d;

import android.content.Context;
import android.text.TextUtils;

import com.eltara.express100.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * @param context
     * @param datetime     yyyy-MM-dd HH:mm:ss 格式的时间
     * @param needRelative true 列表显示，false  详情显示
     * @return 日期和时间两部分，解析失败返回 null
     */
    public static String[] splitDisplayTime(Context context, String datetime, boolean needRelative) {

        if (datetime == null || TextUtils.isEmpty(datetime)) {
            return null;
        }
        SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        SimpleDateFormat sdfHm = new SimpleDateFormat("HH:mm", Locale.getDefault());

        SimpleDateFormat sdfMm = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat sdfy = new SimpleDateFormat("yyyy", Locale.getDefault());

        try {
            Date source = sdfsource.parse(datetime);

            Date todayStart = new Date();
            todayStart.setHours(0);
            todayStart.setMinutes(0);
            todayStart.setSeconds(0);
            // Sets the clock to 00:00:00 today, then drops the leftover milliseconds by dividing
            // and multiplying by 1000, which gives local midnight exactly.
            todayStart.setTime(todayStart.getTime() / 1000 * 1000);

            // Both offsets fit in int: one day is 86,400,000 ms and six days 518,400,000 ms, under
            // the int limit of about 2.1 billion.
            Date yesterday = new Date(todayStart.getTime() - 24 * 3600 * 1000);

            Date sixDaysAgo = new Date(todayStart.getTime() - 6 * 24 * 3600 * 1000);

            if (needRelative) {
                // Branches are tried newest first. Today, including times after now, gives {"",
                // HH:mm}, such as {"", "14:05"}. From yesterday's midnight it gives {yesterday
                // text, ""}. From six days before today's midnight it gives the weekday name.
                // Earlier in the current year it gives MM-dd, and anything older gives only the
                // year.
                if (source.getTime() >= todayStart.getTime()) {
                    return new String[]{"", sdfHm.format(source)};
                } else if (source.getTime() >= yesterday.getTime() && source.getTime() < todayStart.getTime()) {
                    return new String[]{context.getString(R.string.tv_yesterday), ""};
                } else if (source.getTime() >= sixDaysAgo.getTime()) {
                    return new String[]{getWeekdayName(source), ""};
                } else if (sdfy.format(source).equals(sdfy.format(Calendar.getInstance().getTime()))) {
                    return new String[]{sdfMm.format(source), ""};
                } else {
                    return new String[]{sdfy.format(source), ""};
                }

            } else {
                return new String[]{sdfResult.format(source), sdfHm.format(source)};
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;

        }
    }

    public static String formatTimestamp(long timestamp, String formatter) {
        SimpleDateFormat sdfResult = new SimpleDateFormat(formatter, Locale.getDefault());

        try {
            // Formats the instant in the default time zone; an exception thrown while formatting
            // gives an empty string.
            return sdfResult.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String[] splitDateAndTime(String datetime) {
        SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        SimpleDateFormat sdfHm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {

            Date source = sdfsource.parse(datetime);
            return new String[]{sdfResult.format(source), sdfHm.format(source)};

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException; the caller then gets a two-element array of nulls,
        // not null itself.
        return new String[2];

    }


    public static String getWeekdayName(Date date) {
        // The EEEE pattern gives the full weekday name in the default locale, not an abbreviation.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }
}
