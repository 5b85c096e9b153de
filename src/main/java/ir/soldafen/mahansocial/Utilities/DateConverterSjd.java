/*
 * Converts a Gregorian date into a Solar Hijri (Shamsi) year, month and day and formats it as a
 * slash-separated string. The inner SolarCalendar does the whole conversion in its constructor,
 * from the current time or a given Date. It stores the resulting numbers plus Persian month and
 * weekday names in its fields. The public methods only construct one and format its numbers, and
 * getLocaleFromString supplies the Locale that the String overload uses for digit formatting.
 */
package ir.soldafen.mahansocial.Utilities;

import android.util.Log;

import java.util.Date;
import java.util.Locale;

public class DateConverterSjd {
    private class SolarCalendar {

        public String strWeekDay = "";
        public String strMonth = "";
        int date;
        int month;
        int year;

        public SolarCalendar() {

            datechangeControll(new Date());
        }

        public SolarCalendar(final Date date) {

            datechangeControll(date);
        }

        private void datechangeControll(final Date date) {

            final int shmYear;
            int shmMonth;
            int shmDate;

            // days elapsed before the start of each Gregorian month
            final int[] monthDay = { 0, 31, 59, 90, 120, 151, 181, 212, 243,
                    273, 304, 334 };
            final int[] monthDayLeap = { 0, 31, 60, 91, 121, 152, 182, 213,
                    244, 274, 305, 335 };

            // The deprecated Date getters work in the default time zone: getYear counts from 1900,
            // getMonth is zero-based and getDay returns 0 for Sunday.
            final int gregurianYear = date.getYear() + 1900;
            final int gregurianMonth = date.getMonth() + 1;
            final int dayOfMonth = date.getDate();
            final int dayOfWeek = date.getDay();

            final int remainderOfYearDivideBy4 = gregurianYear % 4;

            // shmDate first holds the Gregorian day of the year, e.g. 21 March 2023 gives 59 + 21
            // = 80.
            if (remainderOfYearDivideBy4 == 0)
                shmDate = monthDayLeap[gregurianMonth - 1] + dayOfMonth;
            else
                shmDate = monthDay[gregurianMonth - 1] + dayOfMonth;

            // controlDate is the day of the year just before the solar new year, 79 in most years
            // and 80 in leap years before 1996; any later day lies in solar year gregurianYear -
            // 621.
            int controlDate = 79;
            if (remainderOfYearDivideBy4 == 0 && gregurianYear < 1996)
                controlDate = 80;

            if (shmDate > controlDate) {// تاييد تاريخ جهت رسيدن به سال خورشيدی

                shmDate = shmDate - controlDate;
                // The first six solar months have 31 days (6 × 31 = 186): day 80 of 2023 leaves 1,
                // giving month 1, day 1 of 1402, while exactly 62 gives month 2, day 31 instead of
                // month 3, day 0.
                if (shmDate <= 186) {

                    if (shmDate % 31 != 0) {
                        shmMonth = (shmDate / 31) + 1;
                        shmDate = (shmDate % 31);
                    } else {
                        shmMonth = (shmDate / 31);
                        shmDate = 31;
                    }
                    shmYear = gregurianYear - 621;
                } else {
                    // From the seventh month on, months have 30 days, so a remaining count of 1
                    // gives month 7, day 1.
                    shmDate = shmDate - 186;

                    if (shmDate % 30 != 0) {
                        shmMonth = (shmDate / 30) + 7;
                        shmDate = shmDate % 30;
                    } else {
                        shmMonth = (shmDate / 30) + 6;
                        shmDate = 30;
                    }
                    shmYear = gregurianYear - 621;
                }
            } else {// رفتن به سال قبل جهت يافتن سال خورشيدی

                // Days up to controlDate belong to the previous solar year, counted from its tenth
                // month: 1 January 2023 becomes 1 + 10 = 11, i.e. month 10, day 11 of 1401, and 20
                // March 2023 becomes 79 + 10 = 89, i.e. month 12, day 29. The offset is 11 after
                // 1996 when the year leaves remainder 1 mod 4.
                int daysAddToFarvardin = 10;
                if (gregurianYear > 1996 && remainderOfYearDivideBy4 == 1)
                    daysAddToFarvardin = 11;
                shmDate = shmDate + daysAddToFarvardin;

                if (shmDate % 30 != 0) {
                    shmMonth = (shmDate / 30) + 10;
                    shmDate = shmDate % 30;
                } else {
                    shmMonth = (shmDate / 30) + 9;
                    shmDate = 30;
                }

                shmYear = gregurianYear - 622;
            }

            year = shmYear;
            this.month = shmMonth;
            this.date = shmDate;

            switch (month) {
                case 1:
                    strMonth = "فروردين";
                    break;
                case 2:
                    strMonth = "ارديبهشت";
                    break;
                case 3:
                    strMonth = "خرداد";
                    break;
                case 4:
                    strMonth = "تير";
                    break;
                case 5:
                    strMonth = "مرداد";
                    break;
                case 6:
                    strMonth = "شهريور";
                    break;
                case 7:
                    strMonth = "مهر";
                    break;
                case 8:
                    strMonth = "آبان";
                    break;
                case 9:
                    strMonth = "آذر";
                    break;
                case 10:
                    strMonth = "دي";
                    break;
                case 11:
                    strMonth = "بهمن";
                    break;
                case 12:
                    strMonth = "اسفند";
                    break;

            }

            switch (dayOfWeek) {
                case 0:
                    strWeekDay = "يکشنبه";
                    break;
                case 1:
                    strWeekDay = "دوشنبه";
                    break;
                case 2:
                    strWeekDay = "سه شنبه";
                    break;
                case 3:
                    strWeekDay = "چهارشنبه";
                    break;
                case 4:
                    strWeekDay = "پنج شنبه";
                    break;
                case 5:
                    strWeekDay = "جمعه";
                    break;
                case 6:
                    strWeekDay = "شنبه";
                    break;
            }
        }
    }


    /**
     * A time of 0 means now; any other value is read as milliseconds since the epoch.
     */
    public String getCurrentShamsidate(long time) {

        Log.d("RUN_SHAMSI_DATE","HELLO");
        SolarCalendar sc;
        Locale locale = new Locale("en_US");

        if (time != 0)
            sc = new SolarCalendar(new Date(time));
        else
            sc = new SolarCalendar();

        // Each part is zero padded to two digits, and substring(2) keeps the last two digits of
        // the four-digit year, so 1402/1/1 becomes "02/01/01".
        String day = String.format(locale, "%02d", sc.date);
        String month = String.format(locale, "%02d", sc.month);
        String year = String.format(locale, "%02d", sc.year);

        return year.substring(2) + "/" + month + "/" + day;
    }

    /**
     * Example inputs: "fa_IR" gives language fa and country IR, "a_b_c_d" keeps "c_d" as the
     * variant, "default" in any letter case gives the default locale, and null gives null.
     */
    public Locale getLocaleFromString(String localeStr) {
        if (localeStr == null) return null;
        localeStr = localeStr.trim();
        if (localeStr.toLowerCase().equals("default"))
            return Locale.getDefault();
        // Extract language
        int languageIndex = localeStr.indexOf('_');
        if (languageIndex == -1) { // No further "_" so is "{language}" only
            return new Locale(localeStr, "");
        }
        String language = localeStr.substring(0, languageIndex);
        // Extract country
        int countryIndex = localeStr.indexOf('_', languageIndex + 1);
        if (countryIndex == -1) { // No further "_" so is "{language}_{country}"
            String country = localeStr.substring(languageIndex + 1);
            return new Locale(language, country);
        } else { // Assume all remaining is the variant so is
            // "{language}_{country}_{variant}"
            String country = localeStr.substring(languageIndex + 1,
                    countryIndex);
            String variant = localeStr.substring(countryIndex + 1);
            return new Locale(language, country, variant);
        }
    }

    /**
     * The argument is parsed as a locale string and only affects how day and month digits are
     * formatted; the date is always today and the year keeps all its digits.
     */
    public String getCurrentShamsidate(String timezone) {

        Locale locale = getLocaleFromString(timezone);
        String strcurrentShamsiDate = "";
        SolarCalendar sck = new SolarCalendar();
        SolarCalendar sc = new SolarCalendar();
        String day = String.format(locale, "%02d", sc.date);
        String month = String.format(locale, "%02d", sc.month);
        String year = String.valueOf(sc.year);
        strcurrentShamsiDate = year + "/" + month + "/" + day;

        return strcurrentShamsiDate;

    }

}
