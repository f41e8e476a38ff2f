/*
 * Checks GUID creation and formatting: random GUIDs match the parenthesised upper-case 8-4-4-4-12
 * hex form and avoid the reserved prefix. Hash-based GUIDs repeat for the same seed, and format
 * renders 16 bytes in order.
 */
package de.brivetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class GUIDTest
{
  /**
   * Five groups of upper-case hex digits (8, 4, 4, 4 and 12) in parentheses, which is 32 digits
   * for 16 bytes.
   */
  private static final String FORM = "\\([0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}\\)";

  @Test
  public void createGivesNewGuidsOutsideTheReservedPrefix()
  {
    String a = GUID.create();
    String b = GUID.create();
    assertTrue(a, a.matches(FORM));
    assertNotEquals(a, b);
    assertFalse(a.startsWith(GUID.RESERVED_GUID_PREFIX));

    byte[] bytes = GUID.createAsByteArray();
    assertEquals(16, bytes.length);
    assertFalse(Arrays.equals(bytes, GUID.createAsByteArray()));
  }

  @Test
  public void createFromHashIsDeterministic()
  {
    String g = GUID.createFromHash("seed");
    assertTrue(g.matches(FORM));
    assertEquals(g, GUID.createFromHash("seed"));
    assertNotEquals(g, GUID.createFromHash("seed2"));
  }

  @Test
  public void formatAndSystemGuids()
  {
    byte[] value = new byte[16];
    for (int i = 0; i < value.length; i++)
    {
      // Byte i is i*17, so the bytes run 0x00, 0x11 … 0xFF and each prints as a doubled digit.
      // Bytes from 0x88 on are negative in Java, so the expected "AABB…" also shows they are
      // printed unsigned.
      value[i] = (byte)(i * 17);
    }
    assertEquals("(00112233-4455-6677-8899-AABBCCDDEEFF)", GUID.format(value));

    // the reserved prefix bytes and the prefix text name the same GUIDs
    byte[] admin = Arrays.copyOf(GUID.RESERVED_GUID_PREFIX_BYTES, 16);
    // Byte 14 is set to 0x0E after the copied prefix and the remaining bytes stay zero; that must
    // format to exactly the administration base constant.
    admin[14] = 0x0E;
    assertEquals("(E10E1000-E100-E100-E100-E10E10E10E00)", GUID.format(admin));
    assertEquals(GUID.format(admin), GUID.ADMINISTRATION_BASE);
    assertTrue(GUID.COLOR_RED.matches(FORM));
  }
}
