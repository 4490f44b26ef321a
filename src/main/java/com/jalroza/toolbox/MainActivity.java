/*
 * Builds a receipt form in code and posts its contents as JSON to a server address kept in shared
 * preferences. onCreate lays out the views and hands them to a ReceiptClickListener.
 * onReceiptClick collects the item rows, disables the button and calls send on a background
 * thread, then shows the result and re-enables the button on the UI thread. send tries the routes
 * in two rounds and stops at the first success or at an error that canRetry rejects.
 */
package com.jalroza.toolbox;

import static android.view.ViewGroup.LayoutParams.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.net.*;
import java.util.Scanner;
import org.json.*;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout form = new LinearLayout(this);
    form.setOrientation(LinearLayout.VERTICAL);
    ImageView logo = new ImageView(this);
    logo.setImageResource(R.drawable.xinchang_logo);
    form.addView(logo);
    EditText[] items = new EditText[3], quantities = new EditText[3], prices = new EditText[3];
    Button send = new Button(this);
    TextView status = new TextView(this);
    // The four header fields are added to the form while these arguments are evaluated, so they
    // sit after the logo and before the item rows. The item arrays are passed here still holding
    // nulls and are filled by the loop below.
    send.setOnClickListener(new ReceiptClickListener(this, field(form, "Customer"), field(form, "Date"), field(form, "Number"), field(form, "Note"), items, quantities, prices, send, status));
    // Each row uses LinearLayout's default horizontal orientation, so its three weight-1 fields
    // share the width equally. The form's children end up as logo 0, headers 1–4, rows 5–7, Send 8
    // and status 9.
    for (int i = 0; i < 3; i++) {
      LinearLayout row = new LinearLayout(this);
      form.addView(row);
      items[i] = field(row, "Item");
      quantities[i] = field(row, "Qty");
      prices[i] = field(row, "Price");
    }
    send.setText("Send");
    form.addView(send);
    form.addView(status);
    ScrollView scroll = new ScrollView(this);
    scroll.addView(form);
    setContentView(scroll);
  }

  private EditText field(LinearLayout parent, String hint) {
    EditText field = new EditText(this);
    field.setHint(hint);
    parent.addView(field, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1));
    return field;
  }

  private static String text(EditText field) {
    // Trimming means a field holding only spaces counts as empty.
    return field.getText().toString().trim();
  }

  void onReceiptClick(EditText customer, EditText date, EditText number, EditText note, EditText[] items, EditText[] quantities, EditText[] prices, Button button, TextView status, View view) {
    try {
      JSONArray list = new JSONArray();
      // A row is sent only when its item is non-blank. Its quantity and price go as strings,
      // possibly empty, so a row with only "2" in Qty is dropped.
      for (int i = 0; i < items.length; i++)
        if (!text(items[i]).isEmpty()) list.put(new JSONObject().put("item", text(items[i])).put("quantity", text(quantities[i])).put("price", text(prices[i])));
      if (list.length() == 0) {
        status.setText("No item to send");
        return;
      }
      String body = new JSONObject().put("customer", text(customer)).put("date", text(date)).put("number", text(number)).put("note", text(note)).put("items", list).toString();
      // This is null when no server has been saved, and it is passed to RobotEndpoints.routes as
      // is.
      String saved = getSharedPreferences("settings", MODE_PRIVATE).getString("server", null);
      // The button stays disabled until the background send posts its result, which keeps a second
      // click from starting another send.
      button.setEnabled(false);
      status.setText("Sending...");
      // Android rejects network calls on the main thread, so the send runs here. Views may only be
      // touched on the UI thread, so the result goes back through runOnUiThread.
      new Thread(() -> {
        String result = send(RobotEndpoints.routes(saved), body);
        runOnUiThread(() -> {
          status.setText(result);
          button.setEnabled(true);
        });
      }).start();
    } catch (JSONException e) {
      status.setText(e.getMessage());
    }
  }

  static String send(String[] routes, String body) {
    Exception last = null;
    rounds:
    for (String[] round : new String[][] { routes, RobotEndpoints.retryRoutes(routes) }) {
      for (String route : round) {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(route + "/receipt").openConnection();
          // setDoOutput(true) makes the request a POST with the JSON as its body, and getBytes
          // uses the platform's default charset.
          connection.setDoOutput(true);
          OutputStream out = connection.getOutputStream();
          try {
            out.write(body.getBytes());
          } catch (Throwable error) {
            try {
              out.close();
            } catch (Throwable closeError) {
              ThrowableBackport.addSuppressed(error, closeError);
            }
            throw error;
          }
          out.close();
          int code = connection.getResponseCode();
          // Any status outside 200–299 fails; for example 503 / 100 = 5, which is not 2.
          if (code / 100 != 2) throw new RobotEndpoints.HttpFailure(code);
          return "Sent: " + new Scanner(connection.getInputStream()).nextLine();
        } catch (Exception e) {
          last = e;
          // With false as the second argument, the test expects a refused connection to move on to
          // the next route. An HTTP 503 or a plain Exception ends both rounds at once.
          if (!RobotEndpoints.canRetry(e, false)) break rounds;
        }
      }
    }
    return "Failed: " + last.getMessage();
  }
}
