/*
 * Shows the stored categories at once, then asks the server for fresh ones. ModuleNoticeCategory
 * stores the reply and calls back here, and the list is redrawn from storage. Taps and the add
 * button both open CreateNoticeCategory, in Mode 1 and Mode 0 respectively.
 */
package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

import bean.NoticeCategoryBean;
import serverutility.DownloadUtility;

/** The notice categories, reloaded from the server on every start; a tap renames or deletes one, the button adds one. */
public class NoticeCategoryList extends NoticeScreen implements AdapterView.OnItemClickListener, DownloadUtility {
    ModuleNoticeCategory moduleNoticeCategory;
    List<NoticeCategoryBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openList("Notice Category", new Intent(this, CreateNoticeCategory.class).putExtra("Mode", 0));
        lv.setOnItemClickListener(this);
        moduleNoticeCategory = new ModuleNoticeCategory(this);
        // Showing the stored list before loading means the screen is filled even if the request
        // fails.
        show();
        moduleNoticeCategory.loadNoticeCategory();
    }

    void show() {
        list = moduleNoticeCategory.getNoticeCategories();
        lv.setAdapter(new ArrayAdapter<NoticeCategoryBean>(this, android.R.layout.simple_list_item_1, list));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // list is the adapter's own backing list, so pos indexes the same bean that was tapped.
        startActivity(new Intent(this, CreateNoticeCategory.class).putExtra("Mode", 1)
                .putExtra("nm", list.get(pos).NoticeCategory).putExtra("CateId", list.get(pos).NoticeCategoryId));
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Only a successful load triggers a redraw; other flags and failures are ignored.
        if (requestFlag == 1 && status == 200) show();
    }
}
