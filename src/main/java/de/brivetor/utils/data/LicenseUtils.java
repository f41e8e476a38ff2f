/*
 * Decodes packed license feature integers into flags and counts, with each nested class reading
 * one of four separate int values and holding no state. Every test is a bitwise AND against a
 * constant, so callers pass the raw integer and may query features in any order. In the first two
 * values the low fourteen bits hold a license count and higher bits hold single flags, while the
 * fourth keeps its count in a byte-wide field.
 */
package de.brivetor.utils.data;

public class LicenseUtils {
  /**
   * Flags sit at bits 14 through 23, so they never overlap the count kept in bits 0 through 13.
   */
  public static class Feature1 {
/** Demo and limited version flags */
    public static final int LIMITED_VERSION = (1<<14);
    public static final int DEMO_VERSION = (1<<15);
    public static final int FULTEXT = (1<<16);
    public static final int REPLICATION = (1<<17);
    public static final int BACKUP = (1<<18);
/** Limited import gateway */
    public static final int LIMITED_IG = (1<<19);
    public static final int INDEXSERVER = (1<<22);
/** Dispatch folder licence present */
    public static final int DISPATCH_FOLDER = (1<<20);
/** Server without storage level */
    public static final int EMAIL_ONLY = (1<<21);
/** Mask for number of server licenses */
    public static final int NB_OF_SERVER_LICENCES_MASK = 0x3fff;
/** CLOUD flag */
    public static final int CLOUD = (1<<23);

    public static boolean isLimitedVersion ( int feature1 ) {
      return ( feature1 & LIMITED_VERSION ) != 0;
    }

    public static boolean isDemoVersion ( int feature1 ) {
      return ( feature1 & DEMO_VERSION ) != 0;
    }

    public static boolean isFultext ( int feature1 ) {
      return ( feature1 & FULTEXT ) != 0;
    }

    public static boolean isReplication ( int feature1 ) {
      return ( feature1 & REPLICATION ) != 0;
    }

    public static boolean isBackup ( int feature1 ) {
      return ( feature1 & BACKUP ) != 0;
    }

    public static boolean isLimitedIg ( int feature1 ) {
      return ( feature1 & LIMITED_IG ) != 0;
    }

    public static boolean isDispatchFolder ( int feature1 ) {
      return ( feature1 & DISPATCH_FOLDER ) != 0;
    }

    public static boolean isEmailOnly ( int feature1 ) {
      return ( feature1 & EMAIL_ONLY ) != 0;
    }

    /**
     * Masks off every flag bit: for example (1<<15) | 5 yields 5 licenses, while isDemoVersion on
     * the same value is true. The result is limited to 0 through 16383.
     */
    public static int getNbOfServerLicenses ( int feature1 ) {
      return feature1 & NB_OF_SERVER_LICENCES_MASK;
    }

    public static boolean isIndexServer ( int feature1 ) {
      return ( feature1 & INDEXSERVER ) != 0;
    }

    public static boolean isCloud ( int feature1 ) {
      return ( feature1 & CLOUD ) != 0;
    }

  }

  public static class Feature2 {
/** Tobit file server */
    public static final int TOBIT = (1<<15);
/** Import gateway */
    public static final int XMLIMPORT = (1<<16);
    /**
     * COLD uses bit 16, the same bit as XMLIMPORT, so isCold and isXmlImport return the same
     * result for any input.
     */
    public static final int COLD = (1<<16);
/** SAP A-Link present */
    public static final int SAPALINK = (1<<18);
/** HTTP server */
    public static final int HTTP_SERVER = (1<<19);
/** DOMEA present */
    public static final int DOMEA = (1<<20);
/** Signature present */
    public static final int SIGNATURE = (1<<21);
    public static final int STACK = (1<<22);

    /**
     * Covers bits 0 through 13, below the lowest flag TOBIT at bit 15, so set flags do not change
     * the count.
     */
    public static final int NB_OF_READONLY_LICENCES_MASK = 0x3fff;

    public static boolean isTobit ( int feature2 ) {
      return ( feature2 & TOBIT ) != 0;
    }

    public static boolean isXmlImport ( int feature2 ) {
      return ( feature2 & XMLIMPORT ) != 0;
    }

    public static boolean isCold ( int feature2 ) {
      return ( feature2 & COLD ) != 0;
    }
    
    public static boolean isSapALink ( int feature2 ) {
      return ( feature2 & SAPALINK ) != 0;
    }

    public static boolean isHttpServer ( int feature2 ) {
      return ( feature2 & HTTP_SERVER ) != 0;
    }

    public static boolean isDomea ( int feature2 ) {
      return ( feature2 & DOMEA ) != 0;
    }

    public static boolean isSignature ( int feature2 ) {
      return ( feature2 & SIGNATURE ) != 0;
    }

    public static boolean isStack ( int feature2 ) {
      return ( feature2 & STACK ) != 0;
    }

    public static int getNbOfReadonlyLicenses ( int feature2 ) {
      return ( feature2 & NB_OF_READONLY_LICENCES_MASK );
    }
    
  }

  /**
   * Only bit 0 is read; every other bit of the value is ignored here.
   */
  public static class Feature3 {
/** IX professional feature */
    public static final int IS_PROFESSIONAL = 0x0001;

    public static boolean isProfessional ( int feature3 ) {
      return ( feature3 & IS_PROFESSIONAL ) != 0;
    }
    
  }

  public static class Feature4 {
/** Number fulltext languages */
    public static final int NB_OF_FULLTEXT_LANGS_MASK = 255;
    public static final int NB_OF_FULLTEXT_LANGS_START_POSITION = 8;

    /**
     * Shifts before masking, so the count comes from bits 8 through 15: 0x0305 gives 3 and the low
     * byte 0x05 is dropped. The mask also strips the sign bits that the arithmetic shift carries
     * in from a negative value.
     */
    public static int getNbOfFulltextLangs ( int feature4 ) {
      return ( feature4 >> NB_OF_FULLTEXT_LANGS_START_POSITION ) & NB_OF_FULLTEXT_LANGS_MASK;
    }
    
  }
}
