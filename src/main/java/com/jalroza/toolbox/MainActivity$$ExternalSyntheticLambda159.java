package com.jalroza.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Forwards a click to onReceiptClick with the captured views and arrays, passing them in the same
 * order they were stored.
 */
public final class MainActivity$$ExternalSyntheticLambda159 implements View.OnClickListener {
  public final /* synthetic */ MainActivity f$0;

  public final /* synthetic */ EditText f$1;

  public final /* synthetic */ EditText f$2;

  public final /* synthetic */ EditText f$3;

  public final /* synthetic */ EditText f$4;

  public final /* synthetic */ EditText[] f$5;

  public final /* synthetic */ EditText[] f$6;

  public final /* synthetic */ EditText[] f$7;

  public final /* synthetic */ Button f$8;

  public final /* synthetic */ TextView f$9;

  /**
   * Arguments map one to one onto f$0 through f$9, and reordering them changes which view each
   * onReceiptClick parameter receives.
   */
  public /* synthetic */ MainActivity$$ExternalSyntheticLambda159(MainActivity activity, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput, EditText[] firstInputs, EditText[] secondInputs, EditText[] thirdInputs, Button button, TextView statusView) {
    this.f$0 = activity;
    this.f$1 = firstInput;
    this.f$2 = secondInput;
    this.f$3 = thirdInput;
    this.f$4 = fourthInput;
    this.f$5 = firstInputs;
    this.f$6 = secondInputs;
    this.f$7 = thirdInputs;
    this.f$8 = button;
    this.f$9 = statusView;
  }

  /**
   * The clicked view is passed last, after all the captured values.
   */
  public final void onClick(View view) {
    this.f$0.onReceiptClick(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, view);
  }
}
