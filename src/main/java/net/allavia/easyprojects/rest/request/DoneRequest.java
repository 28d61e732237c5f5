package net.allavia.easyprojects.rest.request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.events.ClickTaskEvent;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.rest.RestApi;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks the current user's part of a task as done. When the request fails, the screen that asked
 * (fragmentName) is told to reload the task, so the list shows the server's state again.
 */
public class DoneRequest {

    private final RestApi restApi;
    private final int taskId;
    private final String fragmentName;

    public DoneRequest(RestApi restApi, int taskId, String fragmentName) {
        this.restApi = restApi;
        this.taskId = taskId;
        this.fragmentName = fragmentName;
    }

    public Observable<Task> updateTask() {
        return restApi.done(taskId)
                .doOnError(throwable -> EventBus.getDefault()
                        .post(new ClickTaskEvent.RefreshTaskById(fragmentName, taskId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
