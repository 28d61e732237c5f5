/*
 * Static wrappers around platform calls that need Android 8.0 or newer. The class-level
 * `RequiresApi` annotation makes each caller check the SDK level first. `EPApplication` calls
 * `registerReceiverWithFlags` only on Android 13 and newer, because of the flags it passes. The
 * other methods build a notification channel, a key generation spec builder and a layout
 * foreground, or do nothing.
 */
package net.allavia.easyprojects.app;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Lint applies the API level requirement to every member, so a call without an SDK guard is
 * flagged.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class EPApplicationApiModelHelper {

    @NonNull
    public static NotificationChannel createNotificationChannel(@NonNull String id,
                                                                @NonNull CharSequence name,
                                                                int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Returns whatever `registerReceiver` returns: the current sticky intent matching the filter,
     * or null if there is none.
     */
    public static Intent registerReceiverWithFlags(@NonNull EPApplication context,
                                                   BroadcastReceiver receiver,
                                                   IntentFilter filter,
                                                   int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    @NonNull
    public static KeyGenParameterSpec.Builder createKeyGenParameterSpecBuilder(@NonNull String alias,
                                                                               int purposes) {

        // The alias names the keystore entry, and `purposes` is a bit mask of KeyProperties
        // purpose flags.
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    public static void noOpFirst() { /*noop*/ }

    public static void setLayoutForeground(
            @NonNull ConstraintLayout layout,
            @NonNull Drawable newForeground) {
        layout.setForeground(newForeground);
    }

    public static void noOpSecond() { /*noop*/ }
}
