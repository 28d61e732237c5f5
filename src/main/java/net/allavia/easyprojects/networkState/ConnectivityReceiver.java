/*
 * Handles each connectivity broadcast by deciding whether a usable network exists and publishing
 * the answer twice: into EPApplication's shared network state and as a sticky NetworkEvent on the
 * default EventBus. Because the event is sticky, subscribers that register later still receive the
 * latest state.
 */
package net.allavia.easyprojects.networkState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.events.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without the system service nothing is changed or posted, so the previous sticky event
        // and stored state stay current.
        if (connectivityManager == null) {
            return;
        }

        EventBus bus = EventBus.getDefault();

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // Only an active Wi-Fi or mobile network counts as connected; no network, or any other
        // network type, is reported as disconnected.
        if (activeNetwork != null &&
                (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                        || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE))) {
            Log.d("NetworkStateMara", "Network is connected");

            EPApplication.changeNetworkStateConnection(NetworkState.CONNECTED);
            bus.postSticky(new NetworkEvent(true));
        } else {
            bus.postSticky(new NetworkEvent(false));

            EPApplication.changeNetworkStateConnection(NetworkState.DISCONNECTED);
            Log.d("NetworkStateMara", "Network is disconnected");
        }


    }
}
