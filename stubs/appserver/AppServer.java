// Stand-in for the developer's app server, which the Discover tab (adm/AppListLoader) reads:
// POST /what/appAction!getByappLabelPage.action (form fields appLabel, page, rows) answers a JSON
// array of the apps in apps.tsv (lines: label, appName, packageName, appPath, tab-separated) with
// that label, page `page` (from 1) of `rows` each; GET /what/upload/<appPath> serves icon.png.
// Run alone: java appserver.AppServer <port>; in-process: AppServer.start(port), port(), stop().
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    final List<String[]> apps = new ArrayList<>();
    final byte[] icon;
    final HttpServer server;

    AppServer(int port) throws IOException {
        for (String line : new String(read(AppServer.class.getResourceAsStream("apps.tsv")), "UTF-8").split("\n")) {
            if (!line.trim().isEmpty()) apps.add(line.trim().split("\t"));
        }
        icon = read(AppServer.class.getResourceAsStream("icon.png"));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/what/appAction!getByappLabelPage.action", this::list);
        server.createContext("/what/upload/", this::upload);
        server.start();
    }

    /** Starts a server on port (0: any free port). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("App server on port " + start(Integer.parseInt(args[0])).port());
    }

    void list(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(read(ex.getRequestBody()), "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int rows, skip;
        try {
            rows = Integer.parseInt(form.get("rows"));
            skip = (Integer.parseInt(form.get("page")) - 1) * rows;
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        StringBuilder json = new StringBuilder("[");
        for (String[] app : apps) {
            if (!app[0].equals(form.get("appLabel")) || skip-- > 0) continue;
            if (rows-- <= 0) break;
            if (json.length() > 1) json.append(',');
            json.append("{\"appName\":").append(quote(app[1]))
                    .append(",\"pacageName\":").append(quote(app[2]))
                    .append(",\"appPath\":").append(quote(app[3])).append('}');
        }
        send(ex, 200, "application/json; charset=utf-8", json.append(']').toString().getBytes("UTF-8"));
    }

    void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/what/upload/".length());
        for (String[] app : apps) {
            if (app[3].equals(path)) {
                send(ex, 200, "image/png", icon);
                return;
            }
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
