package de.brivetor.utils.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Log files of the binding tests, and their shared check of setConfig. */
final class LogFiles {

  static String read(String file) throws IOException {
    return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
  }

  /**
   * setConfig(File), then setConfig(InputStream), each with a configuration (made by config) that
   * logs to a file of its own: each line lands in the file of the configuration in force.
   */
  static void assertSetConfigReplaces(Logging logging, String dir, Function<File, String> config)
      throws IOException {
    new File(dir).mkdirs();
    File fromFile = new File(dir, "file.log");
    File fromStream = new File(dir, "stream.log");
    fromFile.delete();
    fromStream.delete();
    File conf = new File(dir, "config");
    Files.write(conf.toPath(), config.apply(fromFile).getBytes("UTF-8"));
    Logger log = LoggerFactory.getLogger("test");

    logging.setConfig(conf);
    log.info("line one");
    logging.setConfig(new ByteArrayInputStream(config.apply(fromStream).getBytes("UTF-8")));
    log.info("line two");

    String first = read(fromFile.getPath());
    assertTrue(first.contains("line one"));
    assertFalse(first.contains("line two"));
    assertTrue(read(fromStream.getPath()).contains("line two"));
  }
}
