/*
 * Activity with no content that finishes itself 500 ms after creation, through a Handler post on
 * the main looper.
 */
package net.allavia.easyprojects.activity.dummy;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(this::finish, 500L);
    }
}
