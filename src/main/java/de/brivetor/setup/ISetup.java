/*
 * Declares the Properties keys and database-type values used around one operation, updateOffline,
 * which takes a Properties set keyed by these names plus an ISetupEventInjection callback, returns
 * a boolean and may throw any Exception.
 */
package de.brivetor.setup;

import java.util.Properties;

public interface ISetup
{
  public final static String KEY_DB  = "database";
  public final static String KEY_USER_DB  = "dbuser";
  public final static String KEY_USER_DB_PASSWORD = "dbpwd";
  public final static String KEY_JDBC = "jdbcurl";
  public final static String KEY_DRIVER = "driver";
  public final static String KEY_SCHEMA = "schema";
  public final static String KEY_LOGSPACE   = "logspace";
  public final static String KEY_TABLESPACE = "tablespace";
  public final static String KEY_LANGUAGE = "language";
  public final static String KEY_ARCHIVE = "archivename";
  
  /**
   * Keys from here on use dotted names, unlike the flat keys above; Properties treats both as
   * plain strings.
   */
  public final static String KEY_USER_ADMIN = "user.admin";
  public final static String KEY_USER_ADMIN_PASSWORD = "user.admin.password";
  public final static String KEY_USER_ELO   = "user.eloservice";
  public final static String KEY_USER_ELO_PASSWORD   = "user.eloservice.password";
  public final static String KEY_INSTANCE_NAME   = "instance.name";
  
  
  public final static String VALUE_DB_DB2 = "DB2";
  public final static String VALUE_DB_MSSQL = "MSSQL";
  public final static String VALUE_DB_ORACLE = "ORACLE";
  public final static String VALUE_DB_POSTGRES = "POSTGRESQL";
  
  /**
   * Any failure surfaces as a checked Exception, so callers must catch or declare it.
   */
  public boolean updateOffline(Properties props, de.brivetor.setup.ISetupEventInjection inj) throws Exception;
}
