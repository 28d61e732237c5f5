package net.allavia.easyprojects.dialogs.loading

/**
 * The activity hosting LoadingDialogFragment must implement this; otherwise the cancel button does
 * nothing.
 */
interface OnCancelRequestListener {

    /**
     * Called when the user cancels a loading request
     */

    fun onCancelRequest()
}
