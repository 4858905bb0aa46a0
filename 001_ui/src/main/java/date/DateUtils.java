package date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Class giving access to convenience date methods.
 */
public class DateUtils
{
    /**
     * Returns the number of days in each month of the given year.
     *
     * @param year year, e.g. 2016
     * @return an array of month lengths, starting with January
     */
    public static int[] getMonthDays(int year)
    {
        if(isLeapYear(year))
        {
            return new int[] {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        }
        return new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    }

    /**
     * Seeded from the current time in milliseconds.
     */
    private static Random _random = new Random(new Date().getTime());
    
    /**
     * Returns a random day in the given year-month, between the 1st and the last day of the month.
     *
     * @param year year, e.g. 2016
     * @param month month, between 0 (January) and 11 (December)
     * @return a random day in the given month
     */
    public static int getRandomDay(int year, int month)
    {
        int[] monthDays = getMonthDays(year);
        // nextInt(n) yields 0 to n-1, so adding 1 gives 1 to n. February 2016 gives 1 to 29. A
        // month outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return 1 + _random.nextInt(monthDays[month]);
    }

    /**
     * Returns true if year is a leap year, false otherwise.
     *
     * @param year year, e.g. 2016
     * @return true if year is a leap year, false otherwise
     */
    public static boolean isLeapYear(int year)
    {
        // Divisible by 4 but not by 100, or divisible by 400: 2016 and 2000 are leap years, 1900
        // is not. Year 0 short-circuits to true, which the 400 rule would give anyway.
        return year == 0 || (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
    }

    /**
     * Returns the number of years between the currentDate and the birthDate.
     *
     * @param birthDate date of birth
     * @param currentDate date for which you want the age
     * @return age (in years) on the currentDate
     */
    public static int getAgeInYears(Date birthDate, Date currentDate)
    {
        Calendar cBirthDate = getCalendar(birthDate);
        Calendar cCurrentDate = getCalendar(currentDate);
        
        int age = cCurrentDate.get(Calendar.YEAR) - cBirthDate.get(Calendar.YEAR);

        // after() compares full instants including time of day, while the age below uses only
        // year, month and day.
        if (cBirthDate.after(cCurrentDate))
        {
            return 0;
        }
        else
        {
            // One is subtracted while this year's birthday is still ahead. Born 15 June 2000, on
            // 14 June 2016 this gives 16 - 1 = 15.
            if (cBirthDate.get(Calendar.MONTH) > cCurrentDate.get(Calendar.MONTH))
            {
                age--;
            }
            else if (cBirthDate.get(Calendar.MONTH) == cCurrentDate.get(Calendar.MONTH))
            {
                if (cBirthDate.get(Calendar.DAY_OF_MONTH) > cCurrentDate.get(Calendar.DAY_OF_MONTH))
                {
                    age--;
                }
            }
            return age;
        }
    }

    /**
     * Returns a Date object given the day-month-year.
     *
     * @param day day of the month
     * @param month month, between 0 (January) and 11 (December)
     * @param year year, e.g. 2016
     * @return a Date object for the given day-month-year
     */
    public static Date getDate(int day, int month, int year)
    {
        // The calendar starts at the current instant, so the returned date keeps the current time
        // of day in the default time zone. Being lenient, day 31 with month 1 rolls into March.
        Calendar result = new GregorianCalendar();
        result.set(Calendar.DAY_OF_MONTH, day);
        result.set(Calendar.MONTH, month);
        result.set(Calendar.YEAR, year);
        return result.getTime();
    }
    
    /**
     * Returns a Calendar object initialized from the given date.
     *
     * @param date date from which Calendar object is initialized
     * @return a Calendar object initialized from the given date
     */
    public static Calendar getCalendar(Date date)
    {
        Calendar result = new GregorianCalendar();
        result.setTime(date);
        return result;
    }

}
