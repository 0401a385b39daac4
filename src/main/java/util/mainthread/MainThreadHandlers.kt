/*
 * Creates asynchronous Handlers for a given Looper and, on first use of the object, tries to wrap
 * one for the main looper in a HandlerDispatch.
 */
package util.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val softwareAccelerated: HandlerDispatch? =
            runCatching {
                HandlerDispatch(createHandler(Looper.getMainLooper()), null, false)
            }.getOrNull()
    }

    /**
     * API 28 and above use Handler.createAsync; older versions reflect the hidden (Looper,
     * Callback, boolean) constructor with async set to true, and only a missing constructor falls
     * back to an ordinary Handler.
     */
    fun createHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
}
