package de.brivetor.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

/**
 * Creates GUIDs from MD5 hashes and holds the fixed GUIDs of system objects, formatted as
 * "(8-4-4-4-12 hex digits)" in upper case.
 */
public class GUID
{

  private static SecureRandom c_secureRand;

  /**
   * The minimal possible ELOix GUID
   */
  public static final String   MIN = "(00000000-0000-0000-0000-000000000000)";

  /**
   * The maximum possible ELOix GUID
   */
  public static final String   MAX = "(FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF)";

  /**
   * The local host address is part of every random seed, so GUIDs from different machines hash
   * different inputs.
   */
  public static InetAddress    id;

  /**
   * Fixed system GUIDs share this 34-character prefix and differ only in their last three hex
   * digits; create() never returns a value with this prefix.
   */
  public static final String   RESERVED_GUID_PREFIX = "(E10E1000-E100-E100-E100-E10E10E10";

  /**
   * create() compares the first RESERVED_GUID_PREFIX_BYTES.length bytes of a new GUID with this
   * table and rejects a match.
   */
  public static final byte[]   RESERVED_GUID_PREFIX_BYTES;

  public static final String   ADMINISTRATION_BASE = RESERVED_GUID_PREFIX + "E00)";

  public static final String   REPLICATION_BASE = RESERVED_GUID_PREFIX + "E10)";

  public static final String   SCRIPTING_BASE = RESERVED_GUID_PREFIX + "E11)";

  public static final String   INDEX_SERVER_SCRIPTING_BASE = RESERVED_GUID_PREFIX + "E12)";

  public static final String   WIN_SCRIPTING_BASE = RESERVED_GUID_PREFIX + "E13)";

  public static final String   COLD_FOLDER = RESERVED_GUID_PREFIX + "E14)";

  public static final String   HTML_TEMPLATES_FOLDER = RESERVED_GUID_PREFIX + "E15)";
  
  public static final String   WEBCLIENT_SCRIPTING_BASE = RESERVED_GUID_PREFIX + "E16)";
  
  public static final String   ELOXC_CONFIG_ROOT = RESERVED_GUID_PREFIX + "E17)";

  public static final String   USERS_FOLDER = RESERVED_GUID_PREFIX + "E18)";

public static final String   DROP_ZONE_FOLDER = RESERVED_GUID_PREFIX + "E19)";
  
  public static final String   FOLDER_L10N = RESERVED_GUID_PREFIX + "E1A)";
  
  public static final String   ELOXC_CONFIG = RESERVED_GUID_PREFIX + "E1B)";
  
  public static final String   FOLDER_FULLTEXT_CONFIGURATION = RESERVED_GUID_PREFIX + "E1C)";
  
  /**
   * Does not start with RESERVED_GUID_PREFIX, so the rejection loop in create() does not exclude
   * this value.
   */
  public static final String   FOLDER_REINDEX_ERRORS = "(E10E1000-E100-E100-E100-E10E10E20E1C)";
  
  /**
   * "(E10E1000-E100-E100-E100-E10E10E10E1D)" - key of the folder used to synchronize the search indexer.
   */
  public static final String   SYNCHRONIZE_SEARCH_INDEXER = RESERVED_GUID_PREFIX + "E1D)";
  
  /**
   * These three literal GUIDs lie outside RESERVED_GUID_PREFIX and are not excluded by create().
   */
  public static final String   SYNCHRONIZE_SEARCH_UPDATE = "(1C34ECE4-7B17-4F24-897C-7869A376323B)";
  
  public static final String   SYNCHRONIZE_SEARCH_REINDEX = "(D8BD55BA-A6D1-4A52-8EB1-8D54C5882A47)";
  
  public static final String   SYNCHRONIZE_SEARCH_OPTIMIZE = "(45CA3389-0494-43D7-9796-76B6EFE061E9)";
  
  public static final String   COLOR_SYSTEM = RESERVED_GUID_PREFIX + "E20)";
  
  public static final String   COLOR_RED = RESERVED_GUID_PREFIX + "E21)";
  
  public static final String   COLOR_GREEN = RESERVED_GUID_PREFIX + "E22)";
  
  public static final String   COLOR_BLUE = RESERVED_GUID_PREFIX + "E23)";
  
  public static final String   ELO_TEXTREADER_FOLDER = RESERVED_GUID_PREFIX + "E24)";
  
  public static final String   TR_NOT_CONV_FOLDER = RESERVED_GUID_PREFIX + "E25)";
  
  public static final String   APPS_FOLDER = RESERVED_GUID_PREFIX + "E26)";
  
  public static final String   DOCMASK_BASIC = RESERVED_GUID_PREFIX + "E30)";
  
  public static final String   DOCMASK_FOLDER = RESERVED_GUID_PREFIX + "E31)";
  
  public static final String   DOCMASK_EMAIL = RESERVED_GUID_PREFIX + "E32)";
  
  public static final String   DOCMASK_SEARCH = RESERVED_GUID_PREFIX + "E33)";
  
  public static final String   DOCMASK_ELOSCRIPTS = RESERVED_GUID_PREFIX + "E34)";
  
  public static final String   DOCMASK_USER_FOLDER = RESERVED_GUID_PREFIX + "E35)";
  
  public static final String   DOCMASK_ELOXC = RESERVED_GUID_PREFIX + "E36)";
  
  public static final String   USER_ADMIN = RESERVED_GUID_PREFIX + "E40)";
  
  public static final String   GROUP_EVERYONE = RESERVED_GUID_PREFIX + "E41)";
  
  public static final String   USER_ELOSERVICE = RESERVED_GUID_PREFIX + "E42)";
  
  public static final String   USERKEY_SYSTEM = RESERVED_GUID_PREFIX + "E50)";
  
  /**
   * "{F6C173D7-3F71-4559-91E5-4886139B12CF}" basefolder for archive systems
   */ 
  public static final String   AS_BASE_FOLDER = "(F6C173D7-3F71-4559-91E5-4886139B12CF)";

  /**
   * "{F6C173D7-3F71-4559-91E5-4886139B12CE}" basefolder for workflow systems
   */ 
  public static final String   WF_BASE_FOLDER = "(F6C173D7-3F71-4559-91E5-4886139B12CE)";

  /**
   * basefolder icons for workflow diagram
   */ 
  public static final String   WF_ICONS_FOLDER = RESERVED_GUID_PREFIX + "EE0)";

  /**
   * root icons for workflow diagram
   */ 
  public static final String   WF_ICON_ROOT = RESERVED_GUID_PREFIX + "EE1)";

  /**
   * person icon for workflow diagram
   */ 
  public static final String   WF_ICON_PERSON = RESERVED_GUID_PREFIX + "EE2)";

  /**
   * decision icon for workflow diagram
   */ 
  public static final String   WF_ICON_DECISION = RESERVED_GUID_PREFIX + "EE3)";

  /**
   * collect icon for workflow diagram
   */ 
  public static final String   WF_ICON_COLLECT = RESERVED_GUID_PREFIX + "EE4)";

  /**
   * terminate icon for workflow diagram
   */ 
  public static final String   WF_ICON_TERMINATE = RESERVED_GUID_PREFIX + "EE5)";

  /**
   * cycle start icon for workflow diagram
   */ 
  public static final String   WF_ICON_CYCLE_START = RESERVED_GUID_PREFIX + "EE6)";

  /**
   * cycle end icon for workflow diagram
   */ 
  public static final String   WF_ICON_CYCLE_END = RESERVED_GUID_PREFIX + "EE7)";

  /**
   * server icon for workflow diagram
   */ 
  public static final String   WF_ICON_SERVER = RESERVED_GUID_PREFIX + "EE8)";

  /**
   * split icon for workflow diagram
   */ 
  public static final String   WF_ICON_SPLIT = RESERVED_GUID_PREFIX + "EE9)";

  /**
   * action icon for workflow diagram
   */ 
  public static final String   WF_ICON_ACTION = RESERVED_GUID_PREFIX + "EEA)";

  /**
   * subflow call icon for workflow diagram
   */ 
  public static final String   WF_ICON_CALL = RESERVED_GUID_PREFIX + "EEB)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED05 = RESERVED_GUID_PREFIX + "EEC)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED06 = RESERVED_GUID_PREFIX + "EED)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED07 = RESERVED_GUID_PREFIX + "EEE)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED08 = RESERVED_GUID_PREFIX + "EEF)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED09 = RESERVED_GUID_PREFIX + "EF0)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED10 = RESERVED_GUID_PREFIX + "EF1)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED11 = RESERVED_GUID_PREFIX + "EF2)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED12 = RESERVED_GUID_PREFIX + "EF3)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED13 = RESERVED_GUID_PREFIX + "EF4)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED14 = RESERVED_GUID_PREFIX + "EF5)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED15 = RESERVED_GUID_PREFIX + "EF6)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED16 = RESERVED_GUID_PREFIX + "EF7)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED17 = RESERVED_GUID_PREFIX + "EF8)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED18 = RESERVED_GUID_PREFIX + "EF9)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED19 = RESERVED_GUID_PREFIX + "EFA)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED20 = RESERVED_GUID_PREFIX + "EFB)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED21 = RESERVED_GUID_PREFIX + "EFC)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED22 = RESERVED_GUID_PREFIX + "EFD)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED23 = RESERVED_GUID_PREFIX + "EFE)";

  /**
   * reserved0 icon for workflow diagram
   */ 
  public static final String   WF_ICON_RESERVED24 = RESERVED_GUID_PREFIX + "EFF)";  
  
  /**
   * An exception here fails class initialization, so GUID cannot be used at all on a host without
   * a resolvable local address or without SHA1PRNG.
   */
  static
  {
    try
    {
      id = InetAddress.getLocalHost();
    } 
    catch (UnknownHostException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
    RESERVED_GUID_PREFIX_BYTES = new byte[] {(byte) 0xe1, (byte) 0x0e, (byte) 0x10, (byte) 0x00, (byte) 0xe1, 
                         (byte) 0x00, (byte) 0xe1, (byte) 0x00, 
                         (byte) 0xe1, (byte) 0x00, (byte) 0xe1, 
                         (byte) 0x0e, (byte) 0x10, (byte) 0xe1};
    
    try
    {
      c_secureRand = SecureRandom.getInstance("SHA1PRNG");
      // The generator is seeded with 20 bytes from generateSeed before the first nextLong.
      byte[] seed = c_secureRand.generateSeed(20);
      c_secureRand.setSeed(seed);
    } 
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * create new...
   * 
   * @return a new and unique hexadecimal ELOix GUID, a valid GUID should exclude the range of reserved YYY values.
   */
  private static String internalCreate()
  {
    try
    {
      // Hashes "host:millis:random" with MD5; the random long keeps two calls in the same
      // millisecond from giving the same GUID.
      String valueBeforeMD5 = createSeed();
      return formatMd5AsGuid(valueBeforeMD5);
    } 
    catch (UnknownHostException e)
    {
      throw new IllegalStateException("GUID.create, " + e.getMessage());
    }

  }
  
  /**
   * create new...
   * 
   * @return a new and unique ELOix GUID as byte array, a valid GUID should exclude the range of reserved YYY values.
   */
  private static byte[] internalCreateAsByteArray()
  {
    try
    {
      String valueBeforeMD5 = createSeed();
      // Returns the raw 16-byte digest without formatting.
      return createMd5(valueBeforeMD5);
    } 
    catch (UnknownHostException e)
    {
      throw new IllegalStateException("GUID.create, " + e.getMessage());
    }

  }
  

  private static String formatMd5AsGuid(String valueBeforeMD5)
  {
    byte array[] = createMd5(valueBeforeMD5);
    return GUID.format(array);
  }

  private static byte[] createMd5(String seed)
  {

    MessageDigest md5 = null;
    try
    {
      md5 = MessageDigest.getInstance("MD5");
    } 
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException("GUID.create, " + e.getMessage());
    }
    // getBytes() uses the platform default charset, so seeds with non-ASCII characters may hash
    // differently on JVMs with other defaults.
    md5.update(seed.getBytes());

    return md5.digest();
  }

  private static String createSeed() throws UnknownHostException
  {
    StringBuilder sbValueBeforeMD5 = new StringBuilder();

    long time = System.currentTimeMillis();
    long rand = c_secureRand.nextLong();
    
    // The seed has the form host ":" currentTimeMillis ":" random long.
    sbValueBeforeMD5.append(id.toString());
    sbValueBeforeMD5.append(":");
    sbValueBeforeMD5.append(Long.toString(time));
    sbValueBeforeMD5.append(":");
    sbValueBeforeMD5.append(Long.toString(rand));

    return sbValueBeforeMD5.toString();
  }

  /**
   * create new...
   * 
   * @return a new and unique hexadecimal GUID
   */
  public static String create()
  {

    String s = null;
    // Repeats until the result lies outside the reserved prefix; a random MD5 rarely matches, so
    // this normally runs once.
    do
    {
      s = internalCreate();
    } while (s.startsWith(RESERVED_GUID_PREFIX));
    
    
    return s;
  }
  
  /**
   * create new...
   * 
   * @return a new and unique GUID as byte array
   */
  public static byte[] createAsByteArray()
  {

    byte[] s = null;
    do
    {
      // Same rejection as create(), applied to the leading bytes of the raw digest.
      s = internalCreateAsByteArray();
    } while (Arrays.equals(Arrays.copyOfRange(s, 0, RESERVED_GUID_PREFIX_BYTES.length), RESERVED_GUID_PREFIX_BYTES));
    
    
    return s;
  }

  /**
   * create new
   * 
   * @param seed
   *          the value before MD5 transform
   * @return a hexadecimal GUID
   */
  public static String createFromHash(String seed)
  {
    // Deterministic: the same seed always yields the same GUID, and the reserved prefix is not
    // filtered here.
    return formatMd5AsGuid(seed);
  }

  /**
   * format bytes as GUID string
   * 
   * @param value
   *          the bytes to format
   * @return a hexadecimal GUID
   */
  public static String format(byte[] value)
  {
    // Dashes follow bytes 3, 5, 7 and 9, so 16 bytes give the 8-4-4-4-12 layout; other lengths
    // give other shapes.
    StringBuilder stringBuffer = new StringBuilder();
    stringBuffer.append('(');
    int b;
    for (int j = 0; j < value.length; j++)
    {
      b = value[j] & 0xFF;
      // Pads to two digits, e.g. byte 0x0a becomes "0a" and then "0A".
      if (b < 0x10)
      {
        stringBuffer.append('0');
      }
      stringBuffer.append(Integer.toHexString(b));
      if (j == 3 || j == 5 || j == 7 || j == 9)
      {
        stringBuffer.append('-');
      }
    }
    stringBuffer.append(')');
    // A fixed locale makes the upper-casing independent of the default locale.
    return stringBuffer.toString().toUpperCase(Locale.ENGLISH);
  }

  
}
