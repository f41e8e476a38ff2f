/*
 * Round-trips an EloDate minute value through toDate and parseDate, and checks that -1 means "no
 * date" in both directions.
 */
package de.brivetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class EloDateTest
{
  @Test
  public void minuteValueToLocalDateAndBack()
  {
    // Sixty minutes after the 1970 constant; the checks below expect this to read as 01:00 on that
    // day in the calendar's default zone.
    int elo = EloDate.ELO_DATE_01_01_1970_UTC + 60;
    Date date = EloDate.toDate(elo);

    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    assertEquals(1970, cal.get(Calendar.YEAR));
    assertEquals(Calendar.JANUARY, cal.get(Calendar.MONTH));
    assertEquals(1, cal.get(Calendar.DAY_OF_MONTH));
    assertEquals(1, cal.get(Calendar.HOUR_OF_DAY));
    assertEquals(0, cal.get(Calendar.MINUTE));

    assertEquals(elo, EloDate.parseDate(date));
    // seconds are dropped
    assertEquals(elo, EloDate.parseDate(new Date(date.getTime() + 59999)));
  }

  @Test
  public void minusOneIsNoDate()
  {
    assertNull(EloDate.toDate(-1));
    assertEquals(-1, EloDate.parseDate(null));
  }
}
