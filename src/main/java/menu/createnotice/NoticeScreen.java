package menu.createnotice;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.amolakbiyani.R;

import common.Common;

/** A notice admin screen: its layout under a titled toolbar whose Up goes back. */
abstract class NoticeScreen extends AppCompatActivity {
    ListView lv;

    void open(int layout, String title) {
        setContentView(layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString(title));
    }

    /** The list screen: the list lv and the add button, which starts add. */
    void openList(String title, final Intent add) {
        open(R.layout.activity_event_category_list, title);
        lv = (ListView) findViewById(R.id.lv1);
        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(add);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
