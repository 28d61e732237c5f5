/*
 * Shows the device's images from MediaStore in a grid, lets the user pick some, and returns the
 * chosen file paths to the caller. A path list passed in under "selected_images" seeds
 * GalleryViewModel. The adapter reports taps back to the view model, whose LiveData observers
 * update the binding flags and the adapter. The attach button sends the view model's list back
 * under the same key with RESULT_OK.
 */
package net.allavia.easyprojects.ui.gallery

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityGalleryBinding
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.gallery.adapter.GalleryAdapter
import net.allavia.easyprojects.ui.showImageGallery.ImageViewActivity

class GalleryActivity : EpAppCompatActivity() {

    private lateinit var galleryViewModel: GalleryViewModel
    private lateinit var binding: ActivityGalleryBinding

    companion object {
        /**
         * The "selected_images" key is the same one onCreate reads and the attach button writes,
         * so the caller gets paths back in the form it passed them.
         */
        fun createIntent(context: Context, list: ArrayList<String>): Intent =
            Intent(context, GalleryActivity::class.java).apply {
                putStringArrayListExtra("selected_images", list)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        galleryViewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)

        // This seeding runs before the adapter exists. setSelectedImages only replaces an unset or
        // empty list, so a list the view model already holds survives activity recreation.
        if (intent != null) {
            if (intent.hasExtra("selected_images")) {
                galleryViewModel.setSelectedImages(intent.getStringArrayListExtra("selected_images") ?: arrayListOf())
            }
        }


        initToolbar()

        binding.rvGallery.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = GridLayoutManager(context, getSpanCount())
            // The adapter gets the MediaStore cursor directly. Selection taps go to the view
            // model, and open taps start ImageViewActivity with the tapped path.
            adapter = GalleryAdapter(
                glide = Glide.with(context),
                cursor = getCursor(),
                galleryListener = object : GalleryAdapter.SelectedListener {
                    override fun selectAttachment(path: String) {
                        galleryViewModel.updateSelectedList(path)
                    }

                    override fun openAttachment(path: String) {
                        val intent = Intent(context, ImageViewActivity::class.java).apply {
                            putExtra("local_image_path", path)
                        }
                        startActivity(intent)
                    }

                })
            isScrollbarFadingEnabled = true
            setHasFixedSize(true)
        }

        // A count of 10 hides the checkboxes, which matches the cap in updateSelectedList. For
        // example, a count of 1 sets isOneAttachFile and the label "1". A count of 0 hides the
        // attach button, and a null count keeps it visible.
        galleryViewModel.countSelectedImages.observe(this, Observer { countSelectedImages ->
            binding.isOneAttachFile = countSelectedImages != null && countSelectedImages == 1
            binding.countAttaches = countSelectedImages.toString()
            binding.isVisibleAttachButton = countSelectedImages == null || countSelectedImages != 0
            (binding.rvGallery.adapter as GalleryAdapter).setVisibleCheckbox(
                countSelectedImages == null || countSelectedImages != 10
            )
        })

        // The adapter receives the view model's list itself, so it marks the same paths the view
        // model toggles.
        galleryViewModel.listImages.observe(this, Observer { images ->
            (binding.rvGallery.adapter as GalleryAdapter).listSelectedImages = images ?: arrayListOf()
        })

        binding.btnAttach.setOnClickListener {
            val intentResult = Intent()
            intentResult.putStringArrayListExtra("selected_images", galleryViewModel.listImages.value!!)
            setResult(RESULT_OK, intentResult)
            finish()
        }
    }

    /**
     * The number of columns is how many 120dp items fit across the screen, rounded down. Density
     * comes from the system metrics and width from the activity's resources. For example, density
     * 2.0 gives items 240px wide, and 1080px / 240 = 4.5, so there are 4 columns.
     */
    private fun getSpanCount(): Int {
        val dpWidth = Resources.getSystem().displayMetrics.let {
            120 * it.density // 120 - item width
        }
        val screenWidth: Int = resources.displayMetrics.widthPixels

        return (screenWidth / dpWidth).toInt()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Only the ID and file-path columns are queried, with the newest images by date taken first. A
     * null query result is asserted away with !!.
     */
    private fun getCursor(): Cursor {
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA)
        val orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC"
        return contentResolver.query(uri, projection, null, null, orderBy)!!
    }

    /**
     * Lifecycle calls are forwarded to the view model, and any showing snackbar is dismissed on
     * return.
     */
    override fun onResume() {
        super.onResume()
        galleryViewModel.onResume()
        dismissSnackbar()

    }

    override fun onPause() {
        galleryViewModel.onPause()
        super.onPause()
    }
}
