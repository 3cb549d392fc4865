// Stand-in for the file-chooser library's ChooserDialog: not the library's code; a small working replacement
// written from this app's calls.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private final List<File> entries = new ArrayList<>();
    private FileFilter filter;
    private Result result;
    private DialogInterface.OnCancelListener cancelListener;
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(FileFilter filter) {
        this.filter = filter;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        File start = Environment.getExternalStorageDirectory();
        dialog = new AlertDialog.Builder(context).setTitle(start.getPath()).setView(listView)
                .setOnCancelListener(cancelListener).create();
        list(start);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void open(File file) {
        if (file.isDirectory()) {
            list(file);
        } else {
            result.onChoosePath(file.getAbsolutePath(), file);
            dialog.dismiss();
        }
    }

    private void list(File folder) {
        File[] files = folder.listFiles(filter);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        entries.clear();
        adapter.clear();
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        for (File file : files) {
            entries.add(file);
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        dialog.setTitle(folder.getPath());
    }
}
