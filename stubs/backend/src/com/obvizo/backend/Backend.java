package com.obvizo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in of the app's backend: an HTTP server on 127.0.0.1 that answers the app's requests
 * from its data folder (settings, language, content feeds, files; see Endpoints for the list) and
 * keeps what the app sends in memory (store()). In the data's text files, "${base}" stands for the
 * server's own url (http://127.0.0.1:port), so that a data folder works on any port.
 * <p>
 * Run alone: {@code java com.obvizo.backend.Backend [port [dataDir]]} (defaults 18080, the port of
 * the app's base_url, and stubs/backend/data); in a test: {@code Backend b = Backend.start(port,
 * dataDir); ... b.stop();}
 */
public final class Backend {

    public static final int DEFAULT_PORT = 18080;
    public static final String BASE_TOKEN = "${base}";

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final File mDataDir;
    private final Store mStore = new Store();
    private final List<Endpoint> mEndpoints = Endpoints.all();

    private Backend(int port, File dataDir) throws IOException {
        mDataDir = dataDir.getCanonicalFile();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::dispatch);
        mServer.setExecutor(mExecutor);
    }

    /** Starts a backend answering on the port (0: any free port) from the data folder. */
    public static Backend start(int port, File dataDir) throws IOException {
        if (!dataDir.isDirectory()) {
            throw new IOException("No data folder " + dataDir);
        }
        Backend backend = new Backend(port, dataDir);
        backend.mServer.start();
        return backend;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return mStore;
    }

    /**
     * Sends a push to the device token, as the platform's push server does (see PushEndpoint.send);
     * answers the data that the push service then hands to the app.
     */
    public Map<String, String> push(String token, String message, String sound, String url, String sectionId, String itemId) {
        return PushEndpoint.send(mStore, token, message, sound, url, sectionId, itemId);
    }

    /** The file at the path relative to the data folder; null if there is none or it lies outside. */
    public File dataFile(String relativePath) throws IOException {
        File file = new File(mDataDir, relativePath).getCanonicalFile();
        return file.isFile() && file.getPath().startsWith(mDataDir.getPath() + File.separator) ? file : null;
    }

    /** The text of the data file, "${base}" replaced by the server's url; null if there is none. */
    public String dataText(String relativePath) throws IOException {
        File file = dataFile(relativePath);
        return file == null ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace(BASE_TOKEN, baseUrl());
    }

    /** The JSON object of the data file, null if there is none. */
    public Map<String, Object> dataJson(String relativePath) throws IOException {
        String text = dataText(relativePath);
        return text == null ? null : Json.parseObject(text);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = null;
        int matched = -1;
        for (Endpoint e : mEndpoints) {
            for (String p : e.paths()) {
                if ((path.equals(p) || path.startsWith(p.endsWith("/") ? p : p + "/")) && p.length() > matched) {
                    endpoint = e;
                    matched = p.length();
                }
            }
        }
        try {
            Request request = new Request(this, exchange);
            if (endpoint == null) {
                request.respondStat(404, "No endpoint " + path);
            } else {
                endpoint.handle(request);
            }
        } catch (Exception e) {
            System.err.println("Backend: " + exchange.getRequestMethod() + " " + path + " failed: " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        Backend backend = start(port, dataDir);
        System.out.println("Backend on " + backend.baseUrl() + " serving " + dataDir.getCanonicalPath());
    }
}
