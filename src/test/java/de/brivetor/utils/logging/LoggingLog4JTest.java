/*
 * Checks the Logging facade over log4j 1.2. Before each test the class-path log4j.properties is
 * reloaded, so changes made by one test don't carry into the next. The tests cover levels, the
 * NDC, switching to a new numbered log file, reading the configuration without closing System.out,
 * and replacing the configuration from a file or a stream.
 */
package de.brivetor.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs with slf4j-log4j12 and log4j 1.2 as the only SLF4J binding on the class path. */
public class LoggingLog4JTest {

  private final Logging logging = Logging.get();

  private final Logger log = LoggerFactory.getLogger("test");

  /**
   * Builds a log4j 1.2 properties text that sends INFO and above on the root to one FileAppender
   * writing only the message, so each configuration can be told apart by its file.
   */
  private static String config(String file) {
    return "log4j.rootLogger=INFO, F\nlog4j.appender.F=org.apache.log4j.FileAppender\nlog4j.appender.F.File=" + file
        + "\nlog4j.appender.F.layout=org.apache.log4j.PatternLayout\nlog4j.appender.F.layout.ConversionPattern=%m%n\n";
  }

  @Before
  public void testConfiguration() {
    // Reloading before each test gives every test the same starting configuration.
    logging.setConfig(LoggingLog4JTest.class.getResourceAsStream("/log4j.properties"));
  }

  @Test
  public void getPicksLog4JAndSetsLevels() {
    assertTrue(logging instanceof LoggingLog4J);
    logging.setLevel("WARN");
    assertEquals("WARN", logging.getLevel());
    // With the root at WARN, info on the "test" logger is off.
    assertFalse(log.isInfoEnabled());

    Logger named = LoggerFactory.getLogger("test.named");
    logging.setLevel(named, "DEBUG");
    assertTrue(named.isDebugEnabled());
  }

  @Test
  public void ndcPushGetPop() {
    NDC ndc = logging.ndc();
    ndc.push("a");
    assertEquals("a", ndc.get());
    assertEquals("a", ndc.pop());
    assertEquals("", ndc.get());
  }

  @Test
  public void startNewLogFileMovesLoggingToANewFile() throws Exception {
    String token = "token" + System.nanoTime();
    log.info(token + " before");
    // Kept so that, after the switch, it can be shown that this appender no longer writes to
    // app.log.
    Appender oldAppender = org.apache.log4j.Logger.getRootLogger().getAppender("FI");
    logging.startNewLogFile();
    log.info(token + " after");
    // the old appender is closed: it writes no more to the old file
    oldAppender.doAppend(new LoggingEvent("test", org.apache.log4j.Logger.getRootLogger(), Level.INFO, token + " after", null));

    String file = ((FileAppender)org.apache.log4j.Logger.getRootLogger().getAppender("FI")).getFile();
    // The new file carries a number after '#', so it never coincides with app.log.
    assertTrue(file, file.matches("target/logging-test/log4j/app#\\d+\\.log"));
    assertTrue(LogFiles.read(file).contains(token + " after"));
    String old = LogFiles.read("target/logging-test/log4j/app.log");
    assertTrue(old.contains(token + " before"));
    assertFalse(old.contains(token + " after"));
  }

  @Test
  public void getConfigReturnsTheConfigurationAndLeavesSystemOutOpen() {
    // System.out is swapped for a buffer so that a closed stream would show up as a missing line;
    // the finally block restores it in every case.
    PrintStream stdout = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    Properties config;
    try {
      System.setOut(new PrintStream(buf, true));
      config = logging.getConfig();
      System.out.println("still open");
    } finally {
      System.setOut(stdout);
    }
    assertTrue(buf.toString().contains("still open"));
    // The returned Properties hold the loaded test configuration, including the appender named FI
    // and its file.
    assertEquals("INFO, FI", config.getProperty("log4j.rootLogger"));
    assertEquals("org.apache.log4j.DailyRollingFileAppender", config.getProperty("log4j.appender.FI"));
    assertEquals("target/logging-test/log4j/app.log", config.getProperty("log4j.appender.FI.file"));
  }

  @Test
  public void setConfigReplacesTheConfiguration() throws Exception {
    // a missing file leaves the configuration in force
    logging.setConfig(new File("target/logging-test/log4j/no-such-config"));
    // INFO is still the level of the configuration reloaded before this test.
    assertEquals("INFO", logging.getLevel());
    // Each generated configuration writes plain messages to the file that LogFiles passes in.
    LogFiles.assertSetConfigReplaces(logging, "target/logging-test/log4j", file -> config(file.getPath()));
  }
}
