/*
 * Adapts the Logging operations to a Log4j 2 backend behind slf4j. The constructor pulls the Log4j
 * core logger out of the slf4j adapter by reflection; levels are set on it through a reflectively
 * found setLevel, log files are rolled through its rolling file appenders, and NDC calls go to
 * Log4j's per-thread ThreadContext stack.
 */
package de.brivetor.utils.logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.appender.RollingFileAppender;

/** Impl for Log4j 2 */
final class LoggingLog4J2 extends Logging {

  private final org.apache.logging.log4j.core.Logger root;

  LoggingLog4J2(org.slf4j.Logger root) {
    this.root = (org.apache.logging.log4j.core.Logger)extractLog4jLogger(root);
  }

  /**
   * Returns the value of the first declared field whose type is exactly ExtendedLogger, or null if
   * the adapter has none.
   */
  private org.apache.logging.log4j.spi.ExtendedLogger extractLog4jLogger(org.slf4j.Logger root) {

    for (Field f: root.getClass().getDeclaredFields()) {
      if (f.getType().equals(org.apache.logging.log4j.spi.ExtendedLogger.class)) {
        f.setAccessible(true);
        try {
          return (org.apache.logging.log4j.spi.ExtendedLogger)f.get(root);
        } catch (IllegalArgumentException | IllegalAccessException e) {
          e.printStackTrace();
          throw new IllegalStateException("Cannot access log4j logger", e);
        }
      }
    }
    return null;
  }

  @Override
  public void setLevel(String level) {
    setLevel(null, level);
  }

  @Override
  public void setLevel(org.slf4j.Logger log, String level) {
    // Null selects the root; any other logger is unwrapped by reflection, and if that finds
    // nothing the call does nothing.
    org.apache.logging.log4j.core.Logger myLog = log == null ? root : (org.apache.logging.log4j.core.Logger)extractLog4jLogger(log);
    if (myLog != null)
      try {
        // The method is looked up on the runtime class and called with one of four levels chosen
        // by name in any case; other names change nothing, and lookup or call failures, including
        // exceptions thrown inside setLevel, surface as IllegalStateException.
        Method method = myLog.getClass().getMethod("setLevel", org.apache.logging.log4j.Level.class);
        switch (level.toUpperCase()) {
          case "DEBUG": method.invoke(myLog, Level.DEBUG); break;
          case "INFO": method.invoke(myLog, Level.INFO); break;
          case "WARN": method.invoke(myLog, Level.WARN); break;
          case "ERROR": method.invoke(myLog, Level.ERROR); break;
        }
      } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        throw new IllegalStateException("Cannot access log4j2 logger", e);
      }
  }

  @Override
  public String getLevel() {
    return root.getLevel().toString();
  }

  @Override
  public void startNewLogFile() throws IOException {

    // Only appenders attached directly to the root are visited, and of these only
    // RollingFileAppenders are rolled over through their managers.
    Collection<org.apache.logging.log4j.core.Appender> allAppenders = root.getAppenders().values();

    for (org.apache.logging.log4j.core.Appender appender : allAppenders) {
      if (appender instanceof org.apache.logging.log4j.core.appender.RollingFileAppender) {
        ((RollingFileAppender)appender).getManager().rollover();
      }
    }
  }

  @Override
  public Properties getConfig() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void setConfig(File file) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void setConfig(InputStream in) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public NDC ndc() {
    return ndc;
  }

  private static final NDC ndc = new NDC() {

    @Override
    public void push(String val) {
      // ThreadContext keeps a separate stack per thread, so push and pop pair up only within one
      // thread even though this instance is shared.
      org.apache.logging.log4j.ThreadContext.push(val);
    }

    @Override
    public String pop() {
      return org.apache.logging.log4j.ThreadContext.pop();
    }

    @Override
    public String get() {
      // The current context: the entry that pop() would return.
      return org.apache.logging.log4j.ThreadContext.peek();
    }
  };

  @Override
  public void shutdown() {
    LogManager.shutdown();
  }
}
