/*
 * Draws a round watch face centered in the view, either as bitmap hands rotated to the current
 * time or as digital hour, minute and date text, with two complication icons and four shortcut
 * labels on arcs around the rim. onSizeChanged sizes the face to 90% of the shorter side, builds
 * the paints and default bitmaps, then replays the last setWatchFaceLayers or applyTheme call so
 * the chosen theme is rebuilt at the new size. Those two methods pick the image or text mode
 * through useImages and scale every asset and position from a 1024-unit face. Both end in
 * layoutComplications, which places the complications from the same sizes. onDraw reads the time
 * on every frame and paints in face coordinates, leaving out complications and labels in ambient
 * mode.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import d1.CurveInterpolator
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import m9.RotationUpdateListener
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R

/**
 * onDraw needs faceBitmap to be set, which onSizeChanged or a theme method does. In image mode it
 * also needs the three hand bitmaps that setWatchFaceLayers loads.
 */
class RoboticsWatchView constructor(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {
    /**
     * Unscaled source of the face; faceBitmap is the copy made from it at the face size.
     */
    private var backgroundBitmap: Bitmap? = null
    private var bottomHeight: Int = 0
    private var bottomLayout: DynamicLayout? = null
    private var bottomLeftText: String = "FLASH"
    private var bottomRightText: String = "FIND.PHONE"
    private var bottomWidth: Int = 0
    private var bottomX: Float = 0f
    private var bottomY: Float = 0f
    /**
     * Face size divided by 600. onDraw multiplies the shortcut arc insets by it, so a 360-px face
     * gives 0.6 and an inset of 32 × 0.6 = 19.2 px.
     */
    private var scale: Float = 0.toFloat()
    var calendar: Calendar? = null
    private val color = Color.parseColor("#892d39")
    /**
     * Both complication sizes are replaced by face width / 5.3 in layoutComplications; the 50 only
     * stands until then.
     */
    private var complicationHeight = 50
    private var complicationVisible = true
    private var complicationWidth = 50
    private val dateCalendar: Calendar = Calendar.getInstance()
    private var dateX: Float = 0f
    private var dateY: Float = 0f
    var datePaint: TextPaint = TextPaint()
    var faceBitmap: Bitmap? = null
    /**
     * Edge of the square face in pixels, set in onSizeChanged. While it is 0, the theme methods
     * keep the asset at its own size.
     */
    var faceSize: Int = 0
    /**
     * Offset of the face's top-left corner inside the view. onDraw translates by it, so every
     * other position in this class is relative to the face.
     */
    var faceX: Int = 0
    var faceY: Int = 0
    var hourHand: Bitmap? = null
    /**
     * Distance, in scaled pixels, that the hand bitmap reaches past the pivot. onDraw puts the
     * bitmap's bottom this far below the face center; the minute and second offsets work the same
     * way.
     */
    private var hourHandOffset: Int = 0
    var hourHeight: Int = 0
    private var hourLayout: DynamicLayout? = null
    private var hourWidth: Int = 0
    /**
     * Vertical hour-text position on the face, which applyTheme scales from 1024-face units.
     */
    private var hourYRatio = 277.toFloat()
    /**
     * Base drawable of the left complication. Whether it is null gates both layoutComplications
     * and the complication drawing in onDraw.
     */
    private var leftComplication: android.graphics.drawable.Drawable? = null
    private var leftComplicationBounds: Rect? = null
    private var leftComplicationOverlay: android.graphics.drawable.Drawable? = null
    var minuteHand: Bitmap? = null
    private var minuteHandOffset: Int = 0
    var minuteHeight: Int = 0
    private var minuteLayout: DynamicLayout? = null
    var minuteWidth: Int = 0
    private var minuteX: Float = 0f
    private var minuteY: Float = 0f
    /**
     * Shortcut overlay scaled to the face size and drawn at the face origin, under the arc labels.
     */
    var overlayBitmap: Bitmap? = null
    val paint: Paint = Paint()
    private var rightComplication: android.graphics.drawable.Drawable? = null
    private var rightComplicationBounds: Rect? = null
    private var rightComplicationOverlay: android.graphics.drawable.Drawable? = null
    var secondHand: Bitmap? = null
    private var secondHandOffset: Int = 0
    /**
     * The shortcut overlay and its labels are drawn only while this is true and ambientMode is
     * false.
     */
    private var shortCutVisible: Boolean = false
    var textPathPaint: TextPaint = TextPaint()
    private var textSize = 41
    /**
     * In text mode, decides which shortcut labels onDraw shows; the cases are listed there.
     */
    private var topFirst: Boolean = false
    private var topLeftText: String = "ALARM"
    private var topRightText: String = "CALENDER"
    /**
     * Chooses the drawing mode: true after setWatchFaceLayers for rotated bitmap hands, false
     * after applyTheme for text.
     */
    var useImages: Boolean = false
    /**
     * Last size passed to onSizeChanged, used by the theme methods to center the face. Before the
     * first layout they see 0, so the face sits at a negative offset until the replay on resize.
     */
    var viewHeight: Int = 0
    private var viewWidth: Int = 0
    private val scaleFactor = 0.9f
    private var context: Context? = null
    var typeface: Typeface? = null
    /**
     * Counts down from 360 to 0 in each cycle, and each value goes to the listener added in init.
     */
    private val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(360.0f, 0.0f)

    /**
     * Re-applies the last setWatchFaceLayers or applyTheme call when the view is resized, keeping
     * the time format set since.
     */
    private var faceSetup: (() -> Unit)? = null

    init {
        this.context = context
        // Bundled font kept as the default. onSizeChanged hands it to paint, and setTypeFace falls
        // back to it when an asset font cannot be loaded.
        typeface = ResourcesCompat.getFont(context, R.font.robotics_myttf)
        // The animator repeats, restarting at 360 each cycle, while the view is attached.
        valueAnimator.setInterpolator(CurveInterpolator())
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.addUpdateListener(RotationUpdateListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        valueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before the view leaves the window, which pairs with the start in
        // onAttachedToWindow.
        valueAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Loads a font from an asset path and applies it to both the time and date paints. Any
     * exception, such as a missing asset, is logged and the bundled robotics font is used instead.
     */
    private fun setTypeFace(resourceName: String) {
        try {
            typeface = Typeface.createFromAsset(getContext().assets, resourceName)
        } catch (exception: Exception) {
            Log.e("app", " type face exception::" + exception.message)
            typeface = ResourcesCompat.getFont(context!!, R.font.robotics_myttf)
        }
        try {
            timePaint!!.typeface = typeface
            datePaint!!.typeface = typeface
        } catch (e: Exception) {
        }
    }

    /**
     * Decodes an asset into a bitmap and closes the stream through use. An IOException, such as a
     * missing file, is logged and gives null. A null filename throws at the !!, because only
     * IOException is caught.
     */
    fun loadBitmap(context: Context, filename: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val open = context.assets.open(filename!!)
            bitmap = open.use { BitmapFactory.decodeStream(it) }
            return bitmap
        } catch (e: IOException) {
            Log.e("LoadingImage", "" + e.message)
            return bitmap
        }
    }

    /**
     * Paints one frame: the face, the complications, then either rotated hands or time and date
     * text, then the shortcut layer. A fresh Calendar is taken on every call, so the shown time is
     * what the clock reads when the frame is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(0)
        // This translation is not wrapped in a save, so it stays in force for the whole frame,
        // including the shortcut layer after the restore further down.
        canvas.translate(faceX.toFloat(), faceY.toFloat())
        this.calendar = Calendar.getInstance()
        canvas.drawBitmap(faceBitmap!!, 0.0f, 0.0f, null)
        // Only leftComplication is checked. The other three drawables are expected because the
        // theme methods set both sides and layoutComplications sets both overlays.
        if (!ambientMode && complicationVisible && leftComplication != null) {
            leftComplication!!.draw(canvas)
            leftComplicationOverlay!!.draw(canvas)
            rightComplication!!.draw(canvas)
            rightComplicationOverlay!!.draw(canvas)
        }
        if (useImages) {
            val instance: Calendar = this.calendar!!
            // Adding the milliseconds makes the second hand sweep instead of tick: 30 s 500 ms
            // gives 30.5 × 6 = 183°.
            val secondRotation =
                (instance.get(Calendar.SECOND).toFloat() + (instance.get(Calendar.MILLISECOND).toFloat() / 1000.0f)) * 6.0f
            // Uses whole minutes only at 6° each, so the minute hand steps once a minute instead
            // of sweeping.
            val minuteRotation = instance.get(Calendar.MINUTE).toFloat() * 6.0f
            // Calendar.HOUR runs 0–11. Each hour is 30° and each minute adds 0.5°, so 3:30 gives
            // 90 + 15 = 105°.
            val hourRotation =
                (instance.get(Calendar.MINUTE).toFloat() / 2.0f) + (instance.get(Calendar.HOUR) * 30).toFloat()
            canvas.save()
            val halfWidth: Float = (faceBitmap!!.width / 2).toFloat()
            val halfHeight: Float = (faceBitmap!!.height / 2).toFloat()
            // Rotations build on one saved canvas. The hour angle is applied first, and each later
            // hand rotates by the difference, so its net angle is its own. The one save is
            // restored after the branch.
            canvas.rotate(hourRotation, halfWidth, halfHeight)
            val mutableHourHand = hourHand
            // The bitmap is centered horizontally on the pivot, and its bottom edge sits offset
            // pixels below the center. For example, a 105-px hand with offset 10 spans from center
            // − 95 to center + 10.
            canvas.drawBitmap(
                mutableHourHand!!,
                halfWidth - (mutableHourHand!!.width / 2),
                halfHeight - (mutableHourHand.height - hourHandOffset),
                Paint()
            )
            canvas.rotate(minuteRotation - hourRotation, halfWidth, halfHeight)
            val mutableMinuteHand = minuteHand
            canvas.drawBitmap(
                mutableMinuteHand!!,
                halfWidth - (mutableMinuteHand!!.width / 2),
                halfHeight - (mutableMinuteHand.height - minuteHandOffset),
                Paint()
            )
            canvas.rotate(secondRotation - minuteRotation, halfWidth, halfHeight)
            val mutableSecondHand = secondHand
            canvas.drawBitmap(
                mutableSecondHand!!,
                halfWidth - (mutableSecondHand!!.width / 2),
                halfHeight - (mutableSecondHand.height - secondHandOffset),
                Paint()
            )
        } else {
            // hourOnly picks "HH" for 24-hour or "hh" for 12-hour, otherwise "HH:mm" or "hh:mm".
            // In 12-hour form, 13:05 shows as 01:05 with no AM/PM marker.
            val simpleDateFormatStr: String = (if (hourOnly) {
                if (use24HourFormat) SimpleDateFormat(
                    "HH",
                    Locale.getDefault()
                ) else SimpleDateFormat("hh", Locale.getDefault())
            } else {
                if (use24HourFormat) SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ) else SimpleDateFormat("hh:mm",
                    Locale.getDefault()
                )
            }).format(calendar!!.time)
            val hourMinRect: Rect
            if (!hourOnly) {
                val paint = Paint()
                paint.color = 0
                // The box was measured from "00:00" in applyTheme, so its width is fixed while the
                // live text width varies, and the text is centered on it. With bottomX 100,
                // bottomWidth 200 and 150-px text, the text starts at 200 − 75 = 125.
                hourMinRect = Rect(bottomX.toInt(),
                    bottomY.toInt(),
                    (bottomX + bottomWidth.toFloat()).toInt(),
                    (bottomY + bottomHeight.toFloat()).toInt()
                )
                canvas.drawRect(hourMinRect, paint)
                // Rebuilt each frame with the current string, with its width set to the text's
                // measured width truncated to whole pixels.
                bottomLayout = DynamicLayout(simpleDateFormatStr,
                    timePaint,
                    timePaint!!.measureText(simpleDateFormatStr).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0f,
                    0f,
                    false)
                val hm: Int = hourMinRect.centerX() - bottomLayout!!.width / 2
                canvas.save()
                canvas.translate(hm.toFloat(), bottomY)
                bottomLayout!!.draw(canvas)
            } else {
                val paint = Paint()
                paint.color = 0
                // In hour-only mode, the hour sits at bottomX/bottomY in a box measured from "00".
                // The minutes get their own box at minuteX/minuteY after this.
                hourMinRect = Rect(bottomX.toInt(),
                    bottomY.toInt(),
                    (bottomX + hourWidth.toFloat()).toInt(),
                    (bottomY + hourHeight.toFloat()).toInt()
                )
                canvas.drawRect(hourMinRect, paint)
                hourLayout = DynamicLayout(simpleDateFormatStr,
                    timePaint!!,
                    timePaint!!.measureText(simpleDateFormatStr).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0f,
                    0f,
                    false)
                val hp = hourMinRect.centerX() - hourLayout!!.width / 2
                canvas.save()
                canvas.translate(hp.toFloat(), bottomY)
                hourLayout!!.draw(canvas)
            }
            // Restores the save taken in whichever branch drew the time.
            canvas.restore()
            if (hourOnly) {
                val simpleDateFormatStr1 =
                    SimpleDateFormat("mm", Locale.getDefault()).format(calendar!!.time)
                val paint1 = Paint()
                paint1.color = 0
                val hourMinRect1 = Rect(minuteX.toInt(),
                    minuteY.toInt(),
                    (minuteX + minuteWidth.toFloat()).toInt(),
                    (minuteY + minuteHeight.toFloat()).toInt()
                )
                canvas.drawRect(hourMinRect1, paint1)
                minuteLayout = DynamicLayout(simpleDateFormatStr1,
                    timePaint!!,
                    timePaint!!.measureText(simpleDateFormatStr1).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0f,
                    0f,
                    false)
                val hp1 = hourMinRect1.centerX() - minuteLayout!!.width / 2
                canvas.save()
                canvas.translate(hp1.toFloat(), minuteY)
                minuteLayout!!.draw(canvas)
                canvas.restore()
            }
            // "EE,dd MMM" gives the short weekday, the day of month and the short month in the
            // default locale. Its save is the one restored after the branch.
            val simpleDateFormatStr2 =
                SimpleDateFormat("EE,dd MMM", Locale.getDefault()).format(calendar!!.time)
            dateLayout = DynamicLayout(simpleDateFormatStr2,
                datePaint!!,
                datePaint!!.measureText(simpleDateFormatStr2).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false)
            canvas.save()
            canvas.translate(dateX, dateY)
            dateLayout!!.draw(canvas)
        }
        // Restores the hand rotation or the date translation. The face translation from the top of
        // the method stays.
        canvas.restore()
        // Both branches build two arcs. One is centered on 0° (3 o'clock) and sweeps clockwise;
        // the other is centered on 180° and sweeps counterclockwise, so both bands read left to
        // right. Rotating the canvas −135° puts them at upper-left and lower-right. A further 90°
        // puts them at upper-right and lower-left, matching the label names.
        if (!ambientMode && shortCutVisible) {
            if (useImages) {
                canvas.drawBitmap(overlayBitmap!!, 0.0f, 0.0f, null)
                val width = faceBitmap!!.width.toFloat()
                val cx = faceBitmap!!.width / 2.0f
                val cy = faceBitmap!!.height / 2.0f
                val ins1 = 32.0f * scale
                val ins2 = 18.0f * scale
                val topFirstAltPath = Path()
                // The rect uses width for both sides, so the arcs assume the square face that
                // onSizeChanged makes. The bottom labels' arc is inset less (18 × scale), so it
                // sits on a slightly larger circle.
                val outerRect1 = RectF(ins1, ins1, width - ins1, width - ins1)
                topFirstAltPath.addArc(outerRect1, -20f, 40f)
                val bottomFirstAltPath = Path()
                val outerRect2 = RectF(ins2, ins2, width - ins2, width - ins2)
                bottomFirstAltPath.addArc(outerRect2, 200f, -40f)
                canvas.save()
                canvas.rotate(-135f, cx, cy)
                canvas.drawTextOnPath(topLeftText, topFirstAltPath, 0f, 0f, textPathPaint)
                canvas.drawTextOnPath(bottomRightText, bottomFirstAltPath, 0f, 0f, textPathPaint)
                canvas.save()
                canvas.rotate(90f, cx, cy)
                canvas.drawTextOnPath(topRightText, topFirstAltPath, 0f, 0f, textPathPaint)
                canvas.drawTextOnPath(bottomLeftText, bottomFirstAltPath, 0f, 0f, textPathPaint)
            } else {
                canvas.drawBitmap(overlayBitmap!!, 0.0f, 0.0f, null)
                val width = faceBitmap!!.width.toFloat()
                val cx = faceBitmap!!.width / 2.0f
                val cy = faceBitmap!!.height / 2.0f
                val ins1 = 32.0f * scale
                val ins2 = 18.0f * scale
                val topFirstAltPath = Path()
                val outerRect1 = RectF(ins1, ins1, width - ins1, width - ins1)
                topFirstAltPath.addArc(outerRect1, -20f, 40f)
                val bottomFirstAltPath = Path()
                val outerRect2 = RectF(ins2, ins2, width - ins2, width - ins2)
                bottomFirstAltPath.addArc(outerRect2, 200f, -40f)
                canvas.save()
                canvas.rotate(-135f, cx, cy)
                // Which labels appear depends on topFirst and hourOnly. topFirst alone shows
                // top-left and top-right; neither shows bottom-right and bottom-left; both show
                // only top-right; hourOnly alone shows bottom-right and top-right.
                if (!hourOnly && topFirst) {
                    canvas.drawTextOnPath(topLeftText, topFirstAltPath, 0f, 0f, textPathPaint)
                }
                if (!topFirst) {
                    canvas.drawTextOnPath(bottomRightText, bottomFirstAltPath, 0f, 0f, textPathPaint)
                }
                canvas.save()
                canvas.rotate(90f, cx, cy)
                if (topFirst || hourOnly) {
                    canvas.drawTextOnPath(topRightText, topFirstAltPath, 0f, 0f, textPathPaint)
                }
                if (!topFirst && !hourOnly) {
                    canvas.drawTextOnPath(bottomLeftText, bottomFirstAltPath, 0f, 0f, textPathPaint)
                }
            }
            canvas.restore()
        }
    }

    /**
     * Rebuilds the face for the new size: a square of 90% of the shorter side, or 0.9 × 320 = 288
     * px when the width is 0 or less. For example, 400×450 gives 360 px, scale 0.6 and a face
     * offset of (20, 45). The default bg face and overlay come first; faceSetup then replays the
     * last theme so it overrides them at this size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.viewWidth = w
        this.viewHeight = h
        val fw =
            ((if (w <= 0) 320f else if (w > h) h.toFloat() else w.toFloat()) * this.scaleFactor).toInt()
        faceSize = fw
        scale = fw / 600.0f
        val width = w.toFloat()
        val height = h.toFloat()
        dateCalendar.getTime()
        val resources = resources
        backgroundBitmap = (ResourcesCompat.getDrawable(
            resources, R.drawable.bg, null) as BitmapDrawable).getBitmap()
        textPathPaint = TextPaint()
        textPathPaint.color = -1
        // Shortcut label size is 41 / 6.1 ≈ 6.7 dp, converted to pixels and truncated to whole
        // pixels.
        textPathPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize / 6.1f,
            resources.displayMetrics).toInt()
            .toFloat()
        var typedface = ResourcesCompat.getFont(
            context!!,
            R.font.shortcut_font
        )
        textPathPaint.typeface = typedface
        calendar = Calendar.getInstance()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = 1962934272
        paint.strokeWidth = 5.0f
        // Same conversion and truncation, at the full 41 dp.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            textSize.toFloat(),
            resources.displayMetrics).toInt()
            .toFloat()
        paint.typeface = typeface
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        // Filtered scaling to fw × fw. The overlay below is scaled to the same size, so onDraw
        // draws both at the face origin.
        faceBitmap = Bitmap.createScaledBitmap(backgroundBitmap!!, fw, fw, true)
        val overlayBitmapResId: Int = R.drawable.shortvut_overlay
        val overlayBitmap = resources.getDrawable(overlayBitmapResId) as BitmapDrawable
        val orignal = overlayBitmap.bitmap
        val targetWidth = faceBitmap!!.getWidth()
        val targetHeight = faceBitmap!!.getHeight()
        this.overlayBitmap = Bitmap.createScaledBitmap(orignal, targetWidth, targetHeight, true)
        this.faceX = (width - faceBitmap!!.getWidth().toFloat()).toInt() / 2
        this.faceY = (height - faceBitmap!!.getHeight().toFloat()).toInt() / 2
        // Uses the battery and steps icons tinted white. This does nothing until a theme has set
        // leftComplication, and the replay below lays the complications out again with the theme's
        // icons.
        this.layoutComplications(
            R.drawable.battery, R.drawable.com_steps, "#ffffff")

        faceSetup?.invoke()
    }

    /**
     * Decodes an asset as a drawable. inDensity 240 marks the image as 240 dpi, so decoding scales
     * it for the display's density. Returns null on an IOException; a null filename throws at the
     * !!.
     */
    fun loadDrawable(context: Context, filename: String?): Drawable? {
        var drawable: Drawable? = null
        try {
            val open: InputStream = context.getAssets().open(filename!!)
            val options = BitmapFactory.Options()
            options.inDensity = 240
            drawable = open.use { Drawable.createFromResourceStream(context.getResources(), null,
                it, null, options) }
            return drawable
        } catch (ex: IOException) {
            Log.d("DigitalClockView", "Error reading the image")
            return drawable
        }
    }

    /**
     * Unlike setComplicationVisible, this asks for a redraw so the change shows at once.
     */
    fun setComplicationVisibleAndRedraw(visible: Boolean) {
        this.complicationVisible = visible
        invalidate()
    }

    fun setShortCutVisibleAndRedraw(visible: Boolean) {
        this.shortCutVisible = visible
        invalidate()
    }

    /**
     * Switches to image mode, with the face and three hand bitmaps taken from assets, and records
     * itself in faceSetup so a resize repeats it with the new faceSize. Hand assets are treated as
     * drawn for a 1024-px face: each is scaled by face width / 1024, and its pivot offset by the
     * same ratio. A complication type of 0 picks the bundled digital_comp drawable for that side;
     * any other value loads complicationFile.
     */
    fun setWatchFaceLayers(
        backgroundFile: String,
        hourHandFile: String,
        minuteHandFile: String,
        secondHandFile: String,
        complicationFile: String,
        hourHandOffset: Int,
        minuteHandOffset: Int,
        secondHandOffset: Int,
        leftComplicationType: Int,
        rightComplicationType: Int,
        bottomComplicationType: Int,
        ambientLeftIconRes: Int,
        ambientRightIconRes: Int,
        ambientSecondLeftRes: Int,
        ambientColorHex: String,
    ) {
        faceSetup = { setWatchFaceLayers(backgroundFile, hourHandFile, minuteHandFile, secondHandFile,
            complicationFile, hourHandOffset, minuteHandOffset, secondHandOffset, leftComplicationType,
            rightComplicationType, bottomComplicationType, ambientLeftIconRes, ambientRightIconRes,
            ambientSecondLeftRes, ambientColorHex) }
        // Leaving ambient mode here means the layout step at the end always runs.
        ambientMode = false
        leftComplication = if (leftComplicationType == 0) {
            getResources().getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(getContext(), complicationFile)
        }
        rightComplication = if (rightComplicationType == 0) {
            getResources().getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(getContext(), complicationFile)
        }
        if (bottomComplicationType == 0) {
            getResources().getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(getContext(), complicationFile)
        }
        useImages = true
        backgroundBitmap = loadBitmap(getContext(), backgroundFile)
        faceBitmap = backgroundBitmap
        if (faceSize != 0) {
            // Unfiltered scaling, unlike the filtered one in onSizeChanged. It is skipped while
            // faceSize is 0, so before the first layout the asset keeps its own size.
            faceBitmap = Bitmap.createScaledBitmap(faceBitmap!!, faceSize, faceSize, false)
        }
        faceX = (viewWidth - faceBitmap!!.width) / 2
        faceY = (viewHeight - faceBitmap!!.height) / 2
        hourHand = loadBitmap(getContext(), hourHandFile)
        minuteHand = loadBitmap(getContext(), minuteHandFile)
        secondHand = loadBitmap(getContext(), secondHandFile)
        val width = faceBitmap!!.width
        val height = faceBitmap!!.height
        // A 360-px face and a 40×300 hour hand give 40·360/1024 = 14 by 300·360/1024 = 105 px.
        val scaledHourWidth = hourHand!!.width * width / 1024
        val scaledHourHeight = hourHand!!.height * height / 1024
        // The offset is rescaled before the bitmap is replaced because it divides by the old
        // height: 30 × 105 / 300 = 10 px.
        this.hourHandOffset = hourHandOffset * scaledHourHeight / hourHand!!.height
        hourHand =
            Bitmap.createScaledBitmap(hourHand!!, scaledHourWidth, scaledHourHeight, true)
        val scaledMinuteWidth = minuteHand!!.width * width / 1024
        val scaledMinuteHeight = minuteHand!!.height * height / 1024
        this.minuteHandOffset = minuteHandOffset * scaledMinuteHeight / minuteHand!!.height
        minuteHand =
            Bitmap.createScaledBitmap(minuteHand!!, scaledMinuteWidth, scaledMinuteHeight, true)
        val scaledSecondWidth = secondHand!!.width * width / 1024
        val scaledSecondHeight = secondHand!!.height * height / 1024
        this.secondHandOffset = secondHandOffset * scaledSecondHeight / secondHand!!.height
        secondHand =
            Bitmap.createScaledBitmap(secondHand!!, scaledSecondWidth, scaledSecondHeight, true)
        if (!ambientMode) {
            layoutComplications(ambientLeftIconRes,
                ambientRightIconRes,
                ambientColorHex)
        }
        invalidate()
    }

    /**
     * Switches to text mode. It loads the face and font from assets and converts every position
     * and text size from 1024-unit face coordinates. It then measures placeholder strings to fix
     * the text boxes that onDraw centers in and that layoutComplications places around. Like
     * setWatchFaceLayers, it stores itself in faceSetup for replay on resize.
     */
    fun applyTheme(
        backgroundFile: String,
        fontFile: String,
        hourYRatio: Float,
        complicationFile: String,
        bottomXRatio: Float,
        bottomYRatio: Float,
        minuteXRatio: Float,
        minuteYRatio: Float,
        dateXRatio: Float,
        dateYRatio: Float,
        hourTextSize: Int,
        minuteTextSize: Int,
        ambientLeftIconRes: Int,
        ambientRightIconRes: Int,
        ambientBottomIconRes: Int,
        leftComplicationType: Int,
        rightComplicationType: Int,
        bottomComplicationType: Int,
        defaultColorHex: String,
        ambientColorHex: String,
        topFirst: Boolean,
        use24HourFormat: Boolean,
        hourOnly: Boolean,
    ) {
        faceSetup = { applyTheme(backgroundFile, fontFile, hourYRatio, complicationFile, bottomXRatio,
            bottomYRatio, minuteXRatio, minuteYRatio, dateXRatio, dateYRatio, hourTextSize, minuteTextSize,
            ambientLeftIconRes, ambientRightIconRes, ambientBottomIconRes, leftComplicationType,
            rightComplicationType, bottomComplicationType, defaultColorHex, ambientColorHex, topFirst,
            this.use24HourFormat, hourOnly) }
        this.useImages = false
        this.hourOnly = hourOnly
        ambientMode = false
        this.topFirst = topFirst
        this.use24HourFormat = use24HourFormat
        backgroundBitmap = (loadDrawable(getContext(), backgroundFile) as BitmapDrawable?)?.bitmap
        // Falls back to the bundled bg drawable when the asset cannot be read.
        if (backgroundBitmap == null) {
            backgroundBitmap = (getResources().getDrawable(R.drawable.bg) as BitmapDrawable).bitmap
        }
        faceBitmap = backgroundBitmap
        if (faceSize != 0) {
            faceBitmap = Bitmap.createScaledBitmap(
                faceBitmap as Bitmap,
                faceSize,
                faceSize,
                false
            )
        }
        faceX = (viewWidth - faceBitmap!!.width) / 2
        faceY = (viewHeight - faceBitmap!!.height) / 2
        val width = faceBitmap!!.width
        val faceHeight = faceBitmap!!.height.toFloat()
        // Positions are given on a 1024-unit face and scaled to the face bitmap
        this.hourYRatio = hourYRatio * faceHeight / 1024.0f
        val faceWidth = width.toFloat()
        // On a 360-px face, a ratio of 512 maps to 180 px.
        this.bottomX = bottomXRatio * faceWidth / 1024.0f
        this.bottomY = bottomYRatio * faceHeight / 1024.0f
        this.dateX = dateXRatio * faceWidth / 1024.0f
        this.dateY = dateYRatio * faceHeight / 1024.0f
        this.minuteX = minuteXRatio * faceWidth / 1024.0f
        this.minuteY = minuteYRatio * faceHeight / 1024.0f
        setTypeFace(fontFile)
        timePaint!!.color = Color.parseColor(defaultColorHex)
        datePaint!!.color = Color.parseColor(defaultColorHex)
        // Integer math happens before the conversion, so 200 × 360 / 1024 gives 70 px. The date
        // paint is sized from minuteTextSize.
        timePaint!!.textSize = (hourTextSize * width / 1024).toFloat()
        datePaint!!.textSize = (minuteTextSize * width / 1024).toFloat()
        // Sized from "00:00" to give bottomWidth and bottomHeight, the fixed box that onDraw
        // centers the live time in and that layoutComplications aligns to.
        bottomLayout = DynamicLayout("00:00",
            timePaint!!,
            timePaint!!.measureText("00:00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false)
        bottomWidth = bottomLayout!!.width
        bottomHeight = bottomLayout!!.height
        // The "00" boxes hold the hour and the minutes in hour-only mode. hourLayout also
        // positions the right complication in that mode.
        hourLayout = DynamicLayout("00",
            timePaint!!,
            timePaint!!.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false)
        hourWidth = hourLayout!!.width
        hourHeight = hourLayout!!.height
        minuteLayout = DynamicLayout("00",
            timePaint!!,
            timePaint!!.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false)
        minuteWidth = minuteLayout!!.width
        minuteHeight = minuteLayout!!.height
        dateLayout = DynamicLayout("Thu Mon 00",
            datePaint!!,
            datePaint!!.measureText("Thu Mon 00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0f,
            0f,
            false)
        dateLayout!!.width
        dateLayout!!.height
        if (this.useImages) {
            this.leftComplication =
                if (leftComplicationType == 0) getResources().getDrawable(R.drawable.digital_comp) else loadDrawable(
                    getContext(),
                    complicationFile)
            this.rightComplication =
                if (rightComplicationType == 0) getResources().getDrawable(R.drawable.digital_comp) else loadDrawable(
                    getContext(),
                    complicationFile)
            (if (bottomComplicationType == 0) getResources().getDrawable(R.drawable.digital_comp) else loadDrawable(
                getContext(),
                complicationFile))
        } else {
            // Text mode uses the bundled digital_comp drawable on both sides.
            this.rightComplication = getResources().getDrawable(R.drawable.digital_comp)
            this.leftComplication = getResources().getDrawable(R.drawable.digital_comp)
        }
        // Tints the complication icons with the theme's default color, not the ambient one.
        if (!ambientMode) {
            this.layoutComplications(ambientLeftIconRes,
                ambientRightIconRes,
                defaultColorHex)
        }
        invalidate()
    }

    /**
     * Swaps the left or right complication drawable, choosing by bottomComplicationType: 0 gives
     * digital_comp, anything else the asset. When isBottom is true nothing is swapped, but both
     * sides are still laid out again with the given icons and tint.
     */
    fun setComplication(
        ambientLeftIconRes: Int,
        ambientRightIconRes: Int,
        ambientColor: Int,
        ambientColorHex: String,
        isLeft: Boolean,
        bottomComplicationType: Int,
        isBottom: Boolean,
        complicationFile: String,
    ) {
        if (!isBottom) {
            if (isLeft) {
                this.leftComplication =
                    (if (bottomComplicationType == 0) getResources().getDrawable(R.drawable.digital_comp) else loadDrawable(
                        getContext(),
                        complicationFile))
            } else {
                this.rightComplication =
                    (if (bottomComplicationType == 0) getResources().getDrawable(R.drawable.digital_comp) else loadDrawable(
                        getContext(),
                        complicationFile))
            }
        }
        layoutComplications(ambientLeftIconRes,
            ambientRightIconRes,
            ambientColorHex)
        invalidate()
    }

    /**
     * Sizes both complications to face width / 5.3 (67 px on a 360-px face) and sets the bounds of
     * each base drawable and its tinted icon. Does nothing until faceBitmap and leftComplication
     * exist. Text mode also needs bottomLayout, or hourLayout when hourOnly, both of which
     * applyTheme builds before calling this.
     */
    fun layoutComplications(
        leftIcon: Int, rightIcon: Int, leftColorHex: String,
    ) {
        val bitmap = faceBitmap
        if (bitmap != null && this.leftComplication != null) {
            complicationWidth = (((bitmap!!.getWidth().toDouble()) / 5.3).toInt())
            complicationHeight = (((faceBitmap!!.getWidth().toDouble()) / 5.3).toInt())
            if (!this.useImages) {
                if (!hourOnly) {
                    val complicationRectOffSet = faceBitmap!!.width / 8
                    val complicationLeftHeight = complicationHeight
                    val complicationRightWidth = complicationWidth
                    // Centers the complications vertically on the time box: their top is bottomY
                    // plus half the box height minus half the complication height.
                    val complicationLeft =
                        (bottomY.toFloat() + (bottomLayout!!.height / 2) - (complicationLeftHeight / 2))

                    leftComplicationBounds = Rect(
                        complicationRectOffSet,
                        complicationLeft.toInt(),
                        complicationRectOffSet + complicationWidth,
                        (complicationHeight + complicationLeft).toInt()
                    )

                    // The right side starts at face width − width − width / 1.6: 360 − 67 − 41.9 =
                    // 251.1, so 251 on a 360-px face. The left starts at 360 / 8 = 45.
                    val realLeft = (faceBitmap!!.width - complicationWidth).toFloat()
                        .let { it - complicationRightWidth.toFloat() / 1.6f }

                    rightComplicationBounds = Rect(
                        realLeft.toInt(),
                        complicationLeft.toInt(),
                        (realLeft + complicationWidth.toFloat()).toInt(),
                        (complicationLeft + complicationHeight).toInt()
                    )
                } else {
                    // Hour-only mode shows just the right complication, centered horizontally on
                    // the hour box with its top tied to hourYRatio. The left one gets empty
                    // bounds.
                    val hourTextTop: Float =
                        hourYRatio - (hourLayout!!.height / 7.0f) + 20
                    val hx: Float = (bottomX + hourLayout!!.width / 2)


                    val realLeft: Float = hx - complicationWidth / 2

                    rightComplicationBounds = Rect(
                        realLeft.toInt(),
                        hourTextTop.toInt(),
                        (realLeft + complicationWidth.toFloat()).toInt(),
                        (hourTextTop + complicationHeight).toInt()
                    )
                    leftComplicationBounds = Rect(0, 0, 0, 0)
                }
            } else {
                // Image mode places both near the bottom of the face, 20 dp above its edge, with a
                // 5 dp gap each side of center. With a 360-px face, 67-px width and 10-px spacing,
                // the left starts at 103 and the right at 360 − 103 − 67 = 190, which is center +
                // 10.
                val offsetTop = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                ).toInt()

                val spacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    resources.displayMetrics
                ).toInt()

                // Left Complication
                val leftStart = (faceBitmap!!.width / 2) - complicationWidth - spacing
                val leftY = faceBitmap!!.height - complicationHeight - offsetTop
                val leftLeft = leftStart
                val leftRight = leftLeft + complicationWidth
                leftComplicationBounds = Rect(
                    leftLeft,
                    leftY,
                    leftRight,
                    leftY + complicationHeight
                )

                val rightStart = faceBitmap!!.width - leftStart - complicationWidth
                val rightY = faceBitmap!!.height - complicationHeight - offsetTop

                val rightRight = rightStart + complicationWidth

                rightComplicationBounds = Rect(
                    rightStart,
                    rightY,
                    rightRight,
                    rightY + complicationHeight
                )
            }
            // Each icon is tinted with SRC_IN so its opaque pixels take the given color, and it
            // shares the bounds of the base drawable it is drawn over. The same color tints both
            // sides.
            val drawable = getResources().getDrawable(leftIcon)
            this.leftComplicationOverlay = drawable
            drawable.setColorFilter(Color.parseColor(leftColorHex),
                PorterDuff.Mode.SRC_IN)
            this.leftComplication!!.setBounds(leftComplicationBounds!!)
            this.leftComplicationOverlay!!.setBounds(leftComplicationBounds!!)
            val drawable2 = getResources().getDrawable(rightIcon)
            this.rightComplicationOverlay = drawable2
            drawable2.setColorFilter(Color.parseColor(leftColorHex),
                PorterDuff.Mode.SRC_IN)
            this.rightComplication!!.setBounds(rightComplicationBounds!!)
            this.rightComplicationOverlay!!.setBounds(rightComplicationBounds!!)
        }
    }

    /**
     * Text drawn on the lower-left arc of the shortcut layer.
     */
    fun setBottomLeft(label: String) {
        this.bottomLeftText = label
        invalidate()
    }

    fun setBottomRight(label: String) {
        this.bottomRightText = label
        invalidate()
    }

    /**
     * Only stores the flag; the change appears on the next redraw.
     */
    fun setComplicationVisible(visible: Boolean) {
        this.complicationVisible = visible
    }

    fun setShortCutVisible(visible: Boolean) {
        this.shortCutVisible = visible
    }

    /**
     * Text drawn on the upper-left arc of the shortcut layer.
     */
    fun setTopLeft(label: String) {
        this.topLeftText = label
        invalidate()
    }

    fun setTopRight(label: String) {
        this.topRightText = label
        invalidate()
    }

    /**
     * When true, onDraw leaves out the complications and shortcut labels. Both theme methods reset
     * it to false.
     */
    var ambientMode: Boolean = false

    var dateLayout: DynamicLayout? = null
    /**
     * Paint for the time text. setTypeFace sets its font, and applyTheme sets its color and size.
     */
    var timePaint: TextPaint = TextPaint()

    /**
     * Read by onDraw to choose between the 24-hour and 12-hour patterns.
     */
    @JvmField
    var use24HourFormat: Boolean = true

    /**
     * Starts true, so until applyTheme sets it, text mode shows the hour and minutes in separate
     * boxes and layoutComplications takes the hour-only path.
     */
    var hourOnly: Boolean = true


    companion object {
        const val ZERO_VALUE: Int = 0
    }
}
