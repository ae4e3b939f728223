package common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the external storage from its root: a folder opens, a file is the result (RESULT_OK,
 * extra "file_path"). Back goes up a folder, and from the root closes without a result.
 */
public class FilePicker extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private final File root = Environment.getExternalStorageDirectory();
    private File dir;
    private File[] files;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        list.setOnItemClickListener(this);
        show(root);
    }

    private void show(File folder) {
        dir = folder;
        files = folder.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files);
        ArrayList<String> names = new ArrayList<String>();
        for (File f : files) names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setTitle(folder.getPath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (files[position].isDirectory()) {
            show(files[position]);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("file_path", files[position].getAbsolutePath()));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (dir.equals(root)) super.onBackPressed();
        else show(dir.getParentFile());
    }
}
