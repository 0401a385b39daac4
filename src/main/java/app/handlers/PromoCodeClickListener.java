/*
 * Checks the text typed in the promo code dialog against the activity's promoCode. A match
 * dismisses the dialog, shows a confirmation toast, marks the user premium with type 1 in the
 * billing preferences and leaves the screen. A mismatch shows the status text, disables the apply
 * button and shows an error toast.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import databinding.DialogPromoCodeBinding;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class PromoCodeClickListener implements View.OnClickListener {

  public final RoboticsSubscribeActivity activity;
  public final DialogPromoCodeBinding dialogBinding;
  public final Dialog dialog;

  public PromoCodeClickListener(DialogPromoCodeBinding dialogBinding, RoboticsSubscribeActivity activity, Dialog dialog) {
    this.dialogBinding = dialogBinding;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
        // The comparison is exact, so letter case and any leading or trailing spaces must match.
        if (kotlin.jvm.internal.Intrinsics.areEqual(dialogBinding.promoCodeEditText.getText().toString(), activity.promoCode)) {
          dialogBinding.statusText.setVisibility(View.VISIBLE);
          dialog.dismiss();
          Toast.makeText(activity, "Premium Activated Successfully.", Toast.LENGTH_SHORT).show();
          activity.roboticsPreferenceBilling.setPremium(true);
          activity.roboticsPreferenceBilling.setPremiumType(1);
          activity.onBackPressed();
        } else {
          dialogBinding.statusText.setVisibility(View.VISIBLE);
          // Nothing in this listener enables the button again after a wrong code.
          dialogBinding.applyButton.setEnabled(false);
          Toast.makeText(activity, "Enter valid promotion code", Toast.LENGTH_SHORT).show();
        }
      }
}
