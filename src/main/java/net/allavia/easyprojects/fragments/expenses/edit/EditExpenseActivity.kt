/*
 * Edits or creates an expense on one screen: a RecyclerView adapter shows the fields, every
 * adapter callback is forwarded to EditExpenseViewModel, and the view model's LiveData streams are
 * pushed back into the adapter. Project, task, file, camera, gallery and image-viewer screens
 * report back through onActivityResult request codes or activityLauncher callbacks, and their
 * results go to the view model. Attaching or downloading files first passes a storage permission
 * check. Downloads run through DetailsAttachmentLoaderViewModel, whose completion arrives via a
 * DownloadManager broadcast receiver registered in onCreate and unregistered in onDestroy.
 * pendingAttachment carries a download request across the permission dialog: when it is set, the
 * code downloads that attachment, and when it is null, it opens the attach sheet.
 */
package net.allavia.easyprojects.fragments.expenses.edit

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.nbsp.materialfilepicker.MaterialFilePicker
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.expenses.edit.ExpensesEditAdapter
import net.allavia.easyprojects.databinding.FragmentExpensesEditBinding
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel
import net.allavia.easyprojects.model.expenses.DownloadableAttachment
import net.allavia.easyprojects.model.expenses.ExpenseEditPModel
import net.allavia.easyprojects.model.expenses.ExpensesCFModel
import net.allavia.easyprojects.ui.addTimeLog.dialogs.date.DatePickerDialogFragment
import net.allavia.easyprojects.ui.addTimeLog.dialogs.date.OnDatePickListener
import net.allavia.easyprojects.ui.choiceParent.ChoiceParentActivity
import net.allavia.easyprojects.ui.choiceProject.ChoiceProjectActivity
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.showDownloadedFile
import net.allavia.easyprojects.ui.common.showSoftKeyboard
import net.allavia.easyprojects.ui.common.details.DetailsAttachmentLoaderViewModel
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.gallery.GalleryActivity
import net.allavia.easyprojects.ui.myAssignments.adapters.DividerItemDecoration
import net.allavia.easyprojects.ui.showImageGallery.ImageViewActivity

/**
 * onDateSet is the OnDatePickListener callback. Both the expense date and custom date fields end
 * there, and they differ only by the custom-field id stored in the view model beforehand.
 */
class EditExpenseActivity : EpAppCompatActivity(),
    OnDatePickListener {

    /**
     * Created with the activity, before the binding exists; onCreate attaches it to the
     * RecyclerView and every observer writes into it.
     */
    private val expensesAdapter = ExpensesEditAdapter()
    private lateinit var binding: FragmentExpensesEditBinding
    private lateinit var viewModel: EditExpenseViewModel
    private lateinit var attachmentLoaderViewModel: DetailsAttachmentLoaderViewModel
    /**
     * Kept so the LiveData observers set up in onCreateOptionsMenu can toggle visibility after the
     * menu is inflated.
     */
    private var itemMenuDeleteExpense: MenuItem? = null
    private var itemMenuAttachFiles: MenuItem? = null
    /**
     * Held so onDestroy unregisters the same instance that onCreate registered.
     */
    private var onDownloadComplete: BroadcastReceiver? = null
    /**
     * Absolute path of the temp file from createCameraFile; read only when the camera result with
     * request code 7 arrives.
     */
    private var prePhotoPath: String? = null

    /**
     * Attachment waiting to be downloaded once storage permission is settled. downloadAttachment
     * clears it, so a null value means the next checkPermission opens the attach sheet instead.
     */
    private var pendingAttachment: AttachmentInfoObjectWModel? = null

    /**
     * The observers are set up here because the menu items exist only after inflation.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_expenses_edit, menu)
        itemMenuDeleteExpense = menu?.findItem(R.id.expenses_delete)
        itemMenuDeleteExpense?.setOnMenuItemClickListener {
            showDeleteActivity()
            true
        }
        itemMenuAttachFiles = menu?.findItem(R.id.expenses_attach)
        itemMenuAttachFiles?.setOnMenuItemClickListener {
            checkPermission()
            true
        }

        // Delete shows only when isNewModel is exactly false; true or null hides it.
        viewModel.isNewModel.observe(this, { b -> itemMenuDeleteExpense?.isVisible = b == false })

        // canEdit also drives the delete item, so whichever of the two observers runs last decides
        // its visibility; a null value hides both items.
        viewModel.canEdit.observe(this) { b ->
            itemMenuAttachFiles?.isVisible = b == true
            itemMenuDeleteExpense?.isVisible = b == true
        }

        // A non-null loaded file is opened at once through showDownloadedFile.
        attachmentLoaderViewModel.fileLoaded.observe(this) {
            if (it != null) {
                showDownloadedFile(this, it)
            }
        }
        // Errors from attachment loading appear as a long snackbar; null values are ignored.
        attachmentLoaderViewModel.errorMessage.observe(this) { message ->
            if (message != null) {
                showSnackbar(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Order matters: the binding and both view models must exist before the receiver, the adapter
     * listener and the observers below use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_expenses_edit)
        viewModel = ViewModelProvider(this).get(EditExpenseViewModel::class.java)
        attachmentLoaderViewModel = ViewModelProvider(this).get(DetailsAttachmentLoaderViewModel::class.java)

        // Passes the DownloadManager id to the loader. A missing extra gives -1, and a null intent
        // gives a null id.
        onDownloadComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                attachmentLoaderViewModel.attachmentLoaded(id, false)
            }
        }
        // Registered for every download-complete broadcast; onDestroy removes it.
        registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        initToolbar()
        val recyclerView = binding.rvEditExpense
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        val backgroundLayoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = backgroundLayoutManager
        recyclerView.adapter = expensesAdapter
        expensesAdapter.setExpensesEditClickListener(object : ExpensesEditAdapter.ExpensesEditClickListener {
            override fun descriptionShowSoftKeyboard() {
                // Falls back to the RecyclerView itself when no child holds focus.
                showSoftKeyboard(this@EditExpenseActivity, recyclerView.findFocus() ?: recyclerView)
            }

            override fun descriptionHideSoftKeyboard() {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(recyclerView.windowToken, 0)
            }

            override fun onBillableClick(billable: Boolean, billed: Boolean) {
                viewModel.changeValueBillable(billable, billed)
            }

            // Clears the custom-field id so the next onDateSet is not tied to a custom field.
            // onCFDateClick stores a modelId instead.
            override fun onDateClick() {
                viewModel.setCFDateModelId(null)
                // Opens the picker on the current expense date, or on today when none is set.
                val c = viewModel.getCalendar().value ?: Calendar.getInstance()
                showDatePickerDialog(c)
            }

            // Does nothing until a project is set; the picked task returns under request code 4.
            override fun onTaskClick() {
                viewModel.restProject?.let {
                    val intentLocal = ChoiceParentActivity.getRestIntent(recyclerView.context, it)
                    startActivityForResult(intentLocal, 4)
                }
            }

            override fun onProjectClick() {
                // The picked project, and possibly a task, return under request code 13.
                val intentAddLog = ChoiceProjectActivity
                    .getIntentForEditExpense(recyclerView.context, null, viewModel.isTaskLevelSelected())
                startActivityForResult(intentAddLog, 13)
            }

            override fun onDescriptionUpdated(description: String) {
                viewModel.changeDescription(description)
            }

            override fun onAmountUpdated(amount: String) {
                viewModel.changeAmount(amount)
            }

            override fun onSaveClick() {
                viewModel.saveExpenseAction()
            }

            override fun onCFDateClick(modelId: Int, value: Calendar?) {
                viewModel.setCFDateModelId(modelId)
                val c = value ?: Calendar.getInstance()
                showDatePickerDialog(c)
            }

            override fun onCFClick(modelId: Int, value: Any?) {
                viewModel.updateCustomField(modelId, value)
            }

            // Deletion waits for the confirmation dialog.
            override fun onCFAttachmentDelete(model: AttachmentInfoObjectWModel) {
                showDeleteAttachmentActivity(model)
            }

            // Setting pendingAttachment before checkPermission makes it download rather than show
            // the attach sheet.
            override fun onCFAttachmentDownload(model: AttachmentInfoObjectWModel) {
                pendingAttachment = model
                checkPermission()
            }

            override fun onCFAttachmentShowFullScreen(model: AttachmentInfoObjectWModel) {
                onLoadingAttachmentClick(model)
            }
        })
        // Once scrolling stops, a focused EditText loses its focus.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = this@EditExpenseActivity.currentFocus
                    if (view is EditText) {
                        view.clearFocus()
                    }
                }
            }
        })
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration())

        // A null list is shown as an empty one.
        viewModel.getExpensesComponents().observe(this) { list ->
            (recyclerView.adapter as ExpensesEditAdapter).setDataModels(list ?: arrayListOf())
        }

        // Only ExpensesCFModel values are passed on; the adapter replaces the item matching its
        // id.
        viewModel.getCustomFieldToUpdate().observe(this) { modelChanged ->
            if (modelChanged is ExpensesCFModel) {
                val id = modelChanged.id
                (recyclerView.adapter as ExpensesEditAdapter).updateCFItem(modelChanged, id)
            }
        }

        // A true value closes the screen through onBackPressed after a successful save.
        viewModel.getSavedActionFinished().observe(this) { onSaved ->
            if (onSaved == true) {
                onBackPressed()
            }
        }

        viewModel.errorMessage.observe(this) { it ->
            if (it != null) {
                Toast.makeText(baseContext, it, Toast.LENGTH_SHORT).show()
            }
        }

        // The latest locally chosen attachment is handed to the adapter; null emissions are
        // skipped.
        viewModel.getLastLocalAttachment().observe(this) { attachmentModel ->
            if (attachmentModel != null) {
                (recyclerView.adapter as ExpensesEditAdapter).updateAttachmentDataModel(attachmentModel)
            }
        }
        // A null loading state is treated as not loading.
        viewModel.isLoading.observe(this) { b -> binding.isLoading = b ?: false }

        // If the extra is absent or null, initIntentValues is never called, so the view model
        // keeps its own defaults.
        if (intent.extras != null) {
            val expenseEditPModel = intent.extras?.getParcelable<ExpenseEditPModel>(EXPENSE_EDIT_MODEL)
            expenseEditPModel?.let {
                viewModel.initIntentValues(
                    it.expenseModel, it.allCustomFields, it.expenseCustomFields, it.isNewModel, it.parentScreen)
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModel.setDateCalendar(year, monthOfYear, dayOfMonth)
    }

    /**
     * Confirming deletes the attachment in the view model and removes it from the adapter right
     * away, without waiting for the result; cancel only dismisses the dialog.
     */
    private fun showDeleteAttachmentActivity(model: AttachmentInfoObjectWModel) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialogBuilder.setTitle(getString(R.string.delete_attachment))
        alertDialogBuilder.setMessage(getString(R.string.text_dialog_delete_expenses_attachment))

        alertDialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        alertDialogBuilder.setPositiveButton(getString(R.string.delete)) { _, _ ->
            viewModel.deleteAttachment(model.attachmentId)
            (binding.rvEditExpense.adapter as ExpensesEditAdapter).removeAttachmentDataModel(model)
        }
        alertDialogBuilder.show()
    }

    private fun showDatePickerDialog(currentCalendar: Calendar) {
        val datePickerDialog = DatePickerDialogFragment.newInstance(currentCalendar)
        datePickerDialog.setAccentColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        datePickerDialog.show(fragmentManager, "DatePickerDialog")
    }

    /**
     * Request codes here match those passed to startActivityForResult and to MaterialFilePicker in
     * this class: 7 is the camera, 4 the task picker, 13 the project picker and 8 the file picker.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // photo taken with the camera: it writes to its EXTRA_OUTPUT file and may return no data
        // Intent, so only RESULT_OK is needed.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            // Uses the path saved by createCameraFile; the photo is registered with the media
            // scanner and then offered to the view model with the current time.
            prePhotoPath?.let {
                galleryAddPicture(it)
                viewModel.onFileChoose(it, System.currentTimeMillis())
            }
        }
        // Every other result needs RESULT_OK and a non-null data Intent, or it is dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when(requestCode) {
                // task chosen
                4 -> {
                    // A returned task whose id is -1 is treated as no task, so setTask receives
                    // null and the task is cleared.
                    var parentTask: HierarchyTask? = data.getParcelableExtra("PARENT_TASK")
                    if (parentTask?.id == -1L) {
                        parentTask = null
                    }
                    viewModel.setTask(parentTask)
                }

                // project (and optionally task) chosen
                13 -> {
                    var parentTask: HierarchyTask? = data.getParcelableExtra("PARENT_TASK")
                    // Without a returned project nothing changes, even if a task came back.
                    val restProject: RestProject? = data.getParcelableExtra("REST_PROJECT")

                    if (parentTask?.id == -1L) {
                        parentTask = null
                    }
                    if (restProject != null) {
                        viewModel.setProjectAndTask(restProject, parentTask)
                    }
                }

                // file chosen in the file picker
                8 -> {
                    // The picker's path extra is read only when present and non-null.
                    if (data.hasExtra("result_file_path")) {
                        data.getStringExtra("result_file_path")?.let {
                            viewModel.onFileChoose(it, System.currentTimeMillis())
                        }
                    }
                }
            }
        }
    }

    /**
     * On API 23 and above, a missing read-storage permission is requested under code 19, and the
     * flow resumes in onRequestPermissionsResult. Older versions grant it at install, so the code
     * goes straight on.
     */
    private fun checkPermission() {
        val attachment = pendingAttachment
        if (Build.VERSION.SDK_INT >= 23) {
            val checkSelfPermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            when {
                checkSelfPermission != PackageManager.PERMISSION_GRANTED -> {
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        19)
                }
                // A pending attachment means a download was asked for; otherwise the user is
                // adding files.
                attachment != null -> {
                    downloadAttachment(attachment)
                }
                else -> {
                    showAttachmentBottomSheetDialog()
                }
            }
        } else {
            when {
                attachment != null -> {
                    downloadAttachment(attachment)
                }
                else -> {
                    showAttachmentBottomSheetDialog()
                }
            }
        }
    }

    /**
     * Clearing pendingAttachment makes the next checkPermission open the attach sheet again.
     */
    private fun downloadAttachment(attachment: AttachmentInfoObjectWModel) {
        attachmentLoaderViewModel.loadAttachment(attachment as DownloadableAttachment)
        pendingAttachment = null
    }

    /**
     * Only attachments with a non-blank downloadPath open in the viewer. Its result may ask for
     * delete or download, and delete wins if both extras are present.
     */
    private fun onLoadingAttachmentClick(attachment: AttachmentInfoObjectWModel) {
        if (attachment.downloadPath.isNotBlank()) {
            val intent = Intent(this, ImageViewActivity::class.java)
            intent.putExtra("show_image_tools", true)
            intent.putExtra("local_image_path", attachment.downloadPath)
            activityLauncher.launch(intent) { result ->
                val data = result.data
                if (data != null) {
                    when {
                        // Deletes the attachment in the view model and removes it from the list,
                        // just as the confirm dialog does.
                        data.hasExtra("DELETE_ATTACHMENT_ACTION_SELECTED") -> {
                            viewModel.deleteAttachment(attachment.attachmentId)
                            (binding.rvEditExpense.adapter as ExpensesEditAdapter).removeAttachmentDataModel(attachment)
                        }
                        data.hasExtra("DOWNLOAD_ATTACHMENT_ACTION_SELECTED") -> {
                            downloadAttachment(attachment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Three actions: gallery, camera, or the file picker. The picker accepts any name matching .*,
     * includes hidden files, and returns under request code 8.
     */
    private fun showAttachmentBottomSheetDialog() {
        val actionSheetItems = ArrayList<ActionSheetItem>()
        actionSheetItems.add(ActionSheetItem(getString(R.string.open_gallery), R.drawable.ic_image) {
            openGallery()
        })
        actionSheetItems.add(ActionSheetItem(getString(R.string.take_a_photo), R.drawable.ic_photo) {
            cameraClick()
        })
        actionSheetItems.add(ActionSheetItem(getString(R.string.choose_a_file), R.drawable.ic_files) {
            MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(8)
                .withFilter(Pattern.compile(".*"))
                .withHiddenFiles(true)
                .start()
        })

        ActionSheetDialog(this, null, actionSheetItems).show()
    }

    /**
     * Each selected path gets its own timestamp, incremented by one. For example, three images
     * picked at time t get t, t+1 and t+2, so files from one pick never share a time.
     */
    private fun openGallery(list: List<String> = ArrayList()) {
        val intent = GalleryActivity.createIntent(this, list as ArrayList<String>)
        activityLauncher.launch(intent) { result ->
            val data = result.data
            if (data != null && data.hasExtra("selected_images")) {
                var time = System.currentTimeMillis()
                data.getStringArrayListExtra("selected_images")!!.forEach {
                    viewModel.onFileChoose(it, time++)
                }
            }
        }
    }

    /**
     * Devices without any camera get a snackbar. Otherwise, missing permissions are requested
     * under code 18 and the camera starts only once none are missing.
     */
    private fun cameraClick() {
        if (!baseContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            val message = getString(R.string.error_camera_unsupported)
            showSnackbar(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
            return
        }
        val permissions = getPermissionForCamera()
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions,
                18)
        } else {
            startCamera()
        }
    }

    /**
     * Runs only when some app can handle image capture. If the temp file cannot be created, the
     * error is printed and no camera is launched. The file is shared through a FileProvider URI,
     * so the camera app writes the photo into it.
     */
    private fun startCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createCameraFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(this,
                    "net.allavia.easyprojects.fileprovider", photoFile)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(cameraIntent, 7)
            }
        }
    }

    /**
     * The file name is JPEG_ plus a yyyyMMdd_HHmmss timestamp and a random suffix added by
     * createTempFile. If getExternalFilesDir returns null, createTempFile uses the default temp
     * directory. Also stores the path in prePhotoPath as a side effect.
     */
    @Throws(IOException::class)
    private fun createCameraFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir)
        prePhotoPath = image.absolutePath
        return image
    }

    /**
     * Asks the media scanner to index the new photo; an empty path is skipped.
     */
    private fun galleryAddPicture(photoPath: String) {
        if (!TextUtils.isEmpty(photoPath)) {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(photoPath)
            mediaScanIntent.data = Uri.fromFile(f)
            sendBroadcast(mediaScanIntent)
        }
    }

    /**
     * Codes 18 and 19 match the requests made by cameraClick and checkPermission; any other code
     * goes to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            // storage permission for loading an attachment
            17 -> {
                // Requires exactly one result, and it must be granted.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pendingAttachment?.let { downloadAttachment(it) }
                } else {
                    showSnackbar(binding.coordinatorLayout, "Load file permission denied", Snackbar.LENGTH_LONG)
                }
            }
            // camera permissions
            18 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    val message = getString(R.string.error_camera_permission)
                    showSnackbar(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
                }
            }
            // storage permission for attaching or downloading files
            19 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same choice as checkPermission: download the pending attachment, or open the
                    // attach sheet.
                    val attachment = pendingAttachment
                    when {
                        attachment != null -> {
                            downloadAttachment(attachment)
                        }
                        else -> {
                            showAttachmentBottomSheetDialog()
                        }
                    }
                } else {
                    val message = getString(R.string.error_storage_permission)
                    showSnackbar(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Returns only the permissions among camera, write storage and read storage that are currently
     * denied. An empty array, always the case below API 23, lets cameraClick start the camera
     * directly.
     */
    private fun getPermissionForCamera(): Array<String> {
        if (Build.VERSION.SDK_INT < 23) return arrayOf()
        val permissionsToRequest = ArrayList<String>()
        val allPermissions = ArrayList<String>()
        allPermissions.add(Manifest.permission.CAMERA)
        allPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        allPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

        for (perm in allPermissions) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, perm)) {
                permissionsToRequest.add(perm)
            }
        }

        return permissionsToRequest.toTypedArray()
    }

    /**
     * Uses the shared dialog layout with its buttons made visible. Confirming calls deleteExpense
     * and dismisses; cancel only dismisses.
     */
    private fun showDeleteActivity() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog, null)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()
        val tvTitle = dialogView?.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = getString(R.string.title_dialog_delete_expenses)

        val tvText = dialogView?.findViewById<TextView>(R.id.tvText)
        tvText?.text = getString(R.string.text_dialog_delete_expenses)

        val btnNeutral = dialogView?.findViewById<Button>(R.id.btnCancel)
        btnNeutral?.visibility = View.VISIBLE
        btnNeutral?.text = getString(R.string.cancel)
        btnNeutral?.setOnClickListener { alertDialog.dismiss() }

        val btnPositive = dialogView?.findViewById<Button>(R.id.btnOk)
        btnPositive?.visibility = View.VISIBLE
        btnPositive?.text = getString(R.string.timelog_delete)
        btnPositive?.setOnClickListener {
            viewModel.deleteExpense()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * The back arrow calls onBackPressed, the same path taken after a successful save.
     */
    private fun initToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Pairs with registerReceiver in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDownloadComplete?.let { unregisterReceiver(it) }
    }

    companion object {

        private const val EXPENSE_EDIT_MODEL = "EXPENSE_EDIT_MODEL_KEY"

        /**
         * Starts this screen with request code 20. A null model is still stored under the key, so
         * onCreate finds extras but no model and skips initialisation.
         */
        fun startAddExpenseActivityForData(activity: Activity, expenseEditPModel: ExpenseEditPModel? = null) {
            val intent = Intent(activity, EditExpenseActivity::class.java)
            intent.putExtra(EXPENSE_EDIT_MODEL, expenseEditPModel as Parcelable?)
            activity.startActivityForResult(intent, 20)
        }
    }
}
