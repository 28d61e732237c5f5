/*
 * Receives push messages and turns them into stored, displayed app notifications; because it
 * extends the token service, the same service also handles token refreshes. A message is handled
 * only while pushes are enabled and a user id is stored. Intercom pushes go to the Intercom
 * client. Other messages are parsed by NotificationByTypeCreator, given the sender's cached
 * avatar, saved with ORMLite, announced by a sticky EventBus event and passed to a handler chosen
 * by type. Types without a handler fall back to handleError, which shows a notification that opens
 * RootActivity.
 */
package net.allavia.easyprojects.service.fcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.j256.ormlite.dao.Dao;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kotlin.NotImplementedError;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.events.NotificationEvent;
import net.allavia.easyprojects.model.User;
import net.allavia.easyprojects.model.notifications.Notification;
import net.allavia.easyprojects.notification.fcm.NotificationByTypeCreator;
import net.allavia.easyprojects.notification.fcm.NotificationController;
import net.allavia.easyprojects.notification.fcm.NotificationErrorHandler;
import net.allavia.easyprojects.notification.fcm.handlers.AssignmentNotificationHandler;
import net.allavia.easyprojects.notification.fcm.handlers.MessageNotificationHandler;
import net.allavia.easyprojects.notification.fcm.handlers.NotificationHandler;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Handler listening for notifications messages.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService implements NotificationErrorHandler {

    private boolean canReceiveNotification = true;

    private IntercomPushClient intercomPushClient = new IntercomPushClient();

    private NotificationByTypeCreator mNotificationByTypeCreator = new NotificationByTypeCreator();
    private NotificationController mNotificationController = new NotificationController();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.canReceiveNotification = SharedPreferencesRepository.Companion.getIsCanPushes();
        if (this.canReceiveNotification)
        {
            // -1 is the default when no user_id is stored and is read as no signed-in user, so the
            // message is dropped.
            int userId = EPApplication.getInstance().getAppPreferences().getInt("user_id", -1);
            if (userId != -1) {
                if (intercomPushClient.isIntercomPush(remoteMessage.getData())) {
                    intercomPushClient.handlePush(getApplication(), remoteMessage.getData());
                } else {
                    Notification notification = mNotificationByTypeCreator.createNotification(remoteMessage.getData());

                    if(notification != null){
                        // The avatar hash comes from the locally cached User row for the
                        // notification's user id. When none is found, the notification keeps its
                        // own value.
                        String avatarHash = findAvatarHashByUserId(notification.getUserId());
                        if (!TextUtils.isEmpty(avatarHash))
                            notification.setAvatarHash(avatarHash);

                        // The notification is saved before the sticky event is posted, so the row
                        // exists when subscribers hear of it. Being sticky, the event also reaches
                        // subscribers that register later.
                        notification = saveNotification(notification);

                        EventBus.getDefault().postSticky(new NotificationEvent.NewNotification());

                        NotificationHandler notificationHandler;

                        // ASSIGNMENT uses its own handler, while ATTACHMENT, MESSAGE and APPROVAL
                        // share MessageNotificationHandler. Both handlers receive this service as
                        // their error handler.
                        switch (notification.getType()){
                            case ASSIGNMENT:
                                notificationHandler = new AssignmentNotificationHandler(mNotificationController, this);
                                break;
                            case ATTACHMENT:
                            case MESSAGE:
                            case APPROVAL:
                                notificationHandler = new MessageNotificationHandler(mNotificationController, this);
                                break;
                            default:{
                                // Any other type is shown through handleError and gets no handler,
                                // so the null check below skips it.
                                handleError(new NotImplementedError("not implemented handler for notification " +
                                        "type: " + notification.getType()), notification);
                                notificationHandler = null;

                            }
                        }

                        if (notificationHandler != null)
                            notificationHandler.handleNotification(notification);
                    }
                }
            }
        }
    }

    /**
     * Shows the single notification with a tap intent that opens RootActivity, then posts
     * NewNotification. The notification id, cast to int, is the PendingIntent request code, so
     * different ids produce separate intents.
     */
    @Override
    public void handleError(Throwable error, Notification notification) {
        Intent mainIntent = new Intent(EPApplication.getInstance(), RootActivity.class);

        List<Notification> notificationList = new ArrayList<>();
        notificationList.add(notification);

        PendingIntent pendingIntent;
        // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which replaces the extras of a matching
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) notification.getId(), mainIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) notification.getId(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationController notificationController = new NotificationController();
        notificationController.sendNotification(notification.getType(), pendingIntent, notificationList);

        EventBus.getDefault().postSticky(new NotificationEvent.NewNotification());
    }
    /**
     * save new notification into database.
     * <p>
     * <returns>always return notification object</returns>
     *
     * @param notification instance of {@link Notification}
     */
    private Notification saveNotification(Notification notification) {
        try {
            // createIfNotExists inserts only when no row with the same id exists and otherwise
            // leaves the stored row as it is. SQL errors are printed, and the object is still
            // returned.
            EPApplication.getInstance().getHelper().getNotificationDao().createIfNotExists(notification);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * @return avatar hash if found, otherwise NULL.
     */
    private String findAvatarHashByUserId(Long userId) {
        User user;

        String avatarHash = null;

        try {
            Dao<User, String> userDao = EPApplication.getInstance().getHelper().getUserDao();
            // The user table is keyed by String, so the numeric id is converted before lookup.
            // Checking idExists first avoids a null result from queryForId.
            String userKeyId = String.valueOf(userId);
            if (userDao.idExists(userKeyId)) {
                user = userDao.queryForId(userKeyId);
                avatarHash = user.getAvatarHash();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return avatarHash;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
