// Stand-in server for the app's backend (API, upload and file hosts), for tests and local runs.
// The API host is served over TLS only: its https proxy port tunnels each CONNECT to that side.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final String FILES = "http://m.school-service.example/file/";
    private static final String[] DIRS = {null, "avatar", "cer", "posts"};
    private static final int PAGE = 10;
    /** The server's key and certificate for the API host, made once by the JDK's keytool; clients trust this file. */
    public static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-server.p12");
    public static final String KEYSTORE_PASSWORD = "stubserver";

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Teacher {
        int id, sex, areaId, principal, check, schoolId;
        String phone, pwd, name, avatar, cer;
    }

    private static class Clazz {
        int id, schoolId, gradeId, num, ownerId;
        String img;
        final Map<Integer, Integer> members = new LinkedHashMap<>();
    }

    private static class Contact {
        int id, classId, join;
        String phone, child;
    }

    private static class Post {
        int id, classId, schoolId, authorId, work, video, school, closed;
        long time, endTime;
        String content, img, conclusion;
        final Set<Integer> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        int id, authorId;
        long time;
        String content, img, score;
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<Integer, Teacher> teachers = new TreeMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final TreeMap<Integer, Clazz> classes = new TreeMap<>();
    private final TreeMap<Integer, Contact> contacts = new TreeMap<>();
    private final TreeMap<Integer, Post> posts = new TreeMap<>();
    private final Map<Integer, List<JsonObject>> roomComments = new HashMap<>();
    private final List<String[]> suggestions = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Rooms rooms = new Rooms();
    private int seq = 1000;
    private String apkCode, apkVersion, apkContent;
    private byte[] apk;

    private StubServer(int port) throws IOException {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), UTF_8), JsonObject.class);
        for (JsonElement e : arr("teachers")) {
            JsonObject j = e.getAsJsonObject();
            Teacher t = new Teacher();
            t.id = i(j, "teacher_id");
            t.phone = str(j, "teacher_phone_num");
            t.pwd = str(j, "pwd");
            t.name = str(j, "teacher_name");
            t.avatar = str(j, "teacher_avatar_url");
            t.sex = i(j, "teacher_sex");
            t.principal = i(j, "flag_principal");
            t.check = i(j, "flag_check");
            t.areaId = i(j, "teacher_area_id");
            t.schoolId = i(j, "school_id");
            teachers.put(t.id, t);
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet())
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        JsonObject a = seed.getAsJsonObject("apk");
        apkContent = str(a, "content");
        setApk(str(a, "versionCode"), str(a, "versionName"), Base64.getDecoder().decode(str(a, "bytes")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        s.https.start();
        s.pool.execute(s::tunnel);
        return s;
    }

    /** The http proxy port. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy port. */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private static SSLContext tls() throws IOException {
        File file = new File(KEYSTORE);
        try {
            if (!file.exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
                Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=api.example", "-ext", "SAN=dns:api.example", "-storetype", "PKCS12",
                        "-keystore", file.getPath(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The https proxy: each CONNECT, whatever host it names, becomes a tunnel to the TLS side. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> connect(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = c.getInputStream().read()) >= 0; ) head.append((char) b);
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            pool.execute(() -> pipe(c, tls));
            pipe(tls, c);
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = from.getInputStream().read(buf)) > 0; ) to.getOutputStream().write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    public synchronized String code(String phone, String type) {
        return lastCodes.get(phone + "#" + type);
    }

    public synchronized void setApk(String versionCode, String versionName, byte[] bytes) {
        Integer.parseInt(versionCode);
        apkCode = versionCode;
        apkVersion = versionName;
        apk = bytes.clone();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.port() + " " + s.tlsPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        if (rooms.handle(ex)) return;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            URI u = ex.getRequestURI();
            String host = u.getHost() != null ? u.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (host.equals("api.example") && ex instanceof HttpsExchange && ex.getRequestMethod().equals("POST"))
                out = guard(() -> api(path.substring(1), body));
            else if (host.equals("upload-host.example") && path.equals("/file/upload.do"))
                out = guard(() -> upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            else if (host.equals("m.school-service.example") && path.startsWith("/file/")
                    && (out = file(path.substring(6))) != null)
                type = mime(path);
            else {
                status = 404;
                out = ("no such resource: " + host + path).getBytes(UTF_8);
                type = "text/plain; charset=utf-8";
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private byte[] guard(Supplier<JsonElement> call) {
        JsonElement r;
        try {
            r = call.get();
        } catch (Fail f) {
            r = o("errorcode", f.code, "errormsg", f.getMessage());
        } catch (JsonParseException e) {
            r = o("errorcode", 100, "errormsg", "请求格式错误");
        }
        return GSON.toJson(r).getBytes(UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private synchronized byte[] file(String key) {
        return key.equals("apk/" + apkName()) ? apk : files.get(key);
    }

    private String apkName() {
        return "theclass-" + apkCode + ".apk";
    }

    private synchronized JsonElement upload(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new Fail(100, "需要multipart/form-data请求");
        Map<String, String> p = new HashMap<>();
        List<byte[]> parts = new ArrayList<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + m.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) parts.add(data);
            else p.put(n.group(1), new String(data, UTF_8));
        }
        int dir = num(p, "file_directory_id");
        if (dir < 1 || dir >= DIRS.length) throw new Fail(100, "上传目录错误");
        if (parts.isEmpty()) throw new Fail(100, "没有上传文件");
        String ext = p.containsKey("type") ? p.get("type").replaceAll("[^A-Za-z0-9]", "") : "";
        JsonArray names = new JsonArray();
        for (byte[] d : parts) {
            String name = "f" + (++seq) + "." + (ext.isEmpty() ? "png" : ext);
            files.put(DIRS[dir] + "/" + name, d);
            names.add(name);
        }
        return names;
    }

    private synchronized JsonElement api(String path, byte[] body) {
        Map<String, String> p = new HashMap<>();
        JsonElement b = body.length == 0 ? null : GSON.fromJson(new String(body, UTF_8), JsonElement.class);
        if (b != null && b.isJsonObject())
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        return call(path, p);
    }

    private JsonElement call(String path, Map<String, String> p) {
        JsonObject ok = o("errorcode", 0);
        switch (path) {
            case "":
                return o("errorcode", 0, "data", o("url", FILES + "apk/" + apkName(), "versionCode", apkCode,
                        "versionName", apkVersion, "content", apkContent));
            case "teacher/code.do": {
                String phone = phone(p, "phone_num"), type = req(p, "type");
                boolean known = byPhone(phone) != null;
                if (!type.equals("1") && !type.equals("2")) throw new Fail(100, "验证码类型错误");
                if (type.equals("1") && known) throw new Fail(104, "该手机号已注册");
                if (type.equals("2") && !known) throw new Fail(105, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "#" + type, code);
                lastCodes.put(phone + "#" + type, code);
                return ok;
            }
            case "teacher/register.do": {
                String phone = phone(p, "phone_num"), pwd = req(p, "pwd");
                if (byPhone(phone) != null) throw new Fail(104, "该手机号已注册");
                useCode(phone, "1", p);
                Teacher t = new Teacher();
                t.id = ++seq;
                t.phone = phone;
                t.pwd = pwd;
                teachers.put(t.id, t);
                return login(t);
            }
            case "teacher/login.do": {
                Teacher t = registered(p);
                if (!t.pwd.equals(req(p, "pwd"))) throw new Fail(102, "密码错误");
                return login(t);
            }
            case "teacher/forget.do": {
                Teacher t = registered(p);
                String pwd = req(p, "pwd");
                useCode(t.phone, "2", p);
                t.pwd = pwd;
                return ok;
            }
            case "teacher/password.do": {
                Teacher t = me(p);
                if (!t.pwd.equals(req(p, "old_pwd"))) throw new Fail(102, "原密码错误");
                t.pwd = req(p, "new_pwd");
                return ok;
            }
            case "teacher/logout.do":
                me(p);
                tokens.remove(p.get("token"));
                return ok;
            case "teacher/update/info.do": {
                Teacher t = me(p);
                if (p.containsKey("sex")) {
                    int sex = num(p, "sex");
                    if (sex != 1 && sex != 2) throw new Fail(100, "性别错误");
                    t.sex = sex;
                }
                if (p.containsKey("name")) t.name = req(p, "name");
                if (p.containsKey("avatar")) t.avatar = url(req(p, "avatar"), t.avatar);
                return teacher(t);
            }
            case "teacher/complete/info.do": {
                Teacher t = me(p);
                String name = req(p, "name");
                int area = num(p, "area_id");
                if (byId("areas", "id", area) == null) throw new Fail(106, "地区不存在");
                t.name = name;
                t.areaId = area;
                t.avatar = url(p.get("avatar"), t.avatar);
                t.cer = url(p.get("cer"), t.cer);
                t.check = 1;
                return teacher(t);
            }
            case "class/select.do": {
                Teacher t = me(p);
                JsonArray a = new JsonArray();
                for (Clazz c : visible(t)) a.add(clazz(c, t));
                return a;
            }
            case "class/select/phone.do": {
                me(p);
                Teacher owner = byPhone(req(p, "phone_num"));
                JsonArray a = new JsonArray();
                if (owner != null) for (Clazz c : classes.values()) if (c.ownerId == owner.id) a.add(clazz(c, owner));
                return a;
            }
            case "class/add.do": {
                Teacher t = me(p);
                int school = i(school(num(p, "school_id")), "school_id"), n = num(p, "class_num");
                JsonObject g = byId("grades", "school_grade_id", num(p, "grade_id"));
                if (g == null || i(g, "school_id") != school) throw new Fail(106, "该学校没有这个年级");
                if (n < 1 || n > i(g, "school_grade_class_num")) throw new Fail(100, "班级号错误");
                for (Clazz c : classes.values())
                    if (c.gradeId == i(g, "school_grade_id") && c.num == n) throw new Fail(108, "该班级已存在");
                Clazz c = new Clazz();
                c.id = ++seq;
                c.schoolId = school;
                c.gradeId = i(g, "school_grade_id");
                c.num = n;
                c.ownerId = t.id;
                c.img = url(p.get("class_img_url"), null);
                classes.put(c.id, c);
                return clazz(c, t);
            }
            case "class/add/teacher.do": {
                Teacher t = me(p);
                Clazz c = clazz(num(p, "class_id"));
                int type = num(p, "c_teacher");
                if (byId(seed.getAsJsonObject("config").getAsJsonArray("4"), "id", type) == null)
                    throw new Fail(106, "教师类型不存在");
                if (c.ownerId == t.id) throw new Fail(108, "您已是该班班主任");
                c.members.put(t.id, type);
                return teacher(t);
            }
            case "config/select.do": {
                me(p);
                JsonArray a = seed.getAsJsonObject("config").getAsJsonArray(String.valueOf(num(p, "type")));
                if (a == null) throw new Fail(100, "配置类型错误");
                return a;
            }
            case "area/select.do": {
                me(p);
                int parent = opt(p, "parent_id", 0);
                return filter(arr("areas"), j -> i(j, "parent_id") == parent);
            }
            case "school/select.do": {
                me(p);
                int type = opt(p, "c_school_id", 0), area = opt(p, "area_id", 0);
                String key = p.get("key");
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("schools")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject sa = byId("areas", "id", i(s, "area_id"));
                    if (type != 0 && i(s, "school_type") != type) continue;
                    if (area != 0 && i(s, "area_id") != area && (sa == null || i(sa, "parent_id") != area)) continue;
                    if (key != null && !str(s, "school_name").contains(key)) continue;
                    a.add(o("school_id", i(s, "school_id"), "school_name", str(s, "school_name"), "school_type", i(s, "school_type")));
                }
                return a;
            }
            case "school/grade/select.do": {
                me(p);
                int school = i(school(num(p, "school_id")), "school_id");
                return filter(arr("grades"), j -> i(j, "school_id") == school);
            }
            case "class/select/school.do": {
                me(p);
                boolean top = opt(p, "flag_top", 0) == 1;
                int tid = opt(p, "teacher_id", 0);
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("schools")) {
                    JsonObject s = e.getAsJsonObject();
                    int principal = principalOf(i(s, "school_id"));
                    if (!top || tid != 0 && principal == tid || i(s, "school_top") != 0)
                        a.add(o("school_id", i(s, "school_id"), "school_name", str(s, "school_name"),
                                "teacher_id", principal, "school_top", i(s, "school_top")));
                }
                return a;
            }
            case "class/select/school/headline.do": {
                me(p);
                int school = i(school(num(p, "school_id")), "school_id");
                return filter(arr("headlines"), j -> i(j, "school_id") == school);
            }
            case "ad/select.do": {
                me(p);
                int type = num(p, "type");
                return filter(arr("ads"), j -> i(j, "ad_type") == type);
            }
            case "suggest/add.do":
                me(p);
                suggestions.add(new String[]{req(p, "content"), p.get("contact")});
                return ok;
            case "contact/select.do": {
                Teacher t = me(p);
                Clazz c = member(t, num(p, "class_id"));
                JsonArray a = new JsonArray();
                for (Contact x : contacts.values()) if (x.classId == c.id) a.add(contact(x));
                return o("class_id", clazz(c, t), "contact_list", a);
            }
            case "contact/add.do": {
                Teacher t = me(p);
                Clazz c = clazz(num(p, "class_id"));
                if (c.ownerId != t.id) throw new Fail(107, "只有本班班主任才可以添加联系人");
                String phone = phone(p, "phone_num"), child = req(p, "contact_children_name");
                for (Contact x : contacts.values())
                    if (x.classId == c.id && x.phone.equals(phone) && x.child.equals(child))
                        throw new Fail(108, "该联系人已在班级中");
                Contact x = new Contact();
                x.id = ++seq;
                x.classId = c.id;
                x.phone = phone;
                x.child = child;
                contacts.put(x.id, x);
                return contact(x);
            }
            case "contact/invite.do": {
                Contact x = contact(me(p), num(p, "contact_id"), false);
                x.join = Math.max(x.join, 1);
                return ok;
            }
            case "contact/info.do":
                return contact(contact(me(p), num(p, "contact_id"), false));
            case "contact/delete.do":
                contacts.remove(contact(me(p), num(p, "contact_id"), true).id);
                return ok;
            case "posts/add.do": {
                Teacher t = me(p);
                Clazz c = member(t, num(p, "class_id"));
                Post x = new Post();
                x.content = p.get("content");
                x.img = images(p.get("image"));
                if (empty(x.content) && x.img == null) throw new Fail(100, "内容不能为空");
                x.work = opt(p, "flag_work", 0) != 0 ? 1 : 0;
                x.video = opt(p, "flag_video", 0) != 0 ? 1 : 0;
                if (x.work == 1) x.endTime = lnum(p, "end_time");
                x.id = ++seq;
                x.classId = c.id;
                x.schoolId = c.schoolId;
                x.authorId = t.id;
                x.time = System.currentTimeMillis();
                posts.put(x.id, x);
                return post(x, t);
            }
            case "posts/select.do": {
                Teacher t = me(p);
                Predicate<Post> f;
                if (opt(p, "flag_school", 0) == 1) {
                    int school = i(school(num(p, "school_id")), "school_id");
                    f = x -> x.school == 1 && x.schoolId == school;
                } else if (p.containsKey("class_id")) {
                    Clazz c = member(t, num(p, "class_id"));
                    boolean work = opt(p, "flag_work", 0) == 1;
                    f = x -> x.classId == c.id && (!work || x.work == 1);
                } else if (p.containsKey("teacher_id")) {
                    int author = num(p, "teacher_id");
                    f = x -> x.authorId == author;
                } else throw new Fail(100, "缺少参数class_id、school_id或teacher_id");
                int since = opt(p, "id", Integer.MAX_VALUE);
                JsonArray a = new JsonArray();
                for (Post x : posts.headMap(since, false).descendingMap().values())
                    if (a.size() < PAGE && f.test(x)) a.add(post(x, t));
                return a;
            }
            case "posts/detail.do": {
                Teacher t = me(p);
                return post(post(num(p, "posts_id")), t);
            }
            case "posts/like.do": {
                Teacher t = me(p);
                Post x = post(num(p, "posts_id"));
                int like = num(p, "flag_like");
                if (like != 0 && like != 1) throw new Fail(100, "flag_like错误");
                if (like == 1) x.likes.add(t.id);
                else x.likes.remove(t.id);
                return ok;
            }
            case "posts/recommend.do":
                manage(me(p), num(p, "posts_id")).school = 1;
                return ok;
            case "posts/delete.do":
                posts.remove(manage(me(p), num(p, "posts_id")).id);
                return ok;
            case "posts/conclusion.do": {
                Post x = talk(me(p), num(p, "posts_id"));
                x.conclusion = req(p, "content");
                return ok;
            }
            case "posts/close.do":
                talk(me(p), num(p, "posts_id")).closed = 1;
                return ok;
            case "posts/out.do":
                me(p);
                if (post(num(p, "posts_id")).video != 1) throw new Fail(100, "该帖子不是讨论");
                return ok;
            case "posts/comment/add.do": {
                Teacher t = me(p);
                Post x = post(num(p, "posts_id"));
                Comment m = new Comment();
                m.content = p.get("content");
                m.img = images(p.get("image"));
                if (empty(m.content) && m.img == null) throw new Fail(100, "评论内容不能为空");
                m.id = ++seq;
                m.authorId = t.id;
                m.time = System.currentTimeMillis();
                x.comments.add(m);
                return comment(m, x);
            }
            case "posts/comment/select.do":
                me(p);
                return comments(post(num(p, "posts_id")), opt(p, "posts_comment_id", Integer.MAX_VALUE));
            case "posts/comment/delete.do": {
                Teacher t = me(p);
                Post x = post(num(p, "posts_id"));
                Comment m = comment(x, num(p, "posts_comment_id"));
                if (m.authorId != t.id && x.authorId != t.id && classes.get(x.classId).ownerId != t.id)
                    throw new Fail(107, "只有评论者或发帖人可以删除该评论");
                x.comments.remove(m);
                return ok;
            }
            case "posts/comment/score.do": {
                Teacher t = me(p);
                Post x = post(num(p, "posts_id"));
                Comment m = comment(x, num(p, "posts_comment_id"));
                member(t, x.classId);
                if (x.work != 1) throw new Fail(100, "只能给作业打分");
                String score = req(p, "score");
                if (!score.matches("[A-D]")) throw new Fail(100, "分数只能是A到D");
                m.score = score;
                return ok;
            }
            case "posts/work/report.do": {
                Teacher t = me(p);
                JsonArray a = new JsonArray();
                for (Post x : posts.descendingMap().values()) {
                    Clazz c = classes.get(x.classId);
                    if (x.work != 1 || !inClass(t, c)) continue;
                    JsonArray l = new JsonArray();
                    for (Contact k : contacts.values()) {
                        if (k.classId != c.id) continue;
                        Comment done = null;
                        for (Comment m : x.comments) if (done == null && k.phone.equals(teachers.get(m.authorId).phone)) done = m;
                        l.add(o("posts_comment_posts_id", done == null ? 0 : x.id, "posts_comment_id", done == null ? 0 : done.id,
                                "user_name", k.child));
                    }
                    a.add(o("posts_id", x.id, "posts_create_time", x.time, "posts_content", x.content, "posts_img", x.img,
                            "grade_name", gradeName(c), "class_num", c.num, "comments", l));
                }
                return a;
            }
            case "classroom/select.do": {
                me(p);
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : arr("classrooms")) {
                    JsonObject v = e.getAsJsonObject(), cat = byId("classroom_categories", "id", i(v, "classroom_category_id"));
                    l.add(o("classroom_id", i(v, "classroom_id"), "classroom_title", str(v, "classroom_title"),
                            "classroom_img_url", str(v, "classroom_img_url"), "classroom_video_url", str(v, "classroom_video_url"),
                            "classroom_category_name", str(cat, "name"), "classroom_category_level", i(cat, "level")));
                }
                l.sort(Comparator.comparingInt((JsonObject j) -> -i(j, "classroom_category_level"))
                        .thenComparingInt(j -> i(j, "classroom_id")));
                JsonArray a = new JsonArray();
                for (JsonObject j : l) a.add(j);
                return a;
            }
            case "classroom/info.do": {
                me(p);
                JsonObject v = classroom(num(p, "classroom_id"));
                List<JsonObject> cs = roomComments.getOrDefault(i(v, "classroom_id"), new ArrayList<>());
                JsonArray a = new JsonArray();
                for (int k = cs.size() - 1; k >= 0; k--) a.add(cs.get(k));
                return o("classroom_id", i(v, "classroom_id"), "classroom_title", str(v, "classroom_title"),
                        "classroom_content", str(v, "classroom_content"), "classroom_create_time", v.get("classroom_create_time"),
                        "classroom_organization_id", i(v, "classroom_organization_id"), "classroom_like_num", i(v, "classroom_like_num"),
                        "classroom_comment_num", cs.size(), "classroom_comment", a);
            }
            case "classroom/comment/add.do": {
                Teacher t = me(p);
                int room = i(classroom(num(p, "classroom_id")), "classroom_id");
                String content = p.get("content"), img = images(p.get("image"));
                if (empty(content) && img == null) throw new Fail(100, "评论内容不能为空");
                JsonObject m = o("classroom_comment_id", ++seq, "classroom_comment_classroom_id", room,
                        "classroom_comment_content", content, "classroom_comment_img", img,
                        "classroom_comment_create_time", System.currentTimeMillis(), "classroom_comment_user_id", t.id,
                        "user_id", t.id, "user_name", t.name, "user_avatar_url", t.avatar, "user_sex", t.sex,
                        "teacher_name", t.name, "teacher_avatar_url", t.avatar, "phone_num", t.phone);
                roomComments.computeIfAbsent(room, k -> new ArrayList<>()).add(m);
                return m;
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    private JsonObject login(Teacher t) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t.id);
        return o("teacher", teacher(t), "token", token);
    }

    private void useCode(String phone, String type, Map<String, String> p) {
        String code = codes.get(phone + "#" + type);
        if (code == null || !code.equals(req(p, "code"))) throw new Fail(103, "验证码错误");
        codes.remove(phone + "#" + type);
    }

    private Teacher me(Map<String, String> p) {
        String token = p.get("token");
        if (token == null) throw new Fail(101, "请先登录");
        Integer id = tokens.get(token);
        if (id == null) throw new Fail(101, "登录已失效，请重新登录");
        return teachers.get(id);
    }

    private Teacher byPhone(String phone) {
        for (Teacher t : teachers.values()) if (t.phone.equals(phone)) return t;
        return null;
    }

    private Teacher registered(Map<String, String> p) {
        Teacher t = byPhone(req(p, "phone_num"));
        if (t == null) throw new Fail(105, "该手机号未注册");
        return t;
    }

    private int principalOf(int school) {
        for (Teacher t : teachers.values()) if (t.principal == 1 && t.schoolId == school) return t.id;
        return 0;
    }

    private boolean inClass(Teacher t, Clazz c) {
        return c.ownerId == t.id || c.members.containsKey(t.id) || t.principal == 1 && t.schoolId == c.schoolId;
    }

    private List<Clazz> visible(Teacher t) {
        List<Clazz> l = new ArrayList<>();
        for (Clazz c : classes.values()) if (inClass(t, c)) l.add(c);
        return l;
    }

    private Clazz clazz(int id) {
        Clazz c = classes.get(id);
        if (c == null) throw new Fail(106, "班级不存在");
        return c;
    }

    private Clazz member(Teacher t, int id) {
        Clazz c = clazz(id);
        if (!inClass(t, c)) throw new Fail(107, "您不是该班级的老师");
        return c;
    }

    private Contact contact(Teacher t, int id, boolean ownerOnly) {
        Contact x = contacts.get(id);
        if (x == null) throw new Fail(106, "联系人不存在");
        Clazz c = member(t, x.classId);
        if (ownerOnly && c.ownerId != t.id) throw new Fail(107, "只有本班班主任才可以删除");
        return x;
    }

    private Post post(int id) {
        Post x = posts.get(id);
        if (x == null) throw new Fail(106, "帖子不存在");
        return x;
    }

    private Post manage(Teacher t, int id) {
        Post x = post(id);
        Clazz c = classes.get(x.classId);
        if (x.authorId != t.id && c.ownerId != t.id && !(t.principal == 1 && t.schoolId == c.schoolId))
            throw new Fail(107, "只有发帖人或班主任可以操作");
        return x;
    }

    private Post talk(Teacher t, int id) {
        Post x = post(id);
        if (x.video != 1) throw new Fail(100, "该帖子不是讨论");
        if (x.authorId != t.id) throw new Fail(107, "只有讨论发起人可以操作");
        return x;
    }

    private Comment comment(Post x, int id) {
        for (Comment m : x.comments) if (m.id == id) return m;
        throw new Fail(106, "评论不存在");
    }

    private JsonObject school(int id) {
        JsonObject s = byId("schools", "school_id", id);
        if (s == null) throw new Fail(106, "学校不存在");
        return s;
    }

    private JsonObject classroom(int id) {
        JsonObject v = byId("classrooms", "classroom_id", id);
        if (v == null) throw new Fail(106, "课程不存在");
        return v;
    }

    private String gradeName(Clazz c) {
        return str(byId("grades", "school_grade_id", c.gradeId), "school_grade_name");
    }

    private String role(Teacher t, Clazz c) {
        if (c.ownerId == t.id) return "班主任";
        Integer type = c.members.get(t.id);
        if (type != null) return str(byId(seed.getAsJsonObject("config").getAsJsonArray("4"), "id", type), "name");
        return t.principal == 1 && t.schoolId == c.schoolId ? "校长" : null;
    }

    private JsonObject teacher(Teacher t) {
        List<Clazz> l = visible(t);
        Set<Integer> mates = new HashSet<>();
        for (Clazz c : l) {
            mates.add(c.ownerId);
            mates.addAll(c.members.keySet());
        }
        Clazz c = l.isEmpty() ? null : l.get(0);
        return author(o("class_count", l.size(), "teacher_count", mates.size(),
                "grade_name", c == null ? null : gradeName(c), "class_img_url", c == null ? null : c.img), t, null);
    }

    private JsonObject author(JsonObject j, Teacher t, Clazz c) {
        j.addProperty("teacher_id", t.id);
        j.addProperty("teacher_phone_num", t.phone);
        j.addProperty("teacher_sex", t.sex);
        j.addProperty("teacher_area_id", t.areaId);
        j.addProperty("flag_principal", t.principal);
        j.addProperty("flag_check", t.check);
        for (Object[] kv : new Object[][]{{"teacher_name", t.name}, {"teacher_avatar_url", t.avatar},
                {"teacher_cer_url", t.cer}, {"c_teacher_name", c == null ? null : role(t, c)}})
            if (kv[1] != null) j.addProperty((String) kv[0], (String) kv[1]);
        return j;
    }

    private JsonObject clazz(Clazz c, Teacher viewer) {
        return o("class_id", c.id, "school_id", c.schoolId, "school_name", str(school(c.schoolId), "school_name"),
                "grade_name", gradeName(c), "class_num", c.num, "class_owner_id", c.ownerId, "class_img_url", c.img,
                "c_teacher_name", role(viewer, c));
    }

    private JsonObject contact(Contact x) {
        Clazz c = classes.get(x.classId);
        Teacher parent = byPhone(x.phone);
        return o("contact_id", x.id, "contact_phone_num", x.phone, "contact_children_name", x.child,
                "head_url", parent == null ? null : parent.avatar, "flag_join", x.join,
                "school_and_grade_name", str(school(c.schoolId), "school_name") + gradeName(c) + c.num + "班");
    }

    private JsonObject post(Post x, Teacher viewer) {
        Teacher a = teachers.get(x.authorId);
        Clazz c = classes.get(x.classId);
        JsonArray publish = new JsonArray();
        publish.add(teacher(a));
        return author(o("posts_id", x.id, "class_id", x.classId, "school_id", x.schoolId, "class_owner_id", c.ownerId,
                "user_id", a.id, "flag_teacher", 1, "phone_num", a.phone, "posts_content", x.content, "posts_img", x.img,
                "posts_create_time", x.time, "flag_work", x.work, "flag_video", x.video, "flag_school", x.school,
                "flag_closed", x.closed, "posts_conclustion", x.conclusion, "like_num", x.likes.size(),
                "flag_like", x.likes.contains(viewer.id) ? 1 : 0, "comment_num", x.comments.size(),
                "posts_comment", comments(x, Integer.MAX_VALUE), "posts_publish", publish), a, c);
    }

    private JsonArray comments(Post x, int since) {
        JsonArray a = new JsonArray();
        for (int k = x.comments.size() - 1; k >= 0 && a.size() < PAGE; k--)
            if (x.comments.get(k).id < since) a.add(comment(x.comments.get(k), x));
        return a;
    }

    /** A comment by one of the class's contacts is a parent's: the post's author, its teacher, scores it. */
    private JsonObject comment(Comment m, Post x) {
        Teacher a = teachers.get(m.authorId);
        String child = null;
        for (Contact k : contacts.values()) if (child == null && k.classId == x.classId && k.phone.equals(a.phone)) child = k.child;
        boolean parent = child != null;
        JsonObject j = o("posts_comment_id", m.id, "posts_comment_posts_id", x.id, "posts_comment_content", m.content,
                "posts_comment_img", m.img, "posts_comment_flag_teacher", parent ? 0 : 1, "posts_comment_create_time", m.time,
                "user_name", child, "user_parent_name", parent ? a.name : null, "user_avatar_url", parent ? a.avatar : null);
        if (!parent) return author(j, a, classes.get(x.classId));
        j.addProperty("teacher_id", x.authorId);
        return j;
    }

    private JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    private JsonObject byId(String key, String idKey, int id) {
        return byId(arr(key), idKey, id);
    }

    private static JsonObject byId(JsonArray a, String idKey, int id) {
        for (JsonElement e : a) if (i(e.getAsJsonObject(), idKey) == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> f) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) if (f.test(e.getAsJsonObject())) r.add(e);
        return r;
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) j.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return j;
    }

    private static String str(JsonObject j, String k) {
        return j == null || !j.has(k) || j.get(k).isJsonNull() ? null : j.get(k).getAsString();
    }

    private static int i(JsonObject j, String k) {
        return j == null || !j.has(k) || j.get(k).isJsonNull() ? 0 : j.get(k).getAsInt();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String url(String v, String old) {
        return empty(v) || v.equals("http://") ? old : v;
    }

    private static String images(String v) {
        if (empty(v)) return null;
        try {
            JsonArray a = GSON.fromJson(v, JsonArray.class);
            for (JsonElement e : a) if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw new JsonParseException(v);
            return a.size() == 0 ? null : v;
        } catch (RuntimeException e) {
            throw new Fail(100, "图片列表格式错误");
        }
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (empty(v)) throw new Fail(100, "缺少参数" + k);
        return v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(req(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Fail(100, "参数" + k + "不是数字");
        }
    }

    private static long lnum(Map<String, String> p, String k) {
        try {
            return Long.parseLong(req(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Fail(100, "参数" + k + "不是数字");
        }
    }

    private static int opt(Map<String, String> p, String k, int def) {
        return p.containsKey(k) ? num(p, k) : def;
    }

    private static String phone(Map<String, String> p, String k) {
        String v = req(p, k).trim();
        if (!v.matches("1\\d{10}")) throw new Fail(100, "手机号格式错误");
        return v;
    }
}
