/*
 * Checks that without any SLF4J binding, Logging.get returns LoggingNOP and every member can be
 * called without throwing. Calls report OFF, empty NDC values and an empty configuration.
 */
package de.brivetor.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/** Runs with no SLF4J binding on the class path. */
public class LoggingNOPTest {

  @Test
  public void withoutBindingEveryMemberDoesNothing() throws Exception {
    Logging logging = Logging.get();
    assertTrue(logging instanceof LoggingNOP);

    logging.setLevel("DEBUG");
    logging.setLevel(LoggerFactory.getLogger("named"), "DEBUG");
    // The level stays OFF after both setLevel calls.
    assertEquals("OFF", logging.getLevel());

    NDC ndc = logging.ndc();
    ndc.push("a");
    assertEquals("", ndc.get());
    assertEquals("", ndc.pop());

    logging.startNewLogFile();
    assertTrue(logging.getConfig().isEmpty());
    // A missing file and an empty stream are both accepted without an exception.
    logging.setConfig(new File("target/no-such-config"));
    logging.setConfig(new ByteArrayInputStream(new byte[0]));
    logging.shutdown();
  }
}
