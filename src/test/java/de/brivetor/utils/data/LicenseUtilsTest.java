/*
 * Checks how LicenseUtils decodes its four feature words. The low bits carry a licence count in
 * Feature1 and Feature2 and a language count in Feature4. Each predicate reads only its own flag
 * bit.
 */
package de.brivetor.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LicenseUtilsTest {

  @Test
  public void feature1CountAndFlags() {
    // A count of 1234 plus three flags; the count must come back unchanged, so the flag bits lie
    // above the count bits.
    int word = 1234 | LicenseUtils.Feature1.DEMO_VERSION | LicenseUtils.Feature1.INDEXSERVER | LicenseUtils.Feature1.CLOUD;
    assertEquals(1234, LicenseUtils.Feature1.getNbOfServerLicenses(word));
    assertTrue(LicenseUtils.Feature1.isDemoVersion(word));
    assertTrue(LicenseUtils.Feature1.isIndexServer(word));
    assertTrue(LicenseUtils.Feature1.isCloud(word));
    assertFalse(LicenseUtils.Feature1.isLimitedVersion(word));
    assertFalse(LicenseUtils.Feature1.isDispatchFolder(word));
    assertFalse(LicenseUtils.Feature1.isEmailOnly(word));
    // Bit 18 on its own is the backup flag.
    assertTrue(LicenseUtils.Feature1.isBackup(1 << 18));
  }

  @Test
  public void feature2To4() {
    int word2 = 77 | LicenseUtils.Feature2.SIGNATURE | LicenseUtils.Feature2.XMLIMPORT;
    assertEquals(77, LicenseUtils.Feature2.getNbOfReadonlyLicenses(word2));
    assertTrue(LicenseUtils.Feature2.isSignature(word2));
    // import gateway and COLD share one bit
    assertTrue(LicenseUtils.Feature2.isCold(word2));
    assertFalse(LicenseUtils.Feature2.isTobit(word2));
    assertFalse(LicenseUtils.Feature2.isStack(word2));

    assertTrue(LicenseUtils.Feature3.isProfessional(1));
    assertFalse(LicenseUtils.Feature3.isProfessional(2));

    // The language count sits in the second byte: 0x0305 gives 3, and 0xFFFF0A00 gives 10, so the
    // low byte and the bits above the count are ignored.
    assertEquals(3, LicenseUtils.Feature4.getNbOfFulltextLangs(0x0305));
    assertEquals(10, LicenseUtils.Feature4.getNbOfFulltextLangs(0xFFFF0A00));
  }
}
