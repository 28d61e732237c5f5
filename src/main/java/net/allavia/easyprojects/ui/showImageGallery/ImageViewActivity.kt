/*
 * Shows one local image full screen with a black status bar and a close button, and can offer
 * delete and download actions that it hands back to the launching screen instead of carrying out
 * itself. onCreate reads the image path from the launching intent and loads it with Glide, showing
 * a gray placeholder if loading fails. When the intent asks for tools, the options menu adds the
 * two actions with white-tinted icons, and delete asks for confirmation first. Each action sets
 * RESULT_OK with its own boolean extra and finishes.
 */
package net.allavia.easyprojects.ui.showImageGallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import net.allavia.easyprojects.R
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class ImageViewActivity : EpAppCompatActivity() {

    /**
     * Filled in only when the menu is built with tools enabled; otherwise both items stay null.
     */
    private var itemMenuDeleteAttachment: MenuItem? = null
    private var itemMenuDownloadAttachment: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image_gallery)

        changeColorStatusBar()
        initToolbar()

        // The non-null assertion throws if the activity is started without extras; a missing path
        // key falls back to the default here, and a failed load then shows the error drawable.
        val imagePath = intent.extras!!.getString("local_image_path", "")
        val imageView = findViewById<ImageView>(R.id.image)

        val options = RequestOptions()
            .error(R.drawable.ic_image_area_gray)

        Glide.with(this)
            .load(imagePath)
            .apply(options)
            .into(imageView)

    }

    private fun changeColorStatusBar() {
        // This flag is needed for the status bar color set on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is blanked so the toolbar shows only the close icon and the menu actions.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        // Closing goes through back handling, which finishes without calling setResult, so the
        // caller gets the default canceled result.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps items from being added twice if the menu is rebuilt.
        menu?.clear()
        if (intent.extras!!.getBoolean("show_image_tools", false)) {
            menuInflater.inflate(R.menu.menu_show_attach, menu)

            itemMenuDeleteAttachment = menu?.findItem(R.id.menu_delete)
            itemMenuDeleteAttachment?.setOnMenuItemClickListener {
                showDeleteActivity()
                true
            }

            itemMenuDeleteAttachment?.apply {
                icon?.let {
                    // mutate gives this item its own drawable state, so tinting it white does not
                    // change other users of the same icon resource.
                    val wrappedDrawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this@ImageViewActivity, R.color.white))
                    itemMenuDeleteAttachment?.icon = wrappedDrawable
                }
            }

            itemMenuDownloadAttachment = menu?.findItem(R.id.menu_download_attach)
            itemMenuDownloadAttachment?.setOnMenuItemClickListener {
                downloadAttachment()
                true
            }

            itemMenuDownloadAttachment?.apply {
                icon?.let {
                    val wrappedDrawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this@ImageViewActivity, R.color.white))
                    itemMenuDownloadAttachment?.icon = wrappedDrawable
                }
            }
        }

        return true
    }

    private fun showDeleteActivity() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // Inflated without a parent because the dialog supplies the container once setView is
        // applied.
        val dialogView = layoutInflater.inflate(R.layout.dialog, null)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()

        dialogView?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.delete_attachment)
        dialogView?.findViewById<TextView>(R.id.tvText)?.text = getString(R.string.action_cannot_undone)

        dialogView?.findViewById<Button>(R.id.btnCancel)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.cancel)
            setOnClickListener {
                alertDialog.dismiss()
            }
        }

        dialogView?.findViewById<Button>(R.id.btnOk)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.timelog_delete)
            setOnClickListener {
                // deleteAttachment finishes the activity before the dialog is dismissed.
                deleteAttachment()
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    private fun deleteAttachment() {
        val intent = Intent()
        // Both actions return RESULT_OK, so the caller can tell them apart only by which extra key
        // is present.
        intent.putExtra("DELETE_ATTACHMENT_ACTION_SELECTED", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun downloadAttachment() {
        val intent = Intent()
        intent.putExtra("DOWNLOAD_ATTACHMENT_ACTION_SELECTED", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops Glide's in-memory cache when the screen is destroyed, since a full-size image is
        // likely to have been cached.
        Glide.get(this).clearMemory()
    }
}
