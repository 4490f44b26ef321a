/*
 * Picks the server base URLs a request may try and decides whether a failed request may be
 * retried. migrate normalises a saved address and maps known legacy bases onto PRIMARY. routes
 * turns that into an ordered list of candidates, and retryRoutes narrows it for a retry.
 */
package com.jalroza.toolbox;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.URI;
import java.net.UnknownHostException;

final class RobotEndpoints {
  static final String PRIMARY = "http://robot-server.example:8070";
  static final String ACTIVE_LAN = "http://192.168.8.252:8070";
  static final String NEW_LAN = "http://192.168.9.250:8070";
  static final String OLD_LAN = "http://192.168.8.250:8070";

  static String migrate(String saved) {
    if (saved == null || saved.trim().isEmpty()) return PRIMARY;
    String normalized = saved.trim().replaceAll("/+$", "");
    if (!normalized.contains("://")) normalized = "http://" + normalized;
    try {
      URI u = new URI(normalized);
      String h = u.getHost();
      boolean defaultBase = "http".equalsIgnoreCase(u.getScheme())
          && u.getPort() == 8070
          && u.getRawUserInfo() == null
          && u.getRawQuery() == null
          && u.getRawFragment() == null
          && (u.getPath() == null || u.getPath().isEmpty());
      // Only a bare http base on port 8070 with one of these hosts is replaced. If parsing throws,
      // the normalised text is returned unchanged.
      if (defaultBase && ("legacy-server.example".equalsIgnoreCase(h) || "192.168.8.1".equals(h) || "192.168.8.252".equals(h))) return PRIMARY;
    } catch (Exception ignore) { }
    return normalized;
  }

  static String[] routes(String saved) {
    String base = migrate(saved);
    // A recognised base expands to all four endpoints, tried in this fixed order. Any other
    // address stays a single route.
    if (PRIMARY.equals(base) || ACTIVE_LAN.equals(base) || NEW_LAN.equals(base) || OLD_LAN.equals(base)) {
      return new String[] { PRIMARY, ACTIVE_LAN, NEW_LAN, OLD_LAN };
    }
    return new String[] { base };
  }

  /**
   * A four-route list is cut to PRIMARY and ACTIVE_LAN. Other lists are returned as they are.
   */
  static String[] retryRoutes(String[] routes) {
    if (routes.length == 4 && PRIMARY.equals(routes[0]) && ACTIVE_LAN.equals(routes[1])) {
      return new String[] { PRIMARY, ACTIVE_LAN };
    }
    return routes;
  }

  static boolean connectionWasNotEstablished(Exception error) {
    return error instanceof ConnectException
        || error instanceof UnknownHostException
        || error instanceof NoRouteToHostException;
  }

  /**
   * For example, a non-idempotent request that got HTTP 503 is not retried, but one that failed
   * with ConnectException is, since nothing reached the server.
   */
  static boolean canRetry(Exception error, boolean idempotent) {
    if (error instanceof HttpFailure) {
      int code = ((HttpFailure) error).code;
      // Only 408, 429 or any code from 500 up counts, and only for idempotent requests.
      return idempotent && (code == 408 || code == 429 || code >= 500);
    }
    return idempotent || connectionWasNotEstablished(error);
  }

  static final class HttpFailure extends Exception {
    final int code;
    HttpFailure(int code) {
      super("HTTP " + code);
      this.code = code;
    }
  }
}
