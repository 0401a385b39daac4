package ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R

class SelectableArrayAdapter(context: Context, items: Array<String>) :
    ArrayAdapter<String>(context, R.layout.dropdown_menu_popup_item, items) {
    /**
     * -1 matches no position, so every row gets the default style until this is set.
     */
    var selectedPosition = -1 // Initially, no item is selected

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the item layout's root to be a TextView. Any other view throws
        // ClassCastException.
        val view = super.getView(position, convertView, parent) as TextView
        Log.e("ItemPosition__", "getView: ${selectedPosition.toString()}")
        // Check if this item is the selected one and apply different styling
        if (position == selectedPosition) {
            // Apply a different style for the selected item
            view.setTextColor(Color.parseColor("#DFDFDF"))
            // Both branches set colour and font, because a recycled view keeps the previous row's
            // style.
            view.typeface = ResourcesCompat.getFont(context, R.font.orbitron_bold)
        } else {
            // Default style for other items
            view.setTextColor(Color.parseColor("#707070"))
            view.typeface = ResourcesCompat.getFont(context, R.font.orbitron_medium)
        }

        return view
    }
}
