package bean;

/** A child of the logged-in parent; rid is the student's main id. */
public class StudentParentBean {
    public String rid, name, class_nm, div, pid, photo, pname, addr, email, pass, contact, gcmid;
}
