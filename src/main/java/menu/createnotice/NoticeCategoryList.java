package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amolakbiyani.R;

import java.util.List;

import bean.NoticeCategoryBean;
import common.Common;
import serverutility.DownloadUtility;

/** The notice categories, reloaded from the server on every start; a tap renames or deletes one, the button adds one. */
public class NoticeCategoryList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    ModuleNoticeCategory moduleNoticeCategory;
    ListView lv;
    List<NoticeCategoryBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Notice Category"));
        lv = (ListView) findViewById(R.id.lv1);
        lv.setOnItemClickListener(this);
        moduleNoticeCategory = new ModuleNoticeCategory(this);
        show();
        moduleNoticeCategory.loadNoticeCategory();
        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoticeCategoryList.this, CreateNoticeCategory.class).putExtra("Mode", 0));
            }
        });
    }

    void show() {
        list = moduleNoticeCategory.getNoticeCategories();
        lv.setAdapter(new ArrayAdapter<NoticeCategoryBean>(this, android.R.layout.simple_list_item_1, list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        startActivity(new Intent(this, CreateNoticeCategory.class).putExtra("Mode", 1)
                .putExtra("nm", list.get(pos).NoticeCategory).putExtra("CateId", list.get(pos).NoticeCategoryId));
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        if (requestFlag == 1 && status == 200) show();
    }
}
