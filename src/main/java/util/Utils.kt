package util

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.toast.ToastCanceler

fun logMessage(context: Context, message: String) {
    Log.d(context.packageName, message)
}

/**
 * Shows a long toast, which ToastCanceler ends after five seconds.
 */
fun toast(context: Context, message: String) {
    val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
    toast.show()
    ToastCanceler(toast).start()
}
