/*
 * Adapts the Logging operations to logback, whose classic Logger is the slf4j root logger itself,
 * so it is cast rather than unwrapped. Configuration is replaced by resetting the logger context
 * and running a JoranConfigurator, and the NDC is emulated by one MDC entry.
 */
package de.brivetor.utils.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.MDC;

/** Impl for logback */
final class LoggingLogback extends Logging {

  private final Logger root;

  LoggingLogback(org.slf4j.Logger root) {
    this.root = (Logger)root;
  }

  @Override
  public void setLevel(org.slf4j.Logger log, String level) {

    // TODO logging: currently only root level supported.
    Logger myLog = log != null ? (Logger)log : root;
    // A level is set only when no logger is passed, and then on the root; a passed logger stays
    // unchanged. Names other than DEBUG, INFO, WARN and ERROR, in any case, change nothing.
    if (log == null)
      switch (level.toUpperCase()) {
      case "DEBUG": myLog.setLevel(Level.DEBUG); break;
      case "INFO": myLog.setLevel(Level.INFO); break;
      case "WARN": myLog.setLevel(Level.WARN); break;
      case "ERROR": myLog.setLevel(Level.ERROR); break;
      }
  }

  @Override
  public void setLevel(String level) {
    setLevel(null, level);
  }

  @Override
  public void startNewLogFile() throws IOException {
    throw new IllegalStateException("Not yet implemented");
  }

  @Override
  public String getLevel() {
    return root.getLevel().toString();
  }

  @Override
  public Properties getConfig() {
    throw new IllegalStateException("Not yet implemented");
  }

  @Override
  public void setConfig(File file) {

    JoranConfigurator configurator = new JoranConfigurator();
    configurator.setContext(root.getLoggerContext());
    root.getLoggerContext().putProperty("diff", "" + (int)(Math.random() * Integer.MAX_VALUE));
    try {
      // Resetting before configuring stops and removes the current appenders and levels, so the
      // file's configuration replaces them rather than adding to them.
      root.getLoggerContext().reset();
      configurator.doConfigure(file);
    } catch (JoranException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setConfig(InputStream in) {

    JoranConfigurator configurator = new JoranConfigurator();
    configurator.setContext(root.getLoggerContext());
    try {
      root.getLoggerContext().reset();
      configurator.doConfigure(in);
    } catch (JoranException e) {
      e.printStackTrace();
    }
  }

  @Override
  public NDC ndc() {
    return ndc;
  }

  private static final String mdc_key = "NDC";

  /**
   * All calls share the one MDC key NDC, so there is no nesting: after push("a") and push("b"),
   * pop() returns "b" and a following get() returns null.
   */
  private static final NDC ndc = new NDC() {

    @Override
    public void push(String val) {
      MDC.put(mdc_key, val);
    }

    @Override
    public String pop() {
      try {
        return MDC.get(mdc_key);
      } finally {
        MDC.remove(mdc_key);
      }
    }

    @Override
    public String get() {
      return MDC.get(mdc_key);
    }
  };

  @Override
  public void shutdown() {}

}
