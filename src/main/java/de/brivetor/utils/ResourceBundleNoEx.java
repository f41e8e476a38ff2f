package de.brivetor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle that never throws for missing keys: falls back to the English
 * bundle and finally to the key itself.
 */ 

public class ResourceBundleNoEx extends ResourceBundle{

// Data members
private ResourceBundle innerResBundle; // resource bundle for the locale specified in constructor
/**
 * Never null once built through getBundleNoEx. Lookups fall back to it whenever the locale bundle
 * is null or lacks a key.
 */
private ResourceBundle defaultResBundle; // resource bundle for default locale (English)

// Methods
/**
 * Protected constructor
 * @param resb ResourceBundle
 * @param resd ResourceBundle
 */
protected ResourceBundleNoEx(ResourceBundle resb, ResourceBundle resd)
{
  innerResBundle = resb;
  defaultResBundle = resd;
}

// static method
public static ResourceBundleNoEx getBundleNoEx(String fileId, Locale locale)
{
  // call basic version of this function with this class; the fallback path starts at the classpath root
  Class<?> forClass = ResourceBundleNoEx.class;
  return getBundleNoEx(forClass, fileId, locale);
}

/**
 * The locale bundle may end up null, which is tolerated. Only a missing English bundle throws
 * IllegalStateException.
 */
public static ResourceBundleNoEx getBundleNoEx(Class<?> forClass, String fileId, Locale locale) {
  ResourceBundle resb = null;

  try {
    resb = ResourceBundle.getBundle(fileId, locale);
  } catch (Throwable e) {
    // Falls back to a properties file on the classpath; this gives null on any failure.
    resb = ResourceBundleNoEx.loadFromProperties(forClass, fileId, locale);
  }

  // get resource bundle for default locale - must exist!
  ResourceBundle resd = null;
  try {
    resd = ResourceBundle.getBundle(fileId, Locale.ENGLISH);
  } catch (Throwable e) {
    resd = ResourceBundleNoEx.loadFromProperties(forClass, fileId, null);
    if (resd == null) {
      throw new IllegalStateException("Missing default resource bundle for " + fileId);
    }
  }

  return new ResourceBundleNoEx(resb, resd);
}

/**
 * When the locale bundle exists, only its keys are listed, even though lookups also reach the
 * English bundle.
 */
public Enumeration<String> getKeys()
{
  // return the inner keys enumeration if inner resource exists
  // otherwise return default keys
  return (innerResBundle != null) ? innerResBundle.getKeys() : defaultResBundle.getKeys();
}

/**
 * Never throws for a missing key. The order is locale bundle, then English bundle, then the key
 * itself, so getString("x") returns "x" when neither bundle has it.
 */
protected Object handleGetObject(String key)
{
  // try to load the inner resource first
  // if it fails try to retrieve it from default bundle
  // if this too fails return the key itself

  Object obj = null;

  // try to load from inner resource
  try
  {
    obj = (innerResBundle != null) ? innerResBundle.getString(key) : defaultResBundle.getString(key);
  }
  catch (Throwable ex)
  {
    // failed to load from inner resource, try default bundle
    try
    {
      obj = defaultResBundle.getString(key);
    }
    catch (Throwable ex2)
    {
      // failed to load from default, return the key itself
      obj = key;
    }
  }

  return obj;
}

/**
 * Falls back to the English bundle's locale and finally to Locale.ENGLISH, so this never returns
 * null.
 */
public java.util.Locale getLocale() {
  Locale ret = null;
  try {
    ret = (innerResBundle != null) ? innerResBundle.getLocale() : defaultResBundle.getLocale();
  }
  catch (Throwable e) {
    try {
      ret = defaultResBundle.getLocale();
    } catch (Throwable e1) {
      ret = Locale.ENGLISH;
    }
  }
  return ret;
  }

public static void main(String[] args) {
  try {
    ResourceBundle res = ResourceBundleNoEx.getBundleNoEx("de.brivetor.ix.Res", java.util.Locale.getDefault());

    // Prints the key itself if neither bundle defines it.
    String s = res.getString("kibtgnsieng");

    System.out.println(s);
  }
  catch (Exception e) {
    e.printStackTrace();
  }

}

static public ResourceBundle loadFromProperties(Class<?> forClass, String fileId,
    Locale locale) {
ResourceBundle resb = null;

// Example: fileId "de.brivetor.ix.Res" with a German locale gives "/de/brivetor/ix/Res_de.properties".
// Country and variant are ignored. The leading slash starts the lookup at the classpath root
// rather than in forClass's package.
String localePropertiesName = "/" + fileId.replace('.', '/');
if (locale != null) {
  localePropertiesName += "_" + locale.getLanguage();
}

localePropertiesName += ".properties";

InputStream istrm = null;

try {
  istrm = forClass.getResourceAsStream(localePropertiesName);
  resb = new PropertyResourceBundle(istrm);
} catch (Exception ex) {
  // Any exception here, including a resource that is not found, returns null instead of
  // propagating.
  return null;
} finally {
  if (istrm != null) {
    try {
      istrm.close();
    } catch (IOException ex) {
    }
  }
}
return resb;
}

}
