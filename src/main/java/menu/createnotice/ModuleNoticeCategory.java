/*
 * Each request is built as Common.url plus a query and run through AsyncUtilities. Only the load
 * uses this object as its callback, so only its reply is stored in the "NoticeCategory" preference
 * before going on to the screen. Save, rename and delete reply to the context directly.
 * getNoticeCategories turns that stored JSON back into beans for lists and spinners.
 */
package menu.createnotice;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean.NoticeCategoryBean;
import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * The institute's notice categories on the server: load (1, kept where the master download keeps
 * them), save (2), rename (3) and delete (4).
 */
public class ModuleNoticeCategory implements DownloadUtility {
    private final Context context;
    /** The mode of the screen that sends: 0 create, 1 rename. */
    public int Mode;

    public ModuleNoticeCategory(Context context) {
        this.context = context;
    }

    /**
     * The context must implement DownloadUtility, since it receives every reply.
     */
    private void call(String query, int requestFlag, DownloadUtility callback) {
        new AsyncUtilities(context, false, Common.url + query, "", requestFlag, callback).execute();
    }

    public void loadNoticeCategory() {
        call("GetNoticeCategories?InstituteId=" + Common.getInstituteId(context), 1, this);
    }

    public void saveNoticeCategory(String name) {
        call("InsertNoticeCategory?InstituteId=" + Common.getInstituteId(context) + "&NoticeCategory=" + Common.getString(name), 2, (DownloadUtility) context);
    }

    /** Renames the category, or deletes it when isDelete is true. */
    public void updateNoticeCategory(String name, int cateId, boolean isDelete) {
        // Rename and delete are the same server call with IsDelete set to "true" or "false"; only
        // the request flag given to the screen differs.
        call("UpdateNoticeCategory?NoticeCategoryId=" + cateId + "&NoticeCategory=" + Common.getString(name) + "&IsDelete=" + isDelete,
                isDelete ? 4 : 3, (DownloadUtility) context);
    }

    public List<NoticeCategoryBean> getNoticeCategories() {
        // With nothing stored, "[]" gives an empty list.
        String json = context.getSharedPreferences("NoticeCategory", Context.MODE_PRIVATE).getString("NoticeCategory", "[]");
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        return new ArrayList<NoticeCategoryBean>(Arrays.asList(new Gson().fromJson(json, NoticeCategoryBean[].class)));
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // The list is stored before the screen is told, so a screen that re-reads it on this
        // callback sees the new data.
        if (status == 200)
            context.getSharedPreferences("NoticeCategory", Context.MODE_PRIVATE).edit().putString("NoticeCategory", result).commit();
        ((DownloadUtility) context).onComplete(result, requestFlag, status);
    }
}
