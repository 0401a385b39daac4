package y5;

import android.view.LayoutInflater;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

/**
 * Views of dialog_info: a is the root card, b and c the first and second buttons.
 */
public final class eg0 {
    public final View a;
    public final View b;
    public final View c;

    private eg0(View root) {
        this.a = root;
        this.b = root.findViewById(R.id.firstButton);
        this.c = root.findViewById(R.id.secondButton);
    }

    public static eg0 c(LayoutInflater inflater) {
        return new eg0(inflater.inflate(R.layout.dialog_info, null, false));
    }
}
