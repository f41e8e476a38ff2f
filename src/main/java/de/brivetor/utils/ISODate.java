package de.brivetor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ISODate
{
  public static final int OPT_SEPARATOR = 0x00000001;
  
  /**
   * date format without separators yyyyMMddHHmmss
   */
  public static final String DATE_FORMAT_NO_SEPARATORS = "yyyyMMddHHmmss";
  public static final String DATE_FORMAT_SEPARATORS    = "yyyy-MM-dd HH:mm:ss";

  
  /**
   * convert an sql TIMESTAMP (ISO date format) string to a java Date object<br/>
   * format: yyyy-MM-dd HH:mm:ss
   * @param sISODate ISO date format as string
   * @param tz TimeZone
   * @return date for the given string
   */
  public static final Date toDate(String sISODate, TimeZone tz)
  {
    // null or "" yields null rather than an exception.
    if (sISODate == null || sISODate.length()==0)
      return null;
    
    int nYear = 0, nMonth = 0, nDay = 0, nHour = 0, nMinute = 0, nSec = 0;
    int nStart = 0;
    // Fields have fixed width (year 4 digits, the rest 2) and each may be followed by one
    // separator, so "2021-03-04T05:06:07" and "20210304050607" parse alike. Missing trailing
    // fields stay 0, and non-digits throw NumberFormatException.
    if (sISODate.length()>=nStart+4)
    {
      nYear  = Integer.parseInt(sISODate.substring(nStart, nStart+4));
      nStart = skipSeparator(sISODate, nStart+4);
    }
    if (sISODate.length()>=nStart+2)
    {
      nMonth = Integer.parseInt(sISODate.substring(nStart, nStart+2));
      nStart = skipSeparator(sISODate, nStart+2);
    }
    if (sISODate.length()>=nStart+2)
    {
      nDay   = Integer.parseInt(sISODate.substring(nStart, nStart+2));
      nStart = skipSeparator(sISODate, nStart+2);
    }
    if (sISODate.length()>=nStart+2)
    {
      nHour  = Integer.parseInt(sISODate.substring(nStart, nStart+2));
      nStart = skipSeparator(sISODate, nStart+2);
    }
    if (sISODate.length()>=nStart+2)
    {
      nMinute= Integer.parseInt(sISODate.substring(nStart, nStart+2));
      nStart = skipSeparator(sISODate, nStart+2);
    }
    if (sISODate.length()>=nStart+2)
    {
      nSec   = Integer.parseInt(sISODate.substring(nStart, nStart+2));
      nStart = skipSeparator(sISODate, nStart+2);
    }
    if (tz == null)
      tz = TimeZone.getDefault();
    
    Calendar cal = new GregorianCalendar(tz);
    // The calendar starts at the current time; set(y, m, d, h, m, s) does not clear milliseconds,
    // so they are zeroed here.
    cal.set(Calendar.MILLISECOND, 0);
    // Calendar months are 0-based, so the parsed month is reduced by one.
    cal.set(nYear, nMonth-1, nDay, nHour, nMinute, nSec);
    return cal.getTime();
  }
  
  /**
   * convert a java Date object to an ISO date formatted string, using the options associated with this thread
   * @param date date to convert
   * @param tz TimeZone
   * @return ISO date format as string
   */
  public static final String parseDate(Date date, TimeZone tz)
  {
    int opts = getThreadLocaleOptions();
    return parseDate(date, tz, opts);
  }

  /**
   * convert a java Date object to an ISO date formatted string<br/>
   * format: yyyy-MM-dd HH:mm:ss
   * @param date date to convert
   * @param tz TimeZone/locale
   * @param opts options (OPT_SEPARATOR means an ISO date with separators is generated, false otherwise)
   * @return ISO date format as string
   */
  public static final String parseDate(Date date, TimeZone tz, int opts)
  {
    // With OPT_SEPARATOR the result is "2021-03-04 05:06:07", otherwise "20210304050607".
    boolean useSep = (opts & OPT_SEPARATOR) != 0;
    
    String sISODate;
    if (date == null)
      return "";  
    // A null tz formats in the JVM default zone; a new SimpleDateFormat is made per call, so no
    // formatter is shared between threads.
    if (tz==null)
    {
      String fmt = useSep ? DATE_FORMAT_SEPARATORS : DATE_FORMAT_NO_SEPARATORS;
      SimpleDateFormat formatter = new SimpleDateFormat(fmt);
      sISODate = formatter.format(date);
    }
    else
    {
      Calendar cal = new GregorianCalendar();
      cal.setTime(date);
      // The instant stays the same and the fields below are read in tz.
      cal.setTimeZone(tz);
      int nYear   = cal.get(Calendar.YEAR);
      int nMonth  = cal.get(Calendar.MONTH)+1;
      int nDay    = cal.get(Calendar.DAY_OF_MONTH);
      int nHour   = cal.get(Calendar.HOUR_OF_DAY);
      int nMinute = cal.get(Calendar.MINUTE);
      int nSec    = cal.get(Calendar.SECOND);
      
      StringBuilder buf = new StringBuilder(20);
      // The year is appended without padding; only the two-digit fields get a leading zero.
      buf.append(nYear);
      if (useSep) buf.append('-');
      buf.append(nMonth<10?"0":"").append(nMonth);
      if (useSep) buf.append('-');
      buf.append(nDay<10?"0":"").append(nDay);
      if (useSep) buf.append(' ');
      buf.append(nHour<10?"0":"").append(nHour);
      if (useSep) buf.append(':');
      buf.append(nMinute<10?"0":"").append(nMinute);
      if (useSep) buf.append(':');
      buf.append(nSec<10?"0":"").append(nSec);
      
      sISODate = buf.toString();
    }
    return sISODate;
  }   
  
  /**
   * returns current time in an ISO date formatted string, formatted with the options associated with this thread
   * @param tz time zone
   * @return ISO date formatted string
   */
  public static final String now(TimeZone tz)
  {
    Date date = new Date(System.currentTimeMillis());
    return parseDate(date, tz);
  }

  /**
   * returns current time in an ISO date formatted string
   * @param tz time zone
   * @param opts option set: currently only OPT_SEPARATOR supported, making the date separated, contains '-', ' ' and ':'
   * @return ISO date formatted string
   */
  public static final String now(TimeZone tz, int opts)
  {
    Date date = new Date(System.currentTimeMillis());
    return parseDate(date, tz, opts);
  }
  
  public static final String nowUTC()
  {
    Date date = new Date(System.currentTimeMillis());
    // Honors the calling thread's separator option, like parseDate(date, tz).
    return parseDate(date, TimeZone.getTimeZone("UTC"));
  }
 
  private static int skipSeparator(String s, int p)
  {
    // Skips at most one separator character; at or past the end it returns p unchanged.
    int r = p;
    if (p < s.length())
    {
      char c = s.charAt(p);
      switch (c)
      {
        case 'T': case ' ': case '-': case '.': case ':': r=p+1; break;
      }
    }
    return r;
  }
  
  /**
   * Per-thread format options; unset means 0, i.e. no separators.
   */
  private static ThreadLocal<Integer> threadLocaleOptions = new ThreadLocal<Integer>()
  {
    protected synchronized Integer initialValue()
    {
      return null;
    }
  };
  
  /**
   * get locale settings associated with this thread
   * @return option set (e.g. OPT_SEPARATOR)
   */
  public static int getThreadLocaleOptions()
  {
    Integer v = threadLocaleOptions.get();
    return v != null ? v.intValue() : 0;
  }
  
  /**
   * set locale options associated with this thread
   * @param opts option set: currently only OPT_SEPARATOR supported, making the date separated, contains '-', ' ' and ':'
   */
  public static void setThreadLocaleOptions(int opts)
  {
    // Affects every later parseDate(date, tz), now(tz) and nowUTC() call on this thread until
    // removeThreadLocalOptions.
    threadLocaleOptions.set(new Integer(opts));
  }
  
  /**
   * remove locale options from this thread instance
   */
  public static void removeThreadLocalOptions()
  {
    // Threads from a pool keep their value otherwise, so the next task on that thread would
    // inherit these options.
    threadLocaleOptions.remove();
  }
}
