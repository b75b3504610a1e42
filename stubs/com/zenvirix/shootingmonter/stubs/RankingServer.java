/*
 * Stand-in for the game's online ranking server, for runs and tests on this machine. It answers
 * the two requests RankingScene sends to /hsshootingmonster: setUser (name, score, device) keeps
 * each device's best score under its latest name; getUser answers the ten best entries, highest
 * first, as <users><user><Name/><Score/></user>...</users>. Entries live in memory only.
 * Start: java ... com.zenvirix.shootingmonter.stubs.RankingServer PORT
 */
package com.zenvirix.shootingmonter.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {
    final Map<String, String> names = new HashMap<>();
    final Map<String, Integer> scores = new HashMap<>();
    HttpServer server;

    public static void main(String[] args) throws IOException {
        RankingServer rankingServer = new RankingServer();
        rankingServer.start(Integer.parseInt(args[0]));
        System.out.println("ranking stand-in on port " + rankingServer.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hsshootingmonster", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String answer;
        if (query.containsKey("setUser")) {
            setUser(query.get("device"), query.get("name"), Integer.parseInt(query.get("score")));
            answer = "<ok/>";
        } else if (query.containsKey("getUser")) {
            answer = getUser();
        } else {
            answer = "<error/>";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized void setUser(String device, String name, int score) {
        names.put(device, name);
        Integer best = scores.get(device);
        if (best == null || score > best) scores.put(device, score);
    }

    synchronized String getUser() {
        List<String> devices = new ArrayList<>(scores.keySet());
        devices.sort((a, b) -> scores.get(b) - scores.get(a));
        StringBuilder xml = new StringBuilder("<users>");
        for (String device : devices.subList(0, Math.min(10, devices.size()))) {
            xml.append("<user><Name>").append(escape(names.get(device))).append("</Name><Score>")
                    .append(scores.get(device)).append("</Score></user>");
        }
        return xml.append("</users>").toString();
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
