// Part of the stand-in for Microsoft SQL Server (TDS to jTDS, over H2): runs T-SQL batches on H2 in
// MSSQLServer mode. It splits a batch into statements, keeps DECLAREd variables and binds them and the
// @P parameters of prepared statements, runs the two stored procedures, and rewrites only the T-SQL
// that the app sends and H2 lacks: CONVERT with a date style, FOR XML PATH('') string aggregation,
// UPDATE alias SET .. FROM table alias, a number run into a keyword (0ORDER BY), and the @@
// variables that jTDS asks for.
package sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TSql {
    /** One statement's outcome: rows (with column names and JDBC types), or an update count. */
    static final class Result {
        String[] names;
        int[] types, scales;
        List<Object[]> rows;
        long count = -1;
        int command;
    }

    /** Words that start a statement where T-SQL has no ';' between them (scripts use ';'). */
    private static final Set<String> STATEMENT_STARTS = Set.of("SELECT", "INSERT", "UPDATE", "DELETE", "DECLARE",
            "SET", "EXEC", "EXECUTE", "IF", "COMMIT", "ROLLBACK");
    /** Words after which such a word continues the statement: UNION [ALL] SELECT, AS SELECT, ON DELETE. */
    private static final Set<String> JOINING_WORDS = Set.of("UNION", "ALL", "AS", "ON");
    /** The date styles of CONVERT(varchar, date, style) that the app uses, as FORMATDATETIME patterns. */
    private static final Map<String, String> DATE_STYLES = Map.of("103", "dd/MM/yyyy", "105", "dd-MM-yyyy");

    private final Connection h2;
    private final Map<String, Object> variables = new HashMap<>();
    private final Map<String, String> variableTypes = new HashMap<>();
    private volatile Statement running;
    private volatile boolean cancelled;

    TSql(Connection h2) {
        this.h2 = h2;
    }

    /** SQL Server's STUFF, registered in H2 as a function. */
    public static String stuff(String s, Integer start, Integer length, String replacement) {
        if (s == null || start == null || length == null || start < 1 || start > s.length() || length < 0) return null;
        int end = Math.min(s.length(), start - 1 + length);
        return s.substring(0, start - 1) + (replacement == null ? "" : replacement) + s.substring(end);
    }

    /** The parameter names in sp_prepare's declaration list, e.g. "@P0 nvarchar(4000),@P1 int". */
    static List<String> parameterNames(String declarations) {
        List<String> names = new ArrayList<>();
        if (declarations == null) return names;
        for (String t : tokens(declarations)) if (t.startsWith("@")) names.add(t.toLowerCase());
        return names;
    }

    /** A SQL Server error number for an H2 error, so the driver sees familiar numbers. */
    static int errorNumber(SQLException e) {
        if (e.getClass() == SQLException.class) return e.getErrorCode(); // raised here with SQL Server's number
        switch (e.getErrorCode()) {
            case 42000: case 42001: return 102;               // incorrect syntax
            case 42102: case 42103: case 42104: return 208;   // invalid object name
            case 42122: return 207;                           // invalid column name
            case 23505: return 2627;                          // duplicate key
            case 23502: return 515;                           // null not allowed
            case 23503: case 23506: return 547;               // constraint conflict
            case 22018: return 245;                           // conversion failed
            case 22007: return 241;                           // date conversion failed
            case 22001: return 8152;                          // string truncated
            case 22012: return 8134;                          // divide by zero
            case 90022: return 195;                           // not a recognized function
            default: return 50000;
        }
    }

    /** An attention from the client: stops the running statement and the rest of its batch. */
    void cancel() {
        cancelled = true;
        Statement st = running;
        if (st != null) {
            try {
                st.cancel();
            } catch (SQLException ignored) {
            }
        }
    }

    void cancelAcknowledged() {
        cancelled = false;
    }

    /** Runs a batch; params holds the prepared statement's @P values (names in lower case). */
    void execute(String batch, Map<String, Object> params, List<Result> out) throws SQLException {
        if (SqlServerStub.TRACE) System.err.println("sqlserver batch: " + batch.trim() + (params.isEmpty() ? "" : "  " + params));
        try {
            for (List<String> statement : statements(tokens(batch))) run(statement, params, out);
        } catch (RuntimeException e) { // T-SQL this stand-in does not take
            throw new SQLException("Incorrect syntax or unsupported T-SQL: " + e, "42000", 102);
        }
    }

    private void run(List<String> t, Map<String, Object> params, List<Result> out) throws SQLException {
        List<String> words = significant(t);
        String first = words.get(0).toUpperCase();
        String second = words.size() > 1 ? words.get(1) : "";
        switch (first) {
            case "DECLARE":
                for (List<String> d : splitCommas(t.subList(1, t.size()))) {
                    d = significant(d);
                    String name = d.get(0).toLowerCase();
                    int eq = d.indexOf("=");
                    List<String> type = d.subList(d.size() > 1 && d.get(1).equalsIgnoreCase("AS") ? 2 : 1, eq < 0 ? d.size() : eq);
                    variableTypes.put(name, String.join(" ", type));
                    variables.put(name, eq < 0 ? null : evaluate(cast(d.subList(eq + 1, d.size()), name), params));
                }
                return;
            case "SET":
                if (second.startsWith("@")) {
                    String name = second.toLowerCase();
                    if (!variableTypes.containsKey(name)) throw undeclared(second);
                    variables.put(name, evaluate(cast(t.subList(t.indexOf("=") + 1, t.size()), name), params));
                } else if (second.equalsIgnoreCase("IMPLICIT_TRANSACTIONS")) {
                    h2.setAutoCommit(!words.get(words.size() - 1).equalsIgnoreCase("ON"));
                }
                return; // other session options (SET TEXTSIZE, ANSI settings, isolation level) need nothing here
            case "COMMIT": case "ROLLBACK":
                if (!h2.getAutoCommit()) {
                    if (first.equals("COMMIT")) h2.commit();
                    else h2.rollback();
                }
                return;
            case "IF": {
                int body = 1;
                while (!STATEMENT_STARTS.contains(t.get(body).toUpperCase())) body++;
                List<String> condition = new ArrayList<>(List.of("CASE WHEN "));
                condition.addAll(t.subList(1, body));
                condition.add(" THEN 1 ELSE 0 END");
                if (((Number) evaluate(condition, params)).intValue() == 1) run(t.subList(body, t.size()), params, out);
                return;
            }
            case "EXEC": case "EXECUTE":
                out.add(exec(t, params));
                return;
            default:
                out.add(query(rewrite(t), params));
        }
    }

    /** EXEC proc @Name=value, ... or EXEC proc value, ... */
    private Result exec(List<String> t, Map<String, Object> params) throws SQLException {
        int i = next(t, 0);
        StringBuilder name = new StringBuilder();
        while (i < t.size() && !blank(t.get(i))) name.append(t.get(i++));
        List<String> names = new ArrayList<>();
        List<String> select = new ArrayList<>();
        for (List<String> arg : splitCommas(t.subList(i, t.size()))) {
            boolean named = arg.get(0).startsWith("@") && is(arg, next(arg, 0), "=");
            names.add(named ? arg.get(0).toLowerCase() : "#" + names.size());
            select.add(select.isEmpty() ? "SELECT " : ", ");
            select.addAll(named ? arg.subList(next(arg, 0) + 1, arg.size()) : arg);
        }
        Map<String, Object> args = new HashMap<>();
        if (!names.isEmpty()) {
            Object[] values = query(rewrite(select), params).rows.get(0);
            for (int k = 0; k < names.size(); k++) args.put(names.get(k), values[k]);
        }
        return procedure(name.toString(), args);
    }

    /**
     * The shop database's stored procedures, called by the IMEI picker: the IMEIs in stock for a stock
     * id (IMEI_Register in minus out above zero), over all branches or for one branch code.
     * Parameters: sp_GetIMEIStock @StockID, @Type; sp_GetIMEIStockBranch @Branch, @StockID, @Type.
     */
    Result procedure(String name, Map<String, Object> args) throws SQLException {
        String proc = name.replace("[", "").replace("]", "").toLowerCase();
        proc = proc.substring(proc.lastIndexOf('.') + 1);
        String sql = "SELECT IMEI FROM IMEI_Register WHERE StockID = @stockid";
        List<String> order;
        if (proc.equals("sp_getimeistock")) {
            order = List.of("@stockid", "@type");
        } else if (proc.equals("sp_getimeistockbranch")) {
            order = List.of("@branch", "@stockid", "@type");
            sql += " AND Branch = @branch";
        } else {
            throw new SQLException("Could not find stored procedure '" + name + "'.", "42000", 2812);
        }
        Map<String, Object> values = new HashMap<>();
        for (String p : order) values.put(p, null);
        for (Map.Entry<String, Object> e : args.entrySet()) {
            String key = e.getKey().toLowerCase();
            if (key.startsWith("#")) {
                int position = Integer.parseInt(key.substring(1));
                key = position < order.size() ? order.get(position) : "";
            }
            if (values.containsKey(key)) values.put(key, e.getValue());
        }
        sql += " GROUP BY IMEI HAVING SUM(COALESCE(Inword, 0)) - SUM(COALESCE(Outword, 0)) > 0 ORDER BY IMEI";
        return query(tokens(sql), values);
    }

    private static SQLException undeclared(String variable) {
        return new SQLException("Must declare the scalar variable \"" + variable + "\".", "42000", 137);
    }

    private List<String> cast(List<String> expression, String variable) {
        List<String> c = new ArrayList<>(List.of("CAST(("));
        c.addAll(expression);
        c.add(") AS " + variableTypes.get(variable) + ")");
        return c;
    }

    private Object evaluate(List<String> expression, Map<String, Object> params) throws SQLException {
        List<String> select = new ArrayList<>(List.of("SELECT "));
        select.addAll(expression);
        return query(rewrite(select), params).rows.get(0)[0];
    }

    /** Runs one statement on H2, binding each @variable as a parameter. */
    private Result query(List<String> t, Map<String, Object> params) throws SQLException {
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (String s : t) {
            if (s.startsWith("@") && !s.startsWith("@@")) {
                String key = s.toLowerCase();
                if (params.containsKey(key)) values.add(params.get(key));
                else if (variables.containsKey(key)) values.add(variables.get(key));
                else throw undeclared(s);
                sql.append('?');
            } else {
                sql.append(s);
            }
        }
        if (SqlServerStub.TRACE) System.err.println("sqlserver h2: " + sql.toString().trim() + (values.isEmpty() ? "" : "  " + values));
        Result r = new Result();
        try (PreparedStatement ps = h2.prepareStatement(sql.toString())) {
            for (int i = 0; i < values.size(); i++) {
                Object v = values.get(i); // SQL Server takes a blank string as 0 for an int or float target
                boolean zero = "".equals(v) && Set.of(Types.INTEGER, Types.FLOAT, Types.DOUBLE).contains(ps.getParameterMetaData().getParameterType(i + 1));
                ps.setObject(i + 1, zero ? 0 : v);
            }
            running = ps;
            if (cancelled) throw new SQLException("The query was cancelled.", "42000", 3617);
            if (ps.execute()) {
                try (ResultSet rs = ps.getResultSet()) {
                    ResultSetMetaData md = rs.getMetaData();
                    int n = md.getColumnCount();
                    r.names = new String[n];
                    r.types = new int[n];
                    r.scales = new int[n];
                    for (int c = 0; c < n; c++) {
                        r.names[c] = md.getColumnLabel(c + 1);
                        r.types[c] = md.getColumnType(c + 1);
                        r.scales[c] = md.getScale(c + 1);
                    }
                    r.rows = new ArrayList<>();
                    while (rs.next()) {
                        Object[] row = new Object[n];
                        for (int c = 0; c < n; c++) row[c] = rs.getObject(c + 1);
                        r.rows.add(row);
                    }
                }
            } else {
                String verb = significant(t).get(0).toUpperCase();
                r.command = verb.equals("INSERT") ? 0xC3 : verb.equals("DELETE") ? 0xC4 : verb.equals("UPDATE") ? 0xC5 : 0;
                if (r.command != 0) r.count = ps.getUpdateCount();
            }
        } finally {
            running = null;
        }
        return r;
    }

    // ---- tokens, statements and rewrites ----

    /** Splits T-SQL into words, quoted literals and names, comments, whitespace and single characters. */
    static List<String> tokens(String s) {
        List<String> t = new ArrayList<>();
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                while (j < n && Character.isWhitespace(s.charAt(j))) j++;
            } else if (c == '-' && j < n && s.charAt(j) == '-') {
                while (j < n && s.charAt(j) != '\n') j++;
            } else if (c == '/' && j < n && s.charAt(j) == '*') {
                j = s.indexOf("*/", j + 1);
                j = j < 0 ? n : j + 2;
            } else if (c == '\'' || ((c == 'N' || c == 'n') && j < n && s.charAt(j) == '\'')) {
                if (c != '\'') j++;
                while (j < n) {
                    if (s.charAt(j) != '\'') j++;
                    else if (j + 1 < n && s.charAt(j + 1) == '\'') j += 2;
                    else { j++; break; }
                }
            } else if (c == '[' || c == '"') {
                j = s.indexOf(c == '[' ? ']' : '"', j);
                j = j < 0 ? n : j + 1;
            } else if (word(c)) {
                while (j < n && word(s.charAt(j))) j++;
            }
            t.add(s.substring(i, j));
            i = j;
        }
        return t;
    }

    private static boolean word(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
    }

    private static boolean blank(String t) {
        return Character.isWhitespace(t.charAt(0)) || t.startsWith("--") || t.startsWith("/*");
    }

    private static List<String> significant(List<String> t) {
        List<String> s = new ArrayList<>();
        for (String x : t) if (!blank(x)) s.add(x);
        return s;
    }

    /** Splits a batch into statements (T-SQL needs no ';' between them); comments become spaces. */
    static List<List<String>> statements(List<String> tokens) {
        List<List<String>> out = new ArrayList<>();
        List<String> cur = new ArrayList<>();
        int depth = 0;
        String prev = "";
        boolean sawSet = false, sawValues = false, inIfCondition = false;
        for (String t : tokens) {
            if (blank(t)) {
                if (!cur.isEmpty()) cur.add(" ");
                continue;
            }
            String u = t.toUpperCase();
            if (depth == 0 && (t.equals(";") || STATEMENT_STARTS.contains(u) && !cur.isEmpty())) {
                String first = cur.isEmpty() ? "" : cur.get(0).toUpperCase();
                boolean joins = !t.equals(";") && (JOINING_WORDS.contains(prev) || inIfCondition
                        || u.equals("SELECT") && first.equals("INSERT") && !sawValues
                        || u.equals("SET") && first.equals("UPDATE") && !sawSet);
                inIfCondition = false;
                if (!joins) {
                    if (!cur.isEmpty()) out.add(trim(cur));
                    cur = new ArrayList<>();
                    sawSet = sawValues = false;
                    if (t.equals(";")) continue;
                }
            }
            if (cur.isEmpty()) inIfCondition = u.equals("IF");
            if (u.equals("SET")) sawSet = true;
            if (u.equals("VALUES")) sawValues = true;
            if (t.equals("(")) depth++;
            if (t.equals(")")) depth--;
            cur.add(t);
            prev = u;
        }
        if (!cur.isEmpty()) out.add(trim(cur));
        return out;
    }

    private static List<String> trim(List<String> t) {
        int start = 0, end = t.size();
        while (start < end && blank(t.get(start))) start++;
        while (end > start && blank(t.get(end - 1))) end--;
        return new ArrayList<>(t.subList(start, end));
    }

    /** Index of the ')' closing the '(' at open. */
    private static int close(List<String> t, int open) {
        int depth = 0;
        for (int i = open; i < t.size(); i++) {
            if (t.get(i).equals("(")) depth++;
            else if (t.get(i).equals(")") && --depth == 0) return i;
        }
        return t.size() - 1;
    }

    private static List<List<String>> splitCommas(List<String> t) {
        List<List<String>> parts = new ArrayList<>();
        List<String> cur = new ArrayList<>();
        int depth = 0;
        for (String s : t) {
            if (s.equals("(")) depth++;
            if (s.equals(")")) depth--;
            if (s.equals(",") && depth == 0) {
                parts.add(trim(cur));
                cur = new ArrayList<>();
            } else {
                cur.add(s);
            }
        }
        if (!trim(cur).isEmpty()) parts.add(trim(cur));
        return parts;
    }

    /** Index of the next significant token after i. */
    private static int next(List<String> t, int i) {
        i++;
        while (i < t.size() && blank(t.get(i))) i++;
        return i;
    }

    private static boolean is(List<String> t, int i, String word) {
        return i < t.size() && t.get(i).equalsIgnoreCase(word);
    }

    /** Rewrites the T-SQL that H2 lacks into H2 SQL. */
    private List<String> rewrite(List<String> in) throws SQLException {
        List<String> t = new ArrayList<>(in);
        for (int i = 0; i < t.size(); i++) {
            String u = t.get(i).toUpperCase();
            if (u.matches("[0-9]+[A-DF-WYZ_][A-Z_0-9]*")) t.set(i, u.replaceFirst("^([0-9]+)", "$1 ")); // 0ORDER BY, 0AND
            else if (u.equals("@@MAX_PRECISION")) t.set(i, "38");
            else if (u.equals("@@TRANCOUNT")) t.set(i, h2.getAutoCommit() ? "0" : "1");
            else if (u.equals("CONVERT") && is(t, next(t, i), "(")) convertWithStyle(t, i, next(t, i));
            else if (u.equals("FOR") && is(t, next(t, i), "XML")) forXmlPath(t, i);
        }
        updateFrom(t);
        return t;
    }

    /** CONVERT(varchar, date, style) -> FORMATDATETIME(date, pattern) */
    private static void convertWithStyle(List<String> t, int convert, int open) {
        int end = close(t, open);
        List<List<String>> args = splitCommas(t.subList(open + 1, end));
        if (args.size() != 3) return;
        String pattern = DATE_STYLES.get(String.join("", args.get(2)));
        if (pattern == null) return;
        List<String> r = new ArrayList<>(List.of("FORMATDATETIME("));
        r.addAll(args.get(1));
        r.add(", '" + pattern + "')");
        t.subList(convert, end + 1).clear();
        t.addAll(convert, r);
    }

    /**
     * (SELECT expr [text()] FROM .. FOR XML PATH(''), TYPE).value('.', 'NVARCHAR(MAX)')
     * -> (SELECT STRING_AGG(expr, '') FROM ..)
     */
    private static void forXmlPath(List<String> t, int forIndex) {
        int depth = 0, open = -1;
        for (int i = forIndex - 1; i >= 0 && open < 0; i--) {
            if (t.get(i).equals(")")) depth++;
            else if (t.get(i).equals("(") && depth-- == 0) open = i;
        }
        int select = next(t, open);
        if (open < 0 || !is(t, select, "SELECT")) return;
        int end = close(t, open), from = -1;
        depth = 0;
        for (int i = select; i < forIndex && from < 0; i++) {
            if (t.get(i).equals("(")) depth++;
            else if (t.get(i).equals(")")) depth--;
            else if (depth == 0 && t.get(i).equalsIgnoreCase("FROM")) from = i;
        }
        if (from < 0) return;
        int dot = next(t, end);
        if (is(t, dot, ".") && is(t, next(t, dot), "value")) t.subList(end + 1, close(t, next(t, next(t, dot))) + 1).clear();
        t.subList(forIndex, end).clear();
        int start = next(t, select);
        List<String> expr = trim(t.subList(start, from));
        String last = expr.get(expr.size() - 1);
        if (last.startsWith("[") || last.startsWith("'")) { // column alias such as [text()]
            expr = trim(expr.subList(0, expr.size() - 1));
            if (expr.get(expr.size() - 1).equalsIgnoreCase("AS")) expr = trim(expr.subList(0, expr.size() - 1));
        }
        List<String> agg = new ArrayList<>(List.of("STRING_AGG("));
        agg.addAll(expr);
        agg.add(", '') ");
        t.subList(start, from).clear();
        t.addAll(start, agg);
    }

    /** UPDATE a SET a.x = .. FROM Table a WHERE .. -> UPDATE Table a SET a.x = .. WHERE .. */
    private static void updateFrom(List<String> t) {
        int upd = next(t, -1), alias = next(t, upd), set = next(t, alias);
        if (!is(t, upd, "UPDATE") || !is(t, set, "SET")) return;
        int depth = 0;
        for (int i = set; i < t.size(); i++) {
            if (t.get(i).equals("(")) depth++;
            else if (t.get(i).equals(")")) depth--;
            else if (depth == 0 && t.get(i).equalsIgnoreCase("FROM")) {
                int table = next(t, i), a = next(t, table);
                if (is(t, a, "AS")) a = next(t, a);
                int after = next(t, a);
                if (!is(t, a, t.get(alias)) || after < t.size() && !is(t, after, "WHERE")) return;
                String tableName = t.get(table);
                t.subList(i, after).clear();
                t.add(i, " ");
                t.add(alias, tableName + " ");
                return;
            }
        }
    }
}
