/*
 * Replaces null with a fallback (empty string, false, zero or a caller-supplied default) and
 * compares values after that substitution, so null equals its fallback.
 */
package de.brivetor.utils;

/**
 * For a given value, return a default value if the value is not set (null). 
 * 
 */
public class Default
{
  public static <T> T value(T obj, T defaultValue)
  {
    return (obj != null) ? obj : defaultValue;
  }
  
  public static String value(String obj)
  {
    return value(obj, "");
  }

  public static boolean value(Boolean obj)
  {
    return value(obj, false);
  }

  public static int value(Integer obj)
  {
    return value(obj, 0);
  }

  public static long value(Long obj)
  {
    // The 0l literal boxes to Long, so T binds to Long.
    return value(obj, 0l);
  }
  
  /**
   * Unlike the rest, an instance method; if the default and an argument are both null, lhs.equals
   * throws NullPointerException.
   */
  public <T> boolean equals(T lhs, T rhs, T defaultValue)
  {
    lhs = value(lhs, defaultValue);
    rhs = value(rhs, defaultValue);
    return lhs.equals(rhs);
  }

  public static boolean equals(String lhs, String rhs)
  {
    return value(lhs).equals(value(rhs));
  }

  public static boolean equals(Boolean lhs, Boolean rhs)
  {
    return value(lhs) == value(rhs);
  }

  public static boolean equals(Integer lhs, Integer rhs)
  {
    // Compares unboxed ints, so equals(null, 0) is true.
    return value(lhs) == value(rhs);
  }

  public static boolean equals(Long lhs, Long rhs)
  {
    return value(lhs) == value(rhs);
  }
}
