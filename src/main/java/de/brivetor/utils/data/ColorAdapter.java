package de.brivetor.utils.data;

import java.awt.Color;

/**
 * Colors are packed as 0x00BBGGRR: red in bits 0-7, green in 8-15, blue in 16-23. The top byte is
 * ignored when reading.
 */
public class ColorAdapter
{
  /**
   * Retrieves red-color data from a color integer value.
   * @param colorDataValue the value of the color
   * @return red-color data
   */
  public static int getRed(int colorDataValue)
  {
    return (colorDataValue & 0xff);
  }

  /**
   * Retrieves green-color data from a color integer value.
   * @param colorDataValue the value of the color
   * @return green-color data
   */
  public static int getGreen(int colorDataValue)
  {
    return ((colorDataValue & 0xff00) >> 8);
  }

  /**
   * Retrieves blue-color data from a color integer value.
   * @param colorDataValue the value of the color
   * @return blue-color data
   */
  public static int getBlue(int colorDataValue)
  {
    return ((colorDataValue & 0xff0000) >> 16);
  }

  /**
   * Converts a color integer data into a java color (RGB).
   * @param colorDataValue the value of the color
   * @return java.awt.Color
   */
  public static Color getColor(int colorDataValue)
  {
    // The masks keep each channel in 0-255, which the Color constructor requires.
    return new Color(getRed(colorDataValue), getGreen(colorDataValue), getBlue(colorDataValue));
  }

  /**
   * Converts the given red, green and blue values into an integer color value.
   * @param red color value of red
   * @param green color value of green
   * @param blue color value of blue
   * @return integer color data
   */
  public static int getColorData(int red, int green, int blue)
  {
    // Example: red 0x12, green 0x34, blue 0x56 gives 0x563412. Channels are added, so a value
    // above 255 spills into the next channel; red 256 reads back as green 1.
    int color = 0;
    color += red;
    color += (green<<8);
    color += (blue<<16);
    return color;
  }
}
