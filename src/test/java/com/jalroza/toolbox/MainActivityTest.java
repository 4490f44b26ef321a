/*
 * Runs MainActivity under Robolectric. Each test fills fields through the listener taken from the
 * Send button, sends to a local RobotServer or a closed port, and reads the status text; one test
 * pins the RobotEndpoints rules.
 */
package com.jalroza.toolbox;

import static com.jalroza.toolbox.RobotEndpoints.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import java.net.ConnectException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import stubs.RobotServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The content view is the ScrollView, whose only child is the form.
   */
  private final ViewGroup form = (ViewGroup) ((ViewGroup) shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getContentView()).getChildAt(0);
  /**
   * Child 8 is the Send button, after the logo, four header fields and three item rows.
   */
  private final ReceiptClickListener click = (ReceiptClickListener) shadowOf(form.getChildAt(8)).getOnClickListener();

  private String sendTo(String server) throws Exception {
    click.activity.getSharedPreferences("settings", MainActivity.MODE_PRIVATE).edit().putString("server", server).commit();
    click.button.performClick();
    // Polls for up to 500 × 10 ms = 5 s and idles the main looper each time so the posted result
    // is applied. The loop ends once the button is re-enabled, or at once when nothing was sent.
    for (int i = 0; i < 500 && !click.button.isEnabled(); i++) {
      Thread.sleep(10);
      shadowOf(click.activity.getMainLooper()).idle();
    }
    assertTrue(click.button.isEnabled());
    return click.status.getText().toString();
  }

  @Test
  public void startsWithLogoAndForm() {
    assertNotNull(((ImageView) form.getChildAt(0)).getDrawable());
  }

  @Test
  public void sendsTheReceipt() throws Exception {
    // Port 0 lets the system choose a free port.
    RobotServer robot = new RobotServer(0);
    click.items[0].setText("Bolt");
    click.quantities[0].setText("2");
    // Row 1 stays blank and is skipped. The reply "1" is the server's receipt count.
    click.items[2].setText("Nut");
    assertEquals("Sent: 1", sendTo("127.0.0.1:" + robot.server.getAddress().getPort()));
    robot.server.stop(0);
    assertTrue(robot.receipts.get(0).matches(".*Bolt\",\"quantity\":\"2\".*Nut.*"));
  }

  @Test
  public void showsWhyNothingWasSent() throws Exception {
    // A quantity without an item does not make a row, so nothing is sent.
    click.quantities[0].setText("2");
    assertEquals("No item to send", sendTo("127.0.0.1:1"));
    click.items[0].setText("Bolt");
    // Nothing is expected to listen on port 1, so the message of the refused connection becomes
    // the status.
    assertEquals("Failed: Connection refused", sendTo("127.0.0.1:1"));
  }

  @Test
  public void keepsTheEndpointRules() {
    assertEquals(PRIMARY, migrate("legacy-server.example:8070/"));
    assertEquals("http://192.168.8.1:8070/x", migrate("192.168.8.1:8070/x/"));
    assertArrayEquals(new String[] { PRIMARY, ACTIVE_LAN, NEW_LAN, OLD_LAN }, routes(OLD_LAN));
    assertArrayEquals(new String[] { PRIMARY, ACTIVE_LAN }, retryRoutes(routes(OLD_LAN)));
    assertTrue(canRetry(new HttpFailure(429), true) && canRetry(new HttpFailure(503), true) && canRetry(new ConnectException(), false));
    assertFalse(canRetry(new HttpFailure(503), false) || canRetry(new HttpFailure(404), true) || canRetry(new Exception(), false));
  }
}
