/*
 * Checks that Default.value replaces null with a given fallback or with the type's default ("",
 * false, 0, 0L), and that Default.equals treats null as equal to that default.
 */
package de.brivetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DefaultTest
{
  @Test
  public void nullGivesTheDefaultValue()
  {
    assertEquals("x", Default.value(null, "x"));
    assertEquals("a", Default.value("a", "x"));
    assertEquals("", Default.value((String)null));
    assertFalse(Default.value((Boolean)null));
    assertEquals(0, Default.value((Integer)null));
    assertEquals(0L, Default.value((Long)null));
  }

  @Test
  public void equalsCountsNullAsTheDefault()
  {
    assertTrue(Default.equals((String)null, ""));
    // Null counts only as "", so a non-empty string never equals null.
    assertFalse(Default.equals("a", (String)null));
    assertTrue(Default.equals((Boolean)null, Boolean.FALSE));
    assertTrue(Default.equals((Integer)null, Integer.valueOf(0)));
    // values, not references
    assertTrue(Default.equals(new Integer(1000), new Integer(1000)));
    assertFalse(Default.equals(Long.valueOf(1), (Long)null));
    // The three-argument instance form also returns true when the last two strings match, despite
    // the leading null.
    assertTrue(new Default().equals(null, "a", "a"));
  }
}
