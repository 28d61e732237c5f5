/*
 * A RecyclerView adapter for the expense edit screen that keeps a flat list of ViewType rows and
 * hands view-holder creation and binding to one delegate per view type, registered in init. Each
 * delegate's callback reports a position, and the adapter looks that row up in items, checks its
 * model class, then forwards the row's id, value or whole model to the single
 * ExpensesEditClickListener. The row list is replaced through setDataModels, which diffs it with
 * DiffUtil. Single custom-field or attachment rows are updated, inserted or removed in place, each
 * with the matching notify call so RecyclerView stays in step with items.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable
import java.util.Calendar

import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.adapters.delegate.LoadingDelegateAdapter
import net.allavia.easyprojects.adapters.expenses.edit.customfields.ExpensesCFBooleanAdapter
import net.allavia.easyprojects.adapters.expenses.edit.customfields.ExpensesCFDateAdapter
import net.allavia.easyprojects.adapters.expenses.edit.customfields.ExpensesCFListAdapter
import net.allavia.easyprojects.adapters.expenses.edit.customfields.ExpensesCFNumberAdapter
import net.allavia.easyprojects.adapters.expenses.edit.customfields.ExpensesCFTextAdapter
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel
import net.allavia.easyprojects.model.expenses.ExpenseEditMainModel
import net.allavia.easyprojects.model.expenses.ExpenseEditSaveModel
import net.allavia.easyprojects.model.expenses.ExpensesCFBooleanModel
import net.allavia.easyprojects.model.expenses.ExpensesCFDateModel
import net.allavia.easyprojects.model.expenses.ExpensesCFListModel
import net.allavia.easyprojects.model.expenses.ExpensesCFModel
import net.allavia.easyprojects.model.expenses.ExpensesCFNumberModel
import net.allavia.easyprojects.model.expenses.ExpensesCFTextModel

class ExpensesEditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this field when the event fires, so the listener may be set or swapped
     * after construction; while it is null the events are dropped by the safe calls.
     */
    private var expensesEditClickListener: ExpensesEditClickListener? = null

    fun setExpensesEditClickListener(listener: ExpensesEditClickListener?) {
        expensesEditClickListener = listener
    }

    /**
     * The adapter's only data; positions reported by the delegates index straight into it, so it
     * must only change together with a notify call.
     */
    private val items = ArrayList<ViewType>()

    // SparseArrayCompat Delegates
    private val delegateAdapters = SparseArrayCompat<ViewTypeDelegateAdapter>()

    // Placeholder row shown while more data is loading (view type 1)
    private val loadingItem = object : ViewType, Serializable {
        // A single shared instance; showLoading tests the last row's view type against LOADING to
        // avoid adding a second one.
        override fun getViewType(): Int = AdapterConstant.LOADING
    }

    /**
     * Each delegate is keyed by the view type its models return; a type with no entry here makes
     * onCreateViewHolder and onBindViewHolder fail on the non-null assertion.
     */
    init {
        delegateAdapters.put(AdapterConstant.LOADING, LoadingDelegateAdapter())
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_BILLABLE, ExpenseEditBillableAdapter().apply {
            setOnBilledUpdated(object : ExpenseEditBillableAdapter.OnBilledUpdated {
                override fun onBillableChanged(isBillable: Boolean, isBilled: Boolean) {
                    // Billable changes carry their values directly, so no row lookup by position
                    // is needed.
                    expensesEditClickListener?.onBillableClick(isBillable, isBilled)
                }
            })
        })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_MAIN, ExpenseEditMainAdapter().apply {
            setOnDateSelected(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    // The type check drops the click if the row at that position is no longer the
                    // main model, for example after the list has been replaced.
                    val item = items[position]
                    if (item is ExpenseEditMainModel) {
                        expensesEditClickListener?.onDateClick()
                    }
                }
            })
            setOnTaskSelected(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    val item = items[position]
                    if (item is ExpenseEditMainModel) {
                        expensesEditClickListener?.onTaskClick()
                    }
                }
            })
            setOnProjectSelected(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    val item = items[position]
                    if (item is ExpenseEditMainModel) {
                        expensesEditClickListener?.onProjectClick()
                    }
                }
            })
            setOnDescriptionUpdated(object : ExpenseEditMainAdapter.OnDescriptionUpdated {
                override fun onDescriptionChanged(description: String) {
                    expensesEditClickListener?.onDescriptionUpdated(description)
                }
            })
            setOnAmountUpdated(object : ExpenseEditMainAdapter.OnAmountUpdated {
                override fun onAmountChanged(amount: String) {
                    expensesEditClickListener?.onAmountUpdated(amount)
                }
            })
            setCommonETUpdates(object : ExpenseEditMainAdapter.CommonETUpdates {
                override fun showSoftKeyboard() {
                    expensesEditClickListener?.descriptionShowSoftKeyboard()
                }

                override fun hideSoftKeyboard() {
                    expensesEditClickListener?.descriptionHideSoftKeyboard()
                }
            })
        })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_SAVE, ExpenseEditSaveAdapter().apply {
            setOnItemClick(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    val item = items[position]
                    if (item is ExpenseEditSaveModel) {
                        expensesEditClickListener?.onSaveClick()
                    }
                }
            })
        })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_CF_DATE, ExpensesCFDateAdapter().apply {
            setOnItemClick(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    val item = items[position]
                    if (item is ExpensesCFDateModel) {
                        // The row's current calendar is passed along with its id, so the listener
                        // can open a date picker at the stored value; the chosen date comes back
                        // later through updateCFItem.
                        expensesEditClickListener?.onCFDateClick(item.id, item.calendar)
                    }
                }
            })
        })
        delegateAdapters.put(
            AdapterConstant.EXPENSES_EDIT_CF_NUMBER,
            ExpensesCFNumberAdapter().apply {
                setCommonETUpdates(object : ExpensesCFNumberAdapter.CommonETUpdates {
                    override fun showSoftKeyboard() {
                        expensesEditClickListener?.descriptionShowSoftKeyboard()
                    }

                    override fun hideSoftKeyboard() {
                        expensesEditClickListener?.descriptionHideSoftKeyboard()
                    }
                })
                setOnNumberUpdated(object : ExpensesCFNumberAdapter.OnNumberUpdated {
                    // Integer and decimal fields both report through onCFClick with the value as
                    // Any?, so the listener must branch on the runtime type; a null number is
                    // forwarded unchanged.
                    override fun onIntNumberChanged(number: Int?, position: Int) {
                        val item = items[position]
                        if (item is ExpensesCFNumberModel) {
                            expensesEditClickListener?.onCFClick(item.id, number)
                        }
                    }

                    override fun onDoubleNumberChanged(number: Double?, position: Int) {
                        val item = items[position]
                        if (item is ExpensesCFNumberModel) {
                            expensesEditClickListener?.onCFClick(item.id, number)
                        }
                    }
                })
            })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_CF_TEXT, ExpensesCFTextAdapter().apply {
            setCommonETUpdates(object : ExpensesCFTextAdapter.CommonETUpdates {
                override fun showSoftKeyboard() {
                    expensesEditClickListener?.descriptionShowSoftKeyboard()
                }

                override fun hideSoftKeyboard() {
                    expensesEditClickListener?.descriptionHideSoftKeyboard()
                }
            })
            setOnTextUpdated(object : ExpensesCFTextAdapter.OnTextUpdated {
                override fun onTextChanged(text: String?, position: Int) {
                    val item = items[position]
                    if (item is ExpensesCFTextModel) {
                        expensesEditClickListener?.onCFClick(item.id, text)
                    }
                }

            })
        })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_CF_BOOLEAN, ExpensesCFBooleanAdapter().apply {
            setOnSwitchTriggered(object : ExpensesCFBooleanAdapter.OnSwitchUpdated {
                override fun onSwitchTriggered(isON: Boolean, position: Int) {
                    val item = items[position]
                    if (item is ExpensesCFBooleanModel) {
                        expensesEditClickListener?.onCFClick(item.id, isON)
                    }
                }

            })
        })
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_CF_LIST, ExpensesCFListAdapter().apply {
            setOnListSelectionUpdated(object : ExpensesCFListAdapter.OnListSelectionUpdated {
                override fun onItemSelected(itemId: Int?, position: Int) {
                    val item = items[position]
                    if (item is ExpensesCFListModel) {
                        expensesEditClickListener?.onCFClick(item.id, itemId)
                    }
                }

            })
        })
        // Attachment actions pass the whole row model, because the listener needs its attachment
        // ids rather than a custom-field id.
        delegateAdapters.put(AdapterConstant.EXPENSES_EDIT_CF_ATTACHMENT, ExpenseEditAttachmentImageAdapter().apply {
            setExpenseEditAttachmentActions(object : ExpenseEditAttachmentImageAdapter.ExpenseEditAttachmentTriggered {
                override fun onSaveAction(position: Int) {
                    val item = items[position]
                    if (item is AttachmentInfoObjectWModel) {
                        expensesEditClickListener?.onCFAttachmentDownload(item)
                    }
                }

                override fun onDeleteAction(position: Int) {
                    val item = items[position]
                    if (item is AttachmentInfoObjectWModel) {
                        expensesEditClickListener?.onCFAttachmentDelete(item)
                    }
                }

                override fun onShowMoreAction(position: Int) {
                    val item = items[position]
                    if (item is AttachmentInfoObjectWModel) {
                        expensesEditClickListener?.onCFAttachmentShowFullScreen(item)
                    }
                }

            })
        })
    }

    /**
     * The view type comes from the model itself, so adding a new model type also needs a delegate
     * registered under the same key in init.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateAdapters[viewType]!!.onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is read again from the current item instead of from the holder, so binding
        // always uses the delegate for what is in items at that moment.
        val delegateAdapter = delegateAdapters[getItemViewType(position)]!!
        val item = items[position]
        delegateAdapter.onBindViewHolder(holder, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Matches on both view type and custom-field id, so fields of different kinds that share an id
     * do not collide. The row must already exist: with no match indexOfFirst returns -1 and the
     * assignment throws.
     */
    fun updateCFItem(model: ViewType, itemId: Int) {
        val position = items.indexOfFirst { it.getViewType() == model.getViewType() && (it as? ExpensesCFModel)?.id == itemId }
        items[position] = model
        notifyItemChanged(position)
    }

    /**
     * Matches by view type and attachmentId; as with updateCFItem, the row must be present, or
     * removeAt(-1) throws.
     */
    fun removeAttachmentDataModel(model: AttachmentInfoObjectWModel) {
        val position =
            items.indexOfFirst { it.getViewType() == model.getViewType() && (it as? AttachmentInfoObjectWModel)?.attachmentId == model.attachmentId }
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Works as an upsert keyed on tempAttachmentId: an existing row is replaced in place, and
     * otherwise the model is inserted as a new row.
     */
    fun updateAttachmentDataModel(model: AttachmentInfoObjectWModel) {
        val position =
            items.indexOfFirst { it.getViewType() == model.getViewType() && (it as? AttachmentInfoObjectWModel)?.tempAttachmentId == model.tempAttachmentId }
        if (position == -1) {
            // New attachments go just above the trailing save row, if there is one
            if (items.last() is ExpenseEditSaveModel && itemCount > 1) {
                // Example: with items [main, save], lastIndex is 1, so the model goes to index 1
                // and save moves to 2; after the add, lastIndex - 1 is 1, which is the inserted
                // position. A list holding only the save row fails itemCount > 1 and takes the
                // else branch, so the model is appended after save.
                items.add(items.lastIndex, model)
                notifyItemInserted(items.lastIndex - 1)
            } else {
                items.add(model)
                notifyItemInserted(items.lastIndex)
            }
        } else {
            items[position] = model
            notifyItemChanged(position)
        }
    }

    /**
     * Replaces the whole row list and sends RecyclerView the smallest set of change events it can
     * work out.
     */
    fun setDataModels(models: List<ViewType>) {
        // If both lists are empty there is nothing to diff or notify.
        if (models.isEmpty() && items.isEmpty())
            return
        // Captured before items is touched, because itemCount reads items.size.
        val oldSize = itemCount
        // This compares the two lists element by element with the models' equals, not by
        // reference.
        if (models != items) {
            // The diff must be worked out before items is cleared, since ExpensesCallBack is
            // handed the live items list; models is copied so that later changes by the caller
            // cannot affect it.
            val diffResult = DiffUtil.calculateDiff(ExpensesCallBack(items, models.toList()))
            items.clear()
            items += models
            // Updates are dispatched only after items holds the new rows, so any rebinding they
            // trigger reads the new data.
            diffResult.dispatchUpdatesTo(this)
        }
        // When the diff is skipped, the adapter instead signals a size change or a full refresh.
        // An equal list keeps its size, so every row is refreshed from 0.
        else if (oldSize > itemCount)
            notifyItemRangeRemoved(itemCount, oldSize - itemCount)
        else
            notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Appends the loading row at most once, and never to an empty list; it stays until
     * setDataModels replaces the list.
     */
    fun showLoading() {
        if (items.isEmpty() || items[items.lastIndex].getViewType() == AdapterConstant.LOADING) return
        items.add(loadingItem)
        notifyItemInserted(items.lastIndex)
    }

    /**
     * Every user action on the screen reaches the host through this interface. onCFClick carries
     * an Int?, Double?, String?, Boolean or list item id, depending on which custom-field delegate
     * fired it.
     */
    interface ExpensesEditClickListener {
        fun descriptionShowSoftKeyboard()
        fun descriptionHideSoftKeyboard()
        fun onSaveClick()
        fun onCFDateClick(modelId: Int, value: Calendar?)
        fun onCFClick(modelId: Int, value: Any?)
        fun onCFAttachmentDelete(model: AttachmentInfoObjectWModel)
        fun onCFAttachmentDownload(model: AttachmentInfoObjectWModel)
        fun onCFAttachmentShowFullScreen(model: AttachmentInfoObjectWModel)
        fun onDateClick()
        fun onProjectClick()
        fun onTaskClick()
        fun onBillableClick(billable: Boolean, billed: Boolean)
        fun onAmountUpdated(amount: String)
        fun onDescriptionUpdated(description: String)
    }
}
