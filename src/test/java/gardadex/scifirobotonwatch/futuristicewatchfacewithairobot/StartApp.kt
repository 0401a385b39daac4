package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, not part of the test run: Robolectric, the app's host, launches the
 * manifest's launcher activity and does only the host's part. It hands the update screen's result
 * back, lets the splash's 5 s pass and prints the screen that opens with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val looper = shadowOf(Looper.getMainLooper())

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        looper.idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().trim())
        else -> emptyList()
    }

    private fun show(activity: Activity) =
        println("${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}")

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show(splash)
        val update = shadowOf(splash).nextStartedActivityForResult
        val updateScreen = launch(update.intent)
        shadowOf(splash).receiveResult(update.intent, shadowOf(updateScreen).resultCode,
            shadowOf(updateScreen).resultIntent)
        looper.idleFor(Duration.ofSeconds(5))
        val next = generateSequence { shadowOf(splash).nextStartedActivity }
            .first { it.component!!.className != update.intent.component!!.className }
        show(launch(next))
    }
}
