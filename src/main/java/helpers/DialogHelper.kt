/*
 * Builds and shows a two-button alert: the positive button calls onConfirm and the negative one
 * onCancel. When the dialog is cancelable, cancelling it with back calls neither.
 */
package helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog

object DialogHelper {

    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positive: String,
        negative: String,
        cancelable: Boolean,
        callback: DialogCallback,
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positive) { _, _ -> callback.onConfirm() }
            .setNegativeButton(negative) { _, _ -> callback.onCancel() }
            .show()
    }

    interface DialogCallback {
        fun onConfirm()

        fun onCancel()
    }
}
