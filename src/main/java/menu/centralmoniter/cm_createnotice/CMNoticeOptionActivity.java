package menu.centralmoniter.cm_createnotice;

import android.content.Intent;
import android.os.Bundle;

import common.Common;
import menu.createnotice.CreateNotice;
import menu.createnotice.CreateselectstudentActivity;
import menu.sendmassage.CreateMessage;
import menu.sendmassage.MessageAssignDetail;

/**
 * Central Monitoring's "Send Notice": the SMS screens' audience filter (all, a class, or chosen students of a
 * class), whose choices open the notice screens instead: CreateNotice with the same "Flag", or the notice student
 * picker.
 */
public class CMNoticeOptionActivity extends MessageAssignDetail {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setSubtitle(Common.getLangString("Send Notice"));
    }

    @Override
    public void startActivity(Intent intent) {
        String target = intent.getComponent().getClassName();
        if (target.equals(CreateMessage.class.getName()))
            intent.setClass(this, CreateNotice.class);
        else if (target.equals(menu.sendmassage.CreateselectstudentActivity.class.getName()))
            intent.setClass(this, CreateselectstudentActivity.class);
        else if (target.equals(MessageAssignDetail.class.getName()))
            intent.setClass(this, CMNoticeOptionActivity.class);
        super.startActivity(intent);
    }
}
