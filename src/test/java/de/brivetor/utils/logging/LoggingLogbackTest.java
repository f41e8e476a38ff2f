/*
 * Checks the Logging facade over logback: Logging.get must return LoggingLogback, and setLevel
 * changes the root level for every logger and accepts lower-case names. It also checks that the
 * NDC holds a single value and that setConfig replaces the configuration.
 */
package de.brivetor.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/** Runs with logback as the only SLF4J binding on the class path. */
public class LoggingLogbackTest {

  private final Logging logging = Logging.get();

  /**
   * A logback XML configuration that sends INFO and above on the root to one FileAppender at the
   * given path, writing only the message.
   */
  private static String config(File log) {
    return "<configuration><appender name=\"F\" class=\"ch.qos.logback.core.FileAppender\"><file>" + log.getPath()
        + "</file><encoder><pattern>%msg%n</pattern></encoder></appender>"
        + "<root level=\"INFO\"><appender-ref ref=\"F\"/></root></configuration>";
  }

  @Test
  public void getPicksLogbackAndSetsTheRootLevel() {
    assertTrue(logging instanceof LoggingLogback);
    logging.setLevel("WARN");
    assertEquals("WARN", logging.getLevel());
    assertFalse(LoggerFactory.getLogger("any").isInfoEnabled());
    logging.setLevel("info");
    // Reported in upper case even though it was set as "info".
    assertEquals("INFO", logging.getLevel());
  }

  @Test
  public void ndcHoldsOneValue() {
    NDC ndc = logging.ndc();
    ndc.push("a");
    assertEquals("a", ndc.get());
    assertEquals("a", ndc.pop());
    // Unlike the log4j and no-binding variants, get after pop returns null here.
    assertNull(ndc.get());
  }

  @Test
  public void setConfigReplacesTheConfiguration() throws Exception {
    LogFiles.assertSetConfigReplaces(logging, "target/logging-test/logback", LoggingLogbackTest::config);
  }
}
