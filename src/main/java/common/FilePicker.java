package common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Chooses a file, starting at the folder of the "path" extra when given, else the device storage:
 * ".." goes up, a folder opens, a file is returned as "file_path". With folders set (FolderPicker)
 * only folders are listed, after a first row that returns the folder shown.
 */
public class FilePicker extends Activity implements AdapterView.OnItemClickListener {
    boolean folders;
    ArrayList<File> rows = new ArrayList<File>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        String path = getIntent().getStringExtra("path");
        show(path != null && new File(path).isDirectory() ? new File(path) : Environment.getExternalStorageDirectory());
    }

    void show(File folder) {
        rows.clear();
        adapter.clear();
        if (folders) {
            rows.add(folder);
            adapter.add("Select " + folder.getAbsolutePath());
        }
        if (folder.getParentFile() != null) {
            rows.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files)
            if (!folders || f.isDirectory()) {
                rows.add(f);
                adapter.add(f.getName());
            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = rows.get(position);
        if (folders ? position > 0 : f.isDirectory()) {
            show(f);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("file_path", f.getAbsolutePath()));
        finish();
    }
}
