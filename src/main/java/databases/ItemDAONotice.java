/*
 * Keeps notices in one table keyed on NoticeId, written through insertValues and read back as
 * NoticeBean1 beans. insertRecord pairs its arguments with the columns by position, so storing a
 * notice again replaces the whole row, localStatus included. getNoticeStatus reads the stored
 * status, and deleteRecord(int) removes one notice while the inherited deleteRecord() clears them
 * all.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.NoticeBean1;

/** The notices of the user's institutes, from GetAllNotices and from push messages. */
public class ItemDAONotice extends ItemDAO {
    public ItemDAONotice(Context context) {
        // insertValues reads the names from this string by splitting on comma-space, so a new
        // column must keep that spacing and go in at the matching argument position.
        super(context, "Notice", "NoticeId INTEGER PRIMARY KEY, NoticeCategoryId INTEGER, Topic TEXT, PublishingDate INTEGER, "
                + "ExpiryDate INTEGER, Importance TEXT, Attachment TEXT, SequenceNo INTEGER, Status TEXT, Notice TEXT, "
                + "InstituteId INTEGER, YearId TEXT, DisplayToStudent TEXT, DisplayToStreamStandardDivision TEXT, "
                + "DisplayToDepartment TEXT, DisplayToInstitute TEXT, DisplayToEmployee TEXT, DisplayToParent TEXT, "
                + "DisplayToStreamIds TEXT, DisplayToStandardIds TEXT, DisplayToDivisions TEXT, DisplayToDepartmentIds TEXT, "
                + "DisplayToInstituteIds TEXT, DisplayToEmployeeIds TEXT, DisplayToParentIds TEXT, EnteredBy TEXT, "
                + "EnteredDate INTEGER, ChangedBy TEXT, ChangedDate INTEGER, DeleteStatus TEXT, NoticeCategory TEXT, "
                + "localStatus TEXT, DisplayToStudentIds TEXT, Rate INTEGER, Rating INTEGER");
    }

    /**
     * Takes each column as a separate argument, in table order.
     */
    public long insertRecord(int NoticeId, int NoticeCategoryId, String Topic, long PublishingDate, long ExpiryDate,
                             String Importance, String Attachment, int SequenceNo, String Status, String Notice,
                             int InstituteId, String YearId, String DisplayToStudent, String DisplayToStreamStandardDivision,
                             String DisplayToDepartment, String DisplayToInstitute, String DisplayToEmployee,
                             String DisplayToParent, String DisplayToStreamIds, String DisplayToStandardIds,
                             String DisplayToDivisions, String DisplayToDepartmentIds, String DisplayToInstituteIds,
                             String DisplayToEmployeeIds, String DisplayToParentIds, String EnteredBy, long EnteredDate,
                             String ChangedBy, long ChangedDate, String DeleteStatus, String NoticeCategory,
                             String localStatus, String DisplayToStudentIds, int Rate, long Rating) {
        // Each value is stored as its String.valueOf text and null as NULL; INTEGER columns turn
        // numeric text back into integers, while TEXT columns such as YearId keep the text, e.g. 7
        // stays "7".
        return insertValues(NoticeId, NoticeCategoryId, Topic, PublishingDate, ExpiryDate, Importance, Attachment,
                SequenceNo, Status, Notice, InstituteId, YearId, DisplayToStudent, DisplayToStreamStandardDivision,
                DisplayToDepartment, DisplayToInstitute, DisplayToEmployee, DisplayToParent, DisplayToStreamIds,
                DisplayToStandardIds, DisplayToDivisions, DisplayToDepartmentIds, DisplayToInstituteIds,
                DisplayToEmployeeIds, DisplayToParentIds, EnteredBy, EnteredDate, ChangedBy, ChangedDate, DeleteStatus,
                NoticeCategory, localStatus, DisplayToStudentIds, Rate, Rating);
    }

    /** The institute's notices, newest first. */
    public ArrayList<NoticeBean1> getNoticeList(int instituteId) {
        // Only this institute's notices, newest PublishingDate first.
        return query(NoticeBean1.class, "InstituteId=?", "PublishingDate DESC", instituteId);
    }

    /** The local status kept for a notice; "" for a notice not stored yet. */
    public String getNoticeStatus(int noticeId) {
        ArrayList<NoticeBean1> list = query(NoticeBean1.class, "NoticeId=?", null, noticeId);
        // A stored notice whose localStatus is NULL gives null, not "".
        return list.isEmpty() ? "" : list.get(0).localStatus;
    }

    public void deleteRecord(int noticeId) {
        // Removes one notice and leaves the rest of the table.
        db.delete(table, "NoticeId=?", new String[]{"" + noticeId});
    }
}
