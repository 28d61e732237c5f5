package net.allavia.easyprojects.widgets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

import net.allavia.easyprojects.databinding.SnackBarUndoActionBinding

/**
 * Snackbar whose own container is invisible: only its content layout shows. The content is
 * snack_bar_undo_action, with the message (tvMsgsForUndo) and the undo button (tvUndo) that the
 * caller fills in through [getView].
 */
class GhostSnackBar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<GhostSnackBar>(parent, content, contentViewCallback) {

    companion object {

        /**
         * @param parent the view group the snackbar is shown in, e.g. a CoordinatorLayout
         * @param duration a Snackbar length, e.g. -1 for LENGTH_SHORT
         */
        @JvmStatic
        fun makeUndoAction(parent: ViewGroup, duration: Int): GhostSnackBar {
            val content = SnackBarUndoActionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root

            // The content is not animated on its own; the bar slides in and out as a whole.
            val callback = object : ContentViewCallback {
                override fun animateContentIn(delay: Int, duration: Int) {}
                override fun animateContentOut(delay: Int, duration: Int) {}
            }

            val snackBar = GhostSnackBar(parent, content, callback)
            snackBar.view.setBackgroundColor(Color.TRANSPARENT)
            snackBar.view.setPadding(0, 0, 0, 0)
            snackBar.setDuration(duration)
            return snackBar
        }
    }
}
