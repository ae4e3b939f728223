/*
 * Lists every JPEG and PNG file found under external storage and returns the tapped one's absolute
 * path to the caller. onCreate fills paths with a full recursive walk before the list adapter is
 * built, so the whole list is there at once. A tap sets RESULT_OK with the path under the extra
 * "single_path" and closes the screen.
 */
package menu.photoutility;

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

import common.Common;

/** Picker for the action "galaxy.gallary.single": lists the pictures on external storage and answers "single_path". */
public class SinglePhotoPicker extends Activity {
    /**
     * Filled once per activity instance by collect. The adapter wraps this same list, so a row's
     * position is its index here.
     */
    final ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Common.getLangString("Select a photo"));
        collect(Environment.getExternalStorageDirectory());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("single_path", paths.get(position)));
                finish();
            }
        });
        setContentView(list);
    }

    /**
     * Walks the tree depth-first and skips folders whose listFiles gives null. The lower-cased
     * name must match as a whole, so "A.JPG" is kept but "a.jpg.bak" is not.
     */
    void collect(File dir) {
        File[] files = dir.listFiles();
        if (files != null)
            for (File f : files)
                if (f.isDirectory()) collect(f);
                else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) paths.add(f.getAbsolutePath());
    }
}
