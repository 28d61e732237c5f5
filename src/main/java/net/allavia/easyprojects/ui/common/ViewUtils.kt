package net.allavia.easyprojects.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.File

/**
 * Asks for the keyboard for view, which is given focus first.
 */
fun showSoftKeyboard(context: Context, view: View) {
    view.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.showSoftKeyboard(view: View) = showSoftKeyboard(this, view)

/**
 * Hides the keyboard of the focused view, or of the window when nothing has focus.
 */
fun hideSoftKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = activity.currentFocus ?: activity.window.decorView
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideSoftKeyboardOf")
fun Activity.hideSoftKeyboard() = hideSoftKeyboard(this)

/**
 * Opens a downloaded file in an app that can view it. The file is shared through the app's
 * FileProvider; its type comes from the file extension (any type when unknown).
 */
fun showDownloadedFile(context: Context, file: File) {
    val uri = FileProvider.getUriForFile(context, "net.allavia.easyprojects.fileprovider", file)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(intent)
}
