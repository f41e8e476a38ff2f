package de.brivetor.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * Class for creating and parsing ELO-Date and java.util.Date
 *
 */
public class EloDate
{
  /**
   * ELO minute value of 1970-01-01 00:00 UTC; ELO dates count minutes relative to it.
   */
  protected static int  ELO_DATE_01_01_1970_UTC = 36819360;
  
  public EloDate()
  {
  }
  
  /**
   * convert an ELO date to a java-Date
   * @param nELODate ELO date as int in minutes
   * @return java date
   */
  public static final Date toDate(int nELODate)
  {
    // -1 is the ELO marker for "no date" and maps to null; parseDate maps null back to -1.
    if (nELODate == -1)
      return null;
    // The cast to long comes before the multiplication, so the millisecond product cannot overflow
    // int. Example: base + 60 gives 3,600,000 ms.
    long systemMillis = (long) (nELODate - ELO_DATE_01_01_1970_UTC) * 60L * 1000L;
    TimeZone tz = TimeZone.getDefault();
    // ELO minutes are local wall-clock time, so the zone offset at that instant is removed here
    // and added back in parseDate.
    long offs = tz.getOffset(systemMillis);
    return new Date(systemMillis - offs);
  }

  /**
   * parse a java date to an ELO date
   * @param date java date to parse
   * @return new int value containing ELO date (minutes)
   */
  public static final int parseDate(Date date)
  {
    if (date == null)
      return -1;
    long systemMillis = date.getTime();
    TimeZone tz = TimeZone.getDefault();
    long offs = tz.getOffset(systemMillis);
    // Minutes are truncated toward zero, so seconds and milliseconds of date are dropped.
    long eloDate = ((systemMillis + offs) / 60L / 1000L) + ELO_DATE_01_01_1970_UTC;
    return (int) eloDate;
  }
  
  public static void main(String[] args)
  {
    // Prints a round trip for each sample value to check that toDate and parseDate invert each
    // other.
    int eloDate[] = { 56937175, 56934295, 56933280, 56933340, 56933400, 56933460 };
    for (int i=0; i<eloDate.length; i++)
    {
      Date dt = toDate(eloDate[i]);
      System.out.println("eloDate="+eloDate[i]+", java="+dt+", eloDate="+parseDate(dt));      
    }
  }
}
