/*
 * Holds a keyed touch area anchored at a point, with a square size set from a scale factor.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.shortcut

class RoboticsCheckInteractiveArea(var mKeyValue:String) {

    var mPX: Float = 0f
    var mPY: Float = 0f
    val mTPosX = -1f

    val mTPosY = -1f

    var mTAreaW = 0f
    var mTAreaH = 0f

    fun setTouchAreaPositions(x: Float, y: Float, scale: Float) {
        mPX = x
        mPY = y
        // The side is 50 times the scale, so a scale of 1.5 gives a 75 by 75 area.
        mTAreaW = 50f * scale
        mTAreaH = 50f * scale
    }
}
