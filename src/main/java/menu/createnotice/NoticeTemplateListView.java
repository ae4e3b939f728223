package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amolakbiyani.R;

import bean.NoticeTemplate;
import bussinesslogic.ModuleAttendanceStdSelection;
import common.Common;
import common.DownloadTask;
import databases1.ItemDAONoticeTeplate;

/** The notice templates; the master download on every start brings the server's ones, the button adds one. */
public class NoticeTemplateListView extends AppCompatActivity implements DownloadTask {
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Notice Template"));
        lv = (ListView) findViewById(R.id.lv1);
        onComplete("");
        new ModuleAttendanceStdSelection(this).loadMaster(0);
        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoticeTemplateListView.this, CreateNoticeTemplateView.class));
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

    /** The master download ended: the stored templates are shown. */
    @Override
    public void onComplete(String result) {
        lv.setAdapter(new ArrayAdapter<NoticeTemplate>(this, android.R.layout.simple_list_item_1, new ItemDAONoticeTeplate(this).getTemplates()));
    }
}
