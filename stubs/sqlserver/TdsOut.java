// Part of the stand-in for Microsoft SQL Server (TDS to jTDS, over H2): writes the server's response
// packets and the TDS 7.1 tokens, including result sets in SQL Server's column types.
package sqlserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Buffers tokens and sends them on flush as one reply message in packets of packetSize bytes;
 * result turns a TSql.Result from the H2 side into column metadata, row tokens and a DONE token.
 */
final class TdsOut {
    /** SQL_Latin1_General_CP1_CI_AS */
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final LocalDate BASE_DATE = LocalDate.of(1900, 1, 1);

    private final OutputStream os;
    private final int spid;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    int packetSize = 4096;

    TdsOut(OutputStream os, int spid) {
        this.os = os;
        this.spid = spid;
    }

    void raw(byte[] b) {
        buf.write(b, 0, b.length);
    }

    void u8(int v) {
        buf.write(v);
    }

    void u16(int v) {
        buf.write(v);
        buf.write(v >> 8);
    }

    void int32(int v) {
        u16(v);
        u16(v >>> 16);
    }

    void int64(long v) {
        int32((int) v);
        int32((int) (v >>> 32));
    }

    void bVarchar(String s) {
        u8(s.length());
        raw(s.getBytes(StandardCharsets.UTF_16LE));
    }

    void usVarchar(String s) {
        u16(s.length());
        raw(s.getBytes(StandardCharsets.UTF_16LE));
    }

    /** Sends the buffered tokens as one response message split into packets. */
    void flush() throws IOException {
        byte[] b = buf.toByteArray();
        buf.reset();
        int max = packetSize - 8, off = 0, id = 1;
        do {
            int n = Math.min(max, b.length - off);
            boolean last = off + n == b.length;
            os.write(new byte[]{4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), (byte) (spid >> 8), (byte) spid, (byte) id++, 0});
            os.write(b, off, n);
            off += n;
        } while (off < b.length);
        os.flush();
    }

    void envChange(int type, String newValue, String oldValue) {
        u8(0xE3);
        u16(3 + 2 * (newValue.length() + oldValue.length()));
        u8(type);
        bVarchar(newValue);
        bVarchar(oldValue);
    }

    void collationChange() {
        u8(0xE3);
        u16(8);
        u8(7);
        u8(5);
        raw(COLLATION);
        u8(0);
    }

    void loginAck() {
        String product = "Microsoft SQL Server";
        u8(0xAD);
        u16(10 + 2 * product.length());
        u8(1);
        raw(new byte[]{0x71, 0, 0, 1});
        bVarchar(product);
        raw(new byte[]{8, 0, 7, (byte) 0xF7});
    }

    void done(int token, int status, int command, long count) {
        u8(token);
        u16(status);
        u16(command);
        int32((int) count);
    }

    void returnStatus(int v) {
        u8(0x79);
        int32(v);
    }

    /** The output parameter @handle of sp_prepare. */
    void returnHandle(int handle) {
        u8(0xAC);
        u16(0);
        bVarchar("@handle");
        u8(1);
        u16(0);
        u16(1);
        u8(0x26);
        u8(4);
        u8(4);
        int32(handle);
    }

    void error(int number, int severity, String message) {
        String serverName = "STANDIN";
        u8(0xAA);
        u16(4 + 1 + 1 + 2 + 2 * message.length() + 1 + 2 * serverName.length() + 1 + 2);
        int32(number);
        u8(1);
        u8(severity);
        usVarchar(message);
        bVarchar(serverName);
        bVarchar("");
        u16(1);
    }

    void error(Exception e) {
        String message = e.getMessage() == null ? e.toString() : e.getMessage();
        int cut = message.indexOf("; SQL statement:");
        if (cut > 0) message = message.substring(0, cut);
        if (message.length() > 2000) message = message.substring(0, 2000);
        error(e instanceof SQLException ? TSql.errorNumber((SQLException) e) : 50000, 16, message);
    }

    /** A result set and its DONE token, or only a DONE token with the update count. */
    void result(TSql.Result r, int doneToken, int status) {
        if (r.rows == null) {
            done(doneToken, status | (r.count >= 0 ? 0x10 : 0), r.command, Math.max(r.count, 0));
            return;
        }
        int n = r.names.length;
        char[] kinds = new char[n];
        int[] scales = new int[n];
        boolean[] longValues = new boolean[n];
        for (int c = 0; c < n; c++) {
            kinds[c] = kind(r.types[c]);
            scales[c] = Math.max(0, Math.min(r.scales[c], 18));
            for (Object[] row : r.rows) {
                Object v = row[c];
                if (kinds[c] == 'B' && v instanceof byte[] && ((byte[]) v).length > 8000) longValues[c] = true;
                if (kinds[c] == 'S' && v != null && v.toString().length() > 4000) longValues[c] = true;
            }
        }
        u8(0x81);
        u16(n);
        for (int c = 0; c < n; c++) {
            u16(0);      // user type
            // Every column is flagged nullable and updatable here, unlike SQL Server, which
            // reports each column's own nullability.
            u16(0x0009); // nullable, updatable
            switch (kinds[c]) {
                case '1': case '2': case '4': case '8': u8(0x26); u8(kinds[c] - '0'); break;
                case 'b': u8(0x68); u8(1); break;
                case 'r': u8(0x6D); u8(4); break;
                case 'f': u8(0x6D); u8(8); break;
                // Decimals are always declared with precision 38 here instead of the column's
                // precision as SQL Server sends it.
                case 'd': u8(0x6A); u8(17); u8(38); u8(scales[c]); break;
                case 't': u8(0x6F); u8(8); break;
                case 'B':
                    if (longValues[c]) { u8(0x22); int32(Integer.MAX_VALUE); usVarchar(""); }
                    else { u8(0xA5); u16(8000); }
                    break;
                default:
                    // Text columns are always declared nvarchar of 8000 bytes, or ntext once a
                    // value exceeds 4000 characters, not with the declared length SQL Server
                    // reports.
                    if (longValues[c]) { u8(0x63); int32(Integer.MAX_VALUE - 1); raw(COLLATION); usVarchar(""); }
                    else { u8(0xE7); u16(8000); raw(COLLATION); }
            }
            bVarchar(r.names[c].length() > 128 ? r.names[c].substring(0, 128) : r.names[c]);
        }
        for (Object[] row : r.rows) {
            u8(0xD1);
            for (int c = 0; c < n; c++) value(kinds[c], scales[c], longValues[c], row[c]);
        }
        done(doneToken, status | 0x10, 0xC1, r.rows.size());
    }

    private static char kind(int jdbcType) {
        switch (jdbcType) {
            // TINYINT goes out as a 2-byte smallint here, where SQL Server sends a 1-byte tinyint.
            case Types.TINYINT: case Types.SMALLINT: return '2';
            case Types.INTEGER: return '4';
            case Types.BIGINT: return '8';
            case Types.BIT: case Types.BOOLEAN: return 'b';
            case Types.REAL: return 'r';
            case Types.FLOAT: case Types.DOUBLE: return 'f';
            case Types.DECIMAL: case Types.NUMERIC: return 'd';
            case Types.DATE: case Types.TIME: case Types.TIMESTAMP: case Types.TIME_WITH_TIMEZONE:
            case Types.TIMESTAMP_WITH_TIMEZONE: return 't';
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return 'B';
            default: return 'S';
        }
    }

    private void value(char kind, int scale, boolean longValue, Object v) {
        if (v == null) {
            if (kind == 'B' || kind == 'S') {
                if (longValue) u8(0);
                else u16(0xFFFF);
            } else u8(0);
            return;
        }
        switch (kind) {
            case '1': case '2': case '4': case '8': {
                long x = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).longValue();
                u8(kind - '0');
                if (kind == '2') u16((int) x);
                else if (kind == '4') int32((int) x);
                else int64(x);
                break;
            }
            case 'b':
                u8(1);
                u8(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).intValue() != 0 ? 1 : 0);
                break;
            case 'r': u8(4); int32(Float.floatToIntBits(((Number) v).floatValue())); break;
            case 'f': u8(8); int64(Double.doubleToLongBits(((Number) v).doubleValue())); break;
            case 'd': {
                BigDecimal d = (v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString())).setScale(scale, RoundingMode.HALF_UP);
                BigInteger unscaled = d.unscaledValue();
                byte[] be = unscaled.abs().toByteArray();
                u8(17);
                u8(unscaled.signum() < 0 ? 0 : 1);
                for (int i = 0; i < 16; i++) u8(i < be.length ? be[be.length - 1 - i] : 0);
                break;
            }
            case 't': {
                LocalDateTime t = dateTime(v);
                long days = ChronoUnit.DAYS.between(BASE_DATE, t.toLocalDate());
                long ticks = Math.round(t.toLocalTime().toNanoOfDay() * 300 / 1e9);
                if (ticks >= 300L * 86400) { days++; ticks = 0; }
                u8(8);
                int32((int) days);
                int32((int) ticks);
                break;
            }
            case 'B': {
                byte[] b = (byte[]) v;
                if (longValue) textPointer(b.length);
                else u16(b.length);
                raw(b);
                break;
            }
            default: {
                byte[] b = v.toString().getBytes(StandardCharsets.UTF_16LE);
                if (longValue) textPointer(b.length);
                else u16(b.length);
                raw(b);
            }
        }
    }

    /** The text pointer and timestamp that precede a text, ntext or image value. */
    private void textPointer(int length) {
        u8(16);
        // A zeroed text pointer and timestamp, where SQL Server sends real ones.
        raw(new byte[16]);
        raw(new byte[8]);
        int32(length);
    }

    private static LocalDateTime dateTime(Object v) {
        if (v instanceof java.sql.Timestamp) return ((java.sql.Timestamp) v).toLocalDateTime();
        if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().atStartOfDay();
        if (v instanceof java.sql.Time) return BASE_DATE.atTime(((java.sql.Time) v).toLocalTime());
        if (v instanceof LocalDate) return ((LocalDate) v).atStartOfDay();
        if (v instanceof LocalTime) return BASE_DATE.atTime((LocalTime) v);
        if (v instanceof OffsetDateTime) return ((OffsetDateTime) v).toLocalDateTime();
        if (v instanceof java.time.ZonedDateTime) return ((java.time.ZonedDateTime) v).toLocalDateTime();
        return (LocalDateTime) v;
    }
}
