// Stand-in for com.nbsp.materialfilepicker.ui.FilePickerActivity (Material File Picker), which is
// not served here. Declare it in the app's manifest.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists the external storage directory: folders first, then the files whose names match the
 * filter, each group by name. A folder opens on a click and Back returns to its parent; a file
 * finishes with RESULT_OK and its absolute path under RESULT_FILE_PATH.
 */
public class FilePickerActivity extends Activity {

    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private static final String STATE_DIRECTORY = "state_directory";

    private Pattern filter;
    private boolean showHidden;
    private File root;
    private File directory;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = (Pattern) getIntent().getSerializableExtra(ARG_FILTER);
        showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        // Browsing always starts at external storage, and Back cannot go above it; the library's
        // activity can also be given a start path and a root path, which this stub does not read.
        root = Environment.getExternalStorageDirectory();
        directory = savedInstanceState != null
                ? new File(savedInstanceState.getString(STATE_DIRECTORY)) : root;

        // A plain ListView of names, with a slash after each folder, replaces the library's list
        // screen, which shows icons and a toolbar.
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) {
                directory = file;
                showDirectory();
            } else {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
                finish();
            }
        });
        setContentView(listView);
        showDirectory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DIRECTORY, directory.getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        if (directory.equals(root) || directory.getParentFile() == null) {
            super.onBackPressed();
        } else {
            directory = directory.getParentFile();
            showDirectory();
        }
    }

    private void showDirectory() {
        setTitle(directory.getAbsolutePath());
        List<File> folders = new ArrayList<>();
        List<File> plainFiles = new ArrayList<>();
        File[] listed = directory.listFiles();
        if (listed != null) {
            Arrays.sort(listed, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File file : listed) {
                if (!showHidden && file.isHidden()) continue;
                if (file.isDirectory()) {
                    folders.add(file);
                } else if (filter == null || filter.matcher(file.getName()).matches()) {
                    plainFiles.add(file);
                }
            }
        }
        files.clear();
        files.addAll(folders);
        files.addAll(plainFiles);

        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }
}
