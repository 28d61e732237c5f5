/*
 * Gives each subclass activity a launcher for starting other activities for a result, registered
 * as the activity object is built.
 */
package net.allavia.easyprojects.activity.customActivityResult;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(BaseActivity.this);

}
