package bean;

/** One audience row ("nmd") of a notice push message. */
public class NoticeDetailGCMBean {
    public String division, standardName, streamName, studentMainIds, departmentIds, employeeIds;
    public long noticeDetailId, noticeId;
    public int standardId, streamId, instituteId;
}
