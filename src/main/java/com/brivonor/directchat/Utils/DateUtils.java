/*
 * Static date helpers that convert between epoch milliseconds, Date objects and pattern strings,
 * and build chat-style labels such as "Just now", "5 minutes ago" or "Yesterday, 09:15 PM". The
 * label methods choose a branch in one of two ways: by comparing a caller-supplied elapsed
 * duration against the millisecond constants, or by testing the timestamp's calendar day with
 * isToday and isYesterday. The chosen branch then formats with one of the shared static
 * SimpleDateFormat fields. Formatters built without an explicit zone use the device's default time
 * zone; only getUTCTime sets UTC.
 */
package com.brivonor.directchat.Utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper class for dates management.
 */
public class DateUtils {

    /**
     * 1 second in milliseconds
     */
    public static final long SECOND_IN_MILLIS = 1000;

    /**
     * 1 minute in milliseconds
     */
    public static final long MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60;

    /**
     * 1 hour in milliseconds
     */
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;

    /**
     * 1 day in milliseconds
     */
    public static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;

    /**
     * 1 week in milliseconds
     */
    public static final long WEEK_IN_MILLIS = DAY_IN_MILLIS * 7;

    /**
     * 1 month (30 days) in milliseconds
     */
    public static final long MONTH_IN_MILLIS = DAY_IN_MILLIS * 30;

    /**
     * 1 year (365 days) in milliseconds
     */
    public static final long YEAR_IN_MILLIS = DAY_IN_MILLIS * 365;

    /**
     * ISO-8601 date and time format with milliseconds.
     */
    public static final SimpleDateFormat UTC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    /**
     * Shared instance of SimpleDateFormat. <br/>
     * Timezone is picked up automatically from the system.
     */
    public static final SimpleDateFormat SIMPLE_DATE_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd '-' HH:mm a'Z'", Locale.US);

    /**
     * SimpleDateFormat used to display time.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm a", Locale.US);

    /**
     * SimpleDateFormat used to display a date.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    /**
     * Month-and-day pattern, such as "Mar 05"; msgInfoDate uses it for dates older than yesterday.
     */
    private static final SimpleDateFormat DATE_FORMAT_MESSAGE_INFO = new SimpleDateFormat("MMM dd", Locale.US);
    /**
     * Two-digit day/month/year pattern used by the chat-screen label for dates older than
     * yesterday.
     */
    private static final SimpleDateFormat DATE_FORMAT_CHAT = new SimpleDateFormat("dd/MM/yy", Locale.US);
    // Time for today, "Yesterday" for yesterday, otherwise the date as dd/MM/yy.
    public static String humanDateTimeShortchatscreen(long timestamp) {

        // isToday compares against the device's current calendar day, so a timestamp from late
        // last night counts as yesterday, not today.
        if (android.text.format.DateUtils.isToday(timestamp)) {
            return DateUtils.TIME_FORMAT.format(new Date(timestamp));
        } else if (isYesterday(timestamp)) {
            return "Yesterday";
        } else {
            return DateUtils.DATE_FORMAT_CHAT.format(new Date(timestamp));
        }


    }

    /**
     * Parses with US month and day names. An invalid pattern, unparsable text or a null input is
     * printed and turned into null rather than an exception.
     */
    public static Date convertStringToDate(String time, String format) {
        Date convertedDate;
        try {
            SimpleDateFormat finalFormat = new SimpleDateFormat(format, Locale.US);
            convertedDate = finalFormat.parse(time);
            return convertedDate;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Unlike the parser, this formatter uses the default locale. Any failure, including a null
     * Date, is printed and returns an empty string.
     */
    public static String convertDateToString(Date time, String format) {

        try {
            SimpleDateFormat finalFormat = new SimpleDateFormat(format);
            return finalFormat.format(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Both helpers catch their own exceptions. A failed parse therefore hands null to the
     * formatter, which returns "". The null return further down is reached only if something
     * outside those helpers throws.
     */
    public static String convertDateStringToString(String time, String fromFormat, String toFormat) {

        try {
            Date parsedDate = convertStringToDate(time, fromFormat);
            return convertDateToString(parsedDate, toFormat);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts a date in milliseconds to a formatted string
     *
     * @return String with the date
     */
    public static String millisToDate(long millis, String format) {
        // Uses the default locale and time zone. An invalid pattern throws
        // IllegalArgumentException out of this method.
        DateFormat DF = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return DF.format(date);
    }

    /**
     * Gives epoch seconds as a decimal string, truncated by integer division; a date parsed at
     * 1,500 ms yields "1". It returns null when parsing fails.
     */
    public static String DateStringToSeconds(String time, String format) {

        String timeInSeconds = null;

            SimpleDateFormat finalFormat = new SimpleDateFormat(format);
            try {
                Date date = finalFormat.parse(time);
                timeInSeconds = date.getTime() / 1000+"";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeInSeconds;



    }

    /**
     * Converts a date given in string into milliseconds.
     *
     * @param date   String with the date
     * @param format pattern of the date
     * @return milliseconds, or 0 if the date can't be parsed
     */
    public static long convertDateToMillis(String date, String format) {
        long millis;

        SimpleDateFormat SDF = new SimpleDateFormat(format);

        try {
            // A null result from parse, or any other failure, lands in the catch and becomes 0.
            millis = SDF.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            millis = 0;
        }

        return millis;
    }

    //compare two dates

    public static String getDateDiffString(Date dateOne) {
        // Counts whole days from now until dateOne, which is positive for future dates and
        // negative for past ones. It reduces that count modulo 365, then keeps whole weeks. For
        // example, 400 days ahead becomes 35 days, which gives "5 Weeks".
        Date dateTwo = new Date();
        long timeOne = dateOne.getTime();
        long timeTwo = dateTwo.getTime();
        long delta = (timeOne - timeTwo) / DAY_IN_MILLIS;
        delta = delta % 365;
        int weeks = (int) delta / 7;
        return weeks + " Weeks";
    }

    /**
     * Return a string representing the given duration.
     *
     * @return duration
     */
    public static String formatDuration(long timestamp) {
        // The argument is an elapsed duration, not an instant, and the largest unit that fits
        // wins. For example, 5,400,000 ms (90 minutes) is at least HOUR_IN_MILLIS, so it gives "1
        // hour ago". Anything under 60,000 ms gives "Just now".
        String date = "";
        if (timestamp >= DAY_IN_MILLIS) {
            int numDays = (int) (timestamp / DAY_IN_MILLIS);
            date = numDays <= 1 ? "1 day ago" : numDays + " days ago";
        } else if (timestamp >= HOUR_IN_MILLIS) {
            int numHours = (int) (timestamp / HOUR_IN_MILLIS);
            date = numHours + (numHours > 1 ? " hours ago" : " hour ago");
        } else if (timestamp >= MINUTE_IN_MILLIS) {
            int numMins = (int) (timestamp / MINUTE_IN_MILLIS);
            date = numMins + (numMins > 1 ? " minutes ago" : " minute ago");
        } else {
            date = "Just now";
        }
        return date;

    }

    /**
     * Return a string representing the given duration as a difference between
     * now and the provided date.
     *
     * @return duration
     */
    public static String formatDurationAgo(long timestamp, long date1) {
        // timestamp is the elapsed duration that picks the branch, and date1 is the absolute time
        // shown in the hour branch. For example, 45 days reaches MONTH_IN_MILLIS (30 days) and
        // gives "1 month ago". Exactly 7 days gives "1 week ago", while 8–29 days give "N days
        // ago". From one hour up to one day gives "Today, " followed by date1's clock time.
        String date = "";

        if (timestamp >= YEAR_IN_MILLIS) {
            int noYears = (int) (timestamp / YEAR_IN_MILLIS);
            date = noYears + (noYears > 1 ? " years ago" : " year ago");
        } else if (timestamp >= MONTH_IN_MILLIS) {
            int numMonths = (int) (timestamp / MONTH_IN_MILLIS);
            date = numMonths + (numMonths > 1 ? " months ago" : " month ago");
        } else if (timestamp >= DAY_IN_MILLIS) {
            int numDays = (int) (timestamp / DAY_IN_MILLIS);
            date = numDays == 7 ? "1 week ago" : numDays + (numDays > 1 ? " days ago" : " day ago");
        } else if (timestamp >= HOUR_IN_MILLIS) {
            date = "Today, " + TIME_FORMAT.format(new Date(date1));
        } else if (timestamp >= MINUTE_IN_MILLIS) {
            int numMinutes = (int) (timestamp / MINUTE_IN_MILLIS);
            date = numMinutes + (numMinutes > 1 ? " minutes ago" : " minute ago");
        } else {
            date = "Just now";
        }

        return date;
    }

    /**
     * Get date of the date separator.
     * If date is not today or yesterday, return date in dd MMM, yyyy format.
     *
     * @param timestamp     Timestamp of the message
     * @param timestampDiff Difference in milliseconds with current timestamp
     * @return String date
     */
    public static String humanDateTimeShort(long timestamp, long timestampDiff) {

        if (android.text.format.DateUtils.isToday(timestamp)) {
            // Within today, the caller's difference picks the wording. For example, 150,000 ms
            // gives 2 whole minutes, so "2 minutes ago".
            if (timestampDiff >= HOUR_IN_MILLIS) {
                return "Today, " + TIME_FORMAT.format(new Date(timestamp));
            } else if (timestampDiff >= MINUTE_IN_MILLIS) {
                int timem = (int) (timestampDiff / MINUTE_IN_MILLIS);
                return timem + (timem > 1 ? " minutes ago" : " minute ago");
            } else {
                return "Just now";
            }

        } else if (isYesterday(timestamp)) {
            return "Yesterday, " + TIME_FORMAT.format(new Date(timestamp));
        } else {
            return dateFormat(timestamp);
        }
    }

    /**
     * Follows the same branches as humanDateTimeShort. The clock time is upper-cased with dots
     * removed, and older dates show month, day and time instead of the full date.
     */
    public static String msgInfoDate(long timestamp, long timestampDiff) {

        if (android.text.format.DateUtils.isToday(timestamp)) {
            if (timestampDiff >= HOUR_IN_MILLIS) {
                return "Today, " + TIME_FORMAT.format(new Date(timestamp)).toUpperCase().replace(".", "");
            } else if (timestampDiff >= MINUTE_IN_MILLIS) {
                int timem = (int) (timestampDiff / MINUTE_IN_MILLIS);
                return timem + (timem > 1 ? " minutes ago" : " minute ago");
            } else {
                return "Just now";
            }

        } else if (isYesterday(timestamp)) {
            return "Yesterday, " + TIME_FORMAT.format(new Date(timestamp)).toUpperCase().replace(".", "");
        } else {
            return DATE_FORMAT_MESSAGE_INFO.format(new Date(timestamp)) + ", " + TIME_FORMAT.format(new Date(timestamp)).toUpperCase().replace(".", "");
        }
    }

    /**
     * Get appropriate label for last seen time
     *
     * @param timestamp Timestamp of the last seen
     * @return String date
     */
    public static String lastSeenAt(long timestamp) {
        String date = "";
        // Tests today first, then yesterday; anything else falls back to the "dd MMM, yyyy" date
        // with no time.
        date = android.text.format.DateUtils.isToday(timestamp) ? "last seen today at " + TIME_FORMAT.format(new Date(timestamp))
                : isYesterday(timestamp) ? "last seen yesterday at " + TIME_FORMAT.format(new Date(timestamp)) : "last seen " + dateFormat(timestamp);

        return date;
    }

    /**
     * @param timestamp
     * @return true if the timestamp is a date of yesterday
     */
    public static boolean isYesterday(long timestamp) {
        // Builds midnight of today in the default zone and steps back one day. Calendar.add rolls
        // over month and year, so on the first of a month "yesterday" becomes the previous month's
        // last day. The timestamp then matches only if day, month and year are all equal.
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        yesterday.add(Calendar.DATE, -1);

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        return date.get(Calendar.DATE) == yesterday.get(Calendar.DATE)
                && date.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
                && date.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR);
    }

    /**
     * Shares the static DATE_FORMAT instance, so every call gives the same "dd MMM, yyyy" shape.
     */
    public static String dateFormat(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }


    /**
     * Formats the date as UTC time.
     */
    public static String getUTCTime(Date t) {
        // iso-8601 with .mmm :
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Pinning the zone to UTC keeps the literal 'Z' suffix in the pattern true to the printed
        // time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(t);
    }

    /**
     * Each date is round-tripped through "dd/MM/yyyy" to drop its time of day. Counting starts
     * from startDate if it lies after today, otherwise from today, and runs to endDate. Both ends
     * are rebuilt as local midnights, and the gap is divided by 86,400,000 ms and truncated. For
     * example, a past start with an end three days ahead gives "3 Days"; an end before the
     * starting day gives a negative count.
     */
    public static String getCountOfDays(Date startDate, Date endDate)
    {
        int year=0;
        int month=0;
        int day=0;
        Date currentDate;
        Date date1 = null;
        Date date2 = null;
        Date currentDate1 = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            currentDate = new Date();
            date1 = dateFormat.parse(dateFormat.format(startDate));
            date2 = dateFormat.parse(dateFormat.format(endDate));
            currentDate1 = dateFormat.parse(dateFormat.format(currentDate));
        } catch ( ParseException e) {
            e.printStackTrace();
        }
        // count from the start date if it lies in the future, otherwise from today
        if(date1.after(currentDate1)){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date2);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // clear() resets every field, including time of day, so the set call below yields midnight
        // and not the current clock time.
        cal1.clear(); // clear cal1's slate
        cal1.set(year, month, day);

        cal2.clear(); // clear cal2's slate
        cal2.set(year1, month1, day1);

        long milis1 = cal1.getTimeInMillis();
        long milis2 = cal2.getTimeInMillis();

        long diff = milis2 - milis1;

        float totalDays = diff  / (8.64e7f); // milliseconds to days

        return  (int)totalDays+" Days";
    }


    /**
     * Splits the double's string form on the literal dot: 12.5 gives ["12", "5"] and 3.0 gives
     * ["3", "0"]. From 10^7 upward Java prints exponent notation, so 1.0E7 gives ["1", "0E7"].
     * Each call also writes the value to the error log.
     */
    public static String[] getTime(double time){
        String timeStamp = String.valueOf(time);
        Log.e("DateUtils :- > ",timeStamp);
        String[] timeParts = timeStamp.split("\\.");
        return timeParts;
    }

    /**
     * Takes a 1-based month number (1 gives "Jan"), unlike Calendar.MONTH, which starts at 0.
     * Values outside 1–12 return null.
     */
    public static String getStringMonthFromInt(int i){
            switch(i) {
                case 1: return "Jan";
                case 2: return "Feb";
                case 3: return "Mar";
                case 4: return "Apr";
                case 5: return "May";
                case 6: return "Jun";
                case 7: return "Jul";
                case 8: return "Aug";
                case 9: return "Sep";
                case 10: return "Oct";
                case 11: return "Nov";
                case 12: return "Dec";
            }
        return null;
    }

}
