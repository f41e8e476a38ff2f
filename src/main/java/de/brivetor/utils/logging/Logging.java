package de.brivetor.utils.logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Logging {

  /** Get the implementation matching the active slf4j binding */
  public static Logging get() {

    // The binding is chosen by the logger's class name. Any binding not listed here falls back to
    // the no-op implementation.
    Logger root = LoggerFactory.getLogger("ROOT");
    switch (root.getClass().getName()) {
    case "ch.qos.logback.classic.Logger":
      return new LoggingLogback(root);
    case "org.apache.logging.slf4j.Log4jLogger":
      return new LoggingLog4J2(root);
    case "org.slf4j.impl.Log4jLoggerAdapter":
      return new LoggingLog4J(root);
    case "org.slf4j.helpers.NOPLogger":
    default:
      return new LoggingNOP();
    }
  }

  /** (impl) Set temporary log level */
  public abstract void setLevel(String level);
  /**
   * In the implementations shown, a null log means the root logger.
   */
  public abstract void setLevel(Logger log, String level);

  /** Get the active log level */
  public abstract String getLevel();

  /** Change the logfile to a new one, old content retained */
  public abstract void startNewLogFile() throws IOException;

  /** get current logging configuration */
  public abstract Properties getConfig();

  /** replace current logging configuration with a new one from a File */
  public abstract void setConfig(File file);

  /** replace current logging configuration with a new one from an input stream in "logging.properties" format */
  public abstract void setConfig(InputStream in);

  /** Nested Diagnostic Context */
  public abstract NDC ndc();

  /** Stop logging, and release all resources */
  public abstract void shutdown();

}
