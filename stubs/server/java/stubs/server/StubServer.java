/*
 * Stand-in for the app's own server, which can't be had here. It runs in-process on a free
 * loopback port (JDK HttpServer) and answers the paths of HttpService from the state its caller
 * sets (users with their password and account sets, the latest version with its APK), using the
 * app's own cipher: requests are read as MsgDES.EncryptAsDoNet writes them, answers written as
 * MsgDES.DecryptDoNet reads them (DataResult: ResultData = encrypted ResultData JSON, SysDate).
 * Any other GET answers "ok" (the reachability check); UploadifyFile answers plain JSON.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.app.umobliepad.entity.AccountInfo;
import com.jalsadex.app.umobliepad.entity.AppUpdateInfo;
import com.jalsadex.app.umobliepad.entity.DataResult;
import com.jalsadex.app.umobliepad.entity.GetAppUpdateInfo;
import com.jalsadex.app.umobliepad.entity.Parameter;
import com.jalsadex.app.umobliepad.entity.User;
import com.jalsadex.app.umobliepad.utils.AppUtils;
import com.jalsadex.app.umobliepad.utils.MsgDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("; filename=\"([^\"]*)\"");

    /** "http://127.0.0.1:PORT/", the address to give the app. */
    public final String baseUrl;
    /** Files received by UploadifyFile: saved path ("/Upload/name") to bytes, in arrival order. */
    public final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<AccountInfo>> accountSets = new HashMap<>();
    private AppUpdateInfo latest;
    private byte[] apk;
    private String apkPath;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        baseUrl = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Lets account (UserCode) log in with password; login answers user, its Token finds accountSets. */
    public synchronized StubServer addUser(String account, String password, User user, List<AccountInfo> accountSets) {
        users.put(account, user);
        passwords.put(account, password);
        this.accountSets.put(account, accountSets);
        return this;
    }

    /** The version the update check offers to older apps; its APK is served here, so address and size are set. */
    public synchronized StubServer latestVersion(AppUpdateInfo info, byte[] apkBytes) {
        apkPath = "/Download/uPad." + info.getVersionCode() + ".apk";
        info.setAppFileAddress(baseUrl + apkPath.substring(1));
        info.setAppFileSize(apkBytes.length);
        latest = info;
        apk = apkBytes;
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "GetAppVersionInfo":
                    send(ex, "application/json", encrypted(appVersion(query)));
                    break;
                case "CheckLoginU7":
                    send(ex, "application/json", encrypted(login(query)));
                    break;
                case "GetAccountSet":
                    send(ex, "application/json", encrypted(getAccountSet(query)));
                    break;
                case "SetAccountSet":
                    send(ex, "application/json", encrypted(setAccountSet(form(new String(body, StandardCharsets.UTF_8)))));
                    break;
                case "UploadifyFile":
                    send(ex, "application/json", GSON.toJson(upload(ex.getRequestHeaders().getFirst("Content-Type"), body)).getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    byte[] file = apkFile(path);
                    if (file != null) {
                        send(ex, "application/vnd.android.package-archive", file);
                    } else {
                        send(ex, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] apkFile(String path) {
        return path.equals(apkPath) ? apk : null;
    }

    private synchronized JsonObject appVersion(Map<String, String> query) {
        GetAppUpdateInfo sent = GSON.fromJson(decrypt(query), GetAppUpdateInfo.class);
        if (latest == null || latest.getVersionCode() <= sent.getVersionCode()) {
            return result(3, "Already the latest version", null);
        }
        return result(1, "New version " + latest.getVersionName(), latest);
    }

    private synchronized JsonObject login(Map<String, String> query) {
        Parameter.Inparameter sent = GSON.fromJson(decrypt(query), Parameter.Inparameter.class);
        User user = users.get(sent.UserCode);
        if (user == null || !AppUtils.encryptMD5(passwords.get(sent.UserCode)).equals(sent.PassWord)) {
            return result(2, "Wrong account or password", null);
        }
        return result(1, "Login succeeded", user);
    }

    private synchronized JsonObject getAccountSet(Map<String, String> query) {
        String account = byToken(GSON.fromJson(decrypt(query), Parameter.Inparameter.class).Token);
        if (account == null) {
            return result(2, "Login expired, please log in again", null);
        }
        return result(1, "", accountSets.get(account));
    }

    private synchronized JsonObject setAccountSet(Map<String, String> form) {
        Parameter.Inparameter sent = GSON.fromJson(decrypt(form), Parameter.Inparameter.class);
        String account = byToken(sent.Token);
        if (account == null) {
            return result(2, "Login expired, please log in again", null);
        }
        for (AccountInfo set : accountSets.get(account)) {
            if (set.getAccountSetID().equals(sent.KeyValue)) {
                users.get(account).setAccountSetId(sent.KeyValue);
                return result(1, "Account set changed", sent.KeyValue);
            }
        }
        return result(2, "Unknown account set", null);
    }

    /** Multipart body: keeps the part named "file" under /Upload/ with its file name. */
    private JsonObject upload(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0 && all[at + delimiter.length] != '-') {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(all, delimiter, headersEnd + 4);
            String headers = new String(all, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find() && name.group(1).equals("file") && fileName.find()) {
                String saved = "/Upload/" + fileName.group(1);
                uploads.put(saved, Arrays.copyOfRange(all, headersEnd + 4, next));
                return result(1, "Upload succeeded", saved);
            }
            at = next;
        }
        return result(2, "No file received", null);
    }

    /** The account of the user holding token, or null. */
    private String byToken(String token) {
        for (Map.Entry<String, User> user : users.entrySet()) {
            if (user.getValue().getToken() != null && user.getValue().getToken().equals(token)) {
                return user.getKey();
            }
        }
        return null;
    }

    /** The request's parameter decrypted with its sysDate; the app's Base64 has '+' written as '-'. */
    private static String decrypt(Map<String, String> params) {
        return MsgDES.DecryptDoNet(params.get("parameter").replace('-', '+'), params.get("sysDate"));
    }

    /** A DataResult whose ResultData is the JSON encrypted for DecryptDoNet (plain Base64). */
    private static byte[] encrypted(JsonObject result) {
        String date = MsgDES.getCurrentDate();
        DataResult<Object> data = new DataResult<>();
        data.ResultData = MsgDES.EncryptAsDoNet(GSON.toJson(result), date).replace('-', '+');
        data.SysDate = date;
        return GSON.toJson(data).getBytes(StandardCharsets.UTF_8);
    }

    /** The JSON of a ResultData: type, message and resultdata. */
    private static JsonObject result(int type, String message, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("message", message);
        if (data != null) {
            result.add("resultdata", GSON.toJsonTree(data));
        }
        return result;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
