// Stands in for the news API server (https://www.news.example/, captcha at www.news-host.example), which
// can't be had: a small working server on 127.0.0.1 that answers every route of the app's ApiService from
// the data in news-data.json beside it and from each request. SMS codes and captcha texts go to its log.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class NewsApiServer {

    /** The suffix the app's RetrofitClient appends before hashing the sorted parameters. */
    static final String SIGN_SUFFIX = "SIGN_SECRET_PLACEHOLDER";
    static final String OK = "10000", BAD_SIGN = "40001", UNAUTHORIZED = "40100", REFUSED = "40000", NOT_FOUND = "40400";
    static final int PAGE_SIZE = 10;
    private static final Pattern ARTICLE = Pattern.compile("api/articles/(\\d+)(/comments)?");
    private static final Pattern TOPIC = Pattern.compile("api/topics/([^/]+)");
    private static NewsApiServer shared;

    private final HttpServer http;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>(), users = new ArrayList<>(), comments = new ArrayList<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>(), smsCodes = new ConcurrentHashMap<>(),
            tokens = new ConcurrentHashMap<>(), grants = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private volatile boolean unavailable;

    private NewsApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = NewsApiServer.class.getResourceAsStream("news-data.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            data = gson.fromJson(text, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        articles.sort((a, b) -> str(b, "published_at").compareTo(str(a, "published_at")));
        // One handler thread: the answers read and change the shared lists in turn.
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "newsapi");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        log("serving at " + baseUrl);
    }

    /** Starts a stand-in on 127.0.0.1 and the given port (0: a free one). */
    public static NewsApiServer start(int port) throws IOException {
        return new NewsApiServer(port);
    }

    /**
     * Starts this class loader's stand-in once and points the app's setting (the system properties read by
     * net.quavato.aqnc.data.ApiConfig) at it. Call before the app first uses RetrofitClient.
     */
    public static synchronized NewsApiServer startForApp() throws IOException {
        if (shared == null) shared = start(0);
        System.setProperty("aqnc.api.baseUrl", shared.baseUrl);
        System.setProperty("aqnc.api.captchaUrl", shared.baseUrl + "api/captcha");
        return shared;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The text of the captcha issued under this session key, as the log shows it. */
    public String captchaText(String sessionKey) {
        return captchas.get(sessionKey);
    }

    /** The SMS code last sent to this mobile, as the log shows it. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** While set, every request is answered 503, as by a server that is down. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> query = parse(raw, false);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(body, StandardCharsets.UTF_8), false) : new TreeMap<>();
            if (unavailable) {
                ex.sendResponseHeaders(503, -1);
            } else if (path.equals("api/captcha")) {
                String text = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                captchas.put(query.getOrDefault("sessionkey", ""), text);
                log("captcha " + query.get("sessionkey") + ": " + text);
                send(ex, "image/png", png(text, 100, 40));
            } else if (path.startsWith("images/")) {
                send(ex, "image/png", png(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""), 240, 140));
            } else if (path.startsWith("avatars/") && avatars.containsKey(path)) {
                send(ex, "image/png", avatars.get(path));
            } else if (!path.startsWith("api/")) {
                ex.sendResponseHeaders(404, -1);
            } else if (!signatureValid(raw, form, query)) {
                reply(ex, refusal(BAD_SIGN, "签名错误"));
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                reply(ex, route(path, query, form, userId, type, body));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            reply(ex, refusal("50000", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q, Map<String, String> f, String userId, String type, byte[] body) {
        Matcher m = ARTICLE.matcher(path), t = TOPIC.matcher(path);
        JsonObject user = userId == null ? null : find(users, "user_id", userId);
        switch (path) {
            case "api/version/android": return ok(data.get("version"));
            case "api/tags/nav": return data.get("channels");
            case "api/modules": return ok(filter(data.getAsJsonArray("modules"), "module_type_id", q.get("module_type_id")));
            case "api/articles": return ok(page(q.getOrDefault("tag", ""), q.get("keywords"), q.get("lastPublishedAt"), false, 0));
            case "api/articles/core": return ok(page("", null, q.get("lastPublishedAt"), true, 0));
            case "api/search": return ok(page("", q.getOrDefault("keywords", ""), null, false, Integer.parseInt(q.getOrDefault("page", "1"))));
            case "api/new_topics": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("topics")) {
                    JsonObject topic = e.getAsJsonObject().deepCopy();
                    topic.remove("groups");
                    list.add(topic);
                }
                return ok(list);
            }
            case "api/login": {
                JsonObject u = find(users, "mobile", f.get("mobile"));
                if (u == null || !str(u, "password").equals(f.get("password"))) return refusal(REFUSED, "手机号或密码错误");
                return session(u, "登录成功");
            }
            case "api/sendmobilecode": {
                String issued = captchas.remove(f.getOrDefault("sessionkey", ""));
                if (issued == null || !issued.equalsIgnoreCase(f.getOrDefault("captcha", ""))) return refusal(REFUSED, "图形验证码错误");
                if (!f.getOrDefault("mobile", "").matches("1\\d{10}")) return refusal(REFUSED, "手机号格式错误");
                String code = randomText("0123456789", 6);
                smsCodes.put(f.get("mobile"), code);
                log("SMS to " + f.get("mobile") + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "api/validatemobilecode":
                return codeValid(f) ? ok(null, "验证码正确") : refusal(REFUSED, "短信验证码错误");
            case "api/register/check":
                if (find(users, "mobile", f.get("mobile")) != null) return refusal(REFUSED, "手机号已注册");
                if (find(users, "username", f.get("username")) != null) return refusal(REFUSED, "用户名已存在");
                return codeValid(f) ? ok(null, "可以注册") : refusal(REFUSED, "短信验证码错误");
            case "api/register": {
                if (find(users, "mobile", f.get("mobile")) != null || find(users, "username", f.get("username")) != null)
                    return refusal(REFUSED, "手机号或用户名已注册");
                if (!codeValid(f) || f.getOrDefault("password", "").length() < 6) return refusal(REFUSED, "验证码错误或密码过短");
                smsCodes.remove(f.get("mobile"));
                JsonObject u = new JsonObject();
                u.addProperty("user_id", String.valueOf(1001 + users.size()));
                u.addProperty("mobile", f.get("mobile"));
                u.addProperty("password", f.get("password"));
                u.addProperty("username", f.get("username"));
                u.addProperty("type_id", "1");
                u.addProperty("thumb_avatar_url", "");
                users.add(u);
                return session(u, "注册成功");
            }
            case "api/mobilecodelogin": {
                JsonObject u = find(users, "mobile", f.get("mobile"));
                if (u == null || !codeValid(f)) return refusal(REFUSED, "手机号未注册或验证码错误");
                smsCodes.remove(f.get("mobile"));
                return session(u, "登录成功");
            }
            case "api/resetpassword": {
                JsonObject u = find(users, "mobile", f.get("mobile"));
                if (u == null || !codeValid(f) || f.getOrDefault("password", "").length() < 6) return refusal(REFUSED, "手机号未注册、验证码错误或密码过短");
                smsCodes.remove(f.get("mobile"));
                u.addProperty("password", f.get("password"));
                return ok(null, "密码已重置");
            }
            default:
                break;
        }
        if (m.matches() && m.group(2) == null) {
            JsonObject a = find(articles, "id", m.group(1));
            return a == null ? refusal(NOT_FOUND, "文章不存在") : ok(detail(a, user));
        }
        if (m.matches()) return ok(commentsOf(m.group(1), null));
        if (t.matches()) {
            JsonObject topic = find(toList(data.getAsJsonArray("topics")), "hash_id", t.group(1));
            if (topic == null) return refusal(NOT_FOUND, "专题不存在");
            topic = topic.deepCopy();
            for (JsonElement g : topic.getAsJsonArray("groups")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : g.getAsJsonObject().getAsJsonArray("articles")) list.add(summary(find(articles, "id", id.getAsString())));
                g.getAsJsonObject().add("articles", list);
            }
            return ok(topic);
        }
        if (user == null) return refusal(UNAUTHORIZED, "请先登录");
        switch (path) {
            case "api/user": return ok(publicUser(user));
            case "api/user/article_comments": return ok(commentsOf(null, userId));
            case "api/user/resetpassword":
                if (!str(user, "password").equals(f.get("old_password"))) return refusal(REFUSED, "原密码错误");
                if (f.getOrDefault("password", "").length() < 6) return refusal(REFUSED, "新密码过短");
                user.addProperty("password", f.get("password"));
                return ok(null, "密码已修改");
            case "api/article_comments": {
                if (find(articles, "id", f.get("article_id")) == null || f.getOrDefault("content", "").trim().isEmpty())
                    return refusal(REFUSED, "评论内容为空或文章不存在");
                JsonObject c = new JsonObject();
                c.addProperty("article_id", f.get("article_id"));
                c.addProperty("user_id", userId);
                c.addProperty("content", f.get("content").trim());
                c.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                comments.add(c);
                return ok(null, "评论成功");
            }
            case "api/user/core_apply":
                if (f.getOrDefault("realname", "").isEmpty() || find(articles, "id", f.get("article_id")) == null)
                    return refusal(REFUSED, "请填写姓名");
                // No reviewer stands behind this stand-in: an application is granted when received.
                grants.put(userId + "/" + f.get("article_id"), f.getOrDefault("company", ""));
                log("core application from " + userId + " for article " + f.get("article_id") + ": " + f);
                return ok(null, "申请已通过");
            case "api/user/updateavatar": {
                byte[] image = filePart(type, body);
                if (image == null) return refusal(REFUSED, "没有收到头像");
                String key = "avatars/" + userId + "-" + System.currentTimeMillis() + ".png";
                avatars.put(key, image);
                user.addProperty("thumb_avatar_url", baseUrl + key);
                return ok(publicUser(user), "头像已更新");
            }
            default:
                return refusal(NOT_FOUND, "没有这个接口");
        }
    }

    /** Recomputes RetrofitClient's signature: form fields then query parameters, sorted by name, joined, suffixed, MD5. */
    private boolean signatureValid(String rawQuery, Map<String, String> form, Map<String, String> query) {
        Map<String, String> params = new TreeMap<>(form);
        params.putAll(parse(rawQuery, true));
        String sign = params.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) sb.append(e.getKey()).append(e.getValue());
        return sign != null && sign.equals(md5(sb.append(SIGN_SUFFIX).toString())) && query.containsKey("time");
    }

    private JsonArray page(String tag, String keywords, String lastPublishedAt, boolean core, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (!tag.isEmpty() && !a.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) continue;
            if (keywords != null && !keywords.isEmpty() && !(str(a, "title").contains(keywords) || str(a, "summary").contains(keywords))) continue;
            if (lastPublishedAt != null && !lastPublishedAt.isEmpty() && str(a, "published_at").compareTo(lastPublishedAt) >= 0) continue;
            if (core && !"1".equals(str(a, "is_core"))) continue;
            found.add(a);
        }
        int from = page > 0 ? Math.min((page - 1) * PAGE_SIZE, found.size()) : 0;
        JsonArray list = new JsonArray();
        for (JsonObject a : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) list.add(summary(a));
        return list;
    }

    /** An article as lists carry it: its first tag as industry tag, no members-only text. */
    private JsonObject summary(JsonObject a) {
        JsonObject s = a.deepCopy();
        JsonArray tags = (JsonArray) s.remove("tags");
        s.remove("core_text");
        s.addProperty("image_url", baseUrl + "images/article-" + str(a, "id") + ".png");
        s.addProperty("thumb_image_url", baseUrl + "images/article-" + str(a, "id") + "-thumb.png");
        s.addProperty("source_url", baseUrl + "articles/" + str(a, "id"));
        if (tags.size() > 0) {
            JsonObject tag = new JsonObject();
            tag.add("title", tags.get(0));
            s.add("industryTag", tag);
            s.add("industry_tag_title", tags.get(0));
        }
        s.addProperty("humansPublishedAt", str(a, "published_at").substring(5, 16));
        return s;
    }

    /** The article with its tags; the members-only text only for members and granted applicants. */
    private JsonObject detail(JsonObject a, JsonObject user) {
        JsonObject d = summary(a);
        d.remove("industryTag");
        d.remove("humansPublishedAt");
        JsonArray tags = new JsonArray();
        for (JsonElement title : a.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("title", title);
            tags.add(tag);
        }
        d.add("tags", tags);
        d.addProperty("announce", str(data, "announce"));
        boolean allowed = user != null && ("2".equals(str(user, "type_id")) || grants.containsKey(str(user, "user_id") + "/" + str(a, "id")));
        d.addProperty("core_text", allowed ? str(a, "core_text") : "");
        return d;
    }

    /** Comments of an article (as Comment) or of a user (as MyComment), newest first. */
    private JsonArray commentsOf(String articleId, String userId) {
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i).deepCopy();
            if (articleId != null && !articleId.equals(str(c, "article_id")) || userId != null && !userId.equals(str(c, "user_id"))) continue;
            c.add("updated_at", c.get("created_at"));
            c.add("user", publicUser(find(users, "user_id", str(c, "user_id"))));
            JsonObject article = find(articles, "id", str(c, "article_id"));
            if (article != null) c.add("article", summary(article));
            list.add(c);
        }
        return list;
    }

    private Object session(JsonObject user, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "user_id"));
        JsonObject r = ok(publicUser(user), msg);
        r.addProperty("access_token", token);
        r.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("expires_in", "7200");
        r.addProperty("token_type", "Bearer");
        return r;
    }

    private boolean codeValid(Map<String, String> f) {
        String code = smsCodes.get(f.getOrDefault("mobile", ""));
        return code != null && code.equals(f.get("code"));
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("mobile");
        return u;
    }

    /** The bytes of the first part of a multipart body that carries a file. */
    private static byte[] filePart(String type, byte[] body) {
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("filename=") && part.endsWith("\r\n"))
                return part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "ok");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", OK);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static JsonObject refusal(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonArray filter(JsonArray all, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) if (value == null || value.equals(str(e.getAsJsonObject(), key))) list.add(e);
        return list;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Decodes a query or form string; query values are decoded twice, as RetrofitClient decodes them when it signs. */
    private static Map<String, String> parse(String raw, boolean twice) {
        Map<String, String> map = new TreeMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = decode(eq < 0 ? "" : pair.substring(eq + 1));
            map.put(twice ? decode(k) : k, twice ? decode(v) : v);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private String randomText(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** A small PNG showing the text (captcha, or the name of a picture the data refers to). */
    private byte[] png(String text, int width, int height) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x9AA5B1));
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        g.setColor(new Color(0x1F3A5F));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(24, height / 2)));
        g.drawString(text, 8, height / 2 + 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void reply(HttpExchange ex, Object answer) throws IOException {
        send(ex, "application/json; charset=utf-8", gson.toJson(answer instanceof JsonElement ? (JsonElement) answer : null).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void log(String line) {
        System.out.println("[newsapi] " + line);
    }
}
