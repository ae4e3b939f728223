package bean_extra;

/** A student on the attendance sheet; Attendance is 1 when present, 0 when absent. */
public class AttendanceStudentBean_new {
    public long StudentMainId;
    public String StudentName;
    public int RollNo, Attendance;
}
