/*
 * Answers every Logging call without touching any logging backend: level changes, loading a
 * configuration, starting a new file and shutdown return at once. getLevel, getConfig and ndc give
 * fixed answers that callers can still read.
 */
package de.brivetor.utils.logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;

/** Impl for no (or an unknown) slf4j binding: nothing is logged, and every member does nothing */
final class LoggingNOP extends Logging {

  @Override
  public void setLevel(String level) {}

  @Override
  public void setLevel(Logger log, String level) {}

  /**
   * Always "OFF", whatever setLevel was given, because no level is stored.
   */
  @Override
  public String getLevel() {
    return "OFF";
  }

  @Override
  public void startNewLogFile() throws IOException {}

  /**
   * A new empty Properties on every call, so changing the result has no effect on later calls.
   */
  @Override
  public Properties getConfig() {
    return new Properties();
  }

  @Override
  public void setConfig(File file) {}

  @Override
  public void setConfig(InputStream in) {}

  @Override
  public NDC ndc() {
    return ndc;
  }

  /**
   * One NDC shared by all instances: push drops its value, and pop and get return "" rather than
   * null.
   */
  private static final NDC ndc = new NDC() {

    @Override
    public void push(String val) {}

    @Override
    public String pop() {
      return "";
    }

    @Override
    public String get() {
      return "";
    }
  };

  @Override
  public void shutdown() {}
}
