/*
 * Base screen that shows a record's detail rows followed by its message thread in one list, and
 * lets the user send messages with attachments. Two view models feed the list: detail items and
 * message items are kept in separate lists and merged into allItems, which backs a single
 * FlexibleAdapter created on the first update. Subclasses must set messagesViewModel and
 * attachmentLoaderViewModel before calling initMessageViewModelObservable, and before any download
 * completes; they also supply the adapter setup, scrolling and snackbar display. Attachments come
 * from the in-app gallery, the camera or a file picker, all offered after a storage permission
 * check, and each path ends in messagesViewModel.onFileChose.
 */
package net.allavia.easyprojects.ui.common.details

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.nbsp.materialfilepicker.MaterialFilePicker
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.expenses.DownloadableAttachment
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.details.items.message.DetailsMessageItem
import net.allavia.easyprojects.ui.common.details.messages.DetailsMessagesViewModel
import net.allavia.easyprojects.ui.common.details.messages.SendMessageView
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.gallery.GalleryActivity
import net.allavia.easyprojects.ui.showImageGallery.ImageViewActivity

@Suppress("unused")
abstract class DetailsActivity : EpAppCompatActivity(), SendMessageView.SendMessageViewClickListener {

    /**
     * Latest detail rows from detailsViewModel. They always come first in allItems, so message
     * positions are offset by this list's size.
     */
    private val detailItems: MutableList<AbstractFlexibleItem<*>> = mutableListOf()
    /**
     * Latest message rows from messagesViewModel. They are placed after the detail rows in
     * allItems.
     */
    private val messagesItems: MutableList<AbstractFlexibleItem<*>> = mutableListOf()
    /**
     * Concatenation of detailItems then messagesItems, rebuilt by updateItems on every change and
     * used as the adapter's data set.
     */
    private val allItems: MutableList<AbstractFlexibleItem<*>> = mutableListOf()
    protected lateinit var attachmentLoaderViewModel: DetailsAttachmentLoaderViewModel
    protected lateinit var messagesViewModel: DetailsMessagesViewModel
    /**
     * Absolute path of the file the camera was told to write into, set by createCameraFile.
     * onActivityResult reads it back because the camera result carries no path.
     */
    protected var prePhotoPath: String? = null

    private lateinit var detailsViewModel: DetailsViewModel
    protected abstract fun onAttachClick(attachment: Attachments)
    protected abstract fun scrollToDetailsPosition(position: Int)

    protected abstract fun initDetailsAdapter(adapter: FlexibleAdapter<AbstractFlexibleItem<*>>)
    protected abstract fun showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG)

    /**
     * The toolbar back arrow goes through onBackPressed, so the soft keyboard is hidden before the
     * screen closes.
     */
    protected fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_toolbar_back)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver forwards the finished download's id to the loader view model. The id is -1
        // if the extra is missing, and null if the intent is null.
        onDownloadComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val id: Long? = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                attachmentLoaderViewModel.attachmentLoaded(id)
            }
        }

        // The receiver is registered for the activity's whole lifetime and paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        onDownloadComplete?.let {
            unregisterReceiver(it)
        }
    }

    override fun onSendMessageClick() {
        messagesViewModel.onDetailsSendMessageClick()
    }

    override fun onLoadingAttachmentClick(attachment: Attachments) {
        // Only attachments with a non-blank thumbnailUrl open the image viewer; a tap on any other
        // attachment does nothing.
        if (attachment.thumbnailUrl.isNullOrBlank().not()) {
            val intent = Intent(this, ImageViewActivity::class.java)
            intent.putExtra("local_image_path", attachment.thumbnailUrl)
            startActivity(intent)
        }
    }

    override fun onAddAttachmentClick() {
        // The attachment sheet opens only after the read-storage permission is held or granted.
        // See checkPermission and the PERMISSION_REQUEST_STORAGE branch.
        checkPermission()
    }

    override fun onMessageInputOnFocusChange(view: View, hasFocus: Boolean) {
        val inputMethodManager = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager

        // Gaining focus forces the keyboard open, and losing it hides the keyboard for the same
        // window.
        if (hasFocus) {
            inputMethodManager.toggleSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Keeps the view model for later use. Each non-null emission replaces detailItems wholesale
     * and rebuilds the merged list.
     */
    protected fun initDetailsViewModelObservable(taskDetailViewModel: DetailsViewModel) {
        detailsViewModel = taskDetailViewModel
        detailsViewModel.activityDetailsItems.observe(this) {
            it?.let {
                detailItems.clear()
                detailItems.addAll(it)
                updateItems()
            }
        }
    }

    protected fun initMessageViewModelObservable() {
        // messagesViewModel and attachmentLoaderViewModel must be initialised before this call, or
        // the lateinit access throws.
        messagesViewModel.messageItems.observe(this) {
            it?.let {
                messagesItems.clear()
                messagesItems.addAll(it)
                updateItems()
            }
        }
        messagesViewModel.scrollToBottom.observe(this) {
            if (it != null) {
                // Scrolls to allItems.size, one position past the last merged item.
                scrollToDetailsPosition(allItems.size)
            }
        }

        messagesViewModel.onMessageCopyEvent.observe(this) {
            if (it != null) {
                val str = resources.getString(R.string.message_copied)
                onTextCopy("Message", it, str)
            }
        }

        messagesViewModel.onAttachmentClickEvent.observe(this) {
            it?.let {
                onAttachClick(it)
            }
        }

        // Updates one message in place instead of rebuilding the list. indexOfLast means that if
        // two rows share an id, only the later one is changed.
        messagesViewModel.updateMessage.observe(this) {
            if (it != null) {
                val position = allItems.indexOfLast { item ->
                    item is DetailsMessageItem && item.message.id == it.id
                }
                if (position != -1) {
                    val detailsMessageItem = allItems[position] as DetailsMessageItem
                    detailsMessageItem.message = it
                    detailsAdapter?.notifyItemChanged(position + 1)
                }
            }
        }

        messagesViewModel.errorMessage.observe(
            this
        ) {
            if (it != null) {
                showSnackbar(it, Snackbar.LENGTH_LONG)
            }
        }

        attachmentLoaderViewModel.errorMessage.observe(
            this
        ) {
            if (it != null) {
                showSnackbar(it, Snackbar.LENGTH_LONG)
            }
        }

        messagesViewModel.scrollToTabsEvent.observe(
            this
        ) {
            // Scrolls to detailItems.size, the position where the message rows begin, because
            // details come first in allItems.
            scrollToDetailsPosition(detailItems.size)
        }

        messagesViewModel.messageScrollId.observe(
            this
        ) { scrollId ->
            if (scrollId != null) {
                // The index is found inside messagesItems and then shifted by the detail count.
                // For example, with 3 detail rows and the message at index 2, the scroll goes to
                // position 5.
                val position =
                    messagesItems.indexOfFirst { (it as? DetailsMessageItem)?.message?.id == scrollId }
                if (position != -1) {
                    scrollToDetailsPosition(detailItems.size + position)
                }
            }
        }
    }

    protected var detailsAdapter: FlexibleAdapter<AbstractFlexibleItem<*>>? = null

    /**
     * On the first call the adapter is created and handed to the subclass through
     * initDetailsAdapter, with sticky headers enabled. Later calls only swap its data set.
     */
    private fun updateItems() {
        allItems.clear()
        allItems.addAll(detailItems)
        allItems.addAll(messagesItems)
        detailsAdapter?.let {
            it.updateDataSet(allItems)
        } ?: kotlin.run {
            detailsAdapter = FlexibleAdapter(allItems)
            initDetailsAdapter(detailsAdapter!!)
            detailsAdapter?.setDisplayHeadersAtStartUp(true)
            detailsAdapter?.setStickyHeaders(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent is treated as empty. The camera writes to its output file and may return no intent.
        (data ?: Intent()).let { dataIntent ->
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    // Takes the photo path saved before the camera started. The photo is
                    // registered with the media scanner, then queued as an upload flagged as
                    // coming from the camera.
                    CAMERA_INTENT -> {
                        prePhotoPath?.let {
                            galleryAddPicture(it)
                            messagesViewModel.onFileChose(
                                it,
                                System.currentTimeMillis(),
                                fromGallery = false,
                                fromCamera = true
                            )
                        }
                    }
                    ATTACH_INTENT -> {
                        // The file picker started with ATTACH_INTENT returns the chosen path under
                        // this extra. Without it, nothing is queued.
                        val filePathKey = "result_file_path"
                        if (dataIntent.hasExtra(filePathKey)) {
                            dataIntent.getStringExtra(filePathKey)?.let {
                                messagesViewModel.onFileChose(
                                    it,
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showAttachmentBottomSheetDialog() {
        val actionSheetItems = arrayListOf<ActionSheetItem>()
        actionSheetItems.add(
            ActionSheetItem(getString(R.string.open_gallery), R.drawable.ic_image) {
                // Collects the paths of queued uploads that came from the gallery, so the gallery
                // can open with them already known. It falls back to an empty list when nothing is
                // queued.
                val previouslyChoseFiles: List<String> =
                    messagesViewModel.uploadAttachments.value?.filter {
                        return@filter it.second.isFromGallery
                    }?.map {
                        return@map it.first
                    } ?: arrayListOf()

                openGallery(previouslyChoseFiles)
            }
        )

        actionSheetItems.add(
            ActionSheetItem(getString(R.string.take_a_photo), R.drawable.ic_photo) {
                cameraClick()
            }
        )

        actionSheetItems.add(
            ActionSheetItem(getString(R.string.choose_a_file), R.drawable.ic_files) {
                // The pattern matches any name and hidden files are shown, so any file can be
                // picked. The result arrives in onActivityResult under ATTACH_INTENT.
                MaterialFilePicker()
                    .withActivity(this@DetailsActivity)
                    .withRequestCode(ATTACH_INTENT)
                    .withFilter(Pattern.compile(".*"))
                    .withHiddenFiles(true)
                    .start()
            }
        )

        val actionSheetDialog = ActionSheetDialog(this, null, actionSheetItems)
        actionSheetDialog.show()
    }

    private fun openGallery(previouslyChoseFiles: List<String> = arrayListOf()) {
        // The cast succeeds for the lists built in showAttachmentBottomSheetDialog, because
        // filter/map and arrayListOf all produce ArrayList instances.
        val intent = GalleryActivity.createIntent(this, previouslyChoseFiles as ArrayList<String>)
        // The gallery result is only read when an intent comes back with the selected_images
        // extra. A cancelled launch with no data queues nothing.
        activityLauncher.launch(intent) { result: ActivityResult ->
            result.data?.let { data: Intent ->
                if (data.hasExtra("selected_images")) {
                    val selectedFilesPaths =
                        data.getStringArrayListExtra("selected_images") as List<String>
                    // Each selected file gets its own id, starting at the current time and
                    // counting up. For example, three files picked at t get ids t, t+1 and t+2, so
                    // they do not collide.
                    var customId = System.currentTimeMillis()
                    for (str in selectedFilesPaths) {
                        messagesViewModel.onFileChose(str, customId, true)
                        customId++
                    }
                }
            }
        }
    }

    private fun cameraClick() {
        val listPermissionsNeeded = getPermissionForCamera()
        // Any missing permission triggers a request, and the camera then starts from
        // onRequestPermissionsResult. When all are held, the camera starts at once.
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded,
                PERMISSION_CAMERA
            )
        } else {
            startCamera()
        }
    }

    protected fun galleryAddPicture(imagePath: String) {

        // An empty path sends no broadcast. Otherwise the file is announced to the media scanner
        // so the photo shows up in the device gallery.
        if (!TextUtils.isEmpty(imagePath)) {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(imagePath)
            val contentUri = Uri.fromFile(f)
            mediaScanIntent.data = contentUri
            this.sendBroadcast(mediaScanIntent)
        }
    }

    private fun startCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle image capture, the call returns silently with no message.
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createCameraFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                showSnackbar("Could not create photo file")
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws. The content URI gives the camera app write access to the
                // private file.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "net.allavia.easyprojects.fileprovider",
                    photoFile
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, CAMERA_INTENT)
            }
        }
    }

    @Throws(IOException::class)
    private fun createCameraFile(): File {
        // createTempFile appends its own unique part after this prefix, so two photos taken in the
        // same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )

        // Storing the path here is what lets onActivityResult find the photo. Each new capture
        // overwrites the previous path.
        prePhotoPath = image.absolutePath
        return image
    }

    private fun getPermissionForCamera(): Array<String> {
        // Below API 23, permissions are granted at install time, so nothing needs to be requested.
        if (Build.VERSION.SDK_INT < 23) return emptyArray()
        val result: MutableList<String> = ArrayList()
        val permissions: MutableList<String> = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        for (perms in permissions) {
            // Only denied permissions are returned, so an empty array means the camera can start
            // straight away.
            if (PackageManager.PERMISSION_DENIED ==
                ContextCompat.checkSelfPermission(this, perms)
            )
                result.add(perms)
        }
        return result.toTypedArray()
    }

    protected fun onTextCopy(label: String, text: String, message: String) {
        val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipBoard.setPrimaryClip(clip)
        showSnackbar(message, Snackbar.LENGTH_SHORT)
    }

    private var onDownloadComplete: BroadcastReceiver? = null
    /**
     * Set by subclasses before they request LOAD_ATTACHMENT_PERMISSION_REQUEST_ID. It is cast to
     * DownloadableAttachment once the permission is granted.
     */
    protected var attachmentToLoad: Attachments? = null

    override fun onBackPressed() {
        hideSoftKeyboard(this)
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOAD_ATTACHMENT_PERMISSION_REQUEST_ID -> {
                // This branch expects exactly one permission result. Any other count is treated as
                // a denial.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    attachmentToLoad?.let {
                        attachmentLoaderViewModel.loadAttachment(it as DownloadableAttachment)
                    }
                } else {
                    showSnackbar("Load file permission denied")
                }
            }
            PERMISSION_CAMERA -> {
                val error = getString(R.string.error_camera_permission)
                // Only the first result is checked, so the camera starts even if a later
                // permission in the request was denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    showSnackbar(error)
                }
            }
            PERMISSION_REQUEST_STORAGE -> {
                val error = getString(R.string.error_storage_permission)
                if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showSnackbar(error)
                } else {
                    // Granting storage access continues straight into the attachment sheet that
                    // the user asked for.
                    showAttachmentBottomSheetDialog()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun checkPermission() {
        // From API 23 (M) on, read-storage access is checked at runtime. Older versions show the
        // sheet directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PERMISSION_REQUEST_STORAGE
                )
            } else {
                showAttachmentBottomSheetDialog()
            }
        } else {
            showAttachmentBottomSheetDialog()
        }
    }


    /**
     * Request codes for activity results and permission requests. The two public codes are visible
     * outside this class, while the camera and attach codes stay private.
     */
    companion object {
        private const val CAMERA_INTENT = 7
        private const val ATTACH_INTENT = 8
        private const val PERMISSION_CAMERA = 18
        const val PERMISSION_REQUEST_STORAGE = 19
        const val LOAD_ATTACHMENT_PERMISSION_REQUEST_ID = 17
    }
}
