package net.allavia.easyprojects;

import com.google.firebase.FirebaseApp;

import net.allavia.easyprojects.app.EPApplication;

/**
 * The app's EPApplication as Robolectric hosts it. Android creates the manifest's content providers, Firebase's
 * FirebaseInitProvider among them, before Application.onCreate; Robolectric creates them after it. So the host does
 * that provider's work first, as the device would.
 */
public class HostApplication extends EPApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
