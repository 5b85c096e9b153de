// Stand-in for the mojtaba materialdatetimepicker library (Persian date/time picker), written for this project.
package com.mojtaba.materialdatetimepicker.utils;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its day in the Persian (Jalali) calendar.
 * Persian months count from 0 (Farvardin) to 11 (Esfand), like Calendar.MONTH.
 * Leap years follow the 33-year arithmetic rule, which matches the official calendar for
 * the years in use (1178-1633 AP).
 */
public class PersianCalendar extends GregorianCalendar {

    /** Julian day number of the day before 1 Farvardin 1 AP. */
    private static final long PERSIAN_EPOCH_JDN = 1948320;

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long timeInMillis) {
        super();
        setTimeInMillis(timeInMillis);
    }

    public int getPersianYear() {
        return toPersian()[0];
    }

    /** 0-based month. */
    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    /** Moves to the given Persian day (0-based month), keeping the time of day. */
    public void setPersianDate(int persianYear, int persianMonth, int persianDay) {
        int[] gregorian = jdnToGregorian(persianToJdn(persianYear, persianMonth, persianDay));
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    public static boolean isPersianLeapYear(int persianYear) {
        return Math.floorMod(25L * persianYear + 11, 33) < 8;
    }

    /** Days in a Persian month (0-based). */
    public static int persianMonthLength(int persianYear, int persianMonth) {
        if (persianMonth < 6) {
            return 31;
        }
        if (persianMonth < 11) {
            return 30;
        }
        return isPersianLeapYear(persianYear) ? 30 : 29;
    }

    private int[] toPersian() {
        long jdn = gregorianToJdn(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        long days = jdn - PERSIAN_EPOCH_JDN; // 0 on 1 Farvardin 1
        int year = (int) Math.floorDiv(days * 33, 12053) + 1;
        while (daysBeforeYear(year + 1) <= days) {
            year++;
        }
        while (daysBeforeYear(year) > days) {
            year--;
        }
        int dayOfYear = (int) (days - daysBeforeYear(year));
        int month = dayOfYear < 186 ? dayOfYear / 31 : 6 + (dayOfYear - 186) / 30;
        int day = dayOfYear - (month < 6 ? 31 * month : 186 + 30 * (month - 6)) + 1;
        return new int[]{year, month, day};
    }

    private static long persianToJdn(int year, int month, int day) {
        int dayOfYear = (month < 6 ? 31 * month : 186 + 30 * (month - 6)) + day - 1;
        return PERSIAN_EPOCH_JDN + daysBeforeYear(year) + dayOfYear;
    }

    /** Days from 1 Farvardin 1 to 1 Farvardin of the given year. */
    private static long daysBeforeYear(int year) {
        long n = year - 1L;
        long leapYears = Math.floorDiv(8 * n + 29, 33); // leap years among years 1..n
        return 365 * n + leapYears;
    }

    /** Julian day number of a Gregorian date (1-based month). */
    private static long gregorianToJdn(int year, int month, int day) {
        long a = (14 - month) / 12;
        long y = year + 4800L - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + Math.floorDiv(y, 4) - Math.floorDiv(y, 100)
                + Math.floorDiv(y, 400) - 32045;
    }

    /** Gregorian {year, 1-based month, day} of a Julian day number. */
    private static int[] jdnToGregorian(long jdn) {
        long a = jdn + 32044;
        long b = (4 * a + 3) / 146097;
        long c = a - 146097 * b / 4;
        long d = (4 * c + 3) / 1461;
        long e = c - 1461 * d / 4;
        long m = (5 * e + 2) / 153;
        int day = (int) (e - (153 * m + 2) / 5 + 1);
        int month = (int) (m + 3 - 12 * (m / 10));
        int year = (int) (100 * b + d - 4800 + m / 10);
        return new int[]{year, month, day};
    }
}
