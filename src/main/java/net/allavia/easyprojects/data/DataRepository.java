package net.allavia.easyprojects.data;

import android.os.Build;
import android.util.SparseArray;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.j256.ormlite.stmt.QueryBuilder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.db.ExpensesDatabaseManager;
import net.allavia.easyprojects.db.SaveAllHierarchyTasks;
import net.allavia.easyprojects.db.SaveApproves;
import net.allavia.easyprojects.db.SaveBoardInfo;
import net.allavia.easyprojects.db.SaveFeeds;
import net.allavia.easyprojects.db.SaveProjects;
import net.allavia.easyprojects.db.SaveReadFeeds;
import net.allavia.easyprojects.db.SaveTaskStatuses;
import net.allavia.easyprojects.db.SaveTaskTypes;
import net.allavia.easyprojects.db.SaveTasksWithoutDescription;
import net.allavia.easyprojects.db.SaveTimeLogs;
import net.allavia.easyprojects.db.UpdateProject;
import net.allavia.easyprojects.db.UpdateTask;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.db.projects.ProjectsDao;
import net.allavia.easyprojects.domain.Repository;
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates;
import net.allavia.easyprojects.model.Account;
import net.allavia.easyprojects.model.ActualApproval;
import net.allavia.easyprojects.model.ActualApprovalComparator;
import net.allavia.easyprojects.model.Credential;
import net.allavia.easyprojects.model.CurrentUser;
import net.allavia.easyprojects.model.HierarchyTasks;
import net.allavia.easyprojects.model.IpAddress;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.User;
import net.allavia.easyprojects.model.expenses.AttachmentDeleteWModel;
import net.allavia.easyprojects.model.expenses.AttachmentInfoWModel;
import net.allavia.easyprojects.model.expenses.AttachmentLinkWModel;
import net.allavia.easyprojects.model.expenses.AttachmentsInfoRequestWModel;
import net.allavia.easyprojects.model.expenses.CustomFieldEntity;
import net.allavia.easyprojects.model.expenses.DeleteExpenseModel;
import net.allavia.easyprojects.model.expenses.ExpenseModelConverter;
import net.allavia.easyprojects.model.expenses.ExpensePModel;
import net.allavia.easyprojects.model.expenses.ExpenseRequestSorting;
import net.allavia.easyprojects.model.expenses.ExpenseWRestModel;
import net.allavia.easyprojects.model.expenses.ExpensesRequestWModel;
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting;
import net.allavia.easyprojects.model.feeds.FeedEntity;
import net.allavia.easyprojects.model.feeds.FeedModelMapper;
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity;
import net.allavia.easyprojects.model.feeds.SectionFeedsCreator;
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionNotifications;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.model.rateApp.InfoCommentRateAppRateApp;
import net.allavia.easyprojects.model.rateApp.UserRateApp;
import net.allavia.easyprojects.model.timeLogs.ConverterTimeLogs;
import net.allavia.easyprojects.model.timeLogs.TimeLog;
import net.allavia.easyprojects.utils.CredentialUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.http.Body;

/**
 * Repository implementation with no state of its own beyond a lazily cached credential, so
 * instances are cheap and any number can coexist.
 */
public class DataRepository implements Repository {

    /**
     * Filled on first use by getCredential and then reused for the life of this instance, so later
     * credential changes are not picked up here.
     */
    private Credential credential;

    /**
     * Fetches the signed-in user with the cached credential rather than the auth-wrapped API, and
     * copies key fields into preferences before the user reaches the subscriber.
     */
    @Override
    public Observable<CurrentUser> getCurrentUserFromServer() {
        return EPApplication.getInstance().getRestApi()
                .getUser(getCredential())
                .doOnNext(currentUser -> {
                    // Other methods read "user_id" and "email" back from preferences, so these
                    // writes must happen before approvals are filtered or rate-app requests are
                    // built.
                    EPApplication.getInstance().getAppPreferences().put("user_id", currentUser.getId());
                    EPApplication.getInstance().getAppPreferences().put("email", currentUser.getEmail());
                    EPApplication.getInstance().getAppPreferences().put("can_create_task", currentUser.isCanCreateTasks());
                    EPApplication.getInstance().getAppPreferences().put("can_create_project", currentUser.isCanCreateProjects());
                    EPApplication.getInstance().getAppPreferences().put("role_name", currentUser.getRoleName());
                    // A user without a role is stored with role_id -1, so readers must treat -1 as
                    // "no role" rather than a real id.
                    EPApplication.getInstance().getAppPreferences().put("role_id", currentUser.getRole() != null ? currentUser.getRole().getId() : -1L);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the task hierarchy for a project and search text, saving each emitted list locally. No
     * observeOn is set, so results arrive on the io thread.
     */
    @Override
    public Observable<List<HierarchyTasks>> getAllHierarchyTasks(String query, Long projectId) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getAllHierarchyTasks(projectId, query)
                .doOnNext(list -> new SaveAllHierarchyTasks().save(list))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Ignores the query on the server call (it requests the whole hierarchy sorted by "Name") and
     * filters locally. If the request or the save fails, onErrorResumeNext replaces the stream
     * with every stored project ordered by name, and that list is filtered the same way.
     */
    @Override
    public Observable<List<ApiProject>> getProjects(String query) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getProjectsHierarchy(null, "Name")
                .doOnNext(apiProjects -> new SaveProjects().save(apiProjects))
                .onErrorResumeNext(Observable.fromCallable(() -> EPApplication.getInstance()
                        .getHelper()
                        .getProjectDao()
                        .queryBuilder()
                        .orderBy("name", true)
                        .query()))
                .map(projects -> {
                    // Prefix matches are collected in resultList and substring-only matches in
                    // containsItems, so prefix hits are always listed first and each project
                    // appears at most once.
                    List<ApiProject> containsItems = new ArrayList<>();
                    List<ApiProject> resultList = new ArrayList<>();
                    for (ApiProject projectItem : projects) {
                        // An empty query keeps every project in its original order. A null query
                        // is not handled and would throw here.
                        if (query.isEmpty()) {
                            resultList.add(projectItem);
                            continue;
                        }
                        // Prefix check uses the untrimmed query, so a leading or trailing space
                        // makes it fail. Example: query "ma" against "Marketing", "Roadmap" and
                        // "Design" puts "Marketing" here, "Roadmap" into containsItems, and drops
                        // "Design".
                        if (projectItem.getName().toLowerCase().startsWith(query.toLowerCase())) {
                            resultList.add(projectItem);
                            continue;
                        }
                        // The substring check trims the query, so " ma " can still match here even
                        // though it failed the prefix test above.
                        if (projectItem.getName().toLowerCase().contains(query.trim().toLowerCase())) {
                            containsItems.add(projectItem);
                        }
                    }
                    // Appending after the loop gives the final order: all prefix matches, then all
                    // substring matches, each group in server (or name) order.
                    resultList.addAll(containsItems);
                    return resultList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same server call and fallback as the filtered overload, but saves through ProjectsDao and
     * returns the list unfiltered.
     */
    @Override
    public Observable<List<ApiProject>> getProjects() {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getProjectsHierarchy(null, "Name")
                .doOnNext(apiProjects -> new ProjectsDao().saveProjects(apiProjects))
                .onErrorResumeNext(Observable.fromCallable(() -> EPApplication.getInstance()
                        .getHelper()
                        .getProjectDao()
                        .queryBuilder()
                        .orderBy("name", true)
                        .query()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for one project's statuses. On failure the fallback reads every stored status, with no
     * project filter applied.
     */
    @Override
    public Observable<List<TaskStatuses>> getTaskStatuses(int projectId) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getTaskStatusesByProject(projectId)
                .doOnNext(taskStatuses -> new SaveTaskStatuses().save(taskStatuses))
                .onErrorResumeNext(Observable.fromCallable(() -> EPApplication.getInstance()
                        .getHelper()
                        .getTaskStatusesDao()
                        .queryForAll()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads all stored statuses with no scheduler set, so the query runs on whatever thread
     * subscribes.
     */
    @Override
    public Observable<List<TaskStatuses>> getTaskStatusesFromDb() {
        return Observable.fromCallable(() -> EPApplication.getInstance()
                .getHelper()
                .getTaskStatusesDao()
                .queryForAll());
    }

    /**
     * Copies the DAO result into a new ArrayList to match the declared return type; runs on the
     * subscriber's thread.
     */
    @Override
    public Observable<ArrayList<TaskType>> getTaskTypesFromDB() {
        return Observable.fromCallable(() -> new ArrayList<>(EPApplication.getInstance()
                .getHelper().getTaskTypesDao().queryForAll()));
    }

    /**
     * Loads a board with the given filter ids and stores it via SaveBoardInfo before delivery. No
     * database fallback, so errors reach the subscriber.
     */
    @Override
    public Observable<Board> getInfoBoard(long id, int[] arrFilters) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getBoardInfo(id, arrFilters)
                .doOnNext(board -> new SaveBoardInfo(board).save())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as the two-argument form but scoped to one sprint.
     */
    @Override
    public Observable<Board> getInfoBoard(long id, int[] arrFilters, int sprintId) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getBoardInfo(id, arrFilters, sprintId)
                .doOnNext(board -> new SaveBoardInfo(board).save())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads a stored board by id; queryForId yields null when nothing is stored, which RxJava 2
     * reports as an error rather than an item.
     */
    @Override
    public Observable<Board> getInfoBoardFromDB(long id) {
        return Observable.fromCallable(() -> EPApplication.getInstance()
                .getHelper()
                .getBoardDao()
                .queryForId(id));
    }

    /**
     * Fetches a task and updates its stored copy before the subscriber sees it.
     */
    @Override
    public Observable<Task> getTaskById(long id) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getTaskById(id)
                .doOnNext(task -> new UpdateTask(task).update())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Single-valued counterpart for projects: the stored project is updated only on success.
     */
    @Override
    public Single<ApiProject> getProjectById(long id) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getProjectById(id)
                .doOnSuccess(project -> new UpdateProject(project).update())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The ids arrive already joined into one string; the returned tasks are stored through
     * SaveTasksWithoutDescription.
     */
    @Override
    public Observable<List<Task>> getTasksInChunk(String idsStr) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getTasksInChunk(idsStr)
                .doOnNext(taskList -> new SaveTasksWithoutDescription(taskList).save())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Local counterpart to getTasksInChunk, selecting stored tasks whose id is in the given list
     * on the computation scheduler.
     */
    @Override
    public Observable<List<Task>> getTasksInChunkFromDB(ArrayList<Long> idTasks) {
        return Observable.fromCallable(() -> EPApplication.getInstance()
                .getHelper()
                .getTasksDao()
                .queryBuilder()
                .where()
                .in("id", idTasks)
                .query())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Converts the server response to entities and stores only those not yet present. No
     * schedulers are set, so the caller picks threads.
     */
    @Override
    public Single<List<FeedEntity>> getHistoryFeeds(Long id, Integer page, Integer countItems) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getListFeed(id, page, countItems)
                .map(FeedModelMapper.INSTANCE::convert)
                .doOnSuccess(feedsList -> new SaveFeeds().saveIfNotExists(feedsList));
    }

    /**
     * Returns every stored feed, newest id first.
     */
    @Override
    public Single<List<FeedEntity>> getHistoryFeedsDB() {
        return Single.fromCallable(()
                -> EPApplication.getInstance()
                .getHelper()
                .getFeedEntityDao()
                .queryBuilder()
                .orderBy("id", false)
                .query());
    }

    /**
     * Same request, mapping and store-if-absent step as getHistoryFeeds.
     */
    @Override
    public Single<List<FeedEntity>> getFeeds(Long id, Integer page, Integer countItems) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .getListFeed(id, page, countItems)
                .map(FeedModelMapper.INSTANCE::convert)
                .doOnSuccess(feedsList -> new SaveFeeds().saveIfNotExists(feedsList));
    }

    /**
     * Loads all stored feeds newest first, then lets SectionFeedsCreator group chat feeds and
     * split the result into sections for display.
     */
    @Override
    public Single<List<SectionNotifications>> getAllFeedsDB() {
        return Single.fromCallable(() -> {
            List<FeedEntity> feedsList = EPApplication.getInstance()
                    .getHelper()
                    .getFeedEntityDao()
                    .queryBuilder()
                    .orderBy("id", false)
                    .query();
            // Grouping runs before sectioning because createSectionsFeedsList works on the grouped
            // list.
            ArrayList<FeedEntity> listWithGroupChatFeeds = SectionFeedsCreator.Companion.formatterListResult(feedsList);
            return SectionFeedsCreator.Companion.createSectionsFeedsList(listWithGroupChatFeeds);
        });
    }

    /**
     * Expands the given feeds into the individual unread entries they stand for, reading the
     * database for group entries.
     */
    @Override
    public Single<List<FeedEntity>> getFeedsByIdTask(ArrayList<FeedEntity> feedsList) {
        return Single.fromCallable(() -> {
            List<FeedEntity> listUnReadFeeds = new ArrayList<>();
            for (FeedEntity feed : feedsList) {
                // Assignment feeds and single feeds stand for themselves. A group feed instead
                // stands for all unread non-assignment feeds stored for its task.
                if (feed.getType().equals("TaskAssigned") || !feed.isGroup()) {
                    listUnReadFeeds.add(feed);
                } else {
                    //get all not read task comment
                    List<FeedEntity> list = EPApplication.getInstance()
                            .getHelper()
                            .getFeedEntityDao()
                            .queryBuilder()
                            .where()
                            .in("task_id", feed.getTaskId())
                            .and()
                            .in("is_read", false)
                            .and()
                            .ne("type", "TaskAssigned")
                            .query();
                    // The group entry itself is not added, only the rows it covers, so the result
                    // can be longer than the input.
                    listUnReadFeeds.addAll(list);
                }
            }
            return listUnReadFeeds;
        });
    }

    /**
     * A null list means mark every stored feed; otherwise only the given ones. Either way the
     * fresh section list is returned.
     */
    @Override
    public Single<List<SectionNotifications>> readFeeds(ArrayList<FeedEntity> modelsList, long currentUserId) {
        return Single.fromCallable(() -> {
            if (modelsList == null) {
                ArrayList<FeedEntity> feedList = (ArrayList<FeedEntity>) EPApplication.getInstance()
                        .getHelper()
                        .getFeedEntityDao()
                        .queryBuilder()
                        .query();
                return makeReadingFeeds(feedList, currentUserId);
            }
            return makeReadingFeeds(modelsList, currentUserId);
        });
    }

    /**
     * Marks feeds read in the database, then rebuilds the section list so the caller gets the
     * updated state in one step.
     */
    private List<SectionNotifications> makeReadingFeeds(ArrayList<FeedEntity> modelsList, long currentUserId) throws SQLException {

        SaveFeeds saveFeeds = new SaveFeeds();
        // Each feed is saved as soon as it is changed, so an SQLException partway leaves earlier
        // feeds marked read.
        for (FeedEntity feed : modelsList) {
            // Same split as getFeedsByIdTask: single and assignment feeds are flagged directly,
            // group feeds by flagging every unread comment for their task.
            if (feed.getType().equals("TaskAssigned") || !feed.isGroup()) {
                feed.setRead(true);
                saveFeeds.updateDao(feed);
            } else {
                //get all not read task comment
                List<FeedEntity> list = EPApplication.getInstance()
                        .getHelper()
                        .getFeedEntityDao()
                        .queryBuilder()
                        .where()
                        .in("task_id", feed.getTaskId())
                        .and()
                        .in("is_read", false)
                        .and()
                        .ne("type", "TaskAssigned")
                        .query();

                // Records that the current user read this task's chat, in addition to flagging the
                // individual rows below.
                List<ReadFeedsChatEntity> listChatEntity = new ArrayList<>();
                listChatEntity.add(new ReadFeedsChatEntity(feed.getTaskId(), currentUserId));
                new SaveReadFeeds().saveReadFeedsChat(listChatEntity);
                for (FeedEntity f : list) {
                    f.setRead(true);
                    saveFeeds.updateDao(f);
                }
            }
        }
        // Reload happens after all updates so the sections reflect the new read flags.
        List<FeedEntity> feedsList = EPApplication.getInstance()
                .getHelper()
                .getFeedEntityDao()
                .queryBuilder()
                .orderBy("id", false)
                .query();
        ArrayList<FeedEntity> listWithGroupChatFeeds = SectionFeedsCreator.Companion.formatterListResult(feedsList);
        return SectionFeedsCreator.Companion.createSectionsFeedsList(listWithGroupChatFeeds);
    }

    /**
     * Reverses a read action: flags the given feeds unread again and undoes the chat-read records,
     * then returns freshly built sections.
     */
    @Override
    public Single<List<SectionNotifications>> unReadFeeds(ArrayList<FeedEntity> modelList,
                                                          ArrayList<ReadFeedsChatEntity> chatReaderModelList) {
        return Single.fromCallable(() -> {
            SaveFeeds saveFeeds = new SaveFeeds();
            for (FeedEntity feed : modelList) {
                feed.setRead(false);
                saveFeeds.updateDao(feed);
            }
            // Chat-read records are reverted after the feed rows are restored and before the
            // reload, so the rebuilt sections see both changes.
            new SaveReadFeeds().revertUndoReadFeedsChat(chatReaderModelList);
            List<FeedEntity> feedsList = EPApplication.getInstance()
                    .getHelper()
                    .getFeedEntityDao()
                    .queryBuilder()
                    .orderBy("id", false)
                    .query();
            ArrayList<FeedEntity> listWithGroupChatFeeds = SectionFeedsCreator.Companion.formatterListResult(feedsList);
            return SectionFeedsCreator.Companion.createSectionsFeedsList(listWithGroupChatFeeds);
        });
    }

    /**
     * A null server list becomes an empty list, otherwise it is sorted by
     * ActualApprovalComparator. Both are saved. A failure in the request or the save falls back to
     * all stored approvals, which are returned unsorted.
     */
    @Override
    public Single<List<ActualApproval>> getApprovals() {
        return EPApplication.getInstance().getRestApiWithAuth().getApprovals()
                .map(actualApprovals -> {
                    if (actualApprovals == null) {
                        actualApprovals = new ArrayList<>();
                    } else {
                        Collections.sort(actualApprovals, new ActualApprovalComparator());
                    }
                    return actualApprovals;
                })
                .doOnSuccess(actualApprovals -> new SaveApproves().save(actualApprovals))
                .onErrorResumeNext(Single.fromCallable(() -> EPApplication.getInstance()
                        .getHelper()
                        .getActualApproveDao()
                        .queryForAll()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns every stored approval without filtering by read state.
     */
    @Override
    public Single<List<ActualApproval>> getUnReadApprovalsDB() {
        return Single.fromCallable(() -> EPApplication.getInstance().getHelper()
                .getActualApproveDao()
                .queryForAll())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counts stored approvals from other users and approvals by the current user. The result is
     * false only when there are none from others and at least one by the user; e.g. 0 and 2 gives
     * false, 1 and 5 gives true.
     */
    @Override
    public boolean isFirstPageApprovalsSubmittedMe() {
        try {
            // The stored user id is narrowed to int for the query. With no stored id, -1 is used,
            // which makes every approval count as "other".
            int pendingApproval = EPApplication.getInstance().getHelper()
                    .getActualApproveDao()
                    .queryBuilder()
                    .where()
                    .ne("user_id", (int) EPApplication.getInstance().getAppPreferences().getLong("user_id", -1L))
                    .query()
                    .size();

            int pendingApprovalSubmittedMe = EPApplication.getInstance().getHelper()
                    .getActualApproveDao()
                    .queryBuilder()
                    .where()
                    .in("user_id", (int) EPApplication.getInstance().getAppPreferences().getLong("user_id", -1L))
                    .query()
                    .size();

            // The same true result covers having nothing at all, since 0 and 0 also gives true.
            return pendingApproval != 0 || pendingApprovalSubmittedMe == 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Keeps the items whose user id equals the stored user id. The preference is read again for
     * each item, and the work runs on the subscriber's thread.
     */
    @Override
    public Single<List<ActualApproval>> filterSubmittedMe(ArrayList<ActualApproval> items) {
        return Observable.fromIterable(items)
                .filter(item -> item.getUser().getId() == (int) EPApplication.getInstance()
                        .getAppPreferences()
                        .getLong("user_id", -1L))
                .toList()
                .observeOn(Schedulers.computation());
    }

    /**
     * Complement of filterSubmittedMe: keeps items whose user is anyone but the stored user.
     */
    @Override
    public Single<List<ActualApproval>> filterMyApprovals(ArrayList<ActualApproval> items) {
        return Observable.fromIterable(items)
                .filter(item -> item.getUser().getId() != (int) EPApplication.getInstance()
                        .getAppPreferences()
                        .getLong("user_id", -1L))
                .toList()
                .observeOn(Schedulers.computation());
    }

    /**
     * Builds a map from user id to avatar hash, skipping users whose hash is empty. If two rows
     * share an id, the later one wins.
     */
    public Observable<SparseArray<String>> getUserAvatarsHashFromDB() {
        return Observable.fromCallable(() -> {
            List<User> myArticles = EPApplication.getInstance().getHelper().getUserDao()
                    .queryBuilder()
                    .where()
                    .ne("avatarHash", "")
                    .query();
            SparseArray<String> array = new SparseArray<>();
            for (User user : myArticles) {
                array.put(user.getId(), user.getAvatarHash());
            }
            return array;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the device's location through an external IP geolocation service with a one-off
     * client. A non-success status becomes an IOException on the error path.
     */
    @Override
    public Single<IpAddress> getLocationByIp() {
        return Single.fromCallable(() -> {
            // A new client is built per call, with 10-second connect and write timeouts and a
            // 30-second read timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.ipinfodb.com/v3/ip-city/?key=YOUR_IPINFODB_API_KEY&format=json")
                    .build();
            // Runs the call through the Firebase Performance wrapper so that it is timed. The
            // blocking call is acceptable because the callable runs on the io scheduler.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // Closing before throwing releases the connection, since the body will never be read.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            // body().string() reads the whole body and closes it, and the JSON is then mapped onto
            // IpAddress.
            if (response.body() != null) {
                return new Gson().fromJson(response.body().string(), IpAddress.class);
            } else {
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the given JSON to the trial-account endpoint, using the same timeouts and error
     * handling as getLocationByIp, and maps the reply to Account.
     */
    @Override
    public Single<Account> createAccount(JsonObject json) {
        return Single.fromCallable(() -> {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The body is sent as UTF-8 JSON text built from json.toString().
            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json.toString());
            Request request = new Request.Builder()
                    .url("https://www.trial-accounts.example/Accounts/CreateTrialAccount")
                    .post(body)
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            if (response.body() != null) {
                return new Gson().fromJson(response.body().string(), Account.class);
            } else {
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns stored time logs newest date first.
     */
    @Override
    public Single<List<TimeLog>> getTimeLogsFromDb() {
        return Single.fromCallable(() -> {
            QueryBuilder<TimeLog, Long> queryBuilder = EPApplication.getInstance()
                    .getHelper()
                    .getTimeLogsDao()
                    .queryBuilder();
            // The second ordering on id breaks ties among logs that share a date, so the order is
            // stable.
            queryBuilder.orderBy("date", false);
            queryBuilder.orderBy("id", false);
            return queryBuilder.query();
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches task types and stores them. On failure it returns every stored type, copied into an
     * ArrayList to match the signature.
     */
    @Override
    public Observable<ArrayList<TaskType>> getTaskTypes() {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getTaskTypes()
                .doOnNext(taskTypes -> new SaveTaskTypes(taskTypes).save())
                .onErrorResumeNext(Observable.fromCallable(() -> new ArrayList<>(EPApplication.getInstance()
                        .getHelper()
                        .getTaskTypesDao()
                        .queryForAll())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Clears every stored time log synchronously on the calling thread.
     */
    @Override
    public void clearTimeLogsTable() {
        EPApplication.getInstance()
                .getHelper()
                .clearTable(TimeLog.class);
    }

    /**
     * Applies a diff of time logs to the database: additions first, then updates and deletions
     * inside one batch call. Runs synchronously on the calling thread.
     */
    @Override
    public void updateTimeLogs(TimeLogsUpdates updates) {
        // Additions are saved outside the batch, so they stay even if the batch below fails.
        new SaveTimeLogs().save(updates.getAddedTimeLogs());
        try {
            // callBatchTasks groups the updates and deletes into one batch. Any exception is only
            // printed, so the caller is not told about a failure.
            EPApplication.getInstance().getHelper().getTimeLogsDao().callBatchTasks(() -> {
                for (TimeLog timeLog : updates.getUpdateTimeLogs()) {
                    EPApplication.getInstance().getHelper().getTimeLogsDao().update(timeLog);
                }
                for (TimeLog timeLog : updates.getDeleteTimeLogs()) {
                    EPApplication.getInstance().getHelper().getTimeLogsDao().delete(timeLog);
                }
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts stored expenses by payment date, ascending only for ASCENDING and descending for any
     * other value.
     */
    @Override
    public Single<List<ExpensePModel>> getDataBaseExpenses(ExpensesSorting sorting) {
        return Single.fromCallable(() -> {
            QueryBuilder<ExpensePModel, String> queryBuilder = EPApplication
                    .getInstance()
                    .getHelper()
                    .getExpensesDao()
                    .queryBuilder();
            queryBuilder.orderBy("PaymentDate", sorting == ExpensesSorting.ASCENDING);
            return queryBuilder.query();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps paging and sorting into request models, converts the reply, and stores it under
     * publicKey. Errors are logged and still passed on.
     */
    @Override
    public Single<List<ExpensePModel>> getWebExpenses(String publicKey, String sortingBy,
                                                      Integer projectId, Integer startIndex, Integer count) {
        ExpenseRequestSorting expenseRequestSorting = new ExpenseRequestSorting(sortingBy);
        // startIndex must not be null: it is compared with 0 after unboxing when the result is
        // saved.
        ExpensesRequestWModel expensesRequestWModel = new ExpensesRequestWModel(startIndex, count, expenseRequestSorting, projectId);
        // savePModels receives true only for a request starting at index 0.
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getExpensesList(publicKey, expensesRequestWModel)
                .map(ExpenseModelConverter.INSTANCE::convert)
                .doOnSuccess(webExpensesList -> new ExpensesDatabaseManager().savePModels(webExpensesList, publicKey, startIndex == 0))
                .doOnError(throwable -> eu.davidea.flexibleadapter.utils.Log.e("getExpensesList failed"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the updated expense to the path for its own id. The raw response is returned, so the
     * caller must check the status.
     */
    @Override
    public Observable<retrofit2.Response<Void>> updateExpense(ExpenseWRestModel expense) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .updateExpense(expense.getId(), expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates an expense on the server and returns the created model. Nothing is stored locally.
     */
    @Override
    public Observable<ExpenseWRestModel> createExpense(ExpenseWRestModel expense) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .createExpense(expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the id into DeleteExpenseModel because the endpoint takes a body rather than a path
     * id.
     */
    @Override
    public Observable<retrofit2.Response<Void>> deleteExpense(Long id) {
        DeleteExpenseModel expense = new DeleteExpenseModel(id);
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .deleteExpense(expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests custom fields for the single entity kind "Payment".
     */
    @Override
    public Single<List<CustomFieldEntity>> getCustomFieldEntities() {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getCustomFieldEntities(CollectionUtils.listOf("Payment"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches attachment metadata. Nothing is stored locally.
     */
    @Override
    public Observable<List<AttachmentInfoWModel>> getAttachmentsInfo(AttachmentsInfoRequestWModel expense) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .getAttachmentsInfo(expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Links attachments to an expense on the server.
     */
    @Override
    public Observable<retrofit2.Response<Void>> linkAttachmentsToExpense(@Body AttachmentLinkWModel expense) {
        // With no ids nothing is sent: the stream completes without emitting, so subscribers see
        // only completion.
        if (expense.getIds().isEmpty()) {
            return Observable.empty();
        }
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .linkAttachmentsToExpense(expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes a server-side attachment and returns the raw response.
     */
    @Override
    public Observable<retrofit2.Response<Void>> deleteWebAttachment(@Body AttachmentDeleteWModel entity) {
        return EPApplication.getInstance()
                .getRestApiWithAuth()
                .deleteWebAttachment(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches time logs in a date range for a user, converts them, and stores them before
     * delivery.
     */
    @Override
    public Single<List<TimeLog>> getTimeLogs(Long dateFrom, Long dateTo, Long userId, Integer top) {
        // Any negative user id, such as a "none" marker, becomes null, so no user id is passed to
        // the request.
        Long currentUserId = userId != null && userId < 0 ? null : userId;

        // Local helper that keeps the date format private to this method. A new instance per call
        // means no SimpleDateFormat is shared between threads.
        class DateConverter {
            /**
             * The time part is a literal, so every date is sent as midnight of its local calendar
             * day; e.g. an afternoon timestamp becomes that day's yyyy-MM-dd followed by
             * T00:00:00.
             */
            private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault());

            private String convertDate(Long dateMillis) {
                // null or -1 means an open range bound and is sent as null.
                if (dateMillis == null || dateMillis == -1) {
                    return null;
                } else {
                    return sdf.format(new Date(dateMillis));
                }
            }
        }
        DateConverter dc = new DateConverter();
        return EPApplication.getInstance().getRestApiWithAuth()
                .getTimeLogsMy(dc.convertDate(dateFrom), dc.convertDate(dateTo), currentUserId, top)
                .map(ConverterTimeLogs.INSTANCE::convert)
                .doOnSuccess(timeLogs -> new SaveTimeLogs().save(timeLogs))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes one time log on the server. The local table is left for updateTimeLogs or
     * clearTimeLogsTable to handle.
     */
    @Override
    public Completable deleteTimeEntries(long id) {
        return EPApplication.getInstance().getRestApiWithAuth()
                .deleteTimeLog(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazy fetch: the first call loads from CredentialUtils, and later calls return the cached
     * value.
     */
    private Credential getCredential() {
        if (credential == null) {
            credential = CredentialUtils.getInstance().getCredential();
        }
        return credential;
    }

    /**
     * Builds the rating payload: person id, stored email, score as text, comment, and a nested
     * object of platform properties. It is posted to the rate-app API.
     */
    @Override
    public Single<InfoCommentRateAppRateApp> sentMarkAndCommentRateApp(int mark, String comment, UserRateApp user) {
        JsonObject json = new JsonObject();
        json.addProperty("person", user.getId());
        // An empty string is sent if the user's email was never stored by
        // getCurrentUserFromServer.
        json.addProperty("email", EPApplication.getInstance().getAppPreferences().getString("email", ""));
        // The score is sent as a string, not a number.
        json.addProperty("score", String.valueOf(mark));
        json.addProperty("comment", comment);

        JsonObject location_attrs = new JsonObject();
        // Keys are bracketed names and are sent as plain strings inside the nested object,
        // alongside the device's SDK level.
        location_attrs.addProperty("person_properties[type_mobile]", "Mobile Android");
        location_attrs.addProperty("person_properties[purchase_experience]", "Mobile");
        location_attrs.addProperty("person_properties[android_application_version]", "1.41");
        location_attrs.addProperty("person_properties[android_version]", Build.VERSION.SDK_INT);

        JsonArray properties = new JsonArray();
        properties.add(location_attrs);

        // The nested object, not the JsonArray, is what goes into the payload under
        // "person_properties".
        json.add("person_properties", location_attrs);

        return EPApplication.getInstance().getRestApiRateApp()
                .sentMarkAndCommentRateApp(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates or updates the rate-app user for the stored email, passing the stored user id as a
     * string property.
     */
    @Override
    public Single<UserRateApp> createUpdateUserRateApp() {
        JsonObject json = new JsonObject();
        json.addProperty("email", EPApplication.getInstance().getAppPreferences().getString("email", ""));
        json.addProperty("channel", "email");

        JsonObject location_attrs = new JsonObject();
        // The id is read with getInt and a default of 0, which is sent as "0" when nothing is
        // found.
        location_attrs.addProperty("intercom_user_id", String.valueOf(EPApplication.getInstance().getAppPreferences().getInt("user_id", 0)));

        JsonArray properties = new JsonArray();
        properties.add(location_attrs);

        json.add("properties", location_attrs);
        return EPApplication.getInstance().getRestApiRateApp()
                .createUpdateUserRateApp(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
