/*
 * Inflated with no parent and not attached. The two buttons are found once by id, and the private
 * constructor leaves inflate as the only way to build one.
 */
package y5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

/**
 * Views of dialog_info.
 */
public final class DialogInfoBinding {
    public final View root;
    public final TextView firstButton;
    public final TextView secondButton;

    private DialogInfoBinding(View view) {
        root = view;
        firstButton = view.findViewById(R.id.firstButton);
        secondButton = view.findViewById(R.id.secondButton);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        return new DialogInfoBinding(inflater.inflate(R.layout.dialog_info, null, false));
    }
}
