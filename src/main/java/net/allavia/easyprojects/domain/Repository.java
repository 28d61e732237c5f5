/*
 * Declares the data operations the app's features call, each returning an RxJava type the caller
 * subscribes to: Single for exactly one result or an error, Observable for a stream of emissions,
 * Completable for completion or an error with no value. Most methods take ids, paging values or
 * request models and emit model objects. A few return void or a plain boolean instead, so they
 * give the caller no stream to subscribe to or observe errors on.
 */
package net.allavia.easyprojects.domain;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates;
import net.allavia.easyprojects.model.Account;
import net.allavia.easyprojects.model.ActualApproval;
import net.allavia.easyprojects.model.CurrentUser;
import net.allavia.easyprojects.model.HierarchyTasks;
import net.allavia.easyprojects.model.IpAddress;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.expenses.AttachmentDeleteWModel;
import net.allavia.easyprojects.model.expenses.AttachmentInfoWModel;
import net.allavia.easyprojects.model.expenses.AttachmentLinkWModel;
import net.allavia.easyprojects.model.expenses.AttachmentsInfoRequestWModel;
import net.allavia.easyprojects.model.expenses.CustomFieldEntity;
import net.allavia.easyprojects.model.expenses.ExpensePModel;
import net.allavia.easyprojects.model.expenses.ExpenseWRestModel;
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting;
import net.allavia.easyprojects.model.feeds.FeedEntity;
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity;
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionNotifications;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.model.rateApp.InfoCommentRateAppRateApp;
import net.allavia.easyprojects.model.rateApp.UserRateApp;
import net.allavia.easyprojects.model.timeLogs.TimeLog;

import retrofit2.Response;
import retrofit2.http.Body;

public interface Repository {

    Observable<List<ApiProject>> getProjects();

    /**
     * Overload of the call above that takes an authorization string from the caller; the
     * no-argument form takes none, so any credential it uses comes from the implementation.
     */
    Observable<List<ApiProject>> getProjects(String authorization);

    Observable<CurrentUser> getCurrentUserFromServer();

    Single<UserRateApp> createUpdateUserRateApp();

    /**
     * Takes a UserRateApp, the same type createUpdateUserRateApp emits, so a caller can chain the
     * two Singles with flatMap.
     */
    Single<InfoCommentRateAppRateApp> sentMarkAndCommentRateApp(int rate, String comment,UserRateApp userRateApp);

    Single<IpAddress> getLocationByIp();

    Observable<Task> getTaskById(long baseTaskId);

    /**
     * Ids arrive here as one String, while getTasksInChunkFromDB takes a list of Long, so callers
     * must build the string form for this call.
     */
    Observable<List<Task>> getTasksInChunk(String ids);

    Observable<ArrayList<TaskType>> getTaskTypes();

    /**
     * projectId is a boxed Long, so null can be passed; how null is treated is left to the
     * implementation.
     */
    Observable<List<HierarchyTasks>> getAllHierarchyTasks(final String searchIDS,final Long projectId);

    Observable<List<TaskStatuses>> getTaskStatuses(int projectId);

    Single<List<SectionNotifications>> readFeeds(ArrayList<FeedEntity> feeds, final long lastRequestDate);

    Single<List<SectionNotifications>> unReadFeeds(ArrayList<FeedEntity> feeds, ArrayList<ReadFeedsChatEntity> chats);

    Observable<Board> getInfoBoard(final long serverId,final int[] taskStatusIds);
    /**
     * Adds a primitive int task type id, which has no unset value, so callers without a type id
     * use the two-argument form.
     */
    Observable<Board> getInfoBoard(final long serverId, final int[] taskStatusIds, final int idTaskType);

    Single<List<ActualApproval>> getApprovals();

    /**
     * top and pageSize are boxed Integers and may be null; their meaning is up to the
     * implementation.
     */
    Single<List<FeedEntity>> getFeeds(Long taskId, Integer top, Integer pageSize);

    Single<List<FeedEntity>> getHistoryFeeds(Long taskId, Integer top, Integer pageSize);

    Observable<List<AttachmentInfoWModel>> getAttachmentsInfo(AttachmentsInfoRequestWModel attachmentsInfoRequest);

    Single<List<TimeLog>> getTimeLogs(Long taskId, Long userId, Long projectId, Integer page);

    Single<Account> createAccount(JsonObject account);

    /**
     * Signals only completion or an error; no value is emitted.
     */
    Completable deleteTimeEntries(long projectId);

    Single<ApiProject> getProjectById(long projectId);

    Observable<ExpenseWRestModel> createExpense(ExpenseWRestModel expense);

    /**
     * When such a Response stream comes straight from a Retrofit call, HTTP error statuses arrive
     * as normal emissions rather than errors, so callers check isSuccessful(); the delete and link
     * calls below work the same way.
     */
    Observable<Response<Void>> updateExpense(ExpenseWRestModel expense);

    Observable<Response<Void>> linkAttachmentsToExpense(@Body AttachmentLinkWModel attachmentLink);

    Observable<Response<Void>> deleteWebAttachment(@Body AttachmentDeleteWModel attachmentDelete);

    Observable<Response<Void>> deleteExpense(Long expenseId);

    Single<List<ExpensePModel>> getWebExpenses(String startDate, String endDate, Integer currentUserId, Integer projectId, Integer statusId);

    Single<List<CustomFieldEntity>> getCustomFieldEntities();

    /**
     * Returns nothing, so a caller gets no completion or error signal from it; clearTimeLogsTable
     * is the same.
     */
    void updateTimeLogs(TimeLogsUpdates keysUpdates);

    Single<List<SectionNotifications>> getAllFeedsDB();

    Single<List<FeedEntity>> getHistoryFeedsDB();

    Single<List<ActualApproval>> filterMyApprovals(ArrayList<ActualApproval> actualApprovalEntities);

    Single<List<ActualApproval>> filterSubmittedMe(ArrayList<ActualApproval> actualApprovalEntities);

    Single<List<ActualApproval>> getUnReadApprovalsDB();

    Single<List<FeedEntity>> getFeedsByIdTask(ArrayList<FeedEntity> feeds);

    Observable<Board> getInfoBoardFromDB(final long projectId);

    Single<List<TimeLog>> getTimeLogsFromDb();

    Observable<List<TaskStatuses>> getTaskStatusesFromDb();

    Observable<ArrayList<TaskType>> getTaskTypesFromDB();

    /**
     * Answers synchronously with a plain boolean rather than an Rx type.
     */
    boolean isFirstPageApprovalsSubmittedMe();

    Single<List<ExpensePModel>> getDataBaseExpenses(ExpensesSorting sorting);

    Observable<List<Task>> getTasksInChunkFromDB(ArrayList<Long> taskIDs);

    void clearTimeLogsTable();
}
