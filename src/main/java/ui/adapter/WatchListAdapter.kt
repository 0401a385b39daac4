/*
 * Binds a list of face folders to the strip: setItems replaces the list, setSelectedItem moves the
 * highlight, and both redraw every row. Each row shows its folder's background, plus a lock on pro
 * faces while isPremium is false. Taps are forwarded with the row's url to itemClickListener, so
 * the activity decides what a tap does.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity

/**
 * The main screen's face strip. Each item is a face folder, shown by its bg.png; "null" is the end
 * tile that lists every face of the mode.
 */
class WatchListAdapter(val activity: RoboticsSelectWatchBGActivity) :
    RecyclerView.Adapter<WatchListAdapter.ViewHolder>() {

    private var faces: List<String> = ArrayList()
    private var selectedItem: String? = null
    var isPremium = false
    var itemClickListener: ItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<String>) {
        // Copied, so later changes to the caller's list do not reach the strip until setItems is
        // called again.
        faces = ArrayList(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(url: String) {
        selectedItem = url
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = faces.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_watch, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = faces[position]
        val isEnd = url == "null"
        holder.allFacesText.visibility = if (isEnd) View.VISIBLE else View.GONE
        holder.lockIcon.visibility =
            if (!isEnd && url.contains("/pro/") && !isPremium) View.VISIBLE else View.GONE
        holder.selectedFrame.visibility = if (url == selectedItem) View.VISIBLE else View.GONE
        if (isEnd) {
            // Cleared because holders are reused, and the end tile must not keep a previous face's
            // image.
            holder.faceImage.setImageDrawable(null)
        } else {
            val options = BitmapFactory.Options()
            // Decodes at a quarter of the width and height; for example, a 400x400 bg.png becomes
            // 100x100.
            options.inSampleSize = 4
            activity.assets.open("$url/bg.png").use {
                holder.faceImage.setImageBitmap(BitmapFactory.decodeStream(it, null, options))
            }
        }
        // Set again on each bind so that a reused holder reports its current url; with no listener
        // set, taps do nothing.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(url) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val faceImage: ImageView = view.findViewById(R.id.faceImage)
        val allFacesText: TextView = view.findViewById(R.id.allFacesText)
        val lockIcon: ImageView = view.findViewById(R.id.lockIcon)
        val selectedFrame: View = view.findViewById(R.id.selectedFrame)
    }

    interface ItemClickListener {
        fun onItemClick(url: String)
    }
}
