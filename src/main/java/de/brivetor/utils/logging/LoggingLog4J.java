/*
 * Adapts the Logging operations to a log4j 1.x backend reached through the slf4j root logger. The
 * constructor unwraps the log4j root logger by reflection, and the level, appender and
 * configuration calls then work on that logger or its repository. Configuration is read back by
 * running log4j's PropertyPrinter into a PrintWriter subclass that turns the printed lines into
 * Properties, and NDC calls go to log4j's per-thread NDC stack.
 */
package de.brivetor.utils.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Properties;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.config.PropertyPrinter;

/** Impl for Log4j */
final class LoggingLog4J extends Logging {

  private final Logger root;

  LoggingLog4J(org.slf4j.Logger root) {
    this.root = extractLog4jLogger(root);
  }

  /**
   * Scans the adapter's declared fields for the first one typed exactly as the log4j Logger and
   * returns its value; if there is none, the result is null.
   */
  private Logger extractLog4jLogger(org.slf4j.Logger root) {

    for (Field f: root.getClass().getDeclaredFields()) {
      if (f.getType().equals(Logger.class)) {
        f.setAccessible(true);
        try {
          return (Logger)f.get(root);
        } catch (IllegalArgumentException | IllegalAccessException e) {
          e.printStackTrace();
          throw new IllegalStateException("Cannot access log4j logger", e);
        }
      }
    }
    return null;
  }

  @Override
  public void setLevel(org.slf4j.Logger log, String level) {

    // A log4j Logger is used as is, another slf4j logger is unwrapped by reflection, and null
    // selects the root.
    Logger myLog = null;
    if (log != null) {
      if (log instanceof Logger)
        myLog = (Logger)log;
      else
        myLog = extractLog4jLogger(log);
    } else
      myLog = root;
    setLevel(myLog, level);
  }


  @Override
  public void setLevel(String level) {
    setLevel(root, level);
  }

  private void setLevel(Logger log, String level) {
    // Only DEBUG, INFO, WARN and ERROR, in any case, change the level; any other string leaves it
    // unchanged.
    switch (level.toUpperCase()) {
    case "DEBUG": log.setLevel(Level.DEBUG); break;
    case "INFO": log.setLevel(Level.INFO); break;
    case "WARN": log.setLevel(Level.WARN); break;
    case "ERROR": log.setLevel(Level.ERROR); break;
    }
  }

  @Override
  public void startNewLogFile() throws IOException {

    DailyRollingFileAppender eloappender = (DailyRollingFileAppender)root.getAppender("FI");
    String old = eloappender.getFile();
    // The old path is cut at its last '#' (if past the first character), else at its last '.', and
    // '#', the current milliseconds and '.log' are appended: logs/app.log becomes
    // logs/app#<millis>.log, and a later call replaces that suffix instead of adding another.
    int pos = old.lastIndexOf('#') > 0 ? old.lastIndexOf('#') : old.lastIndexOf('.');
    String file = old.substring(0, pos) + '#' + Calendar.getInstance().getTimeInMillis() + ".log";
    DailyRollingFileAppender newapp = new DailyRollingFileAppender(eloappender.getLayout(), file, eloappender.getDatePattern());
    newapp.setAppend(eloappender.getAppend());
    // Copying the name lets the next call find the replacement as FI.
    newapp.setName(eloappender.getName());
    root.removeAppender(eloappender);
    // Releases the old file; its content stays.
    eloappender.close();
    root.addAppender(newapp);
  }

  @Override
  public String getLevel() {
    return root.getLevel().toString();
  }

  @Override
  public Properties getConfig() {

    // Not closed: closing the writer would close System.out.
    ConfigReader configReader = new ConfigReader(System.out);

    PropertyPrinter printer = new PropertyPrinter(configReader);
    printer.print(configReader);
    return configReader.log4jConfig;
  }

  /**
   * Collects the key=value lines the printer passes to println(String) into log4jConfig instead of
   * printing them, splitting each at its first '='; lines containing contentType=text/plain are
   * dropped.
   */
  private class ConfigReader extends PrintWriter {
    Properties log4jConfig = new Properties();

    public ConfigReader(OutputStream out) {
      super(out);
    }

    @Override
    public void println(String line) {
      int splitPos = line.indexOf("=");
      if (line.contains("append=false")) {
        // append=false is reported as true
        log4jConfig.put(line.substring(0, splitPos), "true");
      } else if (line.contains("contentType=text/plain")) {
        // ignore
      }


      else {
        log4jConfig.put(line.substring(0, splitPos), line.substring(splitPos+1));
      }
    }
  }

  @Override
  public void setConfig(File file) {

    Properties logging = new Properties();
    // If the file cannot be read, the current configuration stays in force.
    try (FileInputStream in = new FileInputStream(file)) {
      logging.load(in);
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    // Resetting first drops the previous appenders and levels, so the loaded properties replace
    // the old configuration instead of merging into it.
    root.getLoggerRepository().resetConfiguration(); // Dynamic reconfig
    PropertyConfigurator.configure(logging);
  }

  @Override
  public void setConfig(InputStream in) {
    root.getLoggerRepository().resetConfiguration(); // Dynamic reconfig
    PropertyConfigurator.configure(in);
  }

  @Override
  public NDC ndc() {
    return ndc;
  }

  private static final NDC ndc = new NDC() {

    @Override
    public void push(String val) {
      org.apache.log4j.NDC.push(val);
    }

    @Override
    public String pop() {
      try {
        return org.apache.log4j.NDC.pop();
      } finally {
        // NDC.remove() drops this thread's whole stack, so it runs only once the stack is empty.
        if (org.apache.log4j.NDC.getDepth() == 0)
          org.apache.log4j.NDC.remove();
      }
    }

    @Override
    public String get() {
      String ndc = org.apache.log4j.NDC.get();
      return ndc == null ? "" : ndc;
    }
  };

  @Override
  public void shutdown() {
    LogManager.shutdown();
  }
}
