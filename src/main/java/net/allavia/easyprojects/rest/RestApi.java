/*
 * Declares the app's HTTP endpoints as a Retrofit service interface; RestService turns it into
 * working proxies with a Gson converter and the RxJava2 call adapter. Each Single, Observable or
 * Completable is cold: the request runs when it is subscribed, on the subscribing thread, because
 * the adapter is built with create(). Callers therefore subscribe on a background scheduler on
 * Android. Relative paths resolve against the proxy's base URL, so one interface serves several
 * path families (api/v1, rest, finances, attachments and others) and the external hosts built in
 * RestService. The interface holds no state.
 */
package net.allavia.easyprojects.rest;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.allavia.easyprojects.db.portfolio.Portfolio;
import net.allavia.easyprojects.db.projectStatus.ProjectStatus;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.db.projects.ProjectCurrency;
import net.allavia.easyprojects.db.projects.RestProject;
import net.allavia.easyprojects.db.schedule.Schedule;
import net.allavia.easyprojects.db.taskPriority.TaskPriority;
import net.allavia.easyprojects.model.ActualApproval;
import net.allavia.easyprojects.model.Attachments;
import net.allavia.easyprojects.model.AuthorisationTokenModel;
import net.allavia.easyprojects.model.Credential;
import net.allavia.easyprojects.model.CurrentUser;
import net.allavia.easyprojects.model.HierarchyTask;
import net.allavia.easyprojects.model.HierarchyTasks;
import net.allavia.easyprojects.model.InfoAccount;
import net.allavia.easyprojects.model.Installation;
import net.allavia.easyprojects.model.Members;
import net.allavia.easyprojects.model.Messages;
import net.allavia.easyprojects.model.Presets;
import net.allavia.easyprojects.model.Role;
import net.allavia.easyprojects.model.Status;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.Teams;
import net.allavia.easyprojects.model.User;
import net.allavia.easyprojects.model.calendar.DatesAccess;
import net.allavia.easyprojects.model.calendar.DatesOnEdit;
import net.allavia.easyprojects.model.expenses.AttachmentDeleteWModel;
import net.allavia.easyprojects.model.expenses.AttachmentInfoWModel;
import net.allavia.easyprojects.model.expenses.AttachmentLinkWModel;
import net.allavia.easyprojects.model.expenses.AttachmentWModel;
import net.allavia.easyprojects.model.expenses.AttachmentsInfoRequestWModel;
import net.allavia.easyprojects.model.expenses.CustomFieldEntity;
import net.allavia.easyprojects.model.expenses.DeleteExpenseModel;
import net.allavia.easyprojects.model.expenses.ExpenseWModel;
import net.allavia.easyprojects.model.expenses.ExpenseWRestModel;
import net.allavia.easyprojects.model.expenses.ExpensesRequestWModel;
import net.allavia.easyprojects.model.feeds.Feed;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.model.license.LicenseWModel;
import net.allavia.easyprojects.model.menu.PresetInfo;
import net.allavia.easyprojects.model.rateApp.InfoCommentRateAppRateApp;
import net.allavia.easyprojects.model.rateApp.UserRateApp;
import net.allavia.easyprojects.model.timeLogs.server.ServerTimeLog;
import net.allavia.easyprojects.repository.projects.ProjectDetailsRepository;
import net.allavia.easyprojects.rest.request.ProgressRequestBody;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApi {

    /**
     * The fixed Content-Type header is sent even though a GET has no body. Gson parses the JSON
     * reply into InfoAccount, and a non-2xx status makes the Single fail with
     * retrofit2.HttpException.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/account")
    Single<InfoAccount> getInfoAccount();

    @Headers("Content-Type: application/json")
    @GET("api/v1/feed")
    Single<List<Feed>> getListFeed(@Query("sinceId") Long feedId, @Query("skip") Integer skip, @Query("take") Integer take);

    /**
     * getUsers further down declares the same GET on api/v1/users with the same return type.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/users")
    Single<List<User>> getAllUsers();

    @Headers("Content-Type: application/json")
    @GET("api/v1/users/current")
    Single<CurrentUser> getCurrentUser();

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/my/active")
    Single<List<Task>> getActiveMyAssignments();

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/my/completed")
    Single<List<Task>> getCompletedMyAssignments();

    /**
     * A Retrofit Observable emits the single parsed body and then completes.
     * getProjectsHierarchySingle below sends the identical request as a Single.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/hierarchy")
    Observable<List<ApiProject>> getProjectsHierarchy(@Query("filter") String filter, @Query("order") String sortValue);

    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/hierarchy")
    Single<List<ApiProject>> getProjectsHierarchySingle(@Query("filter") String filter, @Query("order") String sortValue);

    /**
     * No Content-Type header is declared here, unlike most GETs in this interface.
     */
    @GET("api/v1/schedule")
    Single<Schedule> getSchedule();

    /**
     * getMembersProject sends the same request as a Single. A primitive long id is always placed
     * into the path.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/{id}/members")
    Observable<List<Members>> getMembers(@Path("id") long projectId);

    @Headers("Content-Type: application/json")
    @GET("api/v1/teams")
    Single<List<Teams>> getTeams();

    @Headers("Content-Type: application/json")
    @GET("api/v1/presets")
    Single<List<Presets>> getPresets();

    @Headers("Content-Type: application/json")
    @GET("api/v1/presets/{id}")
    Single<PresetInfo> getPreset(@Path("id") long presetId);

    /**
     * A null presetId is omitted from the query string, while sortValue is sent whenever it is
     * non-null.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/hierarchy")
    Observable<List<HierarchyTasks>> getAllHierarchyTasks(@Query("presetId") Long presetId,
                                                          @Query("order") String sortValue);

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/my/hierarchy")
    Single<List<HierarchyTasks>> getMyHierarchyTasks(@Query("filter") String filter,
                                                     @Query("order") String sortValue);

    /**
     * The int is primitive, so a projectId is always sent; 0 goes out as projectId=0.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/task-statuses")
    Observable<List<TaskStatuses>> getTaskStatusesByProject(@Query("projectId") int projectId);

    @GET("api/v1/priorities")
    Single<List<TaskPriority>> getTaskPriorities();

    @Headers("Content-Type: application/json")
    @GET("api/v1/project-statuses")
    Single<List<ProjectStatus>> getProjectStatuses();

    /**
     * Returns a plain Call instead of a reactive type, so the caller decides whether to execute or
     * enqueue it. The RequestBody is passed through without conversion, and the declared header
     * sets its media type to form-urlencoded.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("OAuth2/token")
    Call<AuthorisationTokenModel> getOauthToken(@Body RequestBody requestTask);

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/{id}/approvers")
    Single<List<User>> getApproversTask(@Path("id") long taskId);

    @Headers("Content-Type: application/json")
    @GET("api/v1/approvals")
    Single<List<ActualApproval>> getApprovals();

    /**
     * There is no Content-Type header; the Observable emits one Task and completes.
     */
    @GET("api/v1/tasks/{id}")
    Observable<Task> getTaskById(@Path("id") long taskId);

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/{id}/statuses")
    Observable<List<Status>> getStatus(@Path("id") int taskId);

    /**
     * Retrofit repeats an array query for each element, so {1, 3} becomes statuses=1&statuses=3.
     * An empty array adds nothing, and a null array is skipped.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/{id}/kanban")
    Observable<Board> getBoardInfo(@Path("id") long projectId, @Query("statuses") int[] statuses);

    /**
     * This overload adds presetId; being a primitive int, it is always sent.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/{id}/kanban")
    Observable<Board> getBoardInfo(@Path("id") long projectId, @Query("statuses") int[] statuses,
                                   @Query("presetId") int presetId);

    /**
     * The kanban Task is fully qualified because model.Task is already imported under the same
     * simple name. The JsonObject body is written out by the Gson converter as-is.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/wbs")
    Observable<net.allavia.easyprojects.model.kanban.Task> putCardPosInColumn(@Path("id") int taskId,
                                                                                   @Body JsonObject cardInfo);

    /**
     * This method and getTaskTypes below send the same request and differ only in the reactive
     * type.
     */
    @GET("api/v1/task-types")
    Single<ArrayList<TaskType>> getTaskTypesSingle();

    @GET("api/v1/task-types")
    Observable<ArrayList<TaskType>> getTaskTypes();

    /**
     * updateTaskStatus below targets the same endpoint with a Long id and returns a Single.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/status")
    Observable<Task> updateStatus(@Path("id") int taskId,
                                  @Body JsonObject obj);

    /**
     * The caller builds the JsonObject body; the server's created entry comes back parsed as
     * ServerTimeLog.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/tasks/{id}/time-entries")
    Single<ServerTimeLog> addTimeLog(@Path("id") long taskId,
                                     @Body JsonObject body);

    /**
     * getTotalTimeLogs sends an identical request with identical parameters. Null filters and a
     * null size are all omitted from the query.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/time-entries/my")
    Single<List<ServerTimeLog>> getTimeLogsMy(@Query("date") String filterDate,
                                              @Query("untilDate") String filterUntilDate,
                                              @Query("untilId") Long filterUntilId,
                                              @Query("take") Integer size);

    @Headers("Content-Type: application/json")
    @GET("api/v1/time-entries/my")
    Single<List<ServerTimeLog>> getTotalTimeLogs(@Query("date") String filterDate,
                                                 @Query("untilDate") String filterUntilDate,
                                                 @Query("untilId") Long filterUntilId,
                                                 @Query("take") Integer size);

    /**
     * A Completable ignores the body and fails with HttpException on a non-2xx status.
     * deleteTimeLogById hits the same URL but reports every status as success.
     */
    @Headers("Content-Type: application/json")
    @DELETE("api/v1/time-entries/{id}")
    Completable deleteTimeLog(@Path("id") long idLog);

    @Headers("Content-Type: application/json")
    @PUT("api/v1/time-entries/{id}")
    Single<ServerTimeLog> editTimeLog(@Path("id") long timeLogId, @Body JsonObject jsonObject);

    /**
     * Same endpoint as doneTask, here with an int id and an Observable.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/done")
    Observable<Task> done(@Path("id") int taskId);

    /**
     * resumeTask sends the same PUT with a Long id.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/resume")
    Single<Task> resume(@Path("id") int taskId);

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/{id}/attachments")
    Single<List<Attachments>> getTaskAttachments(@Path("id") Long id);

    @Headers("Content-Type: application/json")
    @GET("api/v1/users")
    Single<List<User>> getUsers();

    /**
     * getUser, getUserCredential and getUserSingle all POST the Credential to the same sign-in
     * path. They differ only in their reactive wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/signin")
    Observable<CurrentUser> getUser(@Body Credential credential);

    @Headers("Content-Type: application/json")
    @POST("api/v1/signin")
    Single<CurrentUser> getUserCredential(@Body Credential credential);

    @Headers("Content-Type: application/json")
    @POST("api/v1/signin")
    Single<CurrentUser> getUserSingle(@Body Credential credential);


    /**
     * Each map key becomes the name of one multipart part. Returning a Call lets the caller cancel
     * or execute the upload directly.
     */
    @Multipart
    @POST("api/v1/attachments")
    Call<List<Attachments>> uploadAttachment(@PartMap Map<String, ProgressRequestBody> attachment);


    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/assignees")
    Single<Task> updateMembers(
            @Path("id") int taskId,
            @Body JsonObject membersForCard);

    /**
     * Gson serialises the list as a JSON array body.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/projects/{id}/members")
    Single<List<Members>> updateProjectMembers(@Path("id") long projectId,
                                               @Body List<ProjectDetailsRepository.MembersForRequest> membersForRequest);

    @Headers("Content-Type: application/json")
    @GET("api/v1/tasks/{id}/statuses")
    Single<List<Status>> getTaskStatuses(@Path("id") Long taskId);

    /**
     * updateTaskName further down posts the same kind of JsonObject body to this same description
     * endpoint.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/description")
    Single<Task> saveDescription(@Path("id") Long taskId, @Body JsonObject descriptionBody);

    @Multipart
    @POST("api/v1/attachments")
    Observable<List<AttachmentWModel>> uploadAttachment(@Part MultipartBody.Part body);

    /**
     * A non-api path; it resolves against the same base URL as the api/v1 endpoints.
     */
    @Headers("Content-Type: application/json")
    @POST("attachments/api/getAttachmentsInfo")
    Observable<List<AttachmentInfoWModel>> getAttachmentsInfo(@Body AttachmentsInfoRequestWModel attachmentsInfoRequestWModel);

    /**
     * Response<Void> delivers every HTTP status as a success and discards the body. The caller
     * must check isSuccessful() or code() to detect a server-side failure.
     */
    @Headers("Content-Type: application/json")
    @POST("finances/api/linkAttachmentsToExpense")
    Observable<Response<Void>> linkAttachmentsToExpense(@Body AttachmentLinkWModel attachmentLinkWModel);

    /**
     * Same status handling as the other Response<Void> methods: a 4xx or 5xx still arrives through
     * onSuccess.
     */
    @DELETE("api/v1/attachments/{id}")
    Single<Response<Void>> deleteAttachmentSingle(@Path("id") long idAttachment);

    @Headers("Content-Type: application/json")
    @POST("finances/api/deleteAttachment")
    Observable<Response<Void>> deleteWebAttachment(@Body AttachmentDeleteWModel attachmentDeleteWModel);

    @DELETE("api/v1/time-entries/{id}")
    Single<Response<Void>> deleteTimeLogById(@Path("id") long idTimeLog);

    /**
     * The created expense is read back into the same model type that was sent.
     */
    @Headers("Content-Type: application/json")
    @POST("rest/v1/inner/Payments")
    Observable<ExpenseWRestModel> createExpense(@Body ExpenseWRestModel expenseWRestModel);


    /**
     * A null id throws before sending. The update reports its outcome only through the Response
     * status.
     */
    @Headers("Content-Type: application/json")
    @PUT("rest/v1/inner/Payments/{id}")
    Observable<Response<Void>> updateExpense(@Path("id") Long id, @Body ExpenseWRestModel expenseWRestModel);

    @Headers("Content-Type: application/json")
    @POST("finances/api/deleteExpense")
    Observable<Response<Void>> deleteExpense(@Body DeleteExpenseModel deleteExpenseModel);

    @Headers("Content-Type: application/json")
    @POST("finances/api/actualExpenses/{type}")
    Single<List<ExpenseWModel>> getExpensesList(@Path("type") String type,
                                                @Body ExpensesRequestWModel expensesRequestWModel);

    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/{id}/members")
    Single<List<Members>> getMembersProject(@Path("id") long projectId);

    @GET("api/v1/tasks/{id}/description")
    Single<Task> getTaskWithDescriptionSingle(@Path("id") long id);

    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/description")
    Single<Task> updateTaskName(@Path("id") Long taskId, @Body JsonObject descriptionBody);

    /**
     * This method asks for JSON through Accept rather than through a Content-Type header.
     */
    @GET("api/v1/projects/{id}/tasks/hierarchy")
    @Headers("Accept: application/json")
    Single<List<HierarchyTask>> getHierarchyTasksSingle(@Path("id") long projectId);

    /**
     * All ids travel in one query value, so the caller must format the list into a single string
     * before calling.
     */
    @GET("api/v1/tasks")
    @Headers("Content-Type: application/json")
    Observable<List<Task>> getTasksInChunk(@Query("ids") String ids);

    @PUT("api/v1/tasks/{id}/priority")
    Single<Task> updateTaskPriority(@Path("id") Long taskId, @Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/status")
    Single<Task> updateTaskStatus(@Path("id") Long taskId, @Body JsonObject jsonObject);

    /**
     * The list of strings is sent as a JSON array body.
     */
    @Headers("Content-Type: application/json")
    @POST("customfieldsprovider/api/external/getByEntityId")
    Single<List<CustomFieldEntity>> getCustomFieldEntities(@Body List<String> entityIds);

    @Headers("Content-Type: application/json")
    @GET("api/v1/roles")
    Single<List<Role>> getListRoles();

    @POST("api/v1/installations")
    Observable<Installation> sendInstallationToken(@Body JsonObject requestBody);

    /**
     * The installation id is a String and is URL-encoded into the path.
     */
    @DELETE("api/v1/installations/{id}")
    Observable<String> deleteInstallation(@Path("id") String installationId);

    @PUT("api/v1/tasks/{id}/visited")
    Single<Task> taskVisited(@Path("id") int taskId);

    @GET("api/v1/messages/{id}")
    Observable<Messages> getMessageById(@Path("id") long id);

    /**
     * Reject, approve and undo share one pattern: a PUT with no body that returns the updated
     * Messages.
     */
    @PUT("api/v1/messages/{id}/reject")
    Single<Messages> rejectMessageSingle(@Path("id") long idMessage);

    @PUT("api/v1/messages/{id}/approve")
    Single<Messages> approveMessageSingle(@Path("id") long idMessage);

    @PUT("api/v1/messages/{id}/approval/undo")
    Single<Messages> undoMessageSingle(@Path("id") long idMessage);

    @GET("api/v1/tasks/{id}/messages")
    Single<List<Messages>> getMessages(@Path("id") Long taskId);

    /**
     * Message content travels in a caller-built JsonObject. A null id throws before any request is
     * made.
     */
    @POST("api/v1/tasks/{id}/messages")
    Single<Messages> sendMessageSingle(@Path("id") Long id, @Body JsonObject requestBody);

    /**
     * Same endpoint as resume, with a boxed Long id.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/resume")
    Single<Task> resumeTask(@Path("id") Long taskId);

    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/done")
    Single<Task> doneTask(@Path("id") Long taskId);

    @Headers("Content-Type: application/json")
    @GET("api/v1/portfolios")
    Single<List<Portfolio>> getPortfolios();

    /**
     * Parsed into the same ApiProject model that the hierarchy endpoints use.
     */
    @GET("api/v1/projects/{id}")
    Single<ApiProject> getProjectById(@Path("id") long projectId);

    @POST("api/v1/projects/{id}/messages")
    Single<Messages> sendProjectMessageSingle(@Path("id") Long id, @Body JsonObject requestBody);

    @Headers("Content-Type: application/json")
    @GET("api/v1/projects/{id}/messages")
    Single<List<Messages>> getProjectMessages(@Path("id") Long id);

    @Headers("Content-Type: application/json")
    @POST("api/v1/projects")
    Single<ApiProject> createProject(@Body JsonObject requestBody);

    /**
     * This endpoint is under the rest prefix and maps to RestProject rather than ApiProject.
     */
    @Headers("Content-Type: application/json")
    @GET("rest/v1/projects")
    Single<List<RestProject>> getRestProjects();

    /**
     * Null query values are left out of the request, and non-null ones go through toString(). For
     * example, hours 7.5 becomes hours=7.5 and days 3 becomes days=3.
     */
    @GET("api/v1/tasks/{id}/dates-on-edit")
    Single<DatesOnEdit> getDatesOnEdit(@Path("id") Long id,
                                       @Query("currentEditedField") String currentEditedField,
                                       @Query("startDate") String startDate,
                                       @Query("endDate") String endDate,
                                       @Query("days") Integer days,
                                       @Query("hours") Double hours);

    @Headers("Content-Type: application/json")
    @POST("api/v1/tasks")
    Single<Task> createNewActivitySingle(@Body JsonObject requestBody);

    /**
     * The typed DatesOnEdit body is serialised by Gson; the parameter shares its name with its
     * type, which Java allows.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/tasks/{id}/dates")
    Single<Task> putDates(@Path("id") Long id, @Body DatesOnEdit DatesOnEdit);

    /**
     * This endpoint uses a v2 rest path, unlike the rest of the interface.
     */
    @GET("rest/v2/projectcurrencies")
    @Headers("Content-Type: application/json")
    Single<List<ProjectCurrency>> getProjectCurrencies();

    @GET("api/v1/tasks/{id}/dates-access")
    Single<DatesAccess> getDatesAccess(@Path("id") Long id);

    /**
     * These two paths only reach their service through a proxy whose base URL serves them.
     * RestService.getRestApiRateApp supplies a fixed external host together with
     * BasicAuthRateAppInterceptor.
     */
    @POST("v1/survey_responses.json")
    Single<InfoCommentRateAppRateApp> sentMarkAndCommentRateApp(@Body JsonObject bodyWithMark);

    @POST("v1/people.json")
    Single<UserRateApp> createUpdateUserRateApp(@Body JsonObject bodyWithPeople);

    /**
     * Reads the current license plan from a services path on the account's base URL.
     */
    @Headers("Content-Type: application/json")
    @GET("services/licenses/api/license")
    Single<LicenseWModel> getCurrentLicensePlan();
}
