package de.brivetor.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs with logback as the only SLF4J binding on the class path. */
public class LoggingLogbackTest {

  private final Logging logging = Logging.get();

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
    assertEquals("INFO", logging.getLevel());
  }

  @Test
  public void ndcHoldsOneValue() {
    NDC ndc = logging.ndc();
    ndc.push("a");
    assertEquals("a", ndc.get());
    assertEquals("a", ndc.pop());
    assertNull(ndc.get());
  }

  @Test
  public void setConfigReplacesTheConfiguration() throws Exception {
    File dir = new File("target/logging-test/logback");
    dir.mkdirs();
    File fromFile = new File(dir, "file.log");
    File fromStream = new File(dir, "stream.log");
    fromFile.delete();
    fromStream.delete();
    File conf = new File(dir, "logback.xml");
    Files.write(conf.toPath(), config(fromFile).getBytes("UTF-8"));
    Logger log = LoggerFactory.getLogger("test");

    logging.setConfig(conf);
    log.info("line one");
    logging.setConfig(new ByteArrayInputStream(config(fromStream).getBytes("UTF-8")));
    log.info("line two");

    String first = new String(Files.readAllBytes(fromFile.toPath()), "UTF-8");
    assertTrue(first.contains("line one"));
    assertFalse(first.contains("line two"));
    assertTrue(new String(Files.readAllBytes(fromStream.toPath()), "UTF-8").contains("line two"));
  }
}
