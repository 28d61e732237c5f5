/*
 * Shows a screen for browsing attachments: a horizontal, page-snapping list of full attachments
 * with a strip of previews below it, both kept in step through the currentPos LiveData of
 * ShowAttachViewModel. User actions go to that view model: scrolling, tapping a preview, deleting,
 * and storage-permission answers. The view model drives the UI back through observers for title,
 * lists, bitmaps, position, errors and loading. Downloads go through
 * DetailsAttachmentLoaderViewModel, and a DownloadManager completion broadcast reports back to it.
 * On back, the ids of deleted attachments are returned to the caller as the activity result.
 */
package net.allavia.easyprojects.ui.showAttach

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityShowAttachBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.expenses.DownloadableAttachment
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.details.DetailsAttachmentLoaderViewModel
import net.allavia.easyprojects.ui.common.showDownloadedFile
import net.allavia.easyprojects.ui.showAttach.adapter.AttachAdapter
import net.allavia.easyprojects.ui.showAttach.adapter.PreviewAdapter
import net.allavia.easyprojects.ui.showAttach.adapter.getSnapPosition

class ShowAttachActivity : EpAppCompatActivity() {

  companion object {
    /**
     * The extra keys must match the ones read in onCreate. Task and project default to -1, the
     * same fallback onCreate uses when an extra is missing.
     */
    fun createIntent(context: Context, attachmentId: Long, idTask: Long = -1, idProject: Long = -1): Intent {
      val intent = Intent(context, ShowAttachActivity::class.java)
      intent.putExtra("attachmentId", attachmentId)
      intent.putExtra("task_id", idTask)
      intent.putExtra("project_id", idProject)
      return intent
    }

    /**
     * Reads the deleted-id array that onBackPressed puts into the result intent. Returns null when
     * that extra is absent, which happens when back was pressed with nothing deleted.
     */
    fun getAttachmentFromIntent(intent: Intent): LongArray? {
      return intent.getLongArrayExtra("ATTACHMENT_IDs")
    }
  }

  private lateinit var binding: ActivityShowAttachBinding
  private lateinit var showAttachViewModel: ShowAttachViewModel
  private lateinit var attachmentLoaderViewModel: DetailsAttachmentLoaderViewModel

  /**
   * Created in onCreate and unregistered in onDestroy; the null check there covers the case where
   * it was never assigned.
   */
  private var onDownloadComplete: BroadcastReceiver? = null

  /**
   * The same instance both snaps rvRealAttaches into pages and computes the snapped page in
   * maybeNotifySnapPositionChange.
   */
  private val snapHelper = PagerSnapHelper()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityShowAttachBinding.inflate(layoutInflater)
    setContentView(binding.root)
    showAttachViewModel = ViewModelProvider(this).get(ShowAttachViewModel::class.java)
    attachmentLoaderViewModel = ViewModelProvider(this).get(DetailsAttachmentLoaderViewModel::class.java)

    // Without extras, initViewModel is never called, so the view model keeps whatever state it
    // starts with.
    if (intent != null && intent.extras != null) {
      val attachmentId = intent.getLongExtra("attachmentId", -1)
      val idTask = intent.getLongExtra("task_id", -1)
      val idProject = intent.getLongExtra("project_id", -1)
      showAttachViewModel.initViewModel(attachmentId, idTask, idProject)
    }

    initToolbar()

    binding.rvRealAttaches.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = AttachAdapter(object : AttachAdapter.AttachListener {
        override fun setLoading(isLoading: Boolean) {
          binding.isLoading = isLoading
        }

        override fun setCurrentBitmap(bitmap: Bitmap, idAttach: Long) {
          showAttachViewModel.setBitmap(bitmap, idAttach)
        }

        // Goes straight to save(), which does its own permission check and may ask for permission
        // instead of loading.
        override fun onOpenFile() {
          save()
        }
      })

      // Runs on every scroll step, so the selected page follows the user's swipe without waiting
      // for the scroll to settle.
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          maybeNotifySnapPositionChange(binding.rvRealAttaches)
        }
      })

      setHasFixedSize(true)
    }

    snapHelper.attachToRecyclerView(binding.rvRealAttaches)

    binding.rvPreviewAttaches.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      // Only the position (pair.first) is passed on. The currentPos observer then scrolls both
      // lists and highlights the preview.
      adapter = PreviewAdapter { pair -> showAttachViewModel.selectPosAttach(pair.first) }
      setHasFixedSize(true)
    }

    showAttachViewModel.currentFileName.observe(this, {
      supportActionBar?.title = it
    })
    showAttachViewModel.listAttachments.observe(this, {
      if (it.isNullOrEmpty()) {
        // An empty list closes the screen through onBackPressed. For example, after the last
        // attachment is deleted, its id is still returned in the result.
        onBackPressed()
      } else {
        (binding.rvPreviewAttaches.adapter as PreviewAdapter).setPreviews(it.toList())
        (binding.rvRealAttaches.adapter as AttachAdapter).setAttaches(
          it.toList(),
          showAttachViewModel.isCanUseStorage.value == true
        )
      }
    })
    // A null value becomes an empty list, so the adapter never receives null.
    showAttachViewModel.listBitmapsAttachments.observe(this) {
      (binding.rvRealAttaches.adapter as AttachAdapter).setBitmaps(it ?: arrayListOf())
    }
    // Both lists jump to the same index. The resulting onScrolled calls re-read the snap position,
    // but they find it equal to currentPos and do not select again.
    showAttachViewModel.currentPos.observe(this, {
      if (it != null) {
        binding.rvPreviewAttaches.scrollToPosition(it)
        binding.rvRealAttaches.scrollToPosition(it)
        (binding.rvPreviewAttaches.adapter as PreviewAdapter).setCurrentPosPreview(it)
      }
    })

    showAttachViewModel.errorMessage.observe(this, {
      // Any error emission ends the loading state, even a null one.
      binding.isLoading = false
      if (it != null) {
        showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
      }
    })
    // Runs the permission check on every emission, whatever the emitted value is.
    showAttachViewModel.isCheckPermission.observe(this, {
      checkImagePermission()
    })

    showAttachViewModel.isLoading.observe(this) {
      binding.isLoading = it ?: false
    }

    attachmentLoaderViewModel.fileLoaded.observe(this) {
      if (it != null) {
        showDownloadedFile(this, it)
      }
    }
    attachmentLoaderViewModel.errorMessage.observe(this) {
      if (it != null) {
        showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
      }
    }
    // Forwards the finished download id. It is -1 if the extra is missing and null if the
    // broadcast intent is null.
    onDownloadComplete = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        attachmentLoaderViewModel.attachmentLoaded(downloadId)
      }
    }

    registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
  }

  /**
   * Compares against currentPos before selecting, so repeated scroll callbacks on the same page do
   * not emit the same position again and again.
   */
  private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
    val snapPosition = snapHelper.getSnapPosition(recyclerView)
    if (showAttachViewModel.currentPos.value == null || showAttachViewModel.currentPos.value != snapPosition) {
      showAttachViewModel.selectPosAttach(snapPosition)
    }
  }

  private fun initToolbar() {
    val toolbar: Toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // The non-null assertion relies on setSupportActionBar having just set the action bar two
    // lines above.
    supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_toolbar_close)
    toolbar.setNavigationOnClickListener {
      onBackPressed()
    }
  }

  override fun onResume() {
    super.onResume()
    showAttachViewModel.onResume()
    dismissSnackbar()
  }

  override fun onPause() {
    showAttachViewModel.onPause()
    super.onPause()
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // Clearing first keeps items from piling up, because this runs each time the menu is prepared.
    menu.clear()
    menuInflater.inflate(R.menu.menu_show_attach, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    when (id) {
      R.id.menu_download_attach -> {
        downloadAttach()
      }
      R.id.menu_delete -> {
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialog.setTitle(getString(R.string.delete_attachment))
        alertDialog.setMessage(getString(R.string.action_cannot_undone))
        alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        // Deletion happens only on confirmation. The view model handles it, and the deleted ids
        // later feed onBackPressed.
        alertDialog.setPositiveButton(getString(R.string.delete)) { _, _ ->
          showAttachViewModel.prepareDelete()
        }
        alertDialog.show()
      }
    }
    // Returns true for every item id, so items not matched here are never passed to the
    // superclass.
    return true
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    when (requestCode) {
      // download request: write and read storage
      17 -> {
        // Both results must be granted, in the order write, read, which is the order
        // downloadAttach and save request them.
        if (grantResults.size == 2 &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED &&
          grantResults[1] == PackageManager.PERMISSION_GRANTED
        ) {
          save()
        } else {
          Toast.makeText(this, "Load file permission denied", Toast.LENGTH_SHORT).show()
        }
      }
      // image preview request: read storage
      19 -> {
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // The storage flag lets AttachAdapter know storage can be used. The listAttachments
          // observer reads this flag when it passes a new list to the adapter.
          showAttachViewModel.setCanUseStorage(true)
        } else {
          showAttachViewModel.setCanUseStorage(false)
          Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
        }
      }
      else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  private fun checkImagePermission() {
    // Below Android M, permissions are granted at install time, so storage is marked usable
    // without asking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(
          this,
          arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
          19
        )
      } else {
        showAttachViewModel.setCanUseStorage(true)
      }
    } else {
      showAttachViewModel.setCanUseStorage(true)
    }
  }

  /**
   * Does the same check as save, but only asks for permission when it is missing. Once permission
   * is granted, it hands off to save.
   */
  private fun downloadAttach() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ActivityCompat.checkSelfPermission(
          this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(
          this,
          Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        save()
      } else {
        ActivityCompat.requestPermissions(
          this,
          arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
          ),
          17
        )
      }
    } else {
      save()
    }
  }

  /**
   * Repeats the permission check because the adapter's onOpenFile reaches this method directly.
   * The attachment is looked up by currentIdAttach; a null list or no matching id means nothing is
   * loaded.
   */
  private fun save() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ActivityCompat.checkSelfPermission(
          this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(
          this,
          Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        showAttachViewModel.listAttachments.value
          ?.firstOrNull { it.id == showAttachViewModel.currentIdAttach.value }
          ?.apply {
            loadFile(this)
          }
      } else {
        ActivityCompat.requestPermissions(
          this,
          arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
          ),
          17
        )
      }
    } else {
      showAttachViewModel.listAttachments.value
        ?.firstOrNull { it.id == showAttachViewModel.currentIdAttach.value }
        ?.apply {
          loadFile(this)
        }
    }
  }

  /**
   * The attachment must be a DownloadableAttachment, or the cast throws ClassCastException. The
   * loader's fileLoaded or errorMessage observers in onCreate report the outcome.
   */
  private fun loadFile(attachment: Attachments) {
    attachmentLoaderViewModel.loadAttachment(attachment as DownloadableAttachment)
  }

  override fun onBackPressed() {
    // The deleted ids are written into this activity's own launch intent and returned with
    // RESULT_OK. With no deletions, the default back handling runs and no result is set here.
    if (!showAttachViewModel.listIdsDeleteAttaches.value.isNullOrEmpty()) {
      intent.putExtra(
        "ATTACHMENT_IDs",
        showAttachViewModel.listIdsDeleteAttaches.value?.toLongArray() ?: longArrayOf()
      )
      setResult(RESULT_OK, intent)
      finish()
    } else {
      super.onBackPressed()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Frees the bitmaps Glide cached in memory for the full-size pages before the receiver is
    // unregistered.
    Glide.get(this).clearMemory()
    if (onDownloadComplete != null) this.unregisterReceiver(onDownloadComplete)
  }

}
