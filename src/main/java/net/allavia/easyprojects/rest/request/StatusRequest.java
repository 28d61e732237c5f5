/*
 * Both methods wrap RestApi calls for the taskId fixed at construction, subscribing on the io
 * scheduler and delivering on the Android main thread. request pairs the task and its status list
 * into a ResponseStatusList, and updateStatus sends the chosen status id. The instance has no
 * mutable state, so either method may be called again.
 */
package net.allavia.easyprojects.rest.request;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.model.Status;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.rest.RestApi;

/**
 * Loads a task together with the statuses it may take, and sets a new status.
 */
public class StatusRequest {

    private final RestApi restApi;
    private final int taskId;

    public StatusRequest(RestApi restApi, int taskId) {
        this.restApi = restApi;
        this.taskId = taskId;
    }

    /**
     * Emits once, when both the task and its status list have arrived.
     */
    public Observable<ResponseStatusList> request() {
        // zip combines the first emission of each call into one result, and if either call fails,
        // the combined Observable fails.
        return Observable.zip(restApi.getTaskById(taskId), restApi.getStatus(taskId), ResponseStatusList::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Task> updateStatus(int statusId) {
        JsonObject body = new JsonObject();
        // For example, statusId 5 gives the body {"StatusId":5}.
        body.addProperty("StatusId", statusId);
        return restApi.updateStatus(taskId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * zip fills the holder in argument order: the task first, then the status list.
     */
    public static class ResponseStatusList {
        private final Task task;
        private final List<Status> listStatus;

        public ResponseStatusList(Task task, List<Status> listStatus) {
            this.task = task;
            this.listStatus = listStatus;
        }

        public Task getTask() {
            return task;
        }

        public List<Status> getListStatus() {
            return listStatus;
        }
    }
}
