/*
 * Shows a screen for choosing a watch face. It lists the bundled analog and digital face assets,
 * shows a short preview row of them in a horizontal list and previews the face in use. onCreate
 * wires the views, adapter and click handlers. onResume reads the stored mode and positions, then
 * either rebuilds the preview rows from path lists already loaded or calls loadData to fill them
 * from assets. analogUrls and digitalUrls hold every asset path, analogSelected and
 * digitalSelected hold the row given to the adapter, and analogPos and digitalPos index into the
 * path lists.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity

import ui.adapter.WatchListAdapter
import ads.AdManagerProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.nativetemplates.utils.AdPrebidHelper
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R
import app.handlers.ActionClickListener
import app.handlers.AnalogModeClickListener
import handlers.ButtonClickListener
import app.handlers.DigitalModeClickListener
import handlers.ImageClickListener
import app.handlers.MoreMenuClickListener
import handlers.PremiumClickListener
import app.handlers.TimeFormatCheckedListener
import handlers.WatchItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OptionClickListener

class RoboticsSelectWatchBGActivity : RoboticsBaseActivity() {

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires; results go to the AdPrebidHelper built with this activity.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AdPrebidHelper(this@RoboticsSelectWatchBGActivity)
    )

    /**
     * Set to this in onCreate and read by onBackPressed; because it is lateinit, reading it before
     * onCreate throws.
     */
    lateinit var activityInstance: RoboticsSelectWatchBGActivity
    /**
     * Preview row for analog mode: the face at analogPos first, then up to two other faces, then
     * the string "null" as a last entry. loadData and onResume both rebuild it.
     */
    @JvmField
    var analogSelected: ArrayList<String> = ArrayList()
    /**
     * Same layout as analogSelected, built from digitalUrls and digitalPos.
     */
    @JvmField
    var digitalSelected: ArrayList<String> = ArrayList()
    @JvmField
    var adapter: WatchListAdapter? = null
    /**
     * Index into analogUrls of the analog face in use. Every row build reads
     * analogUrls[analogPos], so it must stay below analogUrls.size.
     */
    @JvmField
    var analogPos: Int = DEFAULT_POSITION
    /**
     * Index into digitalUrls, with the same bound as analogPos; onResume reloads it from
     * selected_digital_pos when digital is the stored mode.
     */
    @JvmField
    var digitalPos: Int = DEFAULT_POSITION
    /**
     * Path of the face in the preview; onResume replaces this stored value through showFaceInUse
     * once the row of the stored mode is built.
     */
    lateinit var selectedUrl: String

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding().root)
        com.google.nativetemplates.utils.BannerAdUtils.showBannerAd(
            this,
            this, binding().adContainer
        )
        activityInstance = this
        selectedUrl = prefs().getString("selected_url", "Analog watch/free/00")

        // Of the header controls, this screen keeps the app title, action button and bottom bar,
        // and hides the back, header title, save and apply buttons.
        binding().backButton.setVisibility(View.GONE)
        binding().headerTitle.setVisibility(View.GONE)
        binding().appTitle.setVisibility(View.VISIBLE)
        binding().actionButton.setVisibility(View.VISIBLE)
        binding().saveButton.setVisibility(View.GONE)
        binding().applyButton.setVisibility(View.GONE)
        binding().bottomBar.setVisibility(View.VISIBLE)
        // Horizontal list; item clicks go to a WatchItemClickListener built with this activity.
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding().watchList.setLayoutManager(manager)
        adapter = WatchListAdapter(this)
        adapter?.itemClickListener = WatchItemClickListener(this)
        this.binding().watchList.setAdapter(adapter)
        binding().digitalButton.setOnClickListener(DigitalModeClickListener(this))
        binding().analogButton.setOnClickListener(AnalogModeClickListener(this))
        binding().actionButton.setOnClickListener(ActionClickListener(this))
        binding().moreMenuButton.setOnClickListener(MoreMenuClickListener(this))
        binding().premiumButton.setOnClickListener(PremiumClickListener(this, 0))
        binding().extraButton.setOnClickListener(ButtonClickListener(this, 0))
        binding().imageButton.setOnClickListener(ImageClickListener(this, 0))
        binding().optionButton.setOnClickListener(OptionClickListener(this, 2))
        // The toggle's drawable and checked state both come from is24Hour, which defaults to
        // 24-hour. The listener is attached only after setChecked, so this initial state does not
        // reach TimeFormatCheckedListener.
        if (this.prefs().preferences.getBoolean("is24Hour", true)) {
            binding().timeFormatToggle.setBackgroundResource(R.drawable.format_24)
        } else {
            binding().timeFormatToggle.setBackgroundResource(R.drawable.format_12)
        }
        binding().timeFormatToggle.setChecked(this.prefs().preferences.getBoolean("is24Hour", true))
        binding().timeFormatToggle.setOnCheckedChangeListener(TimeFormatCheckedListener(this))
    }

    /**
     * Every asset path of the mode, in the order free, pro, new, each folder in the order
     * AssetManager lists it.
     */
    @JvmField
    var analogUrls: ArrayList<String> = ArrayList()
    @JvmField
    var digitalUrls: ArrayList<String> = ArrayList()

    /**
     * Makes the face in use the working one and previews it.
     */
    private fun showFaceInUse(url: String) {
        selectedUrl = url
        setWatchBackground(url)
    }

    /**
     * Rebuilds the path list and preview row of one mode: digital for the exact string "Digital",
     * analog for any other value. The list is cleared on the main thread, filled on
     * Dispatchers.Default, and the adapter and preview are updated on the main thread after
     * withContext returns. loadData itself returns at once, so other code can see the lists empty
     * or partly filled until then.
     */
    fun loadData(mode: String) {
        if (mode == "Digital") {
            CoroutineScope(Dispatchers.Main).launch {
                digitalUrls.clear()
                // Collect the bundled digital faces off the main thread and pick the preview entries
                withContext(Dispatchers.Default) {
                    // A null listing for a folder adds nothing.
                    val files = assets.list("Digital watch/free")
                    if (files != null) {
                        for (file in files) {
                            Log.e("loadData", "loadData-----: Digital watch/free/$file")
                            digitalUrls.add("Digital watch/free/$file")
                        }
                    }
                    val pro = assets.list("Digital watch/pro")
                    if (pro != null) {
                        for (file in pro) {
                            Log.e("loadData", "loadData-----: Digital watch/pro/$file")
                            digitalUrls.add("Digital watch/pro/$file")
                        }
                    }
                    val new = assets.list("Digital watch/new")
                    if (new != null) {
                        for (file in new) {
                            Log.e("loadData", "loadData-----: Digital watch/new/$file")
                            digitalUrls.add("Digital watch/new/$file")
                        }
                    }
                    digitalSelected.clear()
                    // Premium and free users get different fill orders. Example with five paths
                    // and digitalPos 2: premium walks indices 4 and 3 and stops, giving [p2, p4,
                    // p3, "null"]; free walks 0 and 1, giving [p2, p0, p1, "null"]. The premium
                    // walk ends at index 1, so index 0 appears only when it is digitalPos.
                    if (prefs().isPremium()) {
                        digitalSelected.add(digitalUrls[digitalPos])
                        for (x in digitalUrls.size - 1 downTo 1) {
                            if (x != digitalPos) {
                                if (digitalSelected.size < 3) {
                                    digitalSelected.add(digitalUrls[x])
                                } else {
                                    break
                                }
                            }
                        }
                    } else {
                        digitalSelected.add(digitalUrls[digitalPos])
                        for (x in digitalUrls.indices) {
                            if (x != digitalPos) {
                                if (digitalSelected.size < 3) {
                                    digitalSelected.add(digitalUrls[x])
                                } else {
                                    break
                                }
                            }
                        }
                    }
                    // "null" is always appended after the faces, so the row has two to four
                    // entries when digitalUrls is not empty.
                    digitalSelected.add("null")
                }
                // Only the mode stored under watch_type_digital is shown; otherwise the row is
                // still built and left in digitalSelected. adapter must already have been set by
                // onCreate.
                if (prefs().preferences.getBoolean("watch_type_digital", false)) {
                    adapter!!.setItems(digitalSelected)
                    adapter!!.setSelectedItem(digitalUrls[digitalPos])
                    showFaceInUse(digitalUrls[digitalPos])
                }
            }
        } else {
            // Same steps as the digital branch, using analogUrls, analogSelected and analogPos and
            // without per-file logging.
            CoroutineScope(Dispatchers.Main).launch {
                analogUrls.clear()
                // Collect the bundled analog faces off the main thread and pick the preview entries
                withContext(Dispatchers.Default) {
                    val files = assets.list("Analog watch/free")
                    if (files != null) {
                        for (file in files) {
                            analogUrls.add("Analog watch/free/$file")
                        }
                    }
                    val pro = assets.list("Analog watch/pro")
                    if (pro != null) {
                        for (file in pro) {
                            analogUrls.add("Analog watch/pro/$file")
                        }
                    }
                    val new = assets.list("Analog watch/new")
                    if (new != null) {
                        for (file in new) {
                            analogUrls.add("Analog watch/new/$file")
                        }
                    }
                    analogSelected.clear()
                    Log.e("loadData", "loadData: " + analogSelected.size)
                    Log.e("loadData", "44--urlList: " + analogUrls.size)
                    // Same premium and free fill orders as the digital branch.
                    if (prefs().isPremium()) {
                        Log.e("loadData", "urlList: " + analogUrls.size)
                        analogSelected.add(analogUrls[analogPos])
                        for (x in analogUrls.size - 1 downTo 1) {
                            if (x != analogPos) {
                                if (analogSelected.size < 3) {
                                    analogSelected.add(analogUrls[x])
                                } else {
                                    break
                                }
                            }
                        }
                    } else {
                        analogSelected.add(analogUrls[analogPos])
                        for (x in analogUrls.indices) {
                            if (x != analogPos) {
                                if (analogSelected.size < 3) {
                                    analogSelected.add(analogUrls[x])
                                } else {
                                    break
                                }
                            }
                        }
                    }
                    analogSelected.add("null")
                }
                // Shown only when the stored mode is analog, the inverse of the digital check.
                if (!prefs().preferences.getBoolean("watch_type_digital", false)) {
                    adapter!!.setItems(analogSelected)
                    adapter!!.setSelectedItem(analogUrls[analogPos])
                    showFaceInUse(analogUrls[analogPos])
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public override fun onResume() {
        super.onResume()
        // Scrolls back to the top each time the screen resumes.
        binding().scrollView.setScrollY(0)
        // Only hides the premium button; this method never makes it visible again.
        if (prefs().isPremium()) {
            binding().premiumButton.setVisibility(View.GONE)
        }
        // Redraws the preview with the stored shortcut toggle and four corner complications, whose
        // stored ids default to 1 through 4.
        binding().watchPreview.setShortCutVisibleAndRedraw(prefs().preferences.getBoolean("toggle_button_status", false))
        val topLeft = prefs().preferences.getInt("TOP_LEFT", 1)
        binding().watchPreview.setTopLeft(complication(topLeft))
        val topRight = prefs().preferences.getInt("TOP_RIGHT", 2)
        binding().watchPreview.setTopRight(complication(topRight))
        val bottomLeft = prefs().preferences.getInt("BOTTOM_LEFT", 3)
        binding().watchPreview.setBottomLeft(complication(bottomLeft))
        val bottomRight = prefs().preferences.getInt("BOTTOM_RIGHT", 4)
        binding().watchPreview.setBottomRight(complication(bottomRight))
        // Refreshes the adapter's premium flag and rebinds every item so the new flag takes
        // effect.
        adapter?.let { adapter ->
            adapter.isPremium = prefs().isPremium()
            adapter.notifyDataSetChanged()
        }
        val isDigital = prefs().preferences.getBoolean("watch_type_digital", false)
        // The stored position is read first, so the lists rebuilt below start with the face in use.
        if (isDigital) {
            digitalPos = prefs().preferences.getInt("selected_digital_pos", DEFAULT_POSITION)
        } else {
            analogPos = prefs().preferences.getInt("selected_analog_pos", DEFAULT_POSITION)
        }
        // When both lists are already filled, the analog row is rebuilt in place on the main
        // thread from the current analogPos. Otherwise, as on the first resume after onCreate,
        // loadData fills everything from assets asynchronously. Premium here is the int preference
        // "Premium" equal to 1, not isPremium().
        if (analogSelected.size != 0 && analogUrls.size != 0) {
            analogSelected.clear()
            if (prefs().preferences.getInt("Premium", DEFAULT_POSITION) == 1) {
                analogSelected.add(analogUrls[analogPos])
                for (x in analogUrls.size - 1 downTo 1) {
                    if (x != analogPos) {
                        if (analogSelected.size < 3) {
                            analogSelected.add(analogUrls[x])
                        } else {
                            break
                        }
                    }
                }
            } else {
                analogSelected.add(analogUrls[analogPos])
                for (x in analogUrls.indices) {
                    if (x != analogPos) {
                        if (analogSelected.size < 3) {
                            analogSelected.add(analogUrls[x])
                        } else {
                            break
                        }
                    }
                }
            }
            analogSelected.add("null")
            // As in loadData, only the analog mode pushes this row to the adapter and preview.
            if (!prefs().preferences.getBoolean("watch_type_digital", false)) {
                adapter!!.setItems(analogSelected)
                adapter!!.setSelectedItem(analogUrls[analogPos])
                showFaceInUse(analogUrls[analogPos])
            }
        } else {
            loadData("Analog")
        }
        // Same rebuild for the digital row. Both modes are refreshed on every resume, but only the
        // stored mode reaches the adapter.
        if (digitalSelected.size != 0 && digitalUrls.size != 0) {
            digitalSelected.clear()
            if (prefs().preferences.getInt("Premium", DEFAULT_POSITION) == 1) {
                digitalSelected.add(digitalUrls[digitalPos])
                for (x in digitalUrls.size - 1 downTo 1) {
                    if (x != digitalPos) {
                        if (digitalSelected.size < 3) {
                            digitalSelected.add(digitalUrls[x])
                        } else {
                            break
                        }
                    }
                }
            } else {
                digitalSelected.add(digitalUrls[digitalPos])
                for (x in digitalUrls.indices) {
                    if (x != digitalPos) {
                        if (digitalSelected.size < 3) {
                            digitalSelected.add(digitalUrls[x])
                        } else {
                            break
                        }
                    }
                }
            }
            digitalSelected.add("null")
            if (prefs().preferences.getBoolean("watch_type_digital", false)) {
                adapter!!.setItems(digitalSelected)
                adapter!!.setSelectedItem(digitalUrls[digitalPos])
                showFaceInUse(digitalUrls[digitalPos])
            }
        } else {
            loadData("Digital")
        }
        // The mode buttons, the 12/24-hour toggle and the selectdAnalog and selectdDigital markers
        // follow the stored mode; the toggle is visible only in digital mode.
        if (isDigital) {
            binding().digitalButton.setSelected(true)
            binding().analogButton.setSelected(false)
            binding().timeFormatToggle.setVisibility(View.VISIBLE)
            binding().selectdAnalog.setVisibility(View.GONE)
            binding().selectdDigital.setVisibility(View.VISIBLE)
        } else {
            binding().selectdAnalog.setVisibility(View.VISIBLE)
            binding().selectdDigital.setVisibility(View.GONE)
            binding().timeFormatToggle.setVisibility(View.GONE)
            binding().digitalButton.setSelected(false)
            binding().analogButton.setSelected(true)
        }
        // Copies each resource id of the complication_icon typed array into imagesArray, using 0
        // for an entry that is not a resource. recycle then releases the TypedArray, which must
        // not be read after that.
        val arrayName = resources.obtainTypedArray(R.array.complication_icon)
        val imagesArray = IntArray(arrayName.length())
        for (i in imagesArray.indices) imagesArray[i] = arrayName.getResourceId(i, 0)
        arrayName.recycle()
    }

    /**
     * Lets the ad manager handle the back press first. Only when it returns false is
     * finishAffinity called, closing this activity and those below it in the task with the same
     * affinity.
     */
    override fun onBackPressed() {
        if (!AdManagerProvider.getManager(activityInstance).handleBackPress(activityInstance, true)) {
            finishAffinity()
        }
    }

    companion object {
        /**
         * Index of the first entry, used when no position is stored.
         */
        const val DEFAULT_POSITION: Int = 0
    }
}
