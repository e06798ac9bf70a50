/*
 * Stand-in for the church admin API server, which can't be had here: it holds the kids check-in
 * codes it is given and answers whether a posted code is one of them.
 * Start: java stubs/admin-server/com/jalrevio/stubs/AdminServer.java PORT CODE...
 */
package com.jalrevio.stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public class AdminServer {

  /** Serves on 127.0.0.1 at the port (0: any free one), holding the codes given. */
  public static HttpServer start(int port, Collection<String> codes) throws IOException {
    Set<String> held = Set.copyOf(codes);
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/kids/checkin/validate-qr-code", exchange -> {
      String code = null;
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String field : body.split("&")) {
        if (field.startsWith("qr_code=")) {
          code = URLDecoder.decode(field.substring(8), StandardCharsets.UTF_8);
        }
      }
      int status = code == null ? 400 : 200;
      String answer = code == null
          ? "{\"error\":\"qr_code is missing\"}"
          : "{\"data\":{\"qr_code_is_valid\":" + held.contains(code) + "}}";
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
    System.out.println("Admin API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }
}
