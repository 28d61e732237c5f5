package net.allavia.easyprojects.ui.common

import android.widget.ImageView

/**
 * Sets an image from a drawable resource id; the data binding of the details rows calls it for
 * their icon.
 */
fun setImageViewResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}
