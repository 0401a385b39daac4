/*
 * Robolectric tests that lay out RoboticsWatchView at 400×450 with native graphics, load analog or
 * digital face assets, and check the face's scale and position, its hand and text sizes, and which
 * pixels change against the bare face bitmap. Each test builds its own view through laidOutView,
 * and changed then compares render output, shifted by faceX/faceY, with faceBitmap, so it needs a
 * laid-out view with a face already set. Other tests cover the redraw loop tied to window
 * attachment, shortcut launching and labels, and SelectableArrayAdapter's highlight and recycling.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSplashActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.customviews.RoboticsWatchView
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.shortcut.RoboticsAppShortCut
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ui.adapter.SelectableArrayAdapter

/** The watch preview, shortcut labels and the selectable dropdown adapter. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchPreviewTest {
    /**
     * The application context supplies assets, toasts and started activities, and is wrapped in
     * AppTheme for each view.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Asset folder shared by applyDigital and by the background comparison in
     * aFaceSetBeforeLayoutIsFittedToTheLaidOutView.
     */
    private val digital = "Digital watch/free/00"

    /** A 400×450 view: the face is 0.9 × 400 = 360, centred at (20, 45). */
    private fun laidOutView() = RoboticsWatchView(ContextThemeWrapper(app, R.style.AppTheme), null).apply {
        // Raw ints passed as MeasureSpecs carry mode bits of zero, which is UNSPECIFIED with sizes
        // 400 and 450, and layout then fixes the bounds.
        measure(400, 450)
        layout(0, 0, 400, 450)
    }

    /**
     * The bitmap matches the laid-out size, so its pixels are view coordinates and the area
     * outside the face stays transparent.
     */
    private fun RoboticsWatchView.render(): Bitmap =
        Bitmap.createBitmap(400, 450, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    /** Pixels of the drawn view in face columns [x0, x1) and rows [y0, y1) that differ from the bare face. */
    private fun RoboticsWatchView.changed(drawn: Bitmap, x0: Int, x1: Int, y0: Int, y1: Int): Int {
        var n = 0
        for (x in x0 until x1) for (y in y0 until y1) {
            // Face-local (x, y) is shifted by the face origin into view coordinates, and the !!
            // throws if no face has been set.
            if (drawn.getPixel(faceX + x, faceY + y) != faceBitmap!!.getPixel(x, y)) n++
        }
        return n
    }

    private fun RoboticsWatchView.applyDigital(topFirst: Boolean, hourOnly: Boolean) {
        // The face's own JSON supplies positions and sizes in 1024-face units, and use closes the
        // reader after it is read.
        val d = JSONObject(app.assets.open("$digital/robotics_data.json").bufferedReader().use { it.readText() })
        fun f(key: String) = d.getInt(key).toFloat()
        // topFirst and hourOnly are forwarded as they are, so a test can switch layout mode on the
        // same view while every other value comes from the JSON.
        applyTheme("$digital/bg.png", "$digital/font.ttf", f("hour_y"), "", f("bottom_x"), f("bottom_y"),
            f("minute_x"), f("minute_y"), f("date_x"), f("date_y"), d.getInt("hour_text_size"),
            d.getInt("minute_text_size"), R.drawable.battery, R.drawable.com_steps, R.drawable.digital_comp,
            0, 0, 0, d.getString("color"), d.getString("color"), topFirst, true, hourOnly)
    }

    @Test
    fun analogFaceIsCentredAndHandsAreScaledToTheFace() {
        val view = laidOutView()
        val face = "Analog watch/free/00"
        view.setWatchFaceLayers("$face/bg.png", "$face/hour.png", "$face/minute.png", "$face/second.png", "",
            0, 0, 0, 0, 0, 0, R.drawable.battery, R.drawable.com_steps, R.drawable.digital_comp, "#ffffff")

        assertTrue(view.useImages)
        // The face takes 0.9 of the 400 width, and the offsets below centre it: (400 − 360) / 2 =
        // 20 and (450 − 360) / 2 = 45.
        assertEquals(360, view.faceSize)
        assertEquals(listOf(360, 360), listOf(view.faceBitmap!!.width, view.faceBitmap!!.height))
        assertEquals(listOf(20, 45), listOf(view.faceX, view.faceY))
        // Hand PNGs are 24×220, 16×320 and 6×380 on a 1024 face.
        val hands = listOf(view.hourHand!!, view.minuteHand!!, view.secondHand!!).map { listOf(it.width, it.height) }
        // Sizes scale by 360 / 1024 and truncate: 16 × 0.3516 = 5.6 gives 5 and 380 × 0.3516 =
        // 133.6 gives 133.
        assertEquals(listOf(listOf(8, 77), listOf(5, 112), listOf(2, 133)), hands)

        val drawn = view.render()
        assertEquals(view.faceBitmap!!.getPixel(0, 0), drawn.getPixel(20, 45))
        // The pixel diagonally outside the face's top-left corner stays untouched, so nothing is
        // drawn beyond the face there.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(19, 44))
    }

    @Test
    fun digitalThemeScalesTextAndPlacesComplicationsByMode() {
        val view = laidOutView()
        view.applyDigital(topFirst = true, hourOnly = false)
        assertEquals(false, view.useImages)
        // 110 × 360 / 1024 = 38.67, truncated to 38, just as the hand sizes are.
        assertEquals(38f, view.timePaint.textSize) // 110 × 360 / 1024
        assertEquals(21f, view.datePaint.textSize) // 60 × 360 / 1024
        assertEquals(Color.parseColor("#00E5FF"), view.timePaint.color)
        // Text mode: the left complication starts at face width / 8 = 45 and is 360 / 5.3 = 67 wide.
        var drawn = view.render()
        // Column 44 is unchanged and column 45 changes, which pins the complication's left edge at
        // exactly 45.
        assertEquals(0, view.changed(drawn, 0, 45, 0, 360))
        assertTrue(view.changed(drawn, 45, 46, 0, 360) > 0)

        // hourOnly: the left complication has empty bounds and draws nothing. The right one starts
        // at hour_y 277 × 360 / 1024 − hour height / 7 + 20 = 111, with nothing above it.
        view.applyDigital(topFirst = false, hourOnly = true)
        drawn = view.render()
        assertEquals(0, view.changed(drawn, 0, 105, 0, 360))
        assertEquals(0, view.changed(drawn, 0, 360, 0, 111))
        assertTrue(view.changed(drawn, 0, 360, 111, 112) > 0)
    }

    @Test
    fun aFaceSetBeforeLayoutIsFittedToTheLaidOutView() {
        // No size exists yet, so the theme is applied before any face size is known.
        val view = RoboticsWatchView(ContextThemeWrapper(app, R.style.AppTheme), null)
        view.applyDigital(topFirst = true, hourOnly = false)
        view.measure(400, 450)
        view.layout(0, 0, 400, 450)
        // The size is still 38 after layout, so scaling is redone once real bounds arrive.
        assertEquals(38f, view.timePaint.textSize)
        val bg = BitmapFactory.decodeStream(app.assets.open("$digital/bg.png"))
        // Face pixel (180, 180) is the centre of the 360 face, and it must match the sampled
        // background pixel once the background is rescaled after layout.
        assertEquals(bg.getPixel(256, 256), view.faceBitmap!!.getPixel(180, 180))
    }

    @Test
    fun theFaceRedrawsOnlyWhileAttached() {
        // setupActivity yields a running activity, so adding the view to this parent attaches it
        // to a window.
        val parent = FrameLayout(app).also(Robolectric.setupActivity(Activity::class.java)::setContentView)
        val view = laidOutView()
        fun redrawn(): Boolean {
            shadowOf(view).clearWasInvalidated()
            // Advancing the main looper clock 100 ms runs any redraw the view has posted in that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return shadowOf(view).wasInvalidated()
        }
        parent.addView(view)
        assertTrue(redrawn())
        parent.removeView(view)
        // No invalidation after removal shows the redraw loop stops on detach, and the next check
        // shows reattaching restarts it.
        assertFalse(redrawn())
        parent.addView(view)
        assertTrue(redrawn())
    }

    @Test
    fun shortcutLabelsFollowSetShortCutVisibleAndRedraw() {
        val view = laidOutView()
        view.applyDigital(topFirst = true, hourOnly = false)
        // The top of the face holds only the labels (upper-left and upper-right arcs) and their overlay.
        assertEquals(0, view.changed(view.render(), 0, 360, 0, 130))
        view.setShortCutVisibleAndRedraw(true)
        val visible = view.render()
        assertTrue(view.changed(visible, 0, 360, 0, 130) > 0)
        view.setTopLeft("")
        val withoutTopLeft = view.render()
        // Both renders are whole views, so view coordinates are compared directly, limited to the
        // left half of the face above row 130.
        assertTrue((0 until 180).any { x -> (0 until 130).any { y ->
            visible.getPixel(20 + x, 45 + y) != withoutTopLeft.getPixel(20 + x, 45 + y) } })
        view.setShortCutVisibleAndRedraw(false)
        assertEquals(0, view.changed(view.render(), 0, 360, 0, 130))
    }

    @Test
    fun executeShortcutStartsTheActivityOrToastsAppNotInstalled() {
        // Robolectric then throws ActivityNotFoundException for an intent no activity resolves,
        // which sends executeShortcut down its missing-app branch.
        shadowOf(app).checkActivities(true)
        val shortcut = RoboticsAppShortCut(app)
        shortcut.executeShortcut(app.packageName, RoboticsSplashActivity::class.java.name)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RoboticsSplashActivity::class.java.name, started.component!!.className)
        assertNull(ShadowToast.getTextOfLatestToast())

        shortcut.executeShortcut("com.example.missing", "com.example.missing.Main")
        // Runs pending main-looper work, so a toast posted there is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortcutTypeLabels() {
        // The leading spaces belong to each label and are compared exactly.
        val expected = listOf("", "     ALARM", "   CALENDAR", " FIND.PHONE", "     FLASH", "     G.MAPS",
            "     G.PLAY", "   SETTINGS", "  STOPWATCH", "     TIMER", " TRANSLATE")
        val shortcut = RoboticsAppShortCut(app)
        // Indices 0 to 10 map to the list, and the out-of-range −1 and 11 both give an empty
        // label.
        assertEquals(expected + "" + "", (0..10).map(shortcut::getShortCutType) + shortcut.getShortCutType(-1) +
            shortcut.getShortCutType(11))
    }

    @Test
    fun onlyTheSelectedRowIsHighlightedAndRecycledRowsAreRestyled() {
        val adapter = SelectableArrayAdapter(app, arrayOf("A", "B", "C"))
        val parent = FrameLayout(app)
        adapter.selectedPosition = 1
        val plain = adapter.getView(0, null, parent) as TextView
        val selected = adapter.getView(1, null, parent) as TextView
        assertEquals(Color.parseColor("#707070"), plain.currentTextColor)
        assertEquals(Color.parseColor("#DFDFDF"), selected.currentTextColor)

        // Passing the highlighted row as convertView reuses it, and the checks below show that its
        // text, colour and typeface are all reset, so no highlight carries over.
        val recycled = adapter.getView(2, selected, parent) as TextView
        assertSame(selected, recycled)
        assertEquals("C", recycled.text.toString())
        assertEquals(Color.parseColor("#707070"), recycled.currentTextColor)
        assertEquals(plain.typeface, recycled.typeface)
    }
}
