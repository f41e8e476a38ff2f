package de.brivetor.utils.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Byte Order Marks am Anfang eines Text-Streams, jede mit ihrem Zeichensatz.
 */
public enum ByteOrderMark {

    /** Keine Markierung; es gilt der Zeichensatz der Plattform. */
    NONE(""),
    UTF_8("UTF-8", 0xEF, 0xBB, 0xBF),
    UTF_16BE("UTF-16BE", 0xFE, 0xFF),
    UTF_16LE("UTF-16LE", 0xFF, 0xFE);

    /** Laenge der laengsten Markierung in Bytes. */
    private static final int MAX_LENGTH = 3;

    private final String charsetName;

    private final byte[] bytes;

    private ByteOrderMark(String charsetName, int... bytes) {
        this.charsetName = charsetName;
        this.bytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            this.bytes[i] = (byte)bytes[i];
        }
    }

    /**
     * Liefert die Bytes der Markierung.
     * @return Bytes, leer fuer NONE.
     */
    public byte[] getBytes() {
        return this.bytes.clone();
    }

    /**
     * Liefert den Namen des Zeichensatzes, wie ihn InputStreamReader und OutputStreamWriter nehmen.
     * @return Zeichensatzname, "" fuer NONE.
     */
    @Override
    public String toString() {
        return this.charsetName;
    }

    /**
     * Liefert die Markierung zu einem Zeichensatz.
     * @param charsetName Zeichensatzname, Gross-/Kleinschreibung wird ignoriert.
     * @return Markierung, NONE fuer "", null oder einen unbekannten Namen.
     */
    public static ByteOrderMark fromString(String charsetName) {
        for (ByteOrderMark bom : values()) {
            if (bom.charsetName.equalsIgnoreCase(charsetName)) {
                return bom;
            }
        }
        return NONE;
    }

    /**
     * Liest die Markierung am Anfang des Streams. Der Stream steht danach direkt hinter der
     * Markierung, oder wieder am Anfang, wenn keine da ist.
     * @param in Eingabe.
     * @return Gefundene Markierung oder NONE.
     * @throws IOException Wenn ein Fehler beim Lesen auftritt.
     */
    public static ByteOrderMark readBom(BufferedInputStream in)
        throws IOException {

        in.mark(MAX_LENGTH);
        byte[] head = new byte[MAX_LENGTH];
        int len = 0;
        int n;
        while (len < MAX_LENGTH && (n = in.read(head, len, MAX_LENGTH - len)) > 0) {
            len += n;
        }
        in.reset();

        for (ByteOrderMark bom : values()) {
            if (bom != NONE && len >= bom.bytes.length
                    && Arrays.equals(Arrays.copyOf(head, bom.bytes.length), bom.bytes)) {
                in.skip(bom.bytes.length);
                return bom;
            }
        }
        return NONE;
    }
}
