// Stand-in for the robot server, which commands other machines.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;

public class RobotServer {
  public final List<String> receipts = new Vector<>();
  public final HttpServer server;

  public RobotServer(int port) throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/receipt", exchange -> {
      String receipt = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
      receipts.add(receipt);
      byte[] number = ("" + receipts.size()).getBytes();
      System.out.println(receipts.size() + ": " + receipt);
      exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, number.length);
      exchange.getResponseBody().write(number);
      exchange.close();
    });
    server.start();
  }

  public static void main(String[] args) throws Exception {
    new RobotServer(args.length > 0 ? Integer.parseInt(args[0]) : 8070);
  }
}
