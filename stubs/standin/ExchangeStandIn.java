/*
 * A stand-in for a Microsoft Exchange server, written for this project.
 *
 * Exchange itself cannot be had where this project is built and tested, so this small server
 * does its work instead: it keeps mailboxes in memory and answers the WebDAV, OWA and EWS
 * requests that the jec library and the example programs send. HTTP and HTTPS are served on
 * one loopback port; TLS is recognised by the first byte of a connection.
 *
 * Run:   java stubs/standin/ExchangeStandIn.java [port]      (default 8080, or -Dstandin.port=N)
 * Tests: ExchangeStandIn s = ExchangeStandIn.start(0); ... s.port() ... s.stop();
 * Settings: -Dstandin.users=path     users file (default stubs/standin/users.txt)
 *           -Dstandin.keystore=path  key store (default stubs/standin/standin.jks, made with keytool when missing)
 *           -Dstandin.verbose=true   one line per request on stderr
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Mailboxes, items and sessions live only in this object's maps, so everything is lost when it
 * stops, unlike an Exchange server, which keeps its store across restarts.
 */
public final class ExchangeStandIn {

    static final String DAV = "DAV:", MAIL = "urn:schemas:httpmail:", CAL = "urn:schemas:calendar:";
    static final String[] FOLDERS = {"Inbox", "Calendar", "Contacts", "Tasks", "Drafts", "Sent Items",
            "Deleted Items", "Journal", "Notes"};
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);
    static final Pattern EMAIL = Pattern.compile("[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)*");
    static final String EWS_M = "http://schemas.microsoft.com/exchange/services/2006/messages";
    static final String EWS_T = "http://schemas.microsoft.com/exchange/services/2006/types";

    private static volatile ExchangeStandIn last;

    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final boolean verbose = Boolean.getBoolean("standin.verbose");
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();      // account, lower case
    private final Map<String, Node> roots = new HashMap<>();            // account (lower case) or "public"
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // FBA session id -> account
    private final Map<String, Map<String, String>> options = new HashMap<>(); // account -> OWA options
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    /** One line of the users file. */
    record User(String account, String password, String email, String displayName, String firstName,
            String lastName, String company, String office, String phone, String title) {
    }

    /** A folder, an item or an attachment (a child of an item). */
    static final class Node {
        String name;
        final boolean collection;
        Node parent;
        final Map<String, Object> props = new LinkedHashMap<>();
        final Map<String, Node> children = new LinkedHashMap<>();
        byte[] body;
        String contentType;

        Node(String name, boolean collection) {
            this.name = name;
            this.collection = collection;
        }

        Node child(String n) {
            return children.get(n.toLowerCase(Locale.ROOT));
        }

        void add(Node c) {
            c.parent = this;
            children.put(c.name.toLowerCase(Locale.ROOT), c);
        }

        void detach() {
            parent.children.remove(name.toLowerCase(Locale.ROOT));
            parent = null;
        }

        boolean isAttachment() {
            return parent != null && !parent.collection;
        }

        Node root() {
            Node n = this;
            while (n.parent != null) n = n.parent;
            return n;
        }

        Node copy() {
            Node c = new Node(name, collection);
            c.props.putAll(props);
            c.body = body;
            c.contentType = contentType;
            for (Node k : children.values()) c.add(k.copy());
            return c;
        }
    }

    /** A request path resolved to a mailbox (or /public/) and the decoded names below it. */
    record Loc(Node root, String prefix, List<String> names) {
        Node walk(int n) {
            Node x = root;
            for (int i = 0; i < n && x != null; i++) x = x.child(names.get(i));
            return x;
        }

        Node node() {
            return walk(names.size());
        }

        Node parent() {
            return names.isEmpty() ? null : walk(names.size() - 1);
        }

        String leaf() {
            return names.isEmpty() ? null : names.get(names.size() - 1);
        }
    }

    static final class Request {
        String method, target, path, query = "";
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        boolean secure;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        String base() {
            String host = header("host");
            return (secure ? "https" : "http") + "://" + (host == null ? "127.0.0.1" : host);
        }
    }

    static final class Response {
        int status;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        final List<String[]> headers = new ArrayList<>();

        Response(int status, String type, String body) {
            this.status = status;
            if (type != null) this.type = type;
            this.body = (body == null ? reason(status) : body).getBytes(StandardCharsets.UTF_8);
        }

        Response header(String name, String value) {
            headers.add(new String[] {name, value});
            return this;
        }
    }

    // ------------------------------------------------------------------ life cycle

    private ExchangeStandIn(int port) throws IOException {
        // Accounts and passwords come from a text file of pipe-separated fields, where Exchange
        // takes its accounts from the domain directory.
        loadUsers(locate("standin.users", "stubs/standin/users.txt"));
        tls = sslContext(locate("standin.keystore", "stubs/standin/standin.jks")).getSocketFactory();
        roots.put("public", stamp(new Node("public", true)));
        for (User u : users.values()) {
            Node box = stamp(new Node(u.account(), true));
            for (String f : FOLDERS) box.add(stamp(new Node(f, true)));
            roots.put(u.account().toLowerCase(Locale.ROOT), box);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a stand-in on the loopback port (0 = a free port). */
    public static ExchangeStandIn start(int port) throws IOException {
        ExchangeStandIn s = new ExchangeStandIn(port);
        Thread t = new Thread(s::acceptLoop, "standin-accept-" + s.port());
        t.setDaemon(true);
        t.start();
        last = s;
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** The OWA options posted for a mailbox (account or e-mail) to this instance. */
    public synchronized Map<String, String> optionsOf(String mailbox) {
        User u = user(mailbox);
        Map<String, String> m = u == null ? null : options.get(u.account().toLowerCase(Locale.ROOT));
        return m == null ? Collections.emptyMap() : new LinkedHashMap<>(m);
    }

    /** The OWA options posted for a mailbox to the stand-in started last. */
    public static Map<String, String> options(String mailbox) {
        ExchangeStandIn s = last;
        return s == null ? Collections.emptyMap() : s.optionsOf(mailbox);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        ExchangeStandIn s = start(port);
        System.out.println("Exchange stand-in listening on 127.0.0.1:" + s.port() + " (HTTP and HTTPS)");
        Thread.currentThread().join();
    }

    /** A setting's path, else rel from the working directory, else rel found above this file. */
    private static Path locate(String property, String rel) {
        String p = System.getProperty(property);
        if (p != null) return Path.of(p);
        Path cwd = Path.of(rel);
        if (Files.isDirectory(cwd.getParent())) return cwd;
        try {
            Path src = Path.of(ExchangeStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = src; d != null; d = d.getParent()) {
                if (Files.isDirectory(d.resolve(rel).getParent())) return d.resolve(rel);
            }
        } catch (Exception e) {
            // no code source: use the working directory
        }
        return cwd;
    }

    private void loadUsers(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = java.util.Arrays.copyOf(line.split("\\|", -1), 10);
            for (int i = 0; i < f.length; i++) f[i] = f[i] == null ? "" : f[i].trim();
            users.put(f[0].toLowerCase(Locale.ROOT), new User(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]));
        }
    }

    private SSLContext sslContext(Path store) throws IOException {
        char[] pass = "changeit".toCharArray();
        try {
            if (!Files.exists(store)) {
                if (store.toAbsolutePath().getParent() != null) Files.createDirectories(store.toAbsolutePath().getParent());
                Path keytool = Path.of(System.getProperty("java.home"), "bin", "keytool");
                Process p = new ProcessBuilder(keytool.toString(), "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                        "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", store.toString(),
                        "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            }
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = Files.newInputStream(store)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("key store " + store + ": " + e, e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop(), or a failed accept: the loop condition decides
            }
        }
    }

    private void serve(Socket s) {
        Socket conn = s;
        try {
            s.setSoTimeout(60000);
            int first = s.getInputStream().read();
            if (first < 0) return;
            Request req = new Request();
            InputStream in;
            // Plain HTTP and TLS share one port and are told apart by the first byte, 0x16 being
            // the start of a TLS handshake record; Exchange's web server listens for them on
            // separate ports, 80 and 443 by default.
            if (first == 0x16) {
                conn = tls.createSocket(s, new ByteArrayInputStream(new byte[] {0x16}), true);
                in = new BufferedInputStream(conn.getInputStream());
                req.secure = true;
            } else {
                in = new BufferedInputStream(new SequenceInputStream(
                        new ByteArrayInputStream(new byte[] {(byte) first}), s.getInputStream()));
            }
            OutputStream out = conn.getOutputStream();
            if (!read(req, in, out)) return;
            Response r;
            try {
                // Only one request is handled at a time across all connections, where a real
                // server handles requests in parallel.
                synchronized (this) {
                    r = handle(req);
                }
            } catch (SAXException e) {
                r = new Response(400, null, "Bad XML: " + e.getMessage());
            } catch (Exception e) {
                r = new Response(500, null, e.toString());
            }
            // MoveMethod and EnumAttachmentsMethod parse error bodies too: give them XML they can read
            if (r.status >= 400 && "BMOVE".equals(req.method)) {
                r.type = "text/xml; charset=utf-8";
                r.body = ("<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\"><a:response><a:href>" + esc(req.base() + req.path)
                        + "</a:href><a:status>HTTP/1.1 " + r.status + " " + reason(r.status)
                        + "</a:status></a:response></a:multistatus>").getBytes(StandardCharsets.UTF_8);
            } else if (r.status >= 400 && "X-MS-ENUMATTS".equals(req.method)) {
                r.type = "text/xml; charset=utf-8";
                r.body = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\"></a:multistatus>".getBytes(StandardCharsets.UTF_8);
            }
            if (verbose) System.err.println(req.method + " " + req.target + " -> " + r.status);
            write(out, r);
        } catch (Exception e) {
            if (verbose) System.err.println("connection error: " + e);
        } finally {
            open.remove(s);
            try {
                conn.close();
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private static boolean read(Request req, InputStream in, OutputStream out) throws IOException {
        String line = line(in);
        if (line == null || line.isBlank()) return false;
        String[] parts = line.trim().split("\\s+");
        if (parts.length < 2) return false;
        req.method = parts[0].toUpperCase(Locale.ROOT);
        req.target = parts[1];
        String t = parts[1].replaceFirst("^[A-Za-z]+://[^/]*", "");
        int q = t.indexOf('?');
        req.path = q < 0 ? t : t.substring(0, q);
        if (q >= 0) req.query = t.substring(q + 1);
        while ((line = line(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c <= 0) continue;
            String name = line.substring(0, c).trim().toLowerCase(Locale.ROOT), value = line.substring(c + 1).trim();
            req.headers.merge(name, value, (a, b) -> a + (name.equals("cookie") ? "; " : ", ") + b);
        }
        if ("100-continue".equalsIgnoreCase(req.header("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String te = req.header("transfer-encoding"), cl = req.header("content-length");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((size = line(in)) != null && !size.isEmpty()) { /* trailers */ }
                    break;
                }
                body.write(in.readNBytes(n));
                line(in);
            }
            req.body = body.toByteArray();
        } else if (cl != null) {
            req.body = in.readNBytes(Integer.parseInt(cl.trim()));
        }
        return true;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static void write(OutputStream out, Response r) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status)).append("\r\n");
        h.append("Content-Type: ").append(r.type).append("\r\n");
        h.append("Content-Length: ").append(r.body.length).append("\r\n");
        for (String[] x : r.headers) h.append(x[0]).append(": ").append(x[1]).append("\r\n");
        // Every answer closes the connection, so each request needs a new one, whereas Exchange
        // keeps HTTP/1.1 connections open by default.
        h.append("Connection: close\r\n\r\n");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        all.write(r.body);
        out.write(all.toByteArray()); // one write, so the whole answer arrives at once
        out.flush();
    }

    static String reason(int status) {
        switch (status) {
            case 100: return "Continue";
            case 200: return "OK";
            case 201: return "Created";
            case 207: return "Multi-Status";
            case 302: return "Moved Temporarily";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return status >= 500 ? "Internal Server Error" : "Status";
        }
    }

    static Response xml(int status, String body) {
        return new Response(status, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?>" + body);
    }

    static Response status(int status) {
        return new Response(status, null, null);
    }

    // ------------------------------------------------------------------ dispatch and auth

    private Response handle(Request req) throws Exception {
        if (req.path.equalsIgnoreCase("/exchweb/bin/auth/owaauth.dll")) return fba(req);
        User user = authenticate(req);
        if (user == null) {
            // Only Basic is offered, and authenticate reads only Basic credentials or the FBA
            // session cookie; an NTLM Authorization header never gets a challenge, so NTLM logins
            // are always refused here, while Exchange can accept NTLM.
            return new Response(401, null, "Authentication required").header("WWW-Authenticate", "Basic realm=\"standin\"");
        }
        if (decode(req.path).replaceAll("/+$", "").equalsIgnoreCase("/EWS/Exchange.asmx")) {
            return "POST".equals(req.method) ? ews(req, user) : status(405);
        }
        List<String[]> query = pairs(req.query, false);
        String cmd = first(query, "cmd");
        if ("GET".equals(req.method) && "galfind".equalsIgnoreCase(cmd)) return galfind(query);
        if ("GET".equals(req.method) && "freebusy".equalsIgnoreCase(cmd)) return freebusy(query);
        Loc loc = resolve(req.path);
        if (loc == null) return status(404);
        switch (req.method) {
            case "PROPFIND": return propfind(req, loc);
            case "PROPPATCH": return proppatch(req, loc);
            case "MKCOL": return mkcol(loc);
            case "DELETE": return delete(loc);
            case "PUT": return put(req, loc);
            case "GET": return get(req, loc);
            case "MOVE": case "BMOVE": return move(req, loc);
            case "X-MS-ENUMATTS": return enumAttachments(req, loc);
            case "POST": return post(req, loc);
            default: return status(405);
        }
    }

    private User user(String accountOrEmail) {
        if (accountOrEmail == null) return null;
        User u = users.get(accountOrEmail.toLowerCase(Locale.ROOT));
        return u != null ? u : userByEmail(accountOrEmail);
    }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email().equalsIgnoreCase(email)) return u;
        return null;
    }

    /** Login name: account, DOMAIN\account or e-mail. */
    private User login(String name, String password) {
        if (name == null || password == null) return null;
        User u = user(name.substring(name.lastIndexOf('\\') + 1));
        return u != null && u.password().equals(password) ? u : null;
    }

    private User authenticate(Request req) {
        String cookies = req.header("cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase("sessionid") && sessions.containsKey(kv[1])) {
                    return users.get(sessions.get(kv[1]).toLowerCase(Locale.ROOT));
                }
            }
        }
        String auth = req.header("authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
                return up.length == 2 ? login(up[0], up[1]) : null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private Response fba(Request req) {
        // Only a urlencoded body is read as the login form.
        String type = String.valueOf(req.header("content-type"));
        List<String[]> form = pairs(type.startsWith("application/x-www-form-urlencoded") ? new String(req.body, StandardCharsets.UTF_8) : "", false);
        User u = "POST".equals(req.method) ? login(first(form, "username"), first(form, "password")) : null;
        if (u == null) {
            return new Response(200, "text/html; charset=utf-8", "<html><head><title>Outlook Web Access</title></head><body>"
                    + "<form action=\"/exchweb/bin/auth/owaauth.dll\" method=\"POST\">"
                    + "<input type=\"hidden\" name=\"destination\" value=\"" + esc(first(form, "destination")) + "\">"
                    + "<input name=\"username\"><input type=\"password\" name=\"password\"></form></body></html>");
        }
        String sid = token(), cadata = token();
        sessions.put(sid, u.account());
        String dest = first(form, "destination");
        return new Response(302, null, "").header("Location", dest == null || dest.isEmpty() ? "/" : dest)
                .header("Set-Cookie", "sessionid=" + sid + "; path=/")
                .header("Set-Cookie", "cadata=" + cadata + "; path=/");
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ store helpers

    /** Resolves /[exchange/]mailbox/... or /public/... ; null when it names neither. */
    private Loc resolve(String rawPath) {
        List<String> segs = new ArrayList<>();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) segs.add(decode(s));
        StringBuilder prefix = new StringBuilder();
        int i = 0;
        if (segs.size() > 1 && segs.get(0).equalsIgnoreCase("exchange") && user(segs.get(1)) != null) {
            prefix.append('/').append(encode(segs.get(0)));
            i = 1;
        }
        if (i >= segs.size()) return null;
        Node root;
        if (segs.get(i).equalsIgnoreCase("public")) {
            root = roots.get("public");
        } else {
            User u = user(segs.get(i));
            if (u == null) return null;
            root = roots.get(u.account().toLowerCase(Locale.ROOT));
        }
        prefix.append('/').append(encode(segs.get(i)));
        return new Loc(root, prefix.toString(), new ArrayList<>(segs.subList(i + 1, segs.size())));
    }

    static String href(String base, String prefix, Node n) {
        StringBuilder sb = new StringBuilder();
        for (Node x = n; x.parent != null; x = x.parent) sb.insert(0, "/" + encode(x.name));
        return base + prefix + sb + (n.collection ? "/" : "");
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    /** Stamps a new node's DAV:uid, creation and last-modified dates. */
    static Node stamp(Node n) {
        String now = now();
        n.props.put(DAV + "uid", "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}");
        n.props.put(DAV + "creationdate", now);
        n.props.put(DAV + "getlastmodified", now);
        return n;
    }

    static void touch(Node n) {
        n.props.put(DAV + "getlastmodified", now());
    }

    static Node create(Node parent, String name, boolean collection) {
        Node n = stamp(new Node(name, collection));
        parent.add(n);
        return n;
    }

    /** name, or name-1, name-2 ... (before the extension) when the folder already has it. */
    static String unique(Node folder, String name) {
        if (folder.child(name) == null) return name;
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1;; i++) {
            if (folder.child(stem + "-" + i + ext) == null) return stem + "-" + i + ext;
        }
    }

    // ------------------------------------------------------------------ WebDAV

    private Response propfind(Request req, Loc loc) {
        Node n = loc.node();
        if (n == null) return status(404);
        StringBuilder sb = new StringBuilder("<a:multistatus xmlns:a=\"DAV:\">");
        propResponse(sb, req, loc, n);
        // Every stored property of each node is returned whatever the request body lists, while
        // Exchange returns only the properties a PROPFIND asks for.
        if (!"0".equals(req.header("depth")) && n.collection) {
            for (Node c : n.children.values()) propResponse(sb, req, loc, c);
        }
        return xml(207, sb.append("</a:multistatus>").toString());
    }

    private static void propResponse(StringBuilder sb, Request req, Loc loc, Node n) {
        String href = href(req.base(), loc.prefix(), n);
        Map<String, Object> p = new LinkedHashMap<>(n.props);
        p.put(DAV + "href", href);
        p.put(DAV + "displayname", n.name);
        p.put(DAV + "iscollection", n.collection ? "1" : "0");
        if (!n.collection && !n.isAttachment()) p.put(MAIL + "hasattachment", n.children.isEmpty() ? "0" : "1");
        sb.append("<a:response><a:href>").append(esc(href)).append("</a:href><a:propstat><a:status>HTTP/1.1 200 OK</a:status><a:prop>");
        p.forEach((k, v) -> prop(sb, k, v));
        sb.append("</a:prop></a:propstat></a:response>");
    }

    /** One property element: namespace is the key up to its last '/', ':' or '#'. */
    static void prop(StringBuilder sb, String key, Object value) {
        int cut = Math.max(key.lastIndexOf('/'), Math.max(key.lastIndexOf(':'), key.lastIndexOf('#'))) + 1;
        String ns = key.substring(0, cut), local = xmlName(key.substring(cut));
        String tag = ns.isEmpty() ? local : "p:" + local;
        sb.append('<').append(tag);
        if (!ns.isEmpty()) sb.append(" xmlns:p=\"").append(esc(ns)).append('"');
        sb.append('>');
        if (value instanceof List<?> list) {
            for (Object v : list) sb.append("<x:v xmlns:x=\"xml:\">").append(esc(v)).append("</x:v>");
        } else {
            sb.append(esc(value));
        }
        sb.append("</").append(tag).append('>');
    }

    /** XML-safe local name: characters that may not stand there are written _xHHHH_. */
    static String xmlName(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean ok = Character.isLetter(c) || c == '_' || (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
            sb.append(ok ? String.valueOf(c) : String.format("_x%04X_", (int) c));
        }
        return sb.length() == 0 ? "_" : sb.toString();
    }

    static String key(Element e) {
        String ns = e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
        Matcher m = Pattern.compile("_x([0-9A-Fa-f]{4})_").matcher(e.getLocalName());
        StringBuilder local = new StringBuilder();
        while (m.find()) m.appendReplacement(local, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        m.appendTail(local);
        return ns + local;
    }

    private Response proppatch(Request req, Loc loc) throws Exception {
        Document doc = parse(req.body);
        Node n = loc.node();
        if (n == null) {
            Node parent = loc.parent();
            if (parent == null || !parent.collection) return status(409);
            n = create(parent, loc.leaf(), false);
        }
        StringBuilder props = new StringBuilder();
        for (Element op : children(doc.getDocumentElement())) {
            boolean set = "set".equals(op.getLocalName());
            for (Element prop : children(op)) {
                for (Element e : children(prop)) {
                    String key = key(e);
                    List<Element> values = children(e);
                    if (!set) n.props.remove(key);
                    else if (values.isEmpty()) n.props.put(key, e.getTextContent());
                    else n.props.put(key, values.stream().map(Element::getTextContent).toList());
                    prop(props, key, "");
                }
            }
        }
        touch(n);
        if (n.isAttachment()) touch(n.parent);
        return xml(207, "<a:multistatus xmlns:a=\"DAV:\"><a:response><a:href>" + esc(href(req.base(), loc.prefix(), n))
                + "</a:href><a:propstat><a:status>HTTP/1.1 200 OK</a:status><a:prop>" + props
                + "</a:prop></a:propstat></a:response></a:multistatus>");
    }

    private Response mkcol(Loc loc) {
        if (loc.node() != null) return status(405);
        Node parent = loc.parent();
        if (parent == null || !parent.collection) return status(409);
        create(parent, loc.leaf(), true);
        return status(201);
    }

    private Response delete(Loc loc) {
        Node n = loc.node();
        if (n == null) return status(404);
        if (n.parent == null) return status(403);
        Node parent = n.parent;
        n.detach();
        if (!parent.collection) touch(parent);
        return status(200);
    }

    private Response put(Request req, Loc loc) {
        Node n = loc.node(), parent = loc.parent();
        int code = 200;
        if (n == null) {
            if (parent == null || parent.isAttachment()) return status(409);
            n = create(parent, loc.leaf(), false);
            code = 201;
        } else if (n.collection) {
            return status(405);
        }
        String type = req.header("content-type");
        n.body = req.body;
        n.contentType = type == null ? "application/octet-stream" : type;
        n.props.put(DAV + "getcontenttype", n.contentType);
        touch(n);
        if (n.isAttachment()) touch(n.parent);
        return status(code);
    }

    private Response get(Request req, Loc loc) {
        Node n = loc.node();
        if (n == null) return status(404);
        if (n.collection) {
            return new Response(200, "text/html; charset=utf-8", "<html>\r\n<head>\r\n<BASE href=\""
                    + esc(href(req.base(), loc.prefix(), n)) + "\">\r\n<title>Outlook Web Access</title>\r\n</head>\r\n"
                    + "<body>" + esc(n.name) + "</body>\r\n</html>\r\n");
        }
        if (n.body != null) {
            Response r = new Response(200, n.contentType, "");
            r.body = n.body;
            return r;
        }
        return new Response(200, "message/rfc822", rfc822(n));
    }

    /** A plain RFC 822 message from an item's properties. */
    static String rfc822(Node n) {
        StringBuilder sb = new StringBuilder();
        String[][] headers = {{"From", MAIL + "from"}, {"To", MAIL + "to"}, {"Cc", MAIL + "cc"}, {"Subject", MAIL + "subject"}};
        for (String[] h : headers) {
            String v = text(n.props.get(h[1]));
            if (v != null) sb.append(h[0]).append(": ").append(v.replaceAll("[\r\n]+", " ")).append("\r\n");
        }
        String date = text(n.props.get(MAIL + "datereceived"));
        Instant when = parseIso(date != null ? date : text(n.props.get(DAV + "creationdate")));
        if (when != null) sb.append("Date: ").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(when.atOffset(ZoneOffset.UTC))).append("\r\n");
        String plain = text(n.props.get(MAIL + "textdescription")), html = text(n.props.get(MAIL + "htmldescription"));
        boolean isHtml = plain == null && html != null;
        sb.append("Content-Type: text/").append(isHtml ? "html" : "plain").append("; charset=UTF-8\r\n\r\n");
        sb.append(isHtml ? html : plain == null ? "" : plain);
        return sb.toString();
    }

    static String text(Object v) {
        return v == null ? null : v instanceof List<?> l ? String.join(", ", l.stream().map(String::valueOf).toList()) : v.toString();
    }

    private Response move(Request req, Loc loc) {
        Node n = loc.node();
        if (n == null) return status(404);
        if (n.parent == null) return status(403);
        String dest = req.header("destination");
        if (dest == null) return status(400);
        String destPath = dest.replaceFirst("^[A-Za-z]+://[^/]*", "");
        if (decode(destPath).replaceAll("/+$", "").toLowerCase(Locale.ROOT).endsWith("##davmailsubmissionuri##")) {
            return submit(n, destPath);
        }
        Loc d = resolve(destPath);
        if (d == null) return status(409);
        Node target = d.node(), folder = target != null && target.collection ? target : d.parent();
        String name = target != null && target.collection ? n.name : d.leaf();
        if (folder == null || !folder.collection) return status(409);
        for (Node x = folder; x != null; x = x.parent) if (x == n) return status(409);
        String oldHref = href(req.base(), loc.prefix(), n);
        n.detach();
        // A name that already exists in the target folder gets a -1, -2 suffix; the Overwrite
        // header, which WebDAV MOVE uses to replace or refuse, is not read.
        n.name = unique(folder, name);
        folder.add(n);
        touch(n);
        String newHref = href(req.base(), d.prefix(), n);
        if ("MOVE".equals(req.method)) return status(201).header("Location", newHref);
        return xml(207, "<a:multistatus xmlns:a=\"DAV:\"><a:response><a:href>" + esc(oldHref) + "</a:href><a:location>"
                + esc(newHref) + "</a:location><a:status>HTTP/1.1 201 Created</a:status></a:response></a:multistatus>");
    }

    /** Sends a draft: a copy to the sender's Sent Items and to the Inbox of each known recipient. */
    private Response submit(Node n, String destPath) {
        Node sender = n.root();
        if (sender == roots.get("public")) {
            Loc d = resolve(destPath.substring(0, Math.max(destPath.lastIndexOf('/', destPath.length() - 2), 0)));
            if (d == null || d.root() == sender) return status(409);
            sender = d.root();
        }
        n.detach();
        deliver(sender.child("Sent Items"), n, false);
        Set<String> to = new LinkedHashSet<>();
        for (String field : new String[] {"to", "cc", "bcc"}) {
            String v = text(n.props.get(MAIL + field));
            if (v == null) continue;
            Matcher m = EMAIL.matcher(v);
            while (m.find()) to.add(m.group().toLowerCase(Locale.ROOT));
        }
        for (String address : to) {
            User u = userByEmail(address);
            if (u != null) deliver(roots.get(u.account().toLowerCase(Locale.ROOT)).child("Inbox"), n, true);
        }
        return status(201);
    }

    private static void deliver(Node folder, Node item, boolean inbox) {
        if (folder == null) return;
        Node c = item.copy();
        c.name = unique(folder, item.name);
        String now = now();
        c.props.put(DAV + "uid", "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}");
        c.props.put(DAV + "creationdate", now);
        c.props.put(DAV + "getlastmodified", now);
        c.props.putIfAbsent(MAIL + "datereceived", now);
        if (inbox) c.props.put(MAIL + "read", "0");
        folder.add(c);
    }

    private Response enumAttachments(Request req, Loc loc) {
        Node n = loc.node();
        if (n == null) return status(404);
        StringBuilder sb = new StringBuilder("<a:multistatus xmlns:a=\"DAV:\" xmlns:e=\"urn:schemas:httpmail:\" "
                + "xmlns:d=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:f=\"http://schemas.microsoft.com/exchange/\">");
        if (!n.collection) {
            for (Node a : n.children.values()) {
                sb.append("<a:response><a:href>").append(esc(href(req.base(), loc.prefix(), a)))
                        .append("</a:href><a:propstat><a:status>HTTP/1.1 200 OK</a:status><a:prop><e:attachmentfilename>")
                        .append(esc(a.name)).append("</e:attachmentfilename><d:x370e001f>").append(esc(a.contentType))
                        .append("</d:x370e001f><f:cn>").append(esc(a.name)).append("</f:cn></a:prop></a:propstat></a:response>");
            }
        }
        return xml(207, sb.append("</a:multistatus>").toString());
    }

    // ------------------------------------------------------------------ OWA

    /** OWA form posts: Cmd=options (keeps the pairs) and Cmd=delete (the cancel form). */
    private Response post(Request req, Loc loc) {
        // Only the options and delete commands are served; any other OWA form command gets 400,
        // where OWA accepts many more.
        List<String[]> form = pairs(new String(req.body, StandardCharsets.UTF_8), true);
        String cmd = first(form, "cmd");
        if ("options".equalsIgnoreCase(cmd) && loc.root() != roots.get("public")) {
            Map<String, String> m = options.computeIfAbsent(loc.root().name.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
            for (String[] kv : form) m.put(kv[0], kv[1]);
            return new Response(200, "text/html; charset=utf-8", "<html><body>Options saved</body></html>");
        }
        if ("delete".equalsIgnoreCase(cmd)) {
            String id = first(form, "msgid");
            if (id == null) return status(400);
            Node x = loc.root();
            for (String seg : id.split("/")) if (!seg.isEmpty() && x != null) x = x.child(seg);
            if (x == null || x.parent == null || x.isAttachment()) return status(404);
            x.detach();
            return new Response(200, "text/html; charset=utf-8", "<html><body>Deleted</body></html>");
        }
        return status(400);
    }

    private Response galfind(List<String[]> query) {
        StringBuilder sb = new StringBuilder("<a:response xmlns:a=\"WM\">");
        for (User u : users.values()) {
            String[][] checks = {{"fn", u.firstName()}, {"ln", u.lastName()}, {"dn", u.displayName()}, {"an", u.account()}};
            boolean match = true;
            for (String[] c : checks) {
                String want = first(query, c[0]);
                if (want != null && !c[1].toLowerCase(Locale.ROOT).startsWith(want.toLowerCase(Locale.ROOT))) match = false;
            }
            if (!match) continue;
            String[][] fields = {{"AN", u.account()}, {"DN", u.displayName()}, {"FN", u.firstName()}, {"LN", u.lastName()},
                {"EM", u.email()}, {"CP", u.company()}, {"OFFICE", u.office()}, {"PH", u.phone()}, {"TL", u.title()}};
            sb.append("<a:item>");
            for (String[] f : fields) sb.append("<a:").append(f[0]).append('>').append(esc(f[1])).append("</a:").append(f[0]).append('>');
            sb.append("</a:item>");
        }
        return xml(200, sb.append("</a:response>").toString());
    }

    private Response freebusy(List<String[]> query) {
        Instant start = parseIso(first(query, "start")), end = parseIso(first(query, "end"));
        if (start == null || end == null) return status(400);
        String iv = first(query, "interval");
        long interval = Math.max(1, iv == null ? 30 : Long.parseLong(iv.trim())) * 60000L;
        int slots = (int) Math.max(0, (end.toEpochMilli() - start.toEpochMilli() + interval - 1) / interval);
        StringBuilder sb = new StringBuilder("<a:response xmlns:a=\"WM\"><a:recipients>");
        for (String[] kv : query) {
            if (!kv[0].equalsIgnoreCase("u")) continue;
            String address = kv[1].regionMatches(true, 0, "SMTP:", 0, 5) ? kv[1].substring(5) : kv[1];
            User u = userByEmail(address);
            List<long[]> busy = new ArrayList<>(); // {start, end, status}
            Node cal = u == null ? null : roots.get(u.account().toLowerCase(Locale.ROOT)).child("Calendar");
            if (cal != null) {
                for (Node item : cal.children.values()) {
                    Instant s = parseIso(text(item.props.get(CAL + "dtstart"))), e = parseIso(text(item.props.get(CAL + "dtend")));
                    if (item.collection || s == null || e == null) continue;
                    String bs = text(item.props.get(CAL + "busystatus"));
                    int level = bs == null ? 2 : switch (bs.trim().toUpperCase(Locale.ROOT)) {
                        case "FREE" -> 0;
                        case "TENTATIVE" -> 1;
                        case "OOF" -> 3;
                        default -> 2;
                    };
                    busy.add(new long[] {s.toEpochMilli(), e.toEpochMilli(), level});
                }
            }
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < slots; i++) {
                long from = start.toEpochMilli() + i * interval, to = from + interval;
                long level = 0;
                for (long[] b : busy) if (b[0] < to && b[1] > from) level = Math.max(level, b[2]);
                digits.append(level);
            }
            sb.append("<a:item><a:displayname>").append(esc(u == null ? address : u.displayName()))
                    .append("</a:displayname><a:email type=\"SMTP\">").append(esc(address))
                    .append("</a:email><a:type>1</a:type><a:fbdata>").append(digits).append("</a:fbdata></a:item>");
        }
        return xml(200, sb.append("</a:recipients></a:response>").toString());
    }

    // ------------------------------------------------------------------ EWS

    private Response ews(Request req, User user) throws Exception {
        Document doc = parse(req.body);
        Element item = firstElement(doc.getDocumentElement(), "CalendarItem");
        // Only CreateItem of a CalendarItem is served; every other EWS operation gets an error
        // response, while Exchange's EWS offers many operations.
        if (firstElement(doc.getDocumentElement(), "CreateItem") == null || item == null) {
            return ewsResult("Error", "ErrorInvalidRequest", "Only CreateItem of a CalendarItem is served", null);
        }
        Element imp = firstElement(doc.getDocumentElement(), "ExchangeImpersonation");
        if (imp != null) {
            Element smtp = firstElement(imp, "PrimarySmtpAddress");
            user = smtp == null ? null : user(smtp.getTextContent().trim());
            if (user == null) return ewsResult("Error", "ErrorNonExistentMailbox", "No mailbox for the impersonated user", null);
        }
        Node cal = roots.get(user.account().toLowerCase(Locale.ROOT)).child("Calendar");
        if (cal == null) return ewsResult("Error", "ErrorFolderNotFound", "No Calendar folder", null);
        String id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put(DAV + "contentclass", "urn:content-classes:appointment");
        p.put("http://schemas.microsoft.com/exchange/outlookmessageclass", "IPM.Appointment");
        String[][] map = {{"Subject", MAIL + "subject"}, {"Body", MAIL + "textdescription"}, {"Start", CAL + "dtstart"},
            {"End", CAL + "dtend"}, {"IsAllDayEvent", CAL + "alldayevent"}, {"Location", CAL + "location"}};
        for (String[] m : map) {
            Element e = firstElement(item, m[0]);
            if (e == null) continue;
            String v = e.getTextContent().trim();
            if (m[0].equals("Start") || m[0].equals("End")) {
                Instant t = parseIso(v);
                if (t == null) return ewsResult("Error", "ErrorInvalidRequest", "Bad " + m[0] + ": " + v, null);
                v = ISO.format(t);
            } else if (m[0].equals("IsAllDayEvent")) {
                v = "true".equalsIgnoreCase(v) || "1".equals(v) ? "1" : "0";
            }
            p.put(m[1], v);
        }
        Node n = create(cal, unique(cal, id + ".EML"), false);
        n.props.putAll(p);
        return ewsResult("Success", "NoError", null, id);
    }

    private static Response ewsResult(String cls, String code, String text, String id) {
        // The ItemId is a plain UUID and the ChangeKey its first eight characters, unlike
        // Exchange, whose ids are opaque base64 strings and whose ChangeKey changes with each
        // update.
        return new Response(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<m:CreateItemResponse xmlns:m=\"" + EWS_M + "\" xmlns:t=\"" + EWS_T + "\"><m:ResponseMessages>"
                + "<m:CreateItemResponseMessage ResponseClass=\"" + cls + "\">"
                + (text == null ? "" : "<m:MessageText>" + esc(text) + "</m:MessageText>")
                + "<m:ResponseCode>" + code + "</m:ResponseCode><m:Items>"
                + (id == null ? "" : "<t:CalendarItem><t:ItemId Id=\"" + id + "\" ChangeKey=\"" + id.substring(0, 8) + "\"/></t:CalendarItem>")
                + "</m:Items></m:CreateItemResponseMessage></m:ResponseMessages></m:CreateItemResponse>"
                + "</soap:Body></soap:Envelope>");
    }

    // ------------------------------------------------------------------ text helpers

    static Document parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element x) list.add(x);
        }
        return list;
    }

    static Element firstElement(Element e, String localName) {
        NodeList l = e.getElementsByTagNameNS("*", localName);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    /** Form or query pairs (split at '&', and at new lines for OWA forms), decoded and trimmed. */
    static List<String[]> pairs(String s, boolean lines) {
        List<String[]> list = new ArrayList<>();
        for (String part : s.split(lines ? "[&\\r\\n]" : "&")) {
            if (part.isBlank()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            list.add(new String[] {formDecode(k).trim(), formDecode(v).trim()});
        }
        return list;
    }

    static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String first(List<String[]> pairs, String key) {
        for (String[] kv : pairs) if (kv[0].equalsIgnoreCase(key)) return kv[1];
        return null;
    }

    /** ISO 8601 instant, with or without millis or zone (no zone = UTC); null when unreadable. */
    static Instant parseIso(String s) {
        if (s == null) return null;
        try {
            TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(s.trim(), OffsetDateTime::from, LocalDateTime::from);
            return t instanceof OffsetDateTime o ? o.toInstant() : ((LocalDateTime) t).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Percent-decoding of a path segment ('+' stays '+'). */
    static String decode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length()) {
            if (s.charAt(i) == '%' && i + 3 <= s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                int j = i + 1;
                while (j < s.length() && s.charAt(j) != '%') j++;
                b.writeBytes(s.substring(i, j).getBytes(StandardCharsets.UTF_8));
                i = j;
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    /** Percent-encoding of a path segment (space -> %20). */
    static String encode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            int c = x & 0xff;
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~!$'()*,;=:@".indexOf(c) >= 0)) sb.append((char) c);
            else sb.append('%').append(String.format("%02X", c));
        }
        return sb.toString();
    }

    static String esc(Object o) {
        if (o == null) return "";
        String s = o.toString();
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
