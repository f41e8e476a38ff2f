/*
 * Checks that ColorAdapter packs red, green and blue into one int with red in the low byte and
 * blue in the third byte, and unpacks them again.
 */
package de.brivetor.utils.data;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class ColorAdapterTest
{
  @Test
  public void packsAndUnpacksBgr()
  {
    int data = ColorAdapter.getColorData(0x12, 0x34, 0x56);
    assertEquals(0x563412, data);
    // the top byte is ignored
    int word = 0xFF000000 | data;
    assertEquals(0x12, ColorAdapter.getRed(word));
    assertEquals(0x34, ColorAdapter.getGreen(word));
    assertEquals(0x56, ColorAdapter.getBlue(word));
    assertEquals(new Color(0x12, 0x34, 0x56), ColorAdapter.getColor(word));
  }
}
