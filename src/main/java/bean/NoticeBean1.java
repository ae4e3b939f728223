/*
 * Holds a stored notice for display in notice lists. Most fields are strings, including dates and
 * the sequence number.
 */
package bean;

/** A stored notice as the lists show it; the dates are millisecond strings. */
public class NoticeBean1 {
    /**
     * InstituteId is not set by the constructor and stays 0 until assigned.
     */
    public int NoticeId, InstituteId;
    /**
     * NoticeAdapter1 passes PublishingDate to DateAndOther.getDate for display. EnteredBy is left
     * null by the constructor.
     */
    public String Topic, NoticeCategory, PublishingDate, ExpiryDate, Importance, Status, Attachment, SequenceNo, Notice,
            localStatus, EnteredBy;

    public NoticeBean1(int NoticeId, String Topic, String NoticeCategory, String PublishingDate, String ExpiryDate,
                       String Importance, String Status, String Attachment, String SequenceNo, String Notice, String localStatus) {
        this.NoticeId = NoticeId;
        this.Topic = Topic;
        this.NoticeCategory = NoticeCategory;
        this.PublishingDate = PublishingDate;
        this.ExpiryDate = ExpiryDate;
        this.Importance = Importance;
        this.Status = Status;
        this.Attachment = Attachment;
        this.SequenceNo = SequenceNo;
        this.Notice = Notice;
        this.localStatus = localStatus;
    }
}
