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
 * Chooses a folder, starting at the device storage: the first row returns the folder shown as
 * "file_path", ".." goes up, a sub-folder opens.
 */
public class FolderPicker extends Activity implements AdapterView.OnItemClickListener {
    File dir;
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
        show(Environment.getExternalStorageDirectory());
    }

    void show(File folder) {
        dir = folder;
        rows.clear();
        adapter.clear();
        rows.add(folder);
        adapter.add("Select " + folder.getAbsolutePath());
        if (folder.getParentFile() != null) {
            rows.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files)
            if (f.isDirectory()) {
                rows.add(f);
                adapter.add(f.getName());
            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            show(rows.get(position));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("file_path", dir.getAbsolutePath()));
        finish();
    }
}
