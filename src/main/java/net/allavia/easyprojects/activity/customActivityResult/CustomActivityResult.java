/*
 * Wraps an Activity Result API launcher so the result callback can be chosen when launching rather
 * than only at registration. Registration happens once, in the constructor, through the given
 * caller. Every result then goes through callOnActivityResult to whichever callback is stored at
 * that moment. The stored callback is shared state: a callback passed to launch replaces it for
 * that launch and for every later one.
 */
package net.allavia.easyprojects.activity.customActivityResult;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class CustomActivityResult<Input, Result> {

    private final ActivityResultLauncher<Input> launcher;
    /**
     * Callback for the next result; while it is null, results are dropped.
     */
    private OnActivityResult<Result> onActivityResult;

    public static <Input, Result> CustomActivityResult<Input, Result> registerForActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, OnActivityResult<Result> onActivityResult) {
        return new CustomActivityResult<>(caller, contract, onActivityResult);
    }

    public static <Input, Result> CustomActivityResult<Input, Result> registerForActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        return registerForActivityResult(caller, contract, null);
    }

    public static CustomActivityResult<Intent, ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        return registerForActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }

    private CustomActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        // The API requires this registration before the caller reaches the started state, so
        // instances have to be made during construction or creation.
        this.launcher = caller.registerForActivityResult(contract, this::callOnActivityResult);
    }

    public void setOnActivityResult(OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    public void launch(Input input, OnActivityResult<Result> onActivityResult) {
        // A null callback keeps the one already stored rather than clearing it.
        if(onActivityResult != null)
            this.onActivityResult = onActivityResult;

        launcher.launch(input);
    }

    public void launch(Input input) {
        launch(input, onActivityResult);
    }

    private void callOnActivityResult(Result result) {
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(result);
        }
    }

    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }
}
