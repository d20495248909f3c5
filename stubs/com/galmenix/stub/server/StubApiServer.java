// Stand-in for the company's API server (and its upload host), which can't be had: a small HTTP server on
// 127.0.0.1 that answers every path the SDK calls. Its data starts from stubs/server-data.json and what the
// SDK posts changes it. Queries arrive encrypted as
// UrlEncryptor writes them (?key=...), replies go out as the mobsecurity stand-in encrypts them.
package com.galmenix.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.mobsecurity.interfacejni.SecruityInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public class StubApiServer {
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    /** The same cipher as the SDK's; it is symmetric, so the server reads with decrypt and writes with encrypt. */
    private final SecruityInfo cipher = new SecruityInfo(null);

    private StubApiServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Loads a fresh copy of the data file and listens on a free port of 127.0.0.1. */
    public static StubApiServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8);
        StubApiServer server = new StubApiServer(JsonParser.parseString(json).getAsJsonObject());
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The live data, for tests that need another starting state. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Thrown by a handler: the envelope status and message. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/orderapp/")) path = path.substring("/orderapp".length());
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                byte[] file;
                synchronized (data) {
                    file = files.get(path.substring("/files/".length()));
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/file/file_upload_family")) {
                upload(ex, body);
                return;
            }
            JsonElement reply;
            int status = 200;
            String message = "";
            try {
                JsonObject query = decryptQuery(ex.getRequestURI().getRawQuery());
                JsonObject in = withBody(query, body);
                synchronized (data) {
                    reply = route(path, query, in);
                }
            } catch (ApiError e) {
                status = e.status;
                message = e.getMessage();
                reply = JsonNull.INSTANCE;
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", status);
            envelope.add("data", reply);
            envelope.addProperty("error_msg", message);
            String text = cipher.encryptStringToServer(envelope.toString());
            send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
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

    /** The query's params, overridden by the JSON body's members when there is one. */
    private static JsonObject withBody(JsonObject query, byte[] body) {
        JsonObject in = query.deepCopy();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                in.add(e.getKey(), e.getValue());
            }
        }
        return in;
    }

    private JsonObject decryptQuery(String rawQuery) {
        Map<String, String> outer = parseQuery(rawQuery);
        String key = outer.get("key");
        if (key == null) throw new ApiError(400, "参数未加密");
        String query = cipher.decryptStringFromServer(key);
        if (query == null) throw new ApiError(400, "参数解密失败");
        JsonObject in = new JsonObject();
        for (Map.Entry<String, String> e : parseQuery(query).entrySet()) in.addProperty(e.getKey(), e.getValue());
        return in;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- routing ----

    /** query holds the session (uuid, userToken); in also the body. An unknown path answers null. */
    private JsonElement route(String path, JsonObject query, JsonObject in) {
        Supplier<JsonObject> account = () -> session(query);
        switch (path) {
            case "/sdkConfig/getConfig":
                return data.getAsJsonObject("config");
            case "/user/login":
                return login(in);
            case "/log/event":
                in.addProperty("time", System.currentTimeMillis());
                data.getAsJsonArray("events").add(in);
                return JsonNull.INSTANCE;
            case "/user/userInfo":
                return userInfo(account.get(), in);
            case "/user/userProInfo":
                return pro(account.get());
            case "/user/getMembers":
                return members(account.get());
            case "/user/addMember":
                return addMember(account.get(), in);
            case "/user/updateMember":
                return updateMember(account.get(), in);
            case "/user/saveIdCard":
                return saveIdCard(account.get(), in);
            case "/informationFlow/list":
                return cardList(account.get(), in);
            case "/drug/order/updateDrugCount":
                return updateDrugCount(account.get(), in);
            case "/drug/order/createRx":
                return createRx(account.get(), in);
            case "/order/getQrCode":
                return qrCode(account.get(), in);
            case "/call/create":
                return createCall(account.get(), in);
            case "/video/action":
                return videoAction(account.get(), in);
            case "/doctor/detail":
                return doctorDetail(in);
            case "/user/activate":
                return activate(account.get(), in);
            case "/comment/create":
                return addComment(account.get(), in, "answer", "questionId", "answer");
            case "/comment/rate":
                return addComment(account.get(), in, "rate", "rating", "content");
            case "/comment/feedback":
                required(in, "content");
                return addComment(account.get(), in, "feedback", "content");
            default:
                return null;
        }
    }

    // ---- params ----

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject in, String key) {
        String v = str(in, key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "缺少参数" + key);
        return v;
    }

    private static long number(JsonObject in, String key) {
        String v = str(in, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return new java.math.BigDecimal(v).longValueExact();
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数" + key + "格式错误");
        }
    }

    // ---- users ----

    private JsonObject session(JsonObject in) {
        String token = str(in, "userToken");
        if (token == null || token.isEmpty()) throw new ApiError(401, "请先登录");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("account") && token.equals(str(u, "userToken"))) {
                long uuid = number(in, "uuid");
                if (uuid != 0 && uuid != number(u, "uuid")) throw new ApiError(401, "登录已失效");
                return u;
            }
        }
        throw new ApiError(401, "登录已失效");
    }

    private JsonObject login(JsonObject in) {
        String account = required(in, "account");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.equals(str(u, "account"))) return user(u);
        }
        throw new ApiError(404, "用户不存在");
    }

    private static JsonObject user(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"uuid", "userToken", "name", "photourl", "tencentUserSign", "sex", "birthday", "auth"}) {
            if (u.has(k)) out.add(k, u.get(k));
        }
        return out;
    }

    /** The account itself or one of its members. */
    private JsonObject ownUser(JsonObject account, long uuid) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (number(u, "uuid") == uuid && (u == account || number(u, "owner") == number(account, "uuid"))) return u;
        }
        throw new ApiError(404, "就诊人不存在");
    }

    private JsonObject userInfo(JsonObject account, JsonObject in) {
        long patient = number(in, "patientUuid");
        return user(patient == 0 ? account : ownUser(account, patient));
    }

    private static JsonObject pro(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"name", "uuid", "photourl", "birthday", "sex", "product"}) {
            if (u.has(k)) out.add(k, u.get(k));
        }
        out.addProperty("isAccount", u.has("account"));
        return out;
    }

    private JsonObject members(JsonObject account) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (number(e.getAsJsonObject(), "owner") == number(account, "uuid")) list.add(pro(e.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("user", pro(account));
        out.add("memberList", list);
        return out;
    }

    private void setProfile(JsonObject u, JsonObject in) {
        for (String k : new String[]{"name", "sex", "birthday"}) {
            String v = str(in, k);
            if (v != null) u.addProperty(k, v);
        }
    }

    private JsonObject addMember(JsonObject account, JsonObject in) {
        required(in, "name");
        long uuid = data.get("nextUuid").getAsLong();
        JsonObject u = new JsonObject();
        u.addProperty("owner", number(account, "uuid"));
        u.addProperty("uuid", uuid);
        u.addProperty("userToken", "tok-" + uuid);
        u.addProperty("auth", false);
        setProfile(u, in);
        data.addProperty("nextUuid", uuid + 1);
        data.getAsJsonArray("users").add(u);
        return pro(u);
    }

    private JsonObject updateMember(JsonObject account, JsonObject in) {
        JsonObject u = ownUser(account, number(in, "uuid"));
        if (str(in, "name") != null && str(in, "name").isEmpty()) throw new ApiError(400, "缺少参数name");
        setProfile(u, in);
        return pro(u);
    }

    /** An unused code gives the account the code's product. */
    private JsonElement activate(JsonObject account, JsonObject in) {
        String code = required(in, "code");
        for (JsonElement e : data.getAsJsonArray("activationCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (!code.equalsIgnoreCase(str(c, "code"))) continue;
            if (c.has("usedBy")) throw new ApiError(400, "激活码已被使用");
            c.addProperty("usedBy", number(account, "uuid"));
            account.add("product", c.get("product"));
            return JsonNull.INSTANCE;
        }
        throw new ApiError(404, "激活码无效");
    }

    private JsonElement saveIdCard(JsonObject account, JsonObject in) {
        String token = required(in, "memberUserToken");
        String name = required(in, "name");
        String idCard = required(in, "idCard");
        if (!idCard.matches("\\d{15}|\\d{17}[0-9Xx]")) throw new ApiError(400, "身份证号格式错误");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (token.equals(str(u, "userToken")) && (u == account || number(u, "owner") == number(account, "uuid"))) {
                u.addProperty("name", name);
                u.addProperty("idCard", idCard);
                u.addProperty("phoneNum", str(in, "phoneNum"));
                u.addProperty("auth", true);
                return JsonNull.INSTANCE;
            }
        }
        throw new ApiError(404, "就诊人不存在");
    }

    // ---- cards and drugs ----

    private static JsonObject card(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("owner");
        out.addProperty("content", c.get("content").toString());
        return out;
    }

    private JsonObject cardList(JsonObject account, JsonObject in) {
        long id = number(in, "id");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (number(c, "owner") != number(account, "uuid")) continue;
            // id 0 is the newest page, another id pages on to the older cards
            if (id == 0 || number(c, "id") < id) list.add(card(c));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private JsonObject drugCard(JsonObject account, String drugOrderId) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (number(c, "owner") == number(account, "uuid") && "buyDrugInformation".equals(str(c, "command"))
                    && drugOrderId.equals(str(c.getAsJsonObject("content"), "drugOrderId"))) return c;
        }
        throw new ApiError(404, "药品订单不存在");
    }

    private JsonObject updateDrugCount(JsonObject account, JsonObject in) {
        JsonObject c = drugCard(account, required(in, "drugOrderId"));
        if (number(in, "informationId") != number(c, "id")) throw new ApiError(404, "消息不存在");
        long count = number(in, "drugCount");
        JsonObject content = c.getAsJsonObject("content");
        content.addProperty("drugCount", count);
        JsonArray meds = content.getAsJsonArray("medicationList");
        // a single drug's count is the order's count
        if (meds != null && meds.size() == 1) meds.get(0).getAsJsonObject().addProperty("count", count);
        return card(c);
    }

    private JsonElement createRx(JsonObject account, JsonObject in) {
        JsonObject c = drugCard(account, required(in, "drugOrderId"));
        JsonObject rx = new JsonObject();
        rx.addProperty("drugOrderId", str(c.getAsJsonObject("content"), "drugOrderId"));
        rx.addProperty("medicRecordId", required(in, "medicRecordId"));
        rx.addProperty("owner", number(account, "uuid"));
        data.getAsJsonArray("prescriptions").add(rx);
        return JsonNull.INSTANCE;
    }

    // ---- calls and orders ----

    private JsonObject order(JsonObject account, String orderId) {
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderId.equals(str(o, "orderid")) && number(o, "owner") == number(account, "uuid")) return o;
        }
        throw new ApiError(404, "订单不存在");
    }

    /** The order's QR code is an image this server serves: a plain placeholder, a white square that stands apart from the black call overlays. */
    private JsonObject qrCode(JsonObject account, JsonObject in) {
        JsonObject o = order(account, required(in, "orderId"));
        String name = "qr-" + str(o, "orderid") + ".png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            BufferedImage square = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D paint = square.createGraphics();
            paint.setColor(Color.WHITE);
            paint.fillRect(0, 0, 120, 120);
            ImageIO.write(square, "png", png);
        } catch (IOException e) {
            throw new ApiError(500, e.toString());
        }
        files.put(name, png.toByteArray());
        JsonObject out = new JsonObject();
        out.add("orderId", o.get("orderid"));
        out.addProperty("url", url() + "/files/" + name);
        return out;
    }

    private JsonObject doctorInfo(JsonObject d) {
        JsonObject login = new JsonObject();
        login.add("uuid", d.get("uuid"));
        login.add("name", d.get("name"));
        login.add("photourl", d.get("photourl"));
        JsonObject out = new JsonObject();
        out.add("login", login);
        out.add("serviceTypeStatus", d.get("serviceTypeStatus"));
        out.add("license", d.get("license"));
        return out;
    }

    /**
     * A free doctor takes the call; with all doctors busy the order waits in the line-up; with no doctor
     * on duty the call is refused as busy, and a multi call's order is created with no doctor for the SDK to
     * cancel. An account without a product gets the limit stream instead.
     */
    private JsonObject createCall(JsonObject account, JsonObject in) {
        JsonObject patient = account;
        long patientUuid = number(in, "patientUuid");
        String memberToken = str(in, "memberUserToken");
        if (patientUuid != 0) {
            patient = ownUser(account, patientUuid);
        } else if (memberToken != null && !memberToken.isEmpty()) {
            patient = null;
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (memberToken.equals(str(u, "userToken")) && number(u, "owner") == number(account, "uuid")) patient = u;
            }
            if (patient == null) throw new ApiError(404, "就诊人不存在");
        }
        JsonObject call = new JsonObject();
        call.addProperty("realPatientUuid", number(patient, "uuid"));
        if (!account.has("product")) {
            call.addProperty("limit", true);
            call.add("pushFlowUrl", data.get("limitVideoUrl"));
            return call;
        }
        JsonObject free = null;
        boolean onDuty = false;
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if ("free".equals(str(d, "status")) && free == null) free = d;
            if (!"off".equals(str(d, "status"))) onDuty = true;
        }
        boolean multi = Boolean.parseBoolean(str(in, "multi"));
        if (!onDuty) {
            call.addProperty("appointBusy", true);
            if (!multi) return call;
        }
        long id = data.get("nextId").getAsLong();
        data.addProperty("nextId", id + 1);
        JsonObject o = new JsonObject();
        // like the data file's ids, the order id ends in six digits (the SDK's video room)
        o.addProperty("orderid", String.format("O%s%06d", new SimpleDateFormat("yyyyMMdd").format(new Date()), id));
        o.addProperty("owner", number(account, "uuid"));
        o.addProperty("patientUuid", number(patient, "uuid"));
        o.addProperty("callType", number(in, "callType"));
        o.addProperty("multi", multi);
        o.addProperty("status", free != null ? "calling" : onDuty ? "queue" : "busy");
        if (in.has("extension")) o.add("extension", in.get("extension"));
        if (free != null) {
            o.add("doctorUuid", free.get("uuid"));
            call.add("doctor", doctorInfo(free));
        }
        data.getAsJsonArray("orders").add(o);
        JsonObject order = new JsonObject();
        order.add("orderid", o.get("orderid"));
        call.add("order", order);
        return call;
    }

    private JsonElement videoAction(JsonObject account, JsonObject in) {
        JsonObject o = order(account, required(in, "orderId"));
        String action = required(in, "action");
        if (!o.has("actions")) o.add("actions", new JsonArray());
        o.getAsJsonArray("actions").add(action);
        if (action.equals("call_cancel")) o.addProperty("status", "cancel");
        if (action.equals("hangup")) o.addProperty("status", "finish");
        if (!action.equals("hangup")) return JsonNull.INSTANCE;
        JsonObject survey = data.getAsJsonObject("survey").deepCopy();
        survey.add("orderId", o.get("orderid"));
        return survey;
    }

    private JsonObject doctorDetail(JsonObject in) {
        // "uuid" is the session's, so the doctor comes as doctorUuid
        long uuid = number(in, "doctorUuid");
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            if (number(e.getAsJsonObject(), "uuid") == uuid) return doctorInfo(e.getAsJsonObject());
        }
        throw new ApiError(404, "医生不存在");
    }

    private JsonElement addComment(JsonObject account, JsonObject in, String type, String... keys) {
        JsonObject o = order(account, required(in, "orderId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("type", type);
        for (String k : keys) comment.addProperty(k, str(in, k));
        if (!o.has("comments")) o.add("comments", new JsonArray());
        o.getAsJsonArray("comments").add(comment);
        return JsonNull.INSTANCE;
    }

    // ---- upload ----

    /** Multipart upload; the reply is plain JSON, neither wrapped nor encrypted. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        JsonObject out = new JsonObject();
        int code = 200;
        try {
            JsonObject in = decryptQuery(ex.getRequestURI().getRawQuery());
            String name = required(in, "file_name");
            byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (file == null || file.length == 0) throw new ApiError(400, "文件为空");
            String stored;
            synchronized (data) {
                long id = data.get("nextId").getAsLong();
                data.addProperty("nextId", id + 1);
                stored = id + "-" + name;
                files.put(stored, file);
            }
            out.addProperty("status", 200);
            out.addProperty("file_name", name);
            out.addProperty("url", url() + "/files/" + stored);
            if (str(in, "orderId") != null) out.addProperty("orderId", str(in, "orderId"));
        } catch (ApiError e) {
            code = e.status;
            out.addProperty("status", e.status);
            out.addProperty("error_msg", e.getMessage());
        }
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the first part that carries a filename. */
    private static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) throw new ApiError(400, "须为multipart上传");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = indexOf(body, delim, pos + delim.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                int end = next - 2; // the CRLF before the delimiter
                byte[] out = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(body, headEnd + 4, out, 0, out.length);
                return out;
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
