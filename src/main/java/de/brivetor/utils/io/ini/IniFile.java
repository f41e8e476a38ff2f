package de.brivetor.utils.io.ini;

import de.brivetor.utils.io.ByteOrderMark;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Klasse zum Lesen und Schreiben von Windows-INI-Dateien.
 */
public class IniFile {

    /** INI-Datei (Ziel fuer write(); kann null sein). */
	public File file;
    
    /** Jede Section hat einen Namen und Properties (Name-Wert-Paare). */
    private Map<String, Properties> sections = new HashMap<String, Properties>();
    
    /**
     * Konstruktor: Erzeugt eine INI-Datei ohne Dateinamen (leere Datei).
     */
    public IniFile() {
    }

    /**
     * Konstruktor: Liest INI-Datei ein.
     * @param file INI-Datei.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public IniFile(File file) 
        throws IOException {
    	
    	// The file is kept even when it does not exist yet, so a later write() creates it there.
    	this.file = file;
    	
    	// A missing file gives an empty instance instead of an exception.
    	if (file.exists()) {
    		FileInputStream fis = null;
    		
    		try {
    			fis = new FileInputStream(file);
    			read(fis);
    		}    		
    		finally {
    			// A failure while closing is ignored, so an IOException from read() is the one
    			// that reaches the caller.
    			if (fis != null) {
    				try {
    					fis.close();
    				}
    				catch (IOException ex) {
    				}
    			}
    		}
    	}
    }

    /**
     * Konstruktor: Liest INI-Datei ein.
     * @param inf Stream, von dem die INI-Datei eingelesen wird.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public IniFile(InputStream inf) 
        throws IOException {
    	
        // die eigentliche Arbeit wird von der read-Methode geleistet
        read(inf);
    }

    /**
     * Konstruktor: Liest INI-Datei ein.
     * @param inf LineNumberReader, von dem die INI-Datei eingelesen wird.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public IniFile(LineNumberReader inf) 
        throws IOException {
    	
        // die eigentliche Arbeit wird von der read-Methode geleistet
        read(inf);
    }

    /**
     * Gibt einen Iterator ueber alle Abschnittsnamen zurueck.
     * @return Iterator.
     */
    public Iterator<String> getSectionIterator() {
        // Names come out lower-cased and in hash order, not in the order they were read or added.
        return this.sections.keySet().iterator();
    }
    
    /**
     * Fuegt einen neuen Abschnitt hinzu oder modifiziert einen bestehenden.
     * 
     * @param sectionName Name des Abschnitts, der Gross-/Kleinschreibung wird ignoriert.
     * @param props Properties.
     */
    public void addSection(String sectionName, Properties props) { 
        // Lower-casing uses Locale.ENGLISH, so the key does not depend on the default locale. The
        // map holds this Properties object itself, and a second call with the same name replaces
        // the whole section.
        this.sections.put(sectionName.toLowerCase(Locale.ENGLISH), props);
    }
    
    /**
     * Liefert das Property-Objekt eines Abschnitts.
     * 
     * @param sectionName Name des Abschnitts, Gross-/Kleinschreibung wird ignoriert.
     * @return Property-Objekt, null, wenn Abschnitt nicht gefunden wurde.
     */
    public Properties findSection(String sectionName) {
        // Returns the stored object, so changes to it go straight into this file's data.
        return this.sections.get(sectionName.toLowerCase(Locale.ENGLISH));
    }
    
    /**
     * Setzt einen neuen String-Wert innerhalb eines Abschnitts.
     * Fehlt der Abschnitt, wird er angelegt.
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param value Neuer Wert.
     */
    public void setValue(String sectionName, String valueName, String value) {
        Properties props = findSection(sectionName);
        if (props == null) {
            props = new Properties();
            addSection(sectionName, props);
        }
        props.setProperty(valueName.toLowerCase(Locale.ENGLISH), value);
    }
    
    /**
     * Setzt einen neuen Integer-Wert innerhalb eines Abschnitts.
     * Fehlt der Abschnitt, wird er angelegt.
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param value Neuer Wert.
     */
    public void setValue(String sectionName, String valueName, int value) {
        Properties props = findSection(sectionName);
        if (props == null) {
            props = new Properties();
            addSection(sectionName, props);
        }
        props.setProperty(valueName.toLowerCase(Locale.ENGLISH), Integer.toString(value));    	
    }
    
    /**
     * Liefert einen String-Wert aus einem Abschnitt.
     * 
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param defaultValue Defaultwert, falls Abschnitt nicht gefunden wurde.
     * @return Liest String-Wert, oder defaultValue, wenn der Abschnitt nicht vorhanden ist.
     */
    public String getValue(String sectionName, String valueName, String defaultValue) {
    	String ret = getRawValue(sectionName, valueName, defaultValue);
    	
    	// Removes at most one quote from each end, and each end is checked on its own. For
    	// example, "\"abc\"" becomes abc and "\"abc" also becomes abc.
    	return trim(ret);
    }
    
    private static String trim(String s) {
    	if (s == null) return s;
    	
    	if (s.startsWith("\"")) {
    		s = s.substring(1);
    	}
    	if (s.endsWith("\"")) {
    		s = s.substring(0, s.length()-1);
    	}    	
    	return s;
    }
    
    /**
     * Liefert einen String-Wert aus einem Abschnitt - pur aus dem File gelesen, mit Quotes ggf.
     * 
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param defaultValue Defaultwert, falls Abschnitt nicht gefunden wurde.
     * @return Liest String-Wert, oder defaultValue, wenn der Abschnitt nicht vorhanden ist.
     */
    public String getRawValue(String sectionName, String valueName, String defaultValue) {
        // Abschnitt suchen (Gross-/Kleinschreibung ignorieren)
        Properties props = findSection(sectionName);
        // defaultValue is used only when the section is missing. If the section exists but the key
        // does not, this returns null.
        
        // Wert auslesen
        return props != null ? (String)props.get(valueName.toLowerCase(Locale.ENGLISH)) : defaultValue;
    }    
    
    /**
     * Liefert einen int-Wert aus einem Abschnitt.
     * 
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param defaultValue Defaultwert, falls der Wert nicht eingetragen wurde.
     * @return Liest int-Wert, oder defaultValue, wenn der Wert nicht vorhanden ist.
     */
    public int getInteger(String sectionName, String valueName, int defaultValue) {
        // Wert auslesen
        String value = getValue(sectionName, valueName, null);

        // Wert konvertieren
        if (value == null) {
            // Reached both when the section is missing and when the key is missing, because the
            // default passed above is null.
            return defaultValue;
        }
        else {
            // Runs after the quotes are stripped, so "\"42\"" gives 42. Any other non-numeric text
            // throws NumberFormatException.
            return Integer.parseInt(value);
        }
    }
    
    /**
     * Liefert einen boolesschen Wert aus einem Abschnitt.
     * 
     * @param sectionName Abschnittsname, Gross-/Kleinschreibung wird ignoriert.
     * @param valueName Wertename, Gross-/Kleinschreibung wird ignoriert.
     * @param defaultValue Defaultwert, falls der Wert nicht eingetragen wurde.
     * @return Liest boolean-Wert, oder defaultValue, wenn der Wert nicht vorhanden ist.
     * Bei Wahr gibt's "1", "true", oder "yes".
     */
    public boolean getBoolean(String sectionName, String valueName, boolean defaultValue) {
        String value = getValue(sectionName, valueName, null);

        // Wert konvertieren
        if (value == null) {
            return defaultValue;
        }
        else {
        	// Only these three spellings count as true, and the words ignore case. Everything else
        	// is false, including "0" and "".
        	return value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes");
        }        
    }    
    
    /**
     * Schreibt Daten in Datei, die im Konstruktor angegeben wurde.
     * @throws IOException Wenn ein Fehler beim Schreiben auftritt.
     */
    public void write() 
        throws IOException {
    	
        // Precondition: file must be non-null, which holds only when the instance was built from a
        // File.
        write(this.file);
    }
    
    /**
     * Schreibt Daten in Datei.
     * @param outputFile Ausgabedatei.
     * @throws IOException Wenn ein Fehler beim Schreiben auftritt.
     */
    public void write(File outputFile) 
        throws IOException {
    	
    	FileOutputStream fos = null;
    	
    	try {
    		// Replaces the existing file contents instead of appending.
    		fos = new FileOutputStream(outputFile);
    		
    		write(fos);
    	}    	
    	finally {
    		if (fos != null) {
    			try {
    				fos.close();
    			}
    			catch (IOException ex) {
    			}
    		}
    	}
    }

    /**
     * Schreibt Daten in Ausgabestream.
     * @param outf Ausgabe.
     * @throws IOException Wenn ein Fehler beim Schreiben auftritt.
     */
    public void write(OutputStream outf) 
        throws IOException {
    	
    	// ohne BOM
    	write(outf, "");
    }
    	
    /**
     * Schreibt Daten in Ausgabestream.
     * @param charsetName Zeichensatz, bestimmt das BOM.
     * @param outf Ausgabe.
     * @throws IOException Wenn ein Fehler beim Schreiben auftritt.
     */
    public void write(OutputStream outf, String charsetName) 
        throws IOException {
    	
    	PrintWriter out = null;
    	OutputStreamWriter outW = null;
    	
    	try {
    		// The BOM bytes go to the raw stream before any writer wraps it, so they come first in
    		// the output.
    		ByteOrderMark bom = ByteOrderMark.fromString(charsetName);
    		
    		// BOM ausgeben?
    		if (bom != ByteOrderMark.NONE) {
    			// BOM-Bytes schreiben
    			outf.write(bom.getBytes());
    			
    			outW = new OutputStreamWriter(outf, bom.toString());
    			out = new PrintWriter(outW);   
    		}
    		// kein BOM schreiben
    		else {
    			// Without a BOM, text is encoded in the platform default charset.
    			out = new PrintWriter(outf);
    		}
    		
            // Only sections and key=value lines are written. Comments and blank lines from the
            // input are not kept, and the order follows the hash maps.
            Iterator<String> it = this.sections.keySet().iterator();
            while (it.hasNext()) {
                String sectionName = it.next();
                // Abschnittsnamen ausgeben
                out.print("[");
                out.print(sectionName);
                out.println("]");
                // jetzt jeden Schluessel ausgeben
                Properties props = this.sections.get(sectionName);
                for (Object key : props.keySet()) {
                    out.print(key);
                    out.print("=");
                    Object val = props.get(key);
                    // Values are written exactly as stored, so quotes that were read in are
                    // written back unchanged.
                    out.println(val);
                }
            }
            // PrintWriter keeps write errors to itself; checkError() flushes and reports them.
            if (out.checkError()) {
                throw new IOException("Error writing INI data");
            }
    	}
    	finally {
    		// Closing the PrintWriter also closes the caller's stream.
    		if (out != null) {
    			out.close();
    		}
    		if (outW != null) {
    			outW.close();
    		}
    	}
    }

    /**
     * Liest Daten ein.
     * @param inf Eingabestream.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public void read(InputStream inf) 
        throws IOException {
    	
    	LineNumberReader reader = null;
    	InputStreamReader readerRaw = null;
    	BufferedInputStream bufIn = null;
    	
    	try {
    		
    		// Buffered-Input verwenden
    		bufIn = new BufferedInputStream(inf, 10);

    		// BOM auf Anfang der Datei untersuchen
    		ByteOrderMark bom = ByteOrderMark.readBom(bufIn);
    		

    		// The charset is taken from the BOM found. When there is none, the platform default is
    		// used below.
    		String charset = bom.toString();
    		
  		// nur wenn Charset bekannt ...
  		if (charset == null || charset.length() == 0) {
  				readerRaw = new InputStreamReader(bufIn);
  		} else {
  				readerRaw = new InputStreamReader(bufIn, charset);
  		}
    		
    		reader = new LineNumberReader(readerRaw);
    		
    		read(reader);
    	}    	
    	finally {
    		// Closing the reader also closes the stream passed in by the caller.
    		if (reader != null) {
    			try {
    				reader.close();
    			}
    			catch (IOException ex) {
    			}
    		}
    		if (readerRaw != null) {
    			try {
    				readerRaw.close();
    			}
    			catch (IOException ex) {
    			}
    		}
    	}
    }
    
    /**
     * Liest Daten ein.
     * @param reader Eingabe.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public void read(LineNumberReader reader) 
        throws IOException {
    	
        String line = null;
        String currentSectionName = null;
        
        // Lines are merged into the existing sections. A repeated section header continues that
        // section, and a repeated key overwrites the earlier value.
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Leerzeile oder Kommentarzeile, ignorieren
            if (line.length() == 0 || line.startsWith(";")) {
                continue;
            }
            // ein neuer Abschnitt beginnt
            if (line.startsWith("[")) {
                int end = line.indexOf("]");
                // Covers a missing ']' (-1) alone. In that case the name runs to the end of the line:
                // "[abc" gives "abc", and a lone "[" gives an empty name and the exception below, as
                // "[]" does. Text after ']' is ignored.
                if (end < 0) {
                    end = line.length();
                }
                currentSectionName = line.substring(1, end);                
                if (currentSectionName.length() == 0) {
                    // getLineNumber() is the 1-based number of the line just read.
                    throw new IOException("Empty or invalid section name in line " + reader.getLineNumber());
                }
            }
            // keine Abschnittsmarkierung, muss ein Wert sein
            else {
                // A key before the first section header is rejected.
                if (currentSectionName == null) {
                    throw new IOException("Expected section name in line " + reader.getLineNumber());
                }
                // Wert muss im Format 'valueName=value' vorliegen
                int eq = line.indexOf("=");
                // The line is split at the first '=', so "a=b=c" gives key "a" and value "b=c"; spaces
                // around the '=' are dropped. A line without '=' becomes a key with an empty value.
                String valueName = eq >= 0 ? line.substring(0, eq).trim() : line;
                String value = eq >= 0 ? line.substring(eq + 1).trim() : "";
                Properties props = findSection(currentSectionName);
                if (props == null) {
                    props = new Properties();
                    addSection(currentSectionName, props);
                }
                props.setProperty(valueName.toLowerCase(Locale.ENGLISH), value);
            }
        }
    }
}
