/*
 * Backs the expense edit screen by holding one mutable expense model, building the list of rows
 * the screen shows from it and sending the edits to the server. Setup goes through
 * initIntentValues, which must run first: it stores the model, parses the stored custom field
 * values and publishes the first row list. Setters called from the UI change the model in place,
 * and most of them call formLiveDataModels to publish a rebuilt list. Attachment uploads and
 * deletions are only collected in two id sets while editing. saveExpenseAction checks amount and
 * project, then either creates the expense and links its uploads, or sends the update, links and
 * deletes together.
 */
package net.allavia.easyprojects.fragments.expenses.edit

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.math.BigDecimal
import java.util.Calendar

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.expenses.AttachmentDeleteWModel
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel
import net.allavia.easyprojects.model.expenses.AttachmentLinkWModel
import net.allavia.easyprojects.model.expenses.AttachmentsInfoRequestWModel
import net.allavia.easyprojects.model.expenses.CustomFieldEntity
import net.allavia.easyprojects.model.expenses.CustomFieldWModel
import net.allavia.easyprojects.model.expenses.ExpenseEditBillableModel
import net.allavia.easyprojects.model.expenses.ExpenseEditMainModel
import net.allavia.easyprojects.model.expenses.ExpenseEditSaveModel
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.ExpenseWRestModel
import net.allavia.easyprojects.model.expenses.ExpensesCFBooleanModel
import net.allavia.easyprojects.model.expenses.ExpensesCFDateModel
import net.allavia.easyprojects.model.expenses.ExpensesCFListModel
import net.allavia.easyprojects.model.expenses.ExpensesCFNumberModel
import net.allavia.easyprojects.model.expenses.ExpensesCFTextModel
import net.allavia.easyprojects.repository.AttachmentRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.CustomDateFormatter

import retrofit2.Response

/**
 * Screen-scoped state holder; every LiveData below is written only here and read by the screen.
 */
class EditExpenseViewModel : BaseViewModel() {

    /**
     * The expense being edited, changed in place by the change and set methods; while it is null,
     * building rows and saving do nothing.
     */
    private var expensePModel: ExpensePModel? = null
    private var dataRepository: DataRepository = DataRepository()
    private val projectsRepository: ProjectsRepository = ProjectsRepository()
    private val attachmentRepository: AttachmentRepository = AttachmentRepository()

    /**
     * Custom fields with their current values, in display order; rebuilt by formCustomFields and
     * sent with the expense on save.
     */
    private var expenseCustomFields: List<CustomFieldWModel> = listOf()
    private var attachmentModels: MutableList<AttachmentInfoObjectWModel> = mutableListOf()
    /**
     * Every custom field definition passed in at setup, kept so the visible set can be chosen
     * again when the project changes.
     */
    private var allCustomFields: List<CustomFieldEntity> = listOf()

    /**
     * Read once when the view model is built, so a plan change shows up only on a new screen.
     */
    private val isPsFeatureEnabled = SharedPreferencesRepository.getCurrentLicensePlan().isPSFeaturesEnabled()

    /**
     * When set, the next date picked in setDateCalendar goes to the custom field with this id
     * instead of the expense date.
     */
    private var cfDateModelId: Int? = null

    /**
     * Holds only the requests that should stop when the screen goes away; onCleared clears it.
     */
    private val requestDisposables = CompositeDisposable()

    /**
     * Server attachments marked for deletion; they are hidden from the list at once but deleted
     * only when an existing expense is saved.
     */
    private var deleteWebAttachmentIds: MutableSet<Long> = mutableSetOf()
    /**
     * Server ids of files uploaded on this screen, linked to the expense on save.
     */
    private var linkLocalAttachmentIds: MutableSet<Long> = mutableSetOf()

    private val _expensesComponents = MutableLiveData<List<ViewType>>()
    private val _customFieldToUpdate = MutableLiveData<ViewType>()
    private val _calendar = MutableLiveData<Calendar>()
    private val _savedActionFinished = MutableLiveData<Boolean>()
    private val _isNewModel = MutableLiveData<Boolean>()
    private val _canEdit = MutableLiveData<Boolean>()
    private val _selectedProject = MutableLiveData<RestProject>()
    private val _lastLocalAttachment = MutableLiveData<AttachmentInfoObjectWModel>()

    /**
     * Gives observers a date before initIntentValues sets the real one.
     */
    init {
        _calendar.value = Calendar.getInstance()
    }

    fun getExpensesComponents(): LiveData<List<ViewType>> {
        return _expensesComponents
    }

    fun getCustomFieldToUpdate(): LiveData<ViewType> {
        return _customFieldToUpdate
    }

    fun getCalendar(): LiveData<Calendar> {
        return _calendar
    }

    fun getSavedActionFinished(): LiveData<Boolean> {
        return _savedActionFinished
    }

    val isNewModel: LiveData<Boolean>
        get() = _isNewModel

    val canEdit: LiveData<Boolean>
        get() = _canEdit

    fun getSelectedProject(): LiveData<RestProject> {
        return _selectedProject
    }

    fun getLastLocalAttachment(): LiveData<AttachmentInfoObjectWModel> {
        return _lastLocalAttachment
    }

    override fun onResume() {

    }

    /**
     * Clearing drops the upload and attachment-info requests that are still running, so their
     * callbacks no longer touch this object.
     */
    override fun onCleared() {
        requestDisposables.clear()
        super.onCleared()
    }

    /**
     * True when the expense has a task other than -1, or when the screen is for a new expense. For
     * example, an existing expense with taskId -1 gives false, while a new one with the same task
     * gives true.
     */
    fun isTaskLevelSelected(): Boolean {
        return (expensePModel?.taskId != -1L && expensePModel?.taskId != null)
                || isNewModel.value == true
    }

    val restProject: RestProject?
        get() {
            if (expensePModel == null || expensePModel?.projectId == null) {
                return null
            } else {
                // Null when no project in the list has this id; the task click then does nothing.
                return projectsRepository.getRestProjectForExpenses(true).firstOrNull {
                    it.id == expensePModel!!.projectId
                }
            }
        }

    /**
     * Pass null to send the next picked date back to the expense date.
     */
    fun setCFDateModelId(cfDateModelId: Int?) {
        this.cfDateModelId = cfDateModelId
    }

    /**
     * Nothing is sent when validation fails; checkDataCompleteness has already posted the error
     * text.
     */
    fun saveExpenseAction() {

        val shouldSave = checkDataCompleteness()

        if (shouldSave) {

            if (_isNewModel.value == true) {
                createNewModel()
            } else {
                updateCurrentModel()
            }
        }
    }

    /**
     * Adds a placeholder row at once and publishes it, then uploads the file. On success the
     * returned server ids are kept for linking at save time. The placeholder, found again by path
     * plus temporary id, takes its name, type and URLs from the first returned entry. An empty
     * result leaves the placeholder as it is. On failure the placeholder is removed, the error is
     * posted and the list is rebuilt. The name is the text after the last slash, so
     * "/a/b/receipt.jpg" gives "receipt.jpg".
     */
    fun onFileChoose(filePath: String, tempAttachmentId: Long) {
        setLoading(true)
        val attachmentInfo = AttachmentInfoObjectWModel()
        attachmentInfo.localFilePath = filePath
        attachmentInfo.tempAttachmentId = tempAttachmentId
        attachmentInfo.name = filePath.split('/').last()
        attachmentModels.add(attachmentInfo)
        _lastLocalAttachment.value = attachmentInfo

        val disposable = attachmentRepository.uploadAttachment(filePath)
            .subscribe({
                setLoading(false)
                if (it.isEmpty()) return@subscribe
                val attachmentId = it.map { it.id }
                linkLocalAttachmentIds.addAll(attachmentId)
                attachmentModels.first {
                    (it.localFilePath == filePath &&
                            it.tempAttachmentId == tempAttachmentId)
                }.apply {
                    canHaveThumbnail = true
                    name = it.first().fileName
                    objectType = it.first().fileType
                    downloadPath = it.first().downloadUrl
                    thumbnailPath = it.first().thumbnailUrl
                    _lastLocalAttachment.value = this
                }
            }, {
                Log.e("onFileChoose", "error")
                setLoading(false)
                attachmentModels.remove(attachmentInfo)
                _errorMessage.value = it.localizedMessage
                formLiveDataModels()
            })
        requestDisposables.add(disposable)
    }

    /**
     * Sends a delete only for a saved expense, meaning a non-null id other than -1; otherwise
     * nothing happens and no result is posted.
     */
    fun deleteExpense() {
        val paymentId = expensePModel?.paymentId

        if (paymentId != null && paymentId != -1L) {
            // Not added to requestDisposables: the delete must reach the server even if the
            // screen is closed meanwhile, as the save requests below do.
            dataRepository.deleteExpense(paymentId)
                .subscribe({
                    _savedActionFinished.value = true
                }, {
                    _errorMessage.value = it.localizedMessage
                })
        }
    }

    /**
     * Only marks the id; the row disappears at the next list rebuild, and the server delete runs
     * inside updateCurrentModel.
     */
    fun deleteAttachment(attachmentId: Long) {
        deleteWebAttachmentIds.add(attachmentId)
    }

    /**
     * With no usable payment date (null or -1), the model's date is set to now, so a new expense
     * defaults to today. Attachments are fetched only for a saved expense. formCustomFields must
     * run before formLiveDataModels, because the rows are built from the fields it produces.
     */
    fun initIntentValues(
        expenseModel: ExpensePModel?,
        allCustomFields: List<CustomFieldEntity>,
        customFields: List<CustomFieldEntity>,
        isNewModel: Boolean = false,
        parentScreen: String = "") {
        this.expensePModel = expenseModel
        this.allCustomFields = allCustomFields
        if (expenseModel?.paymentDate != null && expenseModel.paymentDate != -1L) {
            _calendar.value = Calendar.getInstance().apply {
                timeInMillis = expenseModel.paymentDate
            }
        } else {
            expenseModel?.paymentDate = System.currentTimeMillis()
            _calendar.value = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }
        }

        _isNewModel.value = isNewModel
        _canEdit.value = expenseModel?.canEdit
        if (expenseModel != null && expenseModel.paymentId != -1L)
            getCustomFieldAttachments(expenseModel.paymentId)

        formCustomFields(customFields)
        formLiveDataModels()
    }

    /**
     * Stores the raw value on the field without rebuilding the rows; first() throws if no field
     * has this id.
     */
    fun updateCustomField(modelId: Int, value: Any?) {
        val cfModel = expenseCustomFields.first { it.id == modelId }

        cfModel.value = value
    }

    /**
     * A null task stores -1 and an empty name, which clears the task.
     */
    fun setTask(task: HierarchyTask?) {
        expensePModel?.taskId = task?.id ?: -1
        expensePModel?.taskName = task?.name ?: ""

        formLiveDataModels()
    }

    /**
     * Changing the project also changes which custom fields apply, so fields and rows are rebuilt
     * through formCustomFieldsDataModels.
     */
    fun setProjectAndTask(
        project: RestProject,
        task: HierarchyTask?) {

        expensePModel?.projectId = project.id
        expensePModel?.projectName = project.name
        expensePModel?.projectCurrencySymbol = project.currencySymbol ?: ""
        expensePModel?.taskId = task?.id ?: -1
        expensePModel?.taskName = task?.name ?: ""
        formCustomFieldsDataModels(project)
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects.
     */
    fun setDateCalendar(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val modelId = cfDateModelId

        // For a custom date field, the time of day is kept from the moment of picking. Only that
        // one row is pushed, through _customFieldToUpdate, instead of rebuilding the whole list.
        if (modelId != null) {
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }

            val cfModel = expenseCustomFields.first {
                it.id == modelId
            }.apply {
                value = calendar.timeInMillis
            }

            updateCfViewModel(cfModel)
        } else if (_calendar.value != null) {
            // Changes the Calendar object in place; assigning it back is what tells observers
            // about the change.
            _calendar.value?.run {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                _calendar.value = this
            }
            expensePModel?.paymentDate = _calendar.value!!.timeInMillis
            formLiveDataModels()
        }

    }

    fun changeDescription(description: String) {
        expensePModel?.description = description
    }

    fun changeAmount(amount: String) {
        // BigDecimal reads strings such as "12.50" as 12.5; an empty or non-numeric string gives
        // 0.0, which the amount check on save rejects.
        try {
            val bigDecimalValue = BigDecimal(amount)
            expensePModel?.amount = bigDecimalValue.toDouble()
        } catch (e: NumberFormatException) {
            expensePModel?.amount = 0.0
            // Handle the case where the input string is not a valid number
        }
    }

    fun changeValueBillable(billable: Boolean, billed: Boolean) {
        expensePModel?.billable = billable
        expensePModel?.billed = billed
    }

    /**
     * Uses the first response whose list is not empty, replacing all attachment rows with it. Each
     * row's editing flag is taken from the expense's canEdit, and later responses are skipped.
     */
    private fun getCustomFieldAttachments(modelId: Long) {
        val disposable = dataRepository
            .getAttachmentsInfo(AttachmentsInfoRequestWModel(listOf(modelId)))
            .subscribe({
                it.forEach { attachmentResponse ->
                    if (attachmentResponse.models.isNotEmpty()) {
                        val canEdit = expensePModel?.canEdit ?: false
                        attachmentResponse.models.forEach { attach ->
                            attach.isEditingAllowed = canEdit
                        }
                        attachmentModels = attachmentResponse.models.toMutableList()
                        formLiveDataModels()
                        return@subscribe
                    }
                }
            }, {
                _errorMessage.value = it.localizedMessage
            })

        requestDisposables.add(disposable)
    }

    /**
     * Both check helpers return true when a value is missing. For example, amount 0.0 with
     * projectId -1 posts the combined message, while only a missing project posts the project
     * message.
     */
    private fun checkDataCompleteness(): Boolean {
        if (checkAmountCompleteness() && checkProjectCompleteness()) {
            _errorMessage.value =
                EPApplication.getInstance().getString(R.string.expenses_details_project_amount_error)
            return false
        } else if (checkAmountCompleteness()) {
            _errorMessage.value =
                EPApplication.getInstance().getString(R.string.expenses_details_amount_error)
            return false
        } else if (checkProjectCompleteness()) {
            _errorMessage.value =
                EPApplication.getInstance().getString(R.string.expenses_details_project_error)
            return false
        } else {
            return true
        }
    }

    /**
     * A null model, a null amount or exactly 0.0 all count as missing.
     */
    private fun checkAmountCompleteness(): Boolean {
        return (expensePModel?.amount == null || expensePModel!!.amount == 0.0)
    }

    /**
     * A null model, a null project id or -1 all count as no project.
     */
    private fun checkProjectCompleteness(): Boolean {
        return (expensePModel?.projectId == null || expensePModel!!.projectId == -1L)
    }

    /**
     * Only the date type is handled here, because only date fields are set through
     * setDateCalendar. A value that is not a Long gives an empty date.
     */
    private fun updateCfViewModel(dataModel: CustomFieldWModel) {
        val canEdit: Boolean = (expensePModel?.canEdit == true)

        when (dataModel.fieldType) {
            2 -> {
                val calendar = if (dataModel.value is Long) {
                    Calendar.getInstance().apply {
                        timeInMillis = dataModel.value as Long
                    }
                } else null
                _customFieldToUpdate.value = ExpensesCFDateModel(
                    dataModel.id, calendar,
                    dataModel.title ?: "", dataModel.isRequired, canEdit, false
                )
            }
        }
    }

    /**
     * The visible fields are every unrestricted field plus each restricted field whose
     * restrictions list this project's portfolio. The set keeps a field that matches both ways
     * from showing twice. Values are then read again from the expense's stored custom field
     * string.
     */
    private fun formCustomFieldsDataModels(project: RestProject) {
        val compList = mutableSetOf<CustomFieldEntity>()
        compList.apply {
            addAll(allCustomFields.filter { !it.isRestricted })
        }
        val portfolioName = project.portfolio

        allCustomFields.forEach {
            if (it.restrictions.contains(portfolioName)) {
                compList.add(it)
            }
        }
        formCustomFields(compList.toList())
        formLiveDataModels()
    }

    /**
     * Returns the request without subscribing; the caller decides when it runs.
     */
    fun deleteWebAttachment(linkModel: AttachmentDeleteWModel): Observable<Response<Void>> {
        return dataRepository.deleteWebAttachment(linkModel)
    }

    /**
     * Sends every custom field, including empty ones, unlike createNewModel. The update, the
     * linking of new uploads and one delete per marked attachment are merged, and ignoreElements
     * waits for all of them to finish. With no marked ids, fromIterable completes at once. The
     * first error ends the whole merge. Success and error both set _savedActionFinished, so the
     * screen gets its finish signal either way.
     */
    private fun updateCurrentModel() {
        expensePModel?.run {
            val expenseModel = ExpenseWRestModel(this)
            expenseModel.customFields = expenseCustomFields

            val dateFormatter = CustomDateFormatter()

            // Date field values are resolved with the formatter before sending.
            expenseModel.customFields.forEach {
                it.resolveDateValue(dateFormatter)

            }

            // The user id is read from app preferences; 0 is used when none is stored.
            expenseModel.enteredBy = EPApplication.getInstance()
                .appPreferences.getInt("user_id", 0)

            val updateExpenseObservable = dataRepository.updateExpense(expenseModel)
            val linkExpensesToAttachment = dataRepository.linkAttachmentsToExpense(
                AttachmentLinkWModel(linkLocalAttachmentIds.toList(), paymentId)
            )

            val deletedAttachmentObservable = Observable
                .fromIterable(deleteWebAttachmentIds.toList().map {
                    AttachmentDeleteWModel(it)
                })
                .flatMap { deleteWebAttachment((it)) }

            Observable.merge(
                updateExpenseObservable,
                linkExpensesToAttachment,
                deletedAttachmentObservable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.e("updateCurrentModel", "success")
                        _savedActionFinished.value = true
                    }, {
                        Log.e("updateCurrentModel", "error")
                        _errorMessage.value = it.localizedMessage
                        _savedActionFinished.value = true
                    }
                )
        }
    }

    /**
     * Only fields that have a value are sent, and the id is cleared so the server assigns one.
     * Uploaded files are linked only after the server returns the new expense's id, because the
     * link request needs that id.
     */
    private fun createNewModel() {
        expensePModel?.run {
            val expenseModel = ExpenseWRestModel(this)
            expenseModel.customFields = expenseCustomFields.filter { it.value != null }

            val dateFormatter = CustomDateFormatter()

            expenseModel.customFields.forEach {
                it.resolveDateValue(dateFormatter)
            }

            expenseModel.enteredBy = EPApplication.getInstance().appPreferences.getInt("user_id", 0)
            expenseModel.id = null

            val createExpenseObservable = dataRepository.createExpense(expenseModel)

            createExpenseObservable.subscribe(
                {
                    Log.e("createNewModel", "success")
                    if (it.id != null){
                        linkAttachmentToExpense(it.id!!)
                    }
                }, {
                    Log.e("createNewModel", "${it.localizedMessage}")
                    _errorMessage.value = it.localizedMessage
                    _savedActionFinished.value = true
                }
            )

        }
    }

    /**
     * With no uploads the screen finishes at once. A failed link still sets _savedActionFinished,
     * because the expense itself is already saved.
     */
    private fun linkAttachmentToExpense(expenseId: Long) {
        if (linkLocalAttachmentIds.isEmpty()) {
            _savedActionFinished.value = true
        } else {
            val attachmentsLinkModel = AttachmentLinkWModel(
                linkLocalAttachmentIds.toList(),
                expenseId,
            )

            // Not added to requestDisposables: the new expense is already created, so its
            // attachments must still be linked if the screen is closed meanwhile.
            dataRepository.linkAttachmentsToExpense(
                attachmentsLinkModel
            ).subscribe({
                Log.e("linkAttachmentToExpense", "success")
                _savedActionFinished.value = true
            }, {
                Log.e("linkAttachmentToExpense", "${it.localizedMessage}")
                _savedActionFinished.value = true
            })
        }

    }

    /**
     * Parses stored values into a map from field name to value, then builds one field per allowed
     * definition, formatting a value when its name is found. For example,
     * "key:Region,value:North;key:Code,value:7;" gives Region to North and Code to 7. A field with
     * no entry keeps no value.
     */
    private fun formCustomFields(allowedPortfoliosCF: List<CustomFieldEntity>) {
        val fieldsList = arrayListOf<CustomFieldWModel>()
        val customFieldString = expensePModel?.customFields
        val map = mutableMapOf<String, String>()

        // Stored values come as "key:<field name>,value:<value>;" pairs
        val pattern = "key:([^,]+),value:([^;]+)".toRegex()

        customFieldString?.let {
            val matches = pattern.findAll(customFieldString)

            matches.forEach { matchResult ->
                val list = matchResult.groupValues
                // Kept only when the match has both groups and the full match holds both markers.
                if (list.size == 3 &&
                    list.first().contains("key") &&
                    list.first().contains("value")) {

                    map[list[1]] = list[2]
                }
            }
        }

        allowedPortfoliosCF.forEach {
            val value = map[it.fieldName]
            val cfModel = CustomFieldWModel(it).run {
                if (value != null) {
                    formatValue(value, CustomDateFormatter())
                }
                this
            }

            fieldsList.add(cfModel)
        }

        // Replaces the previous fields, so values set earlier through updateCustomField are not
        // carried over.
        expenseCustomFields = fieldsList
    }

    /**
     * Rows go in this order: main details, billing when the plan allows it, one row per custom
     * field, attachments not marked for deletion, then the save row for editable expenses. Types 0
     * to 4 map to text, number, date, boolean and list rows; any other type is skipped.
     */
    private fun formLiveDataModels(
        showErrorState: Boolean = false
    ) {
        expensePModel?.run {
            val viewList = arrayListOf<ViewType>()
            // Before setup, an unset flag counts as a new expense.
            val isNewModel = _isNewModel.value ?: true
            val taskLevelSelected = isTaskLevelSelected()
            val canEdit: Boolean = this.canEdit

            viewList.add(
                ExpenseEditMainModel(
                    this,
                    isNewModel,
                    taskLevelSelected,
                    canEdit
                )
            )

            if (isPsFeatureEnabled) {
                val fieldValue = this
                viewList.add(
                    ExpenseEditBillableModel(
                        fieldValue.billable,
                        fieldValue.billed,
                        fieldValue.canEdit
                    )
                )
            }

            expenseCustomFields.forEach {
                val id = it.id
                val title = it.title ?: ""
                val required = it.isRequired

                when (it.fieldType) {
                    0 -> {
                        viewList.add(
                            ExpensesCFTextModel(
                                id, it.value as? String, title,
                                required, canEdit, showErrorState
                            )
                        )
                    }
                    1 -> {
                        // The same value goes in both as a Double and as an Int; only the cast
                        // that matches its real type is non-null.
                        val valueDouble = it.value as? Double

                        viewList.add(
                            ExpensesCFNumberModel(
                                id,
                                valueDouble,
                                it.value as? Int,
                                it.isNumeric,
                                it.isAutoIncremented,
                                title,
                                required,
                                canEdit,
                                showErrorState
                            )
                        )
                    }
                    2 -> {
                        val calendar = if (it.value is Long) {
                            Calendar.getInstance().apply {
                                timeInMillis = it.value as Long
                            }
                        } else null
                        viewList.add(
                            ExpensesCFDateModel(
                                id, calendar, title,
                                required, canEdit, showErrorState
                            )
                        )
                    }
                    3 -> {
                        viewList.add(
                            ExpensesCFBooleanModel(
                                id, it.value as? Boolean, title,
                                required, canEdit, showErrorState
                            )
                        )
                    }
                    4 -> {
                        viewList.add(
                            ExpensesCFListModel(
                                id, it.value as? Int,
                                it.listObjects,
                                title,
                                required,
                                canEdit, showErrorState
                            )
                        )
                    }
                }
            }

            // Hides attachments marked for deletion until the save removes them on the server.
            attachmentModels.forEach {
                if (!deleteWebAttachmentIds.contains(it.attachmentId)) {
                    viewList.add(it)
                }
            }

            if (canEdit) {
                viewList.add(ExpenseEditSaveModel())
            }
            // postValue delivers the list on the main thread later, so an observer sees only the
            // last of several quick rebuilds.
            _expensesComponents.postValue(viewList)
        }
    }
}
