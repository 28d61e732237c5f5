/*
 * Base for detail screens. Subclasses write to the protected mutable holders, and observers read
 * the public read-only views of the item list, the open-description event and the approval-request
 * flag.
 */
package net.allavia.easyprojects.ui.common.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent

abstract class DetailsViewModel : BaseViewModel() {
    protected val _activityDetailsItems: MutableLiveData<List<AbstractFlexibleItem<*>>> =
        MutableLiveData()
    val activityDetailsItems: LiveData<List<AbstractFlexibleItem<*>>> get() = _activityDetailsItems

    protected val _openDescriptionEvent: SingleLiveEvent<OpenDescriptionEventData> =
        SingleLiveEvent()
    val openDescriptionEvent: LiveData<OpenDescriptionEventData> get() = _openDescriptionEvent

    protected val _userCanRequestApproval: MutableLiveData<Boolean> = MutableLiveData()
    val userCanRequestApproval: LiveData<Boolean> get() = _userCanRequestApproval

    /**
     * Payload of the open-description event; both flags default to false.
     */
    data class OpenDescriptionEventData(
        val canEdit: Boolean = false,
        val isOpenWithEdit: Boolean = false
    )

    /**
     * Every field has a default, so an instance can be built with no arguments.
     */
    data class UserAssigneeMemberModel(
        val userId: Int = -1,
        val userName: String = "",
        val userAvatarHash: String = "",
        val isDone: Boolean = false
    )
}
