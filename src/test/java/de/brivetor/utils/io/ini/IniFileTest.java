/*
 * Checks IniFile reading, lookup and writing. Section and key names match regardless of case, and
 * quotes are stripped unless the raw value is requested. Values written as UTF-8 or UTF-16LE come
 * back intact behind a byte order mark. A failing stream surfaces as IOException, and malformed
 * input is reported with its line number.
 */
package de.brivetor.utils.io.ini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class IniFileTest {

    /**
     * Wraps the text in the LineNumberReader that this IniFile constructor takes.
     */
    private static IniFile parse(String text) throws IOException {
        return new IniFile(new LineNumberReader(new StringReader(text)));
    }

    @Test
    public void readsSectionsCommentsAndQuotes() throws IOException {
        // Covers a comment line, a blank line, quoted values, text after a section's closing
        // bracket, a value containing '=', a key with no '=', and spaces around '='.
        IniFile ini = parse("; comment\n\n[General]\nName=\"Quoted Value\"\nCount=\"42\"\nFlag=Yes\n"
                + "[Other] trailing\nPath=a=b\nEmpty\nPort = 8080\n");
        assertEquals("Quoted Value", ini.getValue("GENERAL", "name", null));
        assertEquals("\"Quoted Value\"", ini.getRawValue("general", "NAME", null));
        assertEquals(42, ini.getInteger("General", "Count", 0));
        assertTrue(ini.getBoolean("general", "flag", false));
        // Only the first '=' splits the key from the value.
        assertEquals("a=b", ini.getValue("other", "path", null));
        // A key line with no '=' reads as an empty value.
        assertEquals("", ini.getValue("other", "empty", null));
        assertEquals(8080, ini.getInteger("other", "port", 0));
        // the default counts only for a missing section
        assertEquals("dflt", ini.getValue("nosuch", "path", "dflt"));
        // A missing key in an existing section gives null and ignores the default, yet getInteger
        // on the next line still falls back to its default.
        assertNull(ini.getValue("other", "nosuch", "dflt"));
        assertEquals(7, ini.getInteger("other", "nosuch", 7));
        assertTrue(ini.getBoolean("nosuch", "flag", true));
        // A present value that doesn't read as true, here "a=b", gives false rather than the
        // default.
        assertFalse(ini.getBoolean("other", "path", true));
    }

    @Test
    public void setWriteAndReadBack() throws IOException {
        File file = new File("target/inifile-test/settings.ini");
        file.getParentFile().mkdirs();
        // Deleting first makes the constructor start from a missing file, which must give no
        // sections.
        file.delete();

        IniFile ini = new IniFile(file);
        assertFalse(ini.getSectionIterator().hasNext());
        ini.setValue("Server", "Host", "example");
        ini.setValue("Server", "Port", 8080);
        // With no arguments, write goes back to the file given to the constructor.
        ini.write();

        IniFile back = new IniFile(file);
        assertEquals("example", back.getValue("server", "host", null));
        assertEquals(8080, back.getInteger("SERVER", "PORT", 0));
    }

    @Test
    public void writeWithMarkAndReadBack() throws IOException {
        String text = "Gr\u00fc\u00dfe \u20ac";
        for (String charset : Arrays.asList("UTF-8", "UTF-16LE")) {
            IniFile ini = new IniFile();
            ini.setValue("Text", "word", text);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ini.write(out, charset);

            byte[] bytes = out.toByteArray();
            // The expected marks are EF BB BF for UTF-8 and FF FE for UTF-16LE, at the very start
            // of the output.
            byte[] mark = charset.equals("UTF-8")
                    ? new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF} : new byte[] {(byte)0xFF, (byte)0xFE};
            assertArrayEquals(charset, mark, Arrays.copyOf(bytes, mark.length));

            // No charset is given when reading back, so the round trip holds only if the mark is
            // recognised and kept out of the text. Section names come back in lower case, which is
            // why "text" is expected.
            IniFile back = new IniFile(new ByteArrayInputStream(bytes));
            assertEquals(charset, text, back.getValue("text", "word", null));
            Iterator<String> it = back.getSectionIterator();
            assertEquals("text", it.next());
            assertFalse(it.hasNext());
        }
    }

    @Test(expected = IOException.class)
    public void writeReportsAFailingStream() throws IOException {
        IniFile ini = parse("[a]\nx=1\n");
        // A stream that fails on its first byte; write must pass the IOException on to the caller.
        ini.write(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
    }

    @Test
    public void rejectsKeyBeforeSectionAndEmptySectionName() {
        // Each case pairs an input with the exact message expected, including the 1-based line of
        // the bad line.
        String[][] cases = {
            {"key=value\n", "Expected section name in line 1"},
            {"[a]\nx=1\n[]\n", "Empty or invalid section name in line 3"},
            {"[\n", "Empty or invalid section name in line 1"},
        };
        for (String[] c : cases) {
            try {
                parse(c[0]);
                fail(c[0]);
            }
            catch (IOException ex) {
                assertEquals(c[1], ex.getMessage());
            }
        }
    }
}
