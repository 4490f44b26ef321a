/*
 * Forwards a click to MainActivity.onReceiptClick together with the receipt form views captured
 * when the listener is built, so the activity method does the work. The listener keeps no state of
 * its own beyond those references.
 */
package com.jalroza.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class ReceiptClickListener implements View.OnClickListener {
  public final MainActivity activity;

  public final EditText customer;

  public final EditText date;

  public final EditText number;

  public final EditText note;

  public final EditText[] items;

  public final EditText[] quantities;

  public final EditText[] prices;

  public final Button button;

  public final TextView status;

  /**
   * Arguments map one to one onto activity through status, and reordering them changes which view each
   * onReceiptClick parameter receives.
   */
  public ReceiptClickListener(MainActivity activity, EditText customer, EditText date, EditText number, EditText note, EditText[] items, EditText[] quantities, EditText[] prices, Button button, TextView status) {
    this.activity = activity;
    this.customer = customer;
    this.date = date;
    this.number = number;
    this.note = note;
    this.items = items;
    this.quantities = quantities;
    this.prices = prices;
    this.button = button;
    this.status = status;
  }

  /**
   * The clicked view goes last. The three arrays are passed as the same references stored at
   * construction, so the activity reads the live rows.
   */
  public final void onClick(View view) {
    this.activity.onReceiptClick(this.customer, this.date, this.number, this.note, this.items, this.quantities, this.prices, this.button, this.status, view);
  }
}
