package ir.soldafen.mahansocial.Class;

import static org.junit.Assert.assertEquals;

import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date and digit rules the screens rest on: a date picked in the Jalali picker is sent as the
 * right Gregorian day, a server time is shown as the right Jalali day, and digits shown in Persian
 * are sent back in Latin form.
 */
@RunWith(RobolectricTestRunner.class)
public class JalaliCalendarTest {

    @Test
    public void gregorianDaysBecomeTheirJalaliDaysAcrossLeapYears() {
        assertEquals("1403/1/1", JalaliCalendar.getJalaliDate(day(2024, 3, 20)));
        // 1403 is a leap year: its Esfand has a 30th day, and 1404 starts a day later
        assertEquals("1403/12/30", JalaliCalendar.getJalaliDate(day(2025, 3, 20)));
        assertEquals("1404/1/1", JalaliCalendar.getJalaliDate(day(2025, 3, 21)));
        assertEquals("1402/1/1", JalaliCalendar.getJalaliDate(day(2023, 3, 21)));
        assertEquals("1378/10/11", JalaliCalendar.getJalaliDate(day(2000, 1, 1)));
        assertEquals("1403/10/1", JalaliCalendar.getJalaliDate(day(2024, 12, 21)));
    }

    @Test
    public void aPickedJalaliDateIsLocalMidnightOfItsGregorianDay() {
        assertEquals(day(2025, 3, 20), JalaliCalendar.getGregorianDate("1403/12/30"));
        assertEquals(day(2024, 9, 22), JalaliCalendar.getGregorianDate("1403/7/1"));
        // the meeting screen converts the date text it shows, which has Persian digits
        assertEquals(day(2023, 3, 25), JalaliCalendar.getGregorianDate("۱۴۰۲/۱/۵"));

        JalaliCalendar.YearMonthDate gregorian =
                JalaliCalendar.jalaliToGregorian(new JalaliCalendar.YearMonthDate(1357, 10, 22));
        assertEquals(1979, gregorian.getYear());
        assertEquals(Calendar.FEBRUARY, gregorian.getMonth());
        assertEquals(11, gregorian.getDate());
    }

    @Test
    public void digitsTurnPersianForDisplayAndLatinForTheServer() {
        assertEquals("۱۴۰۲/۱/۵ - ۱۲:۳۰", FormatHelper.toPersianNumber("1402/1/5 - 12:30"));
        assertEquals("۱۲۳", PersianNumber.setPersianNumbers("123"));
        assertEquals("1402/01/05 08:15", FormatHelper.ConvertDigitsToLatin("۱۴۰۲/۰۱/۰۵ ۰۸:۱۵"));
        // Arabic-Indic digits typed on an Arabic keyboard are sent in Latin form as well
        assertEquals("45", FormatHelper.ConvertDigitsToLatin("٤٥"));
    }

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }
}
