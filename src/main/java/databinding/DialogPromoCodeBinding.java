/*
 * Looks up the promo code dialog's input, status text and apply button once after inflation, so
 * dialog code reads them as fields instead of by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

/**
 * Views of dialog_promo_code.
 */
public final class DialogPromoCodeBinding {
    public final View root;
    public final EditText promoCodeEditText;
    public final TextView statusText;
    public final Button applyButton;

    private DialogPromoCodeBinding(View view) {
        // Kept as a plain View with no cast, unlike the other bindings, so the layout's root
        // element may be of any view type.
        root = view;
        promoCodeEditText = view.findViewById(R.id.promoCodeEditText);
        statusText = view.findViewById(R.id.statusText);
        applyButton = view.findViewById(R.id.applyButton);
    }

    public static DialogPromoCodeBinding inflate(LayoutInflater inflater) {
        return new DialogPromoCodeBinding(inflater.inflate(R.layout.dialog_promo_code, null, false));
    }
}
