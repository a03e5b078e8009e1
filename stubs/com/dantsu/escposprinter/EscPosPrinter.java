// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's EscPosPrinter (the library is not served by
// any registry here). Written from PrintBillHandler and the bill_model classes: printFormattedText
// turns their formatted text into ESC/POS bytes and sends them on the connection. Each "\n" ends a
// line; [L], [C] and [R] start a left, centred or right-aligned part of a line, laid out with spaces
// in charsPerLine columns; <b> and </b> switch bold (ESC E). Text is sent in code page
// Windows-1252 (ESC t 16), characters outside it as '?'. The app prints no images, so dpi and the
// paper width in millimetres are accepted but not used.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscPosPrinter {

    private static final Pattern ALIGN_TAG = Pattern.compile("\\[([LCR])]");
    private static final Charset CHARSET = Charset.forName("windows-1252");
    private static final byte[] SELECT_CODE_PAGE_1252 = {0x1B, 0x74, 16};
    private static final byte LINE_FEED = 0x0A;

    private final DeviceConnection printerConnection;
    private final int printerNbrCharactersPerLine;
    // Bold as set by the tags read so far, and as last set on the printer.
    private boolean bold, printerBold;

    public EscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) throws EscPosConnectionException {
        this.printerConnection = printerConnection;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
        printerConnection.connect();
    }

    public EscPosPrinter printFormattedText(String text) throws EscPosConnectionException {
        if (!printerConnection.isConnected()) {
            printerConnection.connect();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(EscPosPrinterCommands.RESET_PRINTER, 0, 2);
        out.write(SELECT_CODE_PAGE_1252, 0, 3);
        bold = false;
        printerBold = false;

        String[] lines = text.split("\n", -1);
        // A final "\n" ends the last line; it does not start another one.
        int count = text.endsWith("\n") ? lines.length - 1 : lines.length;
        for (int i = 0; i < count; i++) {
            writeLine(out, lines[i]);
        }
        if (printerBold) {
            out.write(new byte[]{0x1B, 0x45, 0}, 0, 3);
        }
        printerConnection.write(out.toByteArray());
        printerConnection.send();
        return this;
    }

    /**
     * Places each aligned part at its column: a left part at the cursor, a centred part in the
     * middle of the line and a right part so that it and the parts after it end at the last column,
     * never left of what is already placed. A line wider than the paper is left for the printer to
     * wrap.
     */
    private void writeLine(ByteArrayOutputStream out, String line) {
        List<Character> alignments = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        Matcher matcher = ALIGN_TAG.matcher(line);
        char alignment = 'L';
        int start = 0;
        while (matcher.find()) {
            alignments.add(alignment);
            parts.add(line.substring(start, matcher.start()));
            alignment = matcher.group(1).charAt(0);
            start = matcher.end();
        }
        alignments.add(alignment);
        parts.add(line.substring(start));

        // The printed characters of each part with their bold state, once the tags are read.
        List<StringBuilder> partChars = new ArrayList<>();
        List<List<Boolean>> partBold = new ArrayList<>();
        for (String part : parts) {
            StringBuilder plain = new StringBuilder();
            List<Boolean> flags = new ArrayList<>();
            int i = 0;
            while (i < part.length()) {
                if (part.startsWith("<b>", i)) {
                    bold = true;
                    i += 3;
                } else if (part.startsWith("</b>", i)) {
                    bold = false;
                    i += 4;
                } else {
                    plain.append(part.charAt(i));
                    flags.add(bold);
                    i++;
                }
            }
            partChars.add(plain);
            partBold.add(flags);
        }

        StringBuilder chars = new StringBuilder();
        List<Boolean> charBold = new ArrayList<>();
        for (int p = 0; p < partChars.size(); p++) {
            int column = chars.length();
            if (alignments.get(p) == 'C') {
                column = (printerNbrCharactersPerLine - partChars.get(p).length()) / 2;
            } else if (alignments.get(p) == 'R') {
                column = printerNbrCharactersPerLine;
                for (int q = p; q < partChars.size(); q++) {
                    column -= partChars.get(q).length();
                }
            }
            while (chars.length() < column) {
                chars.append(' ');
                charBold.add(printerBold);
            }
            chars.append(partChars.get(p));
            charBold.addAll(partBold.get(p));
        }

        StringBuilder run = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            if (charBold.get(i) != printerBold) {
                writeText(out, run);
                printerBold = charBold.get(i);
                out.write(new byte[]{0x1B, 0x45, (byte) (printerBold ? 1 : 0)}, 0, 3);
            }
            run.append(chars.charAt(i));
        }
        writeText(out, run);
        out.write(LINE_FEED);
    }

    private static void writeText(ByteArrayOutputStream out, StringBuilder run) {
        byte[] bytes = run.toString().getBytes(CHARSET);
        out.write(bytes, 0, bytes.length);
        run.setLength(0);
    }
}
