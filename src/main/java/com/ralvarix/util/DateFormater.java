/*
 * Parses timestamps written as "MM-dd-yyyy HH:mm:ss" in US format and re-formats them in the
 * default locale, either as a date alone or as hours and minutes with an AM/PM marker. It also
 * turns a millisecond count into a zero-padded "HH:MM:SS" string.
 */
package com.ralvarix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateFormater {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own parser, created by
     * initialValue on its first get().
     */
    private ThreadLocal<DateFormat> df = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat get() {
            return super.get();
        }

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss",Locale.US);
        }
    };

    public String convertStringToDate(String dateString) throws ParseException {
        Date date = df.get().parse(dateString);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        String strDate = sdf.format(date);
        return strDate;
    }


    public String convertStringToTime(String dateString) throws ParseException {
        Date date = df.get().parse(dateString);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a",Locale.getDefault());
        String strDate = sdf.format(date);
        return strDate;
    }
    public String convertStringToTimeMinSec(long millisec) throws ParseException {
        // Each field is the remainder after removing whole larger units, so 3,725,000 ms gives 1
        // h, 62−60=2 min, 3725−3720=5 s, which prints "01:02:05". Hours do not wrap at 24.
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisec),
                TimeUnit.MILLISECONDS.toMinutes(millisec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisec)),
                TimeUnit.MILLISECONDS.toSeconds(millisec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisec)));

        return hms;
    }
}
