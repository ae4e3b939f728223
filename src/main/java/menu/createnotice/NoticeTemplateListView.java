package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import bean.NoticeTemplate;
import bussinesslogic.ModuleAttendanceStdSelection;
import common.DownloadTask;
import databases1.ItemDAONoticeTeplate;

/** The notice templates; the master download on every start brings the server's ones, the button adds one. */
public class NoticeTemplateListView extends NoticeScreen implements DownloadTask {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openList("Notice Template", new Intent(this, CreateNoticeTemplateView.class));
        onComplete("");
        new ModuleAttendanceStdSelection(this).loadMaster(0);
    }

    /** The master download ended: the stored templates are shown. */
    @Override
    public void onComplete(String result) {
        lv.setAdapter(new ArrayAdapter<NoticeTemplate>(this, android.R.layout.simple_list_item_1, new ItemDAONoticeTeplate(this).getTemplates()));
    }
}
