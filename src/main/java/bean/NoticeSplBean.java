/*
 * Holds one decoded push message: its category plus whichever parts it carried, such as a notice,
 * an assignment, a suggestion or the audience rows.
 */
package bean;

import java.util.List;

/** A decoded push message: its category and what it carried. */
public class NoticeSplBean {
    public int GeneralId;
    public String category, absent, GeneralName;
    public NoticeBean1 notice;
    public AssignmentBean assignment;
    public SuggestionBean suggestion;
    public List<AssignmentGCMBean> assignmentGCM;
    public List<NoticeDetailGCMBean> noticeGCM;

    public NoticeSplBean(String category, String absent, NoticeBean1 notice) {
        this.category = category;
        this.absent = absent;
        this.notice = notice;
    }

    public NoticeSplBean(String category, String absent, NoticeBean1 notice, AssignmentBean assignment,
                         SuggestionBean suggestion, List<AssignmentGCMBean> assignmentGCM, List<NoticeDetailGCMBean> noticeGCM) {
        // Chaining puts the three shared fields in one place. GeneralId stays 0, and GeneralName
        // stays null, until they are assigned directly.
        this(category, absent, notice);
        this.assignment = assignment;
        this.suggestion = suggestion;
        this.assignmentGCM = assignmentGCM;
        this.noticeGCM = noticeGCM;
    }
}
