package ir.soldafen.mahansocial.Class;

import java.util.Calendar;
import java.util.Date;

/**
 * Converts dates between the Gregorian and the Jalali (Persian solar) calendars. Leap years follow
 * the astronomical table of Jalali leap cycles (the years between the "breaks" below repeat a
 * 33-year pattern), valid for Jalali years -61 to 3177. Months in YearMonthDate count from 0;
 * the "year/month/day" strings count them from 1.
 */
public class JalaliCalendar {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /** A year, a month counted from 0 and a day of the month counted from 1. */
    public static class YearMonthDate {
        private int year;
        private int month;
        private int date;

        public YearMonthDate(int year, int month, int date) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        @Override
        public String toString() {
            return year + "/" + (month + 1) + "/" + date;
        }
    }

    public static YearMonthDate gregorianToJalali(YearMonthDate gregorian) {
        int jdn = gregorianToDayNumber(gregorian.getYear(), gregorian.getMonth() + 1, gregorian.getDate());
        int gy = dayNumberToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] cal = jalaliYearInfo(jy);
        int k = jdn - gregorianToDayNumber(gy, 3, cal[2]);
        int jm;
        int jd;
        if (k >= 0) {
            if (k <= 185) {
                // the first six months have 31 days
                return new YearMonthDate(jy, k / 31, k % 31 + 1);
            }
            k -= 186;
        } else {
            // before Farvardin 1: the day falls in the last months of the year before
            jy--;
            k += 179;
            if (cal[0] == 1) {
                k++;
            }
        }
        jm = 6 + k / 30;
        jd = k % 30 + 1;
        return new YearMonthDate(jy, jm, jd);
    }

    public static YearMonthDate jalaliToGregorian(YearMonthDate jalali) {
        int jy = jalali.getYear();
        int jm = jalali.getMonth() + 1;
        int[] cal = jalaliYearInfo(jy);
        int jdn = gregorianToDayNumber(cal[1], 3, cal[2]) + (jm - 1) * 31 - (jm / 7) * (jm - 7) + jalali.getDate() - 1;
        int[] g = dayNumberToGregorian(jdn);
        return new YearMonthDate(g[0], g[1] - 1, g[2]);
    }

    /** The Jalali day of the given moment (default time zone) as "year/month/day", e.g. "1403/1/1". */
    public static String getJalaliDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        YearMonthDate jalali = gregorianToJalali(new YearMonthDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        return jalali.toString();
    }

    /** Local midnight of the Gregorian day equal to a Jalali "year/month/day" (month from 1). */
    public static Date getGregorianDate(String jalaliDate) {
        String[] parts = jalaliDate.trim().split("/");
        YearMonthDate gregorian = jalaliToGregorian(new YearMonthDate(Integer.parseInt(parts[0].trim()),
                Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[2].trim())));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(gregorian.getYear(), gregorian.getMonth(), gregorian.getDate());
        return calendar.getTime();
    }

    /**
     * For a Jalali year: {leap (0 = leap year, 1..4 years after one), Gregorian year of its
     * Farvardin 1, day of March of Farvardin 1}.
     */
    private static int[] jalaliYearInfo(int jy) {
        if (jy < BREAKS[0] || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        }
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    /** Julian day number of a Gregorian date (month from 1). */
    private static int gregorianToDayNumber(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /** {year, month from 1, day} of a Julian day number. */
    private static int[] dayNumberToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
