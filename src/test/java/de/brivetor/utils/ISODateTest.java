/*
 * Checks ISODate conversion between Date and text in a given zone, in both the 14-digit compact
 * form and the separated "yyyy-MM-dd HH:mm:ss" form. Also checks that a per-thread option switches
 * the default output form until it is removed.
 */
package de.brivetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class ISODateTest
{
  /**
   * A fixed offset with no daylight saving, so results don't depend on the machine's zone.
   */
  private static final TimeZone TZ = TimeZone.getTimeZone("GMT+02:00");

  private static Date expected()
  {
    GregorianCalendar cal = new GregorianCalendar(TZ);
    cal.clear();
    // Calendar months are zero-based, so 2 is March, matching the 2021-03-04 strings. The clear()
    // call before this zeroes the milliseconds, so equals against parsed dates holds.
    cal.set(2021, 2, 4, 5, 6, 7);
    return cal.getTime();
  }

  /**
   * Without this, a thread option set by one test would stay in force for the next test on the
   * same thread.
   */
  @After
  public void removeOptions()
  {
    ISODate.removeThreadLocalOptions();
  }

  @Test
  public void toDateWithAndWithoutSeparators()
  {
    assertEquals(expected(), ISODate.toDate("2021-03-04 05:06:07", TZ));
    assertEquals(expected(), ISODate.toDate("20210304050607", TZ));
    assertEquals(expected(), ISODate.toDate("2021-03-04T05:06:07", TZ));
    assertNull(ISODate.toDate(null, TZ));
    assertNull(ISODate.toDate("", TZ));
  }

  @Test
  public void parseDateFollowsTheOptions()
  {
    Date d = expected();
    // OPT_SEPARATOR adds the dashes, the space and the colons; 0 gives the 14 digits with nothing
    // between them.
    assertEquals("2021-03-04 05:06:07", ISODate.parseDate(d, TZ, ISODate.OPT_SEPARATOR));
    assertEquals("20210304050607", ISODate.parseDate(d, TZ, 0));
    assertEquals("", ISODate.parseDate(null, TZ, 0));
    // without a zone: the default zone, through the formatter
    assertEquals(ISODate.parseDate(d, TimeZone.getDefault(), ISODate.OPT_SEPARATOR),
        ISODate.parseDate(d, null, ISODate.OPT_SEPARATOR));
  }

  @Test
  public void threadOptionsApplyUntilRemoved()
  {
    Date d = expected();
    assertEquals("20210304050607", ISODate.parseDate(d, TZ));
    ISODate.setThreadLocaleOptions(ISODate.OPT_SEPARATOR);
    assertEquals("2021-03-04 05:06:07", ISODate.parseDate(d, TZ));
    // nowUTC also follows the thread option and produces the separated form here.
    assertTrue(ISODate.nowUTC().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    ISODate.removeThreadLocalOptions();
    assertEquals(0, ISODate.getThreadLocaleOptions());
    assertTrue(ISODate.now(TZ).matches("\\d{14}"));
    // Explicit options override the thread setting: 19 characters is the separated form, against
    // 14 for the compact one.
    assertEquals(19, ISODate.now(TZ, ISODate.OPT_SEPARATOR).length());
  }
}
