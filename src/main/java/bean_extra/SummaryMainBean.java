/*
 * Groups one staff member's activity: three totals and the notice, assignment and attendance lists
 * behind them, read through plain getters. The totals are separate fields, so nothing here keeps
 * them equal to the list sizes.
 */
package bean_extra;

import java.util.List;

/** One staff member's activity: totals and the notices, assignments and attendance behind them. */
public class SummaryMainBean {
    public String Name;
    public int TotalNotice, TotalAssignment, TotalAttendace;
    public List<SummaryNoticeBean> ClasswiseNoticeList;
    public List<SummaryAssignmentBean> AssignmentList;
    public List<SummaryAttendanceBean> AttendanceList;

    public String getName() { return Name; }
    public int getTotalNotice() { return TotalNotice; }
    public int getTotalAssignment() { return TotalAssignment; }
    public int getTotalAttendace() { return TotalAttendace; }
    public List<SummaryNoticeBean> getClasswiseNoticeList() { return ClasswiseNoticeList; }
    public List<SummaryAssignmentBean> getAssignmentList() { return AssignmentList; }
    public List<SummaryAttendanceBean> getAttendanceList() { return AttendanceList; }
}
