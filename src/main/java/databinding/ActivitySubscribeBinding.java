/*
 * Keeps the views of the subscribe layout, each found once at inflation. The subscribe screen uses
 * rootLayout as the anchor for messages such as the restore result.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

/**
 * Views of activity_subscribe.
 */
public final class ActivitySubscribeBinding {
    public final LinearLayout rootLayout;
    public final TextView closeButton;
    public final TextView priceText;
    public final Button buyButton;
    public final Button restoreButton;
    public final Button promoCodeButton;

    private ActivitySubscribeBinding(View view) {
        // The cast requires the layout's top element to be a LinearLayout.
        rootLayout = (LinearLayout) view;
        closeButton = view.findViewById(R.id.closeButton);
        priceText = view.findViewById(R.id.priceText);
        buyButton = view.findViewById(R.id.buyButton);
        restoreButton = view.findViewById(R.id.restoreButton);
        promoCodeButton = view.findViewById(R.id.promoCodeButton);
    }

    /**
     * Inflated without a parent, so the caller attaches rootLayout itself.
     */
    public static ActivitySubscribeBinding inflate(LayoutInflater inflater) {
        return new ActivitySubscribeBinding(inflater.inflate(R.layout.activity_subscribe, null, false));
    }
}
