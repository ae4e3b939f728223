/*
 * Keeps notice templates in a local table keyed on NoticeTemplateId and reads them back.
 */
package databases1;

import android.content.Context;

import java.util.ArrayList;

import bean.NoticeTemplate;

import databases.ItemDAO;

/** The notice templates (master data, replaced on NoticeTemplateId). */
public class ItemDAONoticeTeplate extends ItemDAO {
    public ItemDAONoticeTeplate(Context context) {
        super(context, "NoticeTemplate", "NoticeTemplateId INTEGER PRIMARY KEY, Title TEXT, Description TEXT, IsActive INTEGER");
    }

    public ArrayList<NoticeTemplate> getTemplates() {
        // No filter is passed, and the rows come ordered by NoticeTemplateId ascending.
        return query(NoticeTemplate.class, null, "NoticeTemplateId");
    }
}
