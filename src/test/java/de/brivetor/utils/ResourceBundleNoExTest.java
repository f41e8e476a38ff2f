/*
 * Checks that ResourceBundleNoEx looks a key up in the requested locale, then in English, then
 * returns the key itself. It also checks that a missing English bundle throws, and that properties
 * load by language.
 */
package de.brivetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class ResourceBundleNoExTest
{
  private static final String BUNDLE = "de.brivetor.utils.TestRes";

  @Test
  public void localeThenEnglishThenKey()
  {
    ResourceBundleNoEx res = ResourceBundleNoEx.getBundleNoEx(BUNDLE, Locale.GERMAN);
    assertEquals("Hallo", res.getString("greeting"));
    assertEquals("English only", res.getString("only.english"));
    assertEquals("no.such.key", res.getString("no.such.key"));
  }

  @Test(expected = IllegalStateException.class)
  public void missingEnglishBundleThrows()
  {
    ResourceBundleNoEx.getBundleNoEx("de.brivetor.utils.NoSuchRes", Locale.GERMAN);
  }

  @Test
  public void loadFromPropertiesByLanguage()
  {
    assertEquals("Hallo", ResourceBundleNoEx.loadFromProperties(getClass(), BUNDLE, Locale.GERMANY).getString("greeting"));
    // There are no French properties for this bundle, and loadFromProperties returns null instead
    // of falling back to English.
    assertNull(ResourceBundleNoEx.loadFromProperties(getClass(), BUNDLE, Locale.FRENCH));
  }
}
