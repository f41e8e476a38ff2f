/*
 * Checks the Logging facade over log4j 2: Logging.get must return LoggingLog4J2, and root and
 * named levels change what SLF4J loggers report. It also checks that the NDC behaves as a stack
 * and that startNewLogFile moves the current file to app-1.log.
 */
package de.brivetor.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs with log4j-slf4j-impl and log4j 2 as the only SLF4J binding on the class path. */
public class LoggingLog4J2Test {

  private final Logging logging = Logging.get();

  @Test
  public void getPicksLog4J2AndSetsLevels() {
    assertTrue(logging instanceof LoggingLog4J2);
    logging.setLevel("WARN");
    assertEquals("WARN", logging.getLevel());
    logging.setLevel("INFO");
    assertEquals("INFO", logging.getLevel());

    Logger named = LoggerFactory.getLogger("test.named");
    assertFalse(named.isDebugEnabled());
    logging.setLevel(named, "DEBUG");
    assertTrue(named.isDebugEnabled());
  }

  @Test
  public void ndcGetReturnsTheCurrentContext() {
    NDC ndc = logging.ndc();
    ndc.push("a");
    assertEquals("a", ndc.get());
    ndc.push("b");
    assertEquals("b", ndc.get());
    assertEquals("b", ndc.pop());
    assertEquals("a", ndc.pop());
    // Popping the last entry leaves an empty context, read as "" rather than null.
    assertEquals("", ndc.get());
  }

  @Test
  public void startNewLogFileRollsOver() throws Exception {
    Logger log = LoggerFactory.getLogger("test");
    // A token unique to this run keeps lines left in the same files by earlier runs from matching.
    String token = "token" + System.nanoTime();
    log.info(token + " before");
    logging.startNewLogFile();
    log.info(token + " after");

    // After the roll-over, the earlier line must sit only in app-1.log and the later line only in
    // app.log.
    String rolled = LogFiles.read("target/logging-test/log4j2/app-1.log");
    assertTrue(rolled.contains(token + " before"));
    assertFalse(rolled.contains(token + " after"));
    String current = LogFiles.read("target/logging-test/log4j2/app.log");
    assertTrue(current.contains(token + " after"));
    assertFalse(current.contains(token + " before"));
  }
}
