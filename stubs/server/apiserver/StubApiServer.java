/*
 * Stand-in for the app's remote API, POST /internation/mobile/mobileapi.do (form-encoded), which
 * the base URLs of api.ApiServer serve and which can't be reached from here. Written from the
 * app's callers: api.MainApiService, d.RequestParams and the presenters that fill its "json".
 * Countries, carriers and parcels with their traces come from the data directory; accounts,
 * codes, tokens and synced parcels are kept in memory. Verification codes are "mailed" by
 * printing them on the given PrintStream.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubApiServer {

    private static final String PATH = "/internation/mobile/mobileapi.do";
    private static final String SALT = "YOUR_SIGN_SALT";
    /** The status codes BaseData reads: success, invalid token, server error (any refusal). */
    private static final int OK = 200, TOKEN_INVALID = 401, REFUSED = 500;
    /** Records per getuserquery page, sent as maxinList. */
    private static final int PAGE = 20;
    /** d.ExpressStatus codes by value; 8 and 9 are unassigned. */
    private static final List<String> STATES = Arrays.asList("TRANS", "GOT", "EXCEPTION", "SIGNED",
            "RETSIGNED", "SENDING", "RET", "TOTHIRD", null, null, "DQG", "QGZ", "YQG", "QGYC");
    /** Methods that act for the signed-in account, so they need a known token. */
    private static final Set<String> ACCOUNT_METHODS = new HashSet<>(Arrays.asList("logout",
            "changeNickname", "changeCountry", "resetpwbypw", "saveuserquery", "getuserquery"));

    private final HttpServer server;
    private final PrintStream mail;
    private final Gson gson = new Gson();
    private final JsonArray countries;
    private final JsonArray carriers;
    private final JsonArray parcels;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int lastUserId;
    private long lastRecordId;
    private long lastTime;

    private static class Account {
        int id;
        String email;
        String password;
        String nickname;
        String country;
        /** Synced parcels by number, each in the shape of pojo.SyncDownDataBean. */
        final Map<String, JsonObject> parcels = new LinkedHashMap<>();
    }

    public StubApiServer(int port, File dataDir, PrintStream mail) throws IOException {
        this.mail = mail;
        countries = read(new File(dataDir, "countries.json"));
        carriers = read(new File(dataDir, "carriers.json"));
        parcels = read(new File(dataDir, "parcels.json"));
        // The default executor handles one exchange at a time, so the state needs no locking.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubApiServer server = new StubApiServer(Integer.parseInt(args[0]), dataDir, System.out);
        server.start();
        System.out.println("Stand-in API server on http://127.0.0.1:" + server.getPort() + PATH);
    }

    private static JsonArray read(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(answer(readForm(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private JsonObject answer(Map<String, String> form) {
        String method = form.get("method");
        if ("coms".equals(method)) {
            return result("ok", carriers);
        }
        // Signed calls: hash is MD5 of salt + json + token; the app sends "" as the token when
        // nobody is signed in.
        String json = form.get("json");
        String token = form.get("token");
        if (json == null || token == null || !md5(SALT + json + token).equals(form.get("hash"))) {
            return status(REFUSED, "Bad signature");
        }
        JsonObject in = JsonParser.parseString(json).getAsJsonObject();
        Account user = tokens.get(token);
        if (ACCOUNT_METHODS.contains(method) && user == null) {
            return status(TOKEN_INVALID, "Please sign in again");
        }
        String name = text(in, "name");
        switch (String.valueOf(method)) {
            case "countrylist":
                return result("ok", countries);
            case "sendcode":
                return sendCode(name);
            case "verifycode":
                return verifyCode(name, text(in, "dpassword"), text(in, "type"));
            case "register":
                return register(name, text(in, "dpassword"), text(in, "password"), text(in, "country"));
            case "forgetpw":
                return forgetPassword(name, text(in, "dpassword"), text(in, "password"));
            case "login":
                return login(text(in, "account"), text(in, "password"));
            case "logout":
                tokens.remove(token);
                return status(OK, "Signed out");
            case "changeNickname":
                user.nickname = text(in, "nickname");
                return status(OK, "Nickname changed");
            case "changeCountry":
                user.country = text(in, "country");
                return status(OK, "Country changed");
            case "resetpwbypw":
                return changePassword(user, text(in, "oldpassword"), text(in, "password"), text(in, "spassword"));
            case "query":
                return query(text(in, "num"), text(in, "com"), text(in, "comDest"));
            case "queryrefresh":
                return queryRefresh(text(in, "num"), text(in, "com"), text(in, "comDest"));
            case "saveuserquery":
                return saveUserQuery(user, in.getAsJsonArray("list"));
            case "getuserquery":
                return getUserQuery(user, in.has("ut") ? in.get("ut").getAsLong() : 0);
            default:
                return status(REFUSED, "Unknown method " + method);
        }
    }

    private JsonObject sendCode(String email) {
        if (email == null || email.isEmpty()) {
            return status(REFUSED, "Enter your e-mail address");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        mail.println("Verification code for " + email + ": " + code);
        return status(OK, "The code has been sent to " + email);
    }

    private JsonObject verifyCode(String email, String code, String type) {
        if (code == null || !code.equals(codes.get(email))) {
            return status(REFUSED, "Wrong verification code");
        }
        if ("register".equals(type) && accounts.containsKey(email)) {
            return status(REFUSED, "This e-mail is already registered");
        }
        if ("forgetpw".equals(type) && !accounts.containsKey(email)) {
            return status(REFUSED, "No account uses this e-mail");
        }
        return status(OK, "Code verified");
    }

    private JsonObject register(String email, String code, String password, String country) {
        JsonObject refused = verifyCode(email, code, "register");
        if (refused.get("status").getAsInt() != OK) {
            return refused;
        }
        if (password == null || password.isEmpty()) {
            return status(REFUSED, "Enter a password");
        }
        Account account = new Account();
        account.id = ++lastUserId;
        account.email = email;
        account.password = password;
        account.country = country;
        accounts.put(email, account);
        codes.remove(email);
        return status(OK, "Account created");
    }

    private JsonObject forgetPassword(String email, String code, String password) {
        JsonObject refused = verifyCode(email, code, "forgetpw");
        if (refused.get("status").getAsInt() != OK) {
            return refused;
        }
        if (password == null || password.isEmpty()) {
            return status(REFUSED, "Enter a password");
        }
        accounts.get(email).password = password;
        codes.remove(email);
        return status(OK, "Password reset");
    }

    private JsonObject login(String email, String password) {
        Account account = accounts.get(email);
        if (account == null || !account.password.equals(password)) {
            return status(REFUSED, "Wrong e-mail or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject reply = status(OK, "Signed in");
        reply.addProperty("token", token);
        reply.addProperty("userid", account.id);
        reply.addProperty("username", account.email);
        reply.addProperty("nickname", account.nickname);
        reply.addProperty("email", account.email);
        reply.addProperty("country", account.country);
        return reply;
    }

    private JsonObject changePassword(Account user, String oldPassword, String password, String again) {
        if (!user.password.equals(oldPassword)) {
            return status(REFUSED, "Wrong current password");
        }
        if (password == null || password.isEmpty() || !password.equals(again)) {
            return status(REFUSED, "The new passwords do not match");
        }
        user.password = password;
        return status(OK, "Password changed");
    }

    /** Origin (com) and destination (comDest) results; missing codes default to the parcel's. */
    private JsonObject query(String num, String com, String comDest) {
        JsonObject parcel = parcel(num);
        com = com != null ? com : text(parcel, "com");
        comDest = comDest != null ? comDest : text(parcel, "comDest");
        JsonObject reply = status(OK, parcel == null ? "No tracking information" : "ok");
        if (com != null) {
            reply.add("lastResult", carrierResult(num, com, parcel));
        }
        if (comDest != null) {
            reply.add("lastResultDest", carrierResult(num, comDest, parcel));
        }
        return reply;
    }

    private JsonObject carrierResult(String num, String com, JsonObject parcel) {
        JsonArray traces = traces(parcel, com);
        JsonObject result = new JsonObject();
        result.addProperty("nu", num);
        result.addProperty("com", com);
        result.add("globalCom", carrier(com));
        result.add("data", traces);
        result.addProperty("state", state(traces));
        return result;
    }

    /** The latest trace: the destination's when it has any, else the origin's. */
    private JsonObject queryRefresh(String num, String com, String comDest) {
        JsonObject parcel = parcel(num);
        com = com != null ? com : text(parcel, "com");
        comDest = comDest != null ? comDest : text(parcel, "comDest");
        JsonArray traces = traces(parcel, comDest);
        if (traces.size() == 0) {
            traces = traces(parcel, com);
        }
        if (traces.size() == 0) {
            return status(REFUSED, "No tracking information");
        }
        JsonObject last = new JsonObject();
        last.addProperty("com", com);
        last.addProperty("comDest", comDest);
        last.add("data", traces);
        last.addProperty("state", state(traces));
        JsonObject reply = status(OK, "ok");
        reply.add("lastResult", last);
        return reply;
    }

    private JsonObject saveUserQuery(Account user, JsonArray list) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            JsonObject item = element.getAsJsonObject();
            String num = text(item, "num");
            if (num == null) {
                continue;
            }
            JsonObject record = user.parcels.get(num);
            long now = nextTime();
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", ++lastRecordId);
                record.addProperty("num", num);
                record.addProperty("createTime", now);
                user.parcels.put(num, record);
            }
            int state = item.has("state") ? item.get("state").getAsInt() : 0;
            record.addProperty("com", text(item, "com"));
            record.addProperty("comDest", text(item, "comDest"));
            record.addProperty("comment", text(item, "remark"));
            record.addProperty("source", text(item, "source"));
            record.addProperty("transStatus", state >= 0 && state < STATES.size() ? STATES.get(state) : null);
            // isDel 2 keeps the record as deleted, so other devices learn of the deletion.
            record.addProperty("status", item.has("isDel") ? item.get("isDel").getAsInt() : 0);
            record.addProperty("updateTime", now);
        }
        return status(OK, "Saved");
    }

    /** Records changed after ut, oldest first, at most PAGE of them. */
    private JsonObject getUserQuery(Account user, long ut) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : user.parcels.values()) {
            if (record.get("updateTime").getAsLong() > ut) {
                changed.add(record);
            }
        }
        changed.sort((a, b) -> Long.compare(a.get("updateTime").getAsLong(), b.get("updateTime").getAsLong()));
        JsonObject reply = result("ok", gson.toJsonTree(changed.subList(0, Math.min(PAGE, changed.size()))));
        reply.addProperty("maxinList", PAGE);
        return reply;
    }

    /** Update times are unique and rising, so paging by "changed after ut" loses no record. */
    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private JsonObject parcel(String num) {
        for (JsonElement parcel : parcels) {
            if (parcel.getAsJsonObject().get("num").getAsString().equals(num)) {
                return parcel.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject carrier(String com) {
        for (JsonElement carrier : carriers) {
            if (carrier.getAsJsonObject().get("com").getAsString().equals(com)) {
                return carrier.getAsJsonObject();
            }
        }
        return null;
    }

    /** A carrier's traces of the parcel, newest first; empty when it has none. */
    private static JsonArray traces(JsonObject parcel, String com) {
        JsonObject traces = parcel == null ? null : parcel.getAsJsonObject("traces");
        return traces != null && com != null && traces.has(com) ? traces.getAsJsonArray(com) : new JsonArray();
    }

    /** The ExpressStatus value of the newest trace, as text; null when there is no trace. */
    private static String state(JsonArray traces) {
        return traces.size() == 0 ? null
                : String.valueOf(STATES.indexOf(traces.get(0).getAsJsonObject().get("status").getAsString()));
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject result(String message, JsonElement data) {
        JsonObject reply = status(OK, message);
        reply.add("data", data);
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
