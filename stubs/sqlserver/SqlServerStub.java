// Stand-in for the shop's Microsoft SQL Server: a loopback server that speaks TDS 7.1 ("TDS 8.0")
// to the jTDS driver and runs each statement on an embedded H2 database (MODE=MSSQLServer).
// It covers what jTDS and the app use: prelogin without encryption, SQL login, SQL batches, the
// prepared-statement RPCs (sp_prepare/sp_execute/sp_unprepare, sp_executesql), calls of
// the two stored procedures, attention, and result, count, return-value and error tokens.
package sqlserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SqlServerStub {
    static final boolean TRACE = Boolean.getBoolean("sqlserver.trace");
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private ServerSocket server;
    private final String user, password, h2Url;
    private final Connection keeper;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final AtomicInteger handles = new AtomicInteger(1);
    private final AtomicInteger spids = new AtomicInteger(51);

    private SqlServerStub(int port, String user, String password, String seedPath) throws IOException, SQLException {
        this.user = user;
        this.password = password;
        h2Url = "jdbc:h2:mem:sqlserver" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
        keeper = new org.h2.Driver().connect(h2Url, new java.util.Properties());
        try (Statement st = keeper.createStatement()) {
            st.execute("SET COLLATION ENGLISH STRENGTH SECONDARY"); // case-insensitive like SQL_Latin1_General_CP1_CI_AS
            st.execute("CREATE ALIAS IF NOT EXISTS STUFF FOR 'sqlserver.TSql.stuff'");
        }
        try (InputStream in = SqlServerStub.class.getResourceAsStream("/sqlserver/schema.sql")) {
            if (in == null) throw new IOException("resource /sqlserver/schema.sql not found");
            runScript("schema.sql", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (seedPath != null) runScript(seedPath, new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
            server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException | SQLException e) {
            close();
            throw e;
        }
        Thread t = new Thread(this::acceptLoop, "sqlserver-accept");
        t.setDaemon(true);
        t.start();
    }

    public static SqlServerStub start(int port, String user, String password, String seedPath) {
        try {
            return new SqlServerStub(port, user, password, seedPath);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("SQL Server stand-in failed to start: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        try (Statement st = keeper.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 1433;
        String user = "sa", password = "stand-in", seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--user": user = args[i + 1]; break;
                case "--password": password = args[i + 1]; break;
                case "--seed": seed = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        SqlServerStub stub = start(port, user, password, seed);
        System.out.println("SQL Server stand-in listening on 127.0.0.1:" + stub.getPort());
        Thread.currentThread().join();
    }

    /** Runs the schema or seed (statements separated by ';'), then moves each identity past the rows. */
    private void runScript(String name, String script) throws SQLException {
        TSql sql = new TSql(keeper);
        try (Statement st = keeper.createStatement()) {
            sql.execute(script, new HashMap<>(), new ArrayList<>());
            List<String[]> identities = new ArrayList<>();
            try (ResultSet rs = st.executeQuery("SELECT TABLE_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE IS_IDENTITY = 'YES' AND TABLE_SCHEMA = 'PUBLIC'")) {
                while (rs.next()) identities.add(new String[]{rs.getString(1), rs.getString(2)});
            }
            for (String[] id : identities) {
                try (ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(\"" + id[1] + "\"), 0) + 1 FROM \"" + id[0] + "\"")) {
                    rs.next();
                    st.execute("ALTER TABLE \"" + id[0] + "\" ALTER COLUMN \"" + id[1] + "\" RESTART WITH " + rs.getLong(1));
                }
            }
        } catch (SQLException e) {
            throw new SQLException(name + ": " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "sqlserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; Connection h2 = new org.h2.Driver().connect(h2Url, new java.util.Properties())) {
            new Session(s, h2).run();
        } catch (IOException | SQLException e) {
            if (TRACE) System.err.println("sqlserver: connection ended: " + e);
        } finally {
            clients.remove(socket);
        }
    }

    /** One client connection: reads request messages and answers them. */
    private final class Session {
        final DataInputStream in;
        final TdsOut out;
        final TSql sql;
        final Map<Integer, String[]> prepared = new HashMap<>(); // handle -> {param declarations, statement}
        int messageType;

        Session(Socket s, Connection h2) throws IOException {
            in = new DataInputStream(s.getInputStream());
            out = new TdsOut(s.getOutputStream(), spids.getAndIncrement());
            sql = new TSql(h2);
        }

        /** Reads one whole message (all packets up to end-of-message); null at end of stream. */
        byte[] readMessage() throws IOException {
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            while (true) {
                int type = in.read();
                if (type < 0) return null;
                int status = in.readUnsignedByte();
                int length = in.readUnsignedShort();
                in.readFully(new byte[4]);
                byte[] data = new byte[length - 8];
                in.readFully(data);
                msg.write(data);
                messageType = type;
                if ((status & 1) != 0) return msg.toByteArray();
            }
        }

        void run() throws IOException {
            byte[] msg = readMessage();
            if (msg != null && messageType == 0x12) {
                preLogin();
                msg = readMessage();
            }
            if (msg == null || messageType != 0x10 || !login(new Reader(msg))) return;
            // Requests are answered in order by a worker, so that an attention can cancel a running one.
            ExecutorService worker = Executors.newSingleThreadExecutor();
            try {
                while ((msg = readMessage()) != null) {
                    byte[] request = msg;
                    int type = messageType;
                    if (type == 0x06) sql.cancel();
                    worker.execute(() -> answer(type, request));
                }
            } finally {
                sql.cancel();
                worker.shutdown();
                try {
                    worker.awaitTermination(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        }

        void answer(int type, byte[] request) {
            try {
                switch (type) {
                    case 0x01: batch(new String(request, StandardCharsets.UTF_16LE)); break;
                    case 0x03: rpc(new Reader(request)); break;
                    case 0x06:
                        sql.cancelAcknowledged();
                        out.done(0xFD, 0x20, 0, 0);
                        out.flush();
                        break;
                    default:
                        out.error(4002, 16, "Unsupported TDS message type " + type);
                        out.done(0xFD, 0x02, 0, 0);
                        out.flush();
                }
            } catch (IOException e) {
                if (TRACE) System.err.println("sqlserver: cannot answer: " + e);
            }
        }

        /** PRELOGIN answer: version, encryption not supported, no instance, no MARS. */
        void preLogin() throws IOException {
            // This reply reports ENCRYPT_NOT_SUP whatever the client's PRELOGIN asked for, so no
            // TLS handshake follows. A SQL Server with encryption configured can instead negotiate
            // or require TLS.
            byte[] body = {
                    0, 0, 21, 0, 6, 1, 0, 27, 0, 1, 2, 0, 28, 0, 1, 4, 0, 29, 0, 1, (byte) 0xFF,
                    8, 0, 7, (byte) 0xF7, 0, 0, // version 8.0.2039
                    2, // ENCRYPT_NOT_SUP
                    0, // instance: default
                    0  // MARS off
            };
            out.raw(body);
            out.flush();
        }

        /** LOGIN7: checks the user name and password; answers LOGINACK or error 18456. */
        boolean login(Reader r) throws IOException {
            byte[] b = r.data;
            int packetSize = r.int32At(8);
            String loginUser = r.ucs2At(r.u16At(40), r.u16At(42));
            int pwOffset = r.u16At(44), pwLength = r.u16At(46);
            byte[] pw = new byte[pwLength * 2];
            for (int i = 0; i < pw.length; i++) {
                int x = (b[pwOffset + i] & 0xFF) ^ 0xA5;
                pw[i] = (byte) (((x & 0x0F) << 4) | (x >> 4));
            }
            String loginPassword = new String(pw, StandardCharsets.UTF_16LE);
            String database = r.ucs2At(r.u16At(68), r.u16At(70));
            if (!user.equalsIgnoreCase(loginUser) || !password.equals(loginPassword)) {
                out.error(18456, 14, "Login failed for user '" + loginUser + "'.");
                out.done(0xFD, 0x02, 0, 0);
                out.flush();
                return false;
            }
            if (packetSize < 512 || packetSize > 32767) packetSize = 4096;
            // The requested database name is only echoed back, and every session works on the one
            // H2 database. Any name is accepted, whereas SQL Server fails a login to a database
            // that does not exist with error 4060.
            out.envChange(1, database.isEmpty() ? "master" : database, "master");
            out.collationChange();
            out.envChange(4, String.valueOf(packetSize), "4096");
            out.loginAck();
            out.done(0xFD, 0, 0, 0);
            out.flush();
            out.packetSize = packetSize;
            return true;
        }

        void batch(String text) throws IOException {
            List<TSql.Result> results = new ArrayList<>();
            SQLException failure = null;
            try {
                sql.execute(text, new HashMap<>(), results);
            } catch (SQLException e) {
                failure = e;
            }
            for (int i = 0; i < results.size(); i++) {
                boolean last = failure == null && i == results.size() - 1;
                out.result(results.get(i), 0xFD, last ? 0 : 1);
            }
            if (failure != null) {
                out.error(failure);
                out.done(0xFD, 0x02, 0, 0);
            } else if (results.isEmpty()) {
                out.done(0xFD, 0, 0, 0);
            }
            out.flush();
        }

        /** RPC: the prepared-statement system procedures by id or name, or a stored procedure by name. */
        void rpc(Reader r) throws IOException {
            while (r.pos < r.data.length) {
                int nameLength = r.u16();
                String name = nameLength == 0xFFFF ? systemProcedure(r.u16()) : r.ucs2(nameLength);
                r.u16(); // option flags
                List<String> names = new ArrayList<>();
                List<Object> values = new ArrayList<>();
                while (r.pos < r.data.length && (r.data[r.pos] & 0xFF) < 0x80) {
                    names.add(r.ucs2(r.u8()));
                    r.u8(); // status flags (output parameter, default value)
                    values.add(r.typedValue());
                }
                if (r.pos < r.data.length) r.pos++; // batch separator between RPCs
                call(name, names, values);
            }
            out.flush();
        }

        String systemProcedure(int id) {
            switch (id) {
                case 10: return "sp_executesql";
                case 11: return "sp_prepare";
                case 12: return "sp_execute";
                case 15: return "sp_unprepare";
                default: return "system procedure " + id;
            }
        }

        void call(String name, List<String> names, List<Object> values) throws IOException {
            if (TRACE) System.err.println("sqlserver rpc: " + name + " " + values);
            List<TSql.Result> results = new ArrayList<>();
            Integer handle = null;
            try {
                switch (name.toLowerCase()) {
                    case "sp_prepare":
                        handle = handles.getAndIncrement();
                        // The statement is only stored here and is first run at sp_execute, so a
                        // syntax error shows up there. SQL Server compiles the statement during
                        // sp_prepare and reports such errors at once.
                        prepared.put(handle, new String[]{(String) values.get(1), (String) values.get(2)});
                        break;
                    case "sp_execute": {
                        String[] p = prepared.get(((Number) values.get(0)).intValue());
                        if (p == null) throw new SQLException("Could not find prepared statement with handle " + values.get(0) + ".", "42000", 8179);
                        run(p, values.subList(1, values.size()), results);
                        break;
                    }
                    case "sp_executesql":
                        run(new String[]{values.size() > 1 ? (String) values.get(1) : "", (String) values.get(0)},
                                values.subList(Math.min(2, values.size()), values.size()), results);
                        break;
                    case "sp_unprepare":
                        prepared.remove(((Number) values.get(0)).intValue());
                        break;
                    default: {
                        Map<String, Object> args = new LinkedHashMap<>();
                        for (int i = 0; i < values.size(); i++) {
                            String n = names.get(i);
                            args.put(n.isEmpty() ? "#" + i : n, values.get(i));
                        }
                        results.add(sql.procedure(name, args));
                    }
                }
            } catch (SQLException | RuntimeException e) {
                for (TSql.Result res : results) out.result(res, 0xFF, 1);
                out.error(e);
                out.done(0xFE, 0x02, 0, 0);
                return;
            }
            for (TSql.Result res : results) out.result(res, 0xFF, 1);
            // The return status here is always 0, also for the stored procedures, whereas SQL
            // Server returns the value given by the procedure's RETURN statement.
            out.returnStatus(0);
            if (handle != null) out.returnHandle(handle);
            out.done(0xFE, 0, 0, 0);
        }

        /** Runs a prepared statement: binds the values to the parameter names declared for it. */
        void run(String[] prepared, List<Object> values, List<TSql.Result> results) throws SQLException {
            Map<String, Object> params = new HashMap<>();
            List<String> declared = TSql.parameterNames(prepared[0]);
            // Values are bound to the declared names by position only. Names sent with the RPC are
            // not used, and values beyond the declarations are dropped. SQL Server's sp_executesql
            // also accepts parameters passed as @name = value and rejects surplus arguments.
            for (int i = 0; i < values.size() && i < declared.size(); i++) params.put(declared.get(i), values.get(i));
            sql.execute(prepared[1], params, results);
        }
    }

    /** Reads the little-endian fields of a request message. */
    static final class Reader {
        final byte[] data;
        int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        int u8() {
            return data[pos++] & 0xFF;
        }

        int u16() {
            int v = u16At(pos);
            pos += 2;
            return v;
        }

        int u16At(int p) {
            return (data[p] & 0xFF) | (data[p + 1] & 0xFF) << 8;
        }

        int int32At(int p) {
            return u16At(p) | u16At(p + 2) << 16;
        }

        int int32() {
            int v = int32At(pos);
            pos += 4;
            return v;
        }

        long int64() {
            long v = (int32() & 0xFFFFFFFFL);
            return v | (long) int32() << 32;
        }

        byte[] bytes(int n) {
            byte[] b = new byte[n];
            System.arraycopy(data, pos, b, 0, n);
            pos += n;
            return b;
        }

        String ucs2(int chars) {
            return new String(bytes(chars * 2), StandardCharsets.UTF_16LE);
        }

        String ucs2At(int offset, int chars) {
            return new String(data, offset, chars * 2, StandardCharsets.UTF_16LE);
        }

        /** Reads TYPE_INFO and the value of an RPC parameter. */
        Object typedValue() throws IOException {
            int type = u8();
            switch (type) {
                case 0x30: return u8();                            // tinyint
                case 0x34: return (short) u16();                   // smallint
                case 0x38: return int32();                         // int
                case 0x7F: return int64();                         // bigint
                case 0x32: return u8() != 0;                       // bit
                case 0x3B: return Float.intBitsToFloat(int32());   // real
                case 0x3E: return Double.longBitsToDouble(int64()); // float
                case 0x3D: return dateTime(int32(), int32());      // datetime
                case 0x26: case 0x68: case 0x6D: case 0x6F: {
                    u8(); // maximum length
                    int len = u8();
                    if (len == 0) return null;
                    switch (type) {
                        case 0x26: return len == 1 ? (Object) u8() : len == 2 ? (Object) (short) u16() : len == 4 ? (Object) int32() : (Object) int64();
                        case 0x68: return u8() != 0;
                        case 0x6D: return len == 4 ? (Object) Float.intBitsToFloat(int32()) : (Object) Double.longBitsToDouble(int64());
                        default: return len == 4 ? dateTime(u16(), u16() * 60 * 300) : dateTime(int32(), int32());
                    }
                }
                case 0x6A: case 0x6C: case 0x37: case 0x3F: {
                    u8(); // maximum length
                    u8(); // precision
                    int scale = u8();
                    int len = u8();
                    if (len == 0) return null;
                    boolean positive = u8() == 1;
                    byte[] le = bytes(len - 1), be = new byte[le.length];
                    for (int i = 0; i < le.length; i++) be[i] = le[le.length - 1 - i];
                    return new BigDecimal(new BigInteger(positive ? 1 : -1, be), scale);
                }
                case 0xE7: case 0xEF: case 0xA7: case 0xAF: case 0xA5: case 0xAD: {
                    u16(); // maximum length
                    if (type != 0xA5 && type != 0xAD) bytes(5); // collation
                    int len = u16();
                    if (len == 0xFFFF) return null;
                    return text(type, bytes(len));
                }
                case 0x63: case 0x23: case 0x22: {
                    int32(); // maximum length
                    if (type != 0x22) bytes(5);
                    int len = int32();
                    if (len == -1) return null;
                    return text(type, bytes(len));
                }
                // A parameter type other than those above, such as uniqueidentifier or date,
                // raises IOException, which answer only traces, so the client gets no reply. SQL
                // Server accepts these types.
                default: throw new IOException("unsupported parameter type 0x" + Integer.toHexString(type));
            }
        }

        static Object text(int type, byte[] b) {
            // varchar, char and text values are always decoded as windows-1252, because the
            // collation bytes are skipped. SQL Server uses the code page of the value's collation
            // instead.
            if (type == 0xE7 || type == 0xEF || type == 0x63) return new String(b, StandardCharsets.UTF_16LE);
            if (type == 0xA5 || type == 0xAD || type == 0x22) return b;
            return new String(b, java.nio.charset.Charset.forName("windows-1252"));
        }

        static Timestamp dateTime(int days, int ticks) {
            // Ticks are 1/300 s; they are rounded to nanoseconds and then cut to whole
            // milliseconds. For example, 2 ticks give 6,666,667 ns and so .006, whereas SQL Server
            // shows that datetime as .007.
            LocalDateTime t = LocalDateTime.of(1900, 1, 1, 0, 0).plusDays(days).plusNanos(Math.round(ticks * (1_000_000_000.0 / 300)) / 1_000_000 * 1_000_000);
            return Timestamp.valueOf(t);
        }
    }
}
