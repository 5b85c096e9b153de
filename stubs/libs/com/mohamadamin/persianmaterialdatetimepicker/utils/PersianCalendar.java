// Stand-in for the mohamadamin persianmaterialdatetimepicker library (Persian date picker), written for this project.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

/**
 * A GregorianCalendar that also reads its day in the Persian (Jalali) calendar, with a 0-based
 * month. It shares the Gregorian/Persian arithmetic of the other Persian picker's stand-in.
 */
public class PersianCalendar extends com.mojtaba.materialdatetimepicker.utils.PersianCalendar {
}
