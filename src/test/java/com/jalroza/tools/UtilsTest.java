/*
 * Checks three static rules of Utils: isMobileNO for 11-digit numbers whose second digit is 3 to
 * 9, longToNow for relative time text ending in a date, and isSameData for calendar days rather
 * than 24-hour spans.
 */
package com.jalroza.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Utils 中登录注册与消息列表所依赖的规则: 手机号, 相对时间, 同一天.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        // "128…" fails on the second digit, 10 and 12 digits fail on length, and null gives false
        // instead of throwing.
        assertTrue(Utils.isMobileNO("13800000001"));
        assertTrue(Utils.isMobileNO("19912345678"));
        assertFalse(Utils.isMobileNO("12800000001"));
        assertFalse(Utils.isMobileNO("1380000000"));
        assertFalse(Utils.isMobileNO("138000000011"));
        assertFalse(Utils.isMobileNO(null));
    }

    @Test
    public void timeTextGoesFromJustNowToMinutesHoursDaysThenTheDate() throws Exception {
        // now is taken once; each offset subtracts 1 extra second so the elapsed time sits just
        // past the whole unit, not on its edge.
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        assertEquals("刚刚", Utils.longToNow(now - 30 * 1000L));
        assertEquals("5分钟前", Utils.longToNow(now - 5 * minute - 1000L));
        assertEquals("3小时前", Utils.longToNow(now - 3 * 60 * minute - 1000L));
        assertEquals("2天前", Utils.longToNow(now - 2 * 24 * 60 * minute - 1000L));
        Calendar old = Calendar.getInstance();
        // A date years back is shown as yyyy-MM-dd.
        old.set(2020, Calendar.MARCH, 5, 12, 0);
        assertEquals("2020-03-05", Utils.longToNow(old.getTimeInMillis()));
    }

    @Test
    public void sameDayIsTheCalendarDayNotTwentyFourHours() {
        Calendar evening = Calendar.getInstance();
        evening.set(2024, Calendar.JUNE, 1, 23, 30);
        Calendar morning = (Calendar) evening.clone();
        // Setting only the hour keeps minute 30: 00:30 and 23:30 are 23 hours apart on the same
        // day.
        morning.set(Calendar.HOUR_OF_DAY, 0);
        Calendar nextDay = (Calendar) evening.clone();
        nextDay.add(Calendar.HOUR_OF_DAY, 1);
        assertTrue(Utils.isSameData(morning.getTimeInMillis(), evening.getTimeInMillis()));
        // 23:30 and 00:30 the next day are 1 hour apart but on different days.
        assertFalse(Utils.isSameData(evening.getTimeInMillis(), nextDay.getTimeInMillis()));
    }
}
