package bean_extra;

import java.util.ArrayList;

import bean.AttendaceStudentBean;

/** The students of a picker, as {"list":[...]}. */
public class GsonAttendaceStudentBeanList {
    public ArrayList<AttendaceStudentBean> list;
}
