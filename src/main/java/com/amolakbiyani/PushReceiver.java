package com.amolakbiyani;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bean.NoticeSplBean;
import bussinesslogic.ModuleNotiSpl;
import serverutility.ServerPop;

/**
 * Push messages. The push host delivers the message object's JSON in the "message" extra;
 * ModuleNotiSpl decodes and stores it, and what it carried is shown as a notification.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        NoticeSplBean bean = new ModuleNotiSpl("{\"message\":" + intent.getStringExtra("message") + "}", context).getNoticeSplBean();
        if (bean == null) return;
        String text = bean.notice != null ? bean.notice.Topic : bean.assignment != null ? bean.assignment.AssignmentName : bean.GeneralName;
        if (text != null) ServerPop.notify(context, bean.category + ": " + text, text.hashCode());
    }
}
