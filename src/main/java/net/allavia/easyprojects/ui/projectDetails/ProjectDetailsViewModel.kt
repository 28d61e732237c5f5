/*
 * Builds the rows of a project details screen from a repository stream and exposes them, the
 * project name and a one-shot members event as LiveData. Loading starts in init and again on each
 * swipe refresh. Each emission sets the loading state and reports any error, then rebuilds the
 * rows from whatever data arrived. The member ids and the manage permission captured while
 * building rows are reused when the members view opens and when a new selection is submitted; a
 * successful member update triggers a fresh load. Loads and member updates share
 * compositeDisposable, so starting one cancels the other.
 */
package net.allavia.easyprojects.ui.projectDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.allavia.easyprojects.R
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Members
import net.allavia.easyprojects.repository.projects.ProjectDetailsRepository
import net.allavia.easyprojects.repository.utilTasks.formatDescriptionForScreen
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.common.details.DetailsViewModel
import net.allavia.easyprojects.ui.common.details.items.assignees.DetailsAssigneesItem
import net.allavia.easyprojects.ui.common.details.items.description.DetailsDescriptionItem
import net.allavia.easyprojects.ui.common.details.items.divider.DetailsDividerItem
import net.allavia.easyprojects.ui.common.details.items.name.ActivityDetailsNameItem
import net.allavia.easyprojects.ui.common.details.items.singleValueProperty.ActivityDetailsSingleValuePropertyItem
import net.allavia.easyprojects.ui.common.details.items.singleValueProperty.ActivityDetailsSingleValuePropertyItem.SingleValuePropertyColor
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.DetailsDatesFormatter

class ProjectDetailsViewModel(val projectId : Long) : DetailsViewModel()
{
    /**
     * Copied from the project only when CanViewMembersAndAssignees is true and stays false
     * otherwise; while false, changeMembers ignores every selection.
     */
    private var isCanManageProjectMembers = false
    private var project : ApiProject? = null
    private var projectDetailsRepository = ProjectDetailsRepository()

    /**
     * User ids of members whose user is non-null, refreshed on each load; used for the
     * unchanged-selection check in changeMembers and sent in the open-members event.
     */
    private var membersId = listOf<Int>()

    private val _projectName = MutableLiveData<String>()
    val projectName : LiveData<String> get() = _projectName

    private val _openMembersViewEvent = SingleLiveEvent<OpenMembersEventData>()
    val openMembersViewEvent : LiveData<OpenMembersEventData> get() = _openMembersViewEvent

    init {
        updateProjectDetails()

        // isFirstInit is inherited from DetailsViewModel; clearing it here limits the screen log
        // to the first init that finds it true.
        if (isFirstInit)
        {
            AmplitudeUtils.logProjectDetailsScreen()
            isFirstInit = false
        }
    }

    fun onSwipeRefresh()
    {
        updateProjectDetails()
    }

    private fun updateProjectDetails()
    {
        // Clearing disposes any pending load or member update, so only the newest subscription
        // writes to the LiveData.
        compositeDisposable.clear()
        compositeDisposable.add(
            projectDetailsRepository.getProjectDetails(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(it.isLoading)

                    if (it.error != null)
                    {
                        handleError(it.error)
                    }

                    // Runs even after an error, so data that arrives with an error still renders.
                    processProjectDetails(it.data)
                },
                {
                    handleError(it)
                })
        )
    }

    private fun processProjectDetails(projectDetails: ProjectDetailsRepository.ProjectDetails?)
    {
        // For example, a loading emission with no data returns here and leaves the current rows on
        // screen.
        if (projectDetails == null)
        {
            return
        }

        val items = arrayListOf<AbstractFlexibleItem<*>>()
        val project = projectDetails.project

        // When the details carry no project, the empty list below is still posted, which clears
        // the screen.
        if(project != null)
        {
            this.project = project
            val members = project.CanViewMembersAndAssignees

            if (members)
            {
                isCanManageProjectMembers = project.isCanManageProjectMembers
                // A member without a user becomes an entry with id -1 and empty name and avatar
                // hash, so this row keeps one entry per member, while updateMembers drops such
                // members.
                val membersAndAssignees = projectDetails.members.map { UserAssigneeMemberModel(it.user?.id ?: -1, it.user?.name ?: "", it.user?.avatarHash ?: "") }
                val canManageMembers = project.isCanManageProjectMembers

                items.add(DetailsAssigneesItem(membersAndAssignees, canManageMembers) { onOpenMembersClick() })

                updateMembers(projectDetails.members)
            }

            val projectDatesFormatted = DetailsDatesFormatter().getDetailsDatesFormatterValue(project.StartDate, project.EndDate, project.Duration, project.DurationHours)

            // Rows appear in insertion order: assignees when visible, then name, description,
            // status, dates, portfolio, customer and divider.
            items.add(ActivityDetailsNameItem(project.name, false))

            if (!project.description.isNullOrBlank())
                items.add(getDetailsDescriptionItem(project))

            if (projectDetails.projectStatus.isNotEmpty())
                items.add(ActivityDetailsSingleValuePropertyItem(projectDetails.projectStatus, SingleValuePropertyColor.SECONDARY_ACCENT, R.drawable.ic_status, {}))

            if (projectDatesFormatted.value.isNotEmpty())
                items.add(ActivityDetailsSingleValuePropertyItem(projectDatesFormatted.value, SingleValuePropertyColor.SECONDARY_ACCENT, R.drawable.ic_dates, {}))

            if (projectDetails.portfolioName.isNotEmpty())
                items.add(ActivityDetailsSingleValuePropertyItem(projectDetails.portfolioName, SingleValuePropertyColor.SECONDARY_ACCENT, R.drawable.ic_portfolio, {}))

            val customer = project.customer

            if (customer != null)
            {
                items.add(ActivityDetailsSingleValuePropertyItem(customer.name, SingleValuePropertyColor.SECONDARY_ACCENT, R.drawable.ic_customer, {}))
            }

            items.add(DetailsDividerItem())

            // Forced to false on every load that has a project.
            updateLiveDataValue(_userCanRequestApproval, false)
            updateLiveDataValue(_projectName, project.name)
        }

        _activityDetailsItems.value = items
    }

    private fun getDetailsDescriptionItem(project: ApiProject): DetailsDescriptionItem
    {
        // Replaces a null description with an empty string on the stored project object so that
        // the non-null assertion below cannot throw.
        if (project.description == null)
        {
            project.description = ""
        }

        return DetailsDescriptionItem(formatDescriptionForScreen(project.description!!).trimEnd())
        {
            _openDescriptionEvent.value = OpenDescriptionEventData()
        }
    }

    private fun updateMembers(members: List<Members>)
    {
        membersId = members.filter { it.user != null }.map { it.user?.id!! }
    }

    private fun onOpenMembersClick()
    {
        _openMembersViewEvent.value = OpenMembersEventData(projectId, isCanManageProjectMembers, membersId)
        AmplitudeUtils.logProjectMembersOpened(membersId.size)
    }

    fun changeMembers(members: ArrayList<AssigneeModel>?)
    {
        // Comparison is by size plus containment. For example, current ids [1, 2] and a selection
        // with ids 2 and 1 count as unchanged and return early without a request.
        if(isCanManageProjectMembers)
        {
            // Nothing to update when the selection equals the current members
            if(members != null && membersId.size == members.size && members.all { membersId.contains(it.id) })
                return

            // A null selection sends nothing.
            if(members != null)
            {
                // This also cancels an in-flight details load; the reload after a successful
                // update replaces it.
                compositeDisposable.clear()
                compositeDisposable.add(
                    projectDetailsRepository.updateMembers(projectId, members)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            setLoading(it.isLoading)

                            if (it.error != null) {
                                handleError(it.error)
                            }

                            if (it.data != null) {
                                // Reloading clears compositeDisposable, which disposes this update
                                // subscription, so later emissions from it are dropped.
                                updateProjectDetails()
                            }

                            // Logged on every emission that reaches here, including loading and
                            // error ones.
                            AmplitudeUtils.logProjectMembersChanged()
                        },
                        {
                            handleError(it)
                        })
                )
            }
        }
    }

    override fun onResume()
    {

    }

    /**
     * Payload for the members view: the project id, whether members may be edited, and the current
     * member ids.
     */
    data class OpenMembersEventData(val projectId: Long, val isCanManageProjectMembers: Boolean, val membersId: List<Int>)
}
