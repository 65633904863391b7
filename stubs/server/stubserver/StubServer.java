/*
 * Stand-in for the app's servers, on this machine (stubs/hosts maps their names to 127.0.0.1):
 * the update check (/swpoint.xml, over https only: port 443, the self-signed key of stubserver.p12 beside
 * it, which the tests' JVM trusts) and its APK, the feedback form (/index.php/index/index) and the
 * search suggestions (/sug?query=). It answers from what it was started with and what it receives.
 * Suggestions are the words of the word list and the typed entries (cards, apps) of cards.json beside
 * it that start with the query: plain words as {"s":[...]}, words with entries as {"type":..,"data":[...]}.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String UPDATE_HOST = "setup.app-update.example";

    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final String latestVersion;
    private final boolean forced;
    private final File apk;
    private final File wordList;
    public final List<JSONObject> feedbacks = new ArrayList<>();

    /** Serves latestVersion (and apk, when given) as the newest release, on 127.0.0.1:port and, for https, :httpsPort. */
    public StubServer(int port, int httpsPort, String latestVersion, boolean forced, File apk, File wordList)
            throws IOException {
        this.latestVersion = latestVersion;
        this.forced = forced;
        this.apk = apk;
        this.wordList = wordList;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        SSLContext tls;
        try (InputStream in = Files.newInputStream(new File(wordList.getParentFile(), "stubserver.p12").toPath())) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, "stubserver".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "stubserver".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
    }

    /** The usual start: ports 80 and 443, the word list of stubs/server. */
    public static StubServer start(String latestVersion, File apk) throws IOException {
        return new StubServer(80, 443, latestVersion, false, apk, new File("stubs/server/words.txt"));
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/swpoint.xml") && ex instanceof HttpsExchange) {
                String url = "https://" + UPDATE_HOST + "/" + (apk == null ? "update.apk" : apk.getName());
                reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><VersionName>" + latestVersion
                        + "</VersionName><Url>" + url + "</Url><Update>" + (forced ? 1 : 0) + "</Update></update>");
            } else if (apk != null && path.equals("/" + apk.getName())) {
                reply(ex, 200, Files.readAllBytes(apk.toPath()));
            } else if (path.equals("/index.php/index/index") && ex.getRequestMethod().equals("POST")) {
                JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (feedbacks) {
                    feedbacks.add(body);
                }
                JSONObject datas = body.optJSONObject("datas");
                reply(ex, 200, datas != null && datas.optString("intro").trim().length() > 0 ? "1" : "0");
            } else if (path.equals("/sug")) {
                String query = query(ex, "query");
                JSONArray entries = entries(query);
                if (entries.length() == 0) {
                    reply(ex, 200, new JSONObject().put("s", new JSONArray(suggestions(query))).toString());
                } else {
                    JSONArray data = new JSONArray();
                    for (String word : suggestions(query)) {
                        data.put(new JSONObject().put("type", 0).put("word", word));
                    }
                    for (int i = 0; i < entries.length(); i++) {
                        data.put(entries.get(i));
                    }
                    reply(ex, 200, new JSONObject().put("type", "sug").put("errno", "").put("msg", "")
                            .put("data", data).toString());
                }
            } else {
                reply(ex, 404, "not found");
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    private List<String> suggestions(String query) throws IOException {
        List<String> words = new ArrayList<>();
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String line : Files.readAllLines(wordList.toPath(), StandardCharsets.UTF_8)) {
            if (!q.isEmpty() && line.toLowerCase(Locale.ROOT).startsWith(q)) {
                words.add(line.trim());
            }
        }
        return words;
    }

    private JSONArray entries(String query) throws IOException, JSONException {
        JSONArray entries = new JSONArray();
        String q = query.trim().toLowerCase(Locale.ROOT);
        File file = new File(wordList.getParentFile(), "cards.json");
        if (!q.isEmpty() && file.exists()) {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("word").toLowerCase(Locale.ROOT).startsWith(q)) {
                    entries.put(all.getJSONObject(i));
                }
            }
        }
        return entries;
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        reply(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length); // -1: Content-Length 0
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
