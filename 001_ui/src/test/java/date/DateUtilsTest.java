/*
 * Checks the calendar helpers in DateUtils: month lengths and leap years, age in whole years,
 * building a date from its parts, and picking a random day that stays inside a month.
 */
package date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void monthLengthsFollowLeapYears() {
        // Month index 1 is February, since indexes start at 0; 1900 is divisible by 100 but not by
        // 400, so its February has 28 days.
        assertEquals(29, DateUtils.getMonthDays(2016)[1]);
        assertEquals(28, DateUtils.getMonthDays(1900)[1]);
        assertEquals(31, DateUtils.getMonthDays(1900)[11]);
        assertTrue(DateUtils.isLeapYear(2000));
        assertFalse(DateUtils.isLeapYear(2100));
        assertFalse(DateUtils.isLeapYear(2019));
    }

    @Test
    public void ageCountsOnlyBirthdaysReached() {
        Date birth = DateUtils.getDate(15, Calendar.JUNE, 2000);
        assertEquals(15, DateUtils.getAgeInYears(birth, DateUtils.getDate(14, Calendar.JUNE, 2016)));
        assertEquals(16, DateUtils.getAgeInYears(birth, DateUtils.getDate(15, Calendar.JUNE, 2016)));
        // On 1 March 2016 the June birthday has not yet come, so 2016 - 2000 = 16 is cut back to
        // 15.
        assertEquals(15, DateUtils.getAgeInYears(birth, DateUtils.getDate(1, Calendar.MARCH, 2016)));
        // A reference date before the birth gives 0, not a negative age.
        assertEquals(0, DateUtils.getAgeInYears(birth, DateUtils.getDate(1, Calendar.JANUARY, 1990)));
    }

    @Test
    public void dateFromPartsAndRandomDayInTheMonth() {
        Calendar calendar = DateUtils.getCalendar(DateUtils.getDate(29, Calendar.FEBRUARY, 2016));
        assertEquals(2016, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
        assertEquals(29, calendar.get(Calendar.DAY_OF_MONTH));
        // Repeated 200 times because the day is random; 2015 is not a leap year, so February
        // allows days 1 to 28.
        for (int i = 0; i < 200; i++) {
            int day = DateUtils.getRandomDay(2015, Calendar.FEBRUARY);
            assertTrue(day >= 1 && day <= 28);
        }
    }
}
