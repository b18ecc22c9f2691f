/*
 * Converts between date text, epoch milliseconds and formatted strings. Parsing uses
 * SimpleDateFormat in the default locale, while output goes through ThreeTenBP in the system
 * default zone. Parse failures come back as 0 or an empty string rather than as exceptions.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils2 {

    public static long parseToMillis(String dateFormat, String date) {
        // On appelle notre formateur et on lui assigne le format de la date
        // Ex :      dd-MM-yy
        //      10-02-18
        final SimpleDateFormat inputDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Stays 0 when the text doesn't match the pattern, so callers get the epoch value on
        // failure.
        long millis = 0;
        try {
            millis = inputDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("UseCase", e.getMessage(), e);
        }
        return millis;
    }

    public static String formatDate(long date, String format, Integer defaultLocale){
        return org.threeten.bp.Instant.ofEpochMilli(date).atZone(org.threeten.bp.ZoneId.systemDefault()).format(org.threeten.bp.format.DateTimeFormatter.ofPattern(format));
    }

    public static String formatStringDate(String date, String format) {
        try {
            // Instant.parse accepts only ISO-8601 instant text in UTC, ending in a designator such
            // as Z. Any exception, an invalid output pattern included, yields "".
            return org.threeten.bp.Instant.parse(date).atZone(org.threeten.bp.ZoneId.systemDefault()).format(org.threeten.bp.format.DateTimeFormatter.ofPattern(format));
        } catch (Exception e) {
            return "";
        }

    }

    public static String stringDateToDate(String stringDate, String aFormatSource, String aFormatDest, Integer defaultLocale) {
        SimpleDateFormat sdf = new SimpleDateFormat(aFormatSource, Locale.getDefault());
        long date = 0;
        try {
            date = sdf.parse(stringDate).getTime();
            // Only ParseException is caught here, so an invalid destination pattern in formatDate
            // throws out of this method.
            return formatDate(date, aFormatDest, defaultLocale);
        } catch (ParseException e) {
            Log.e("stringDateToDate", e.getMessage(), e);
            return "";
        }
    }
}
