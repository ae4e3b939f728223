package bean;

/** A staff member of the institute. */
public class StaffBean {
    public int UserId;
    public String UserFullName, Designation, Mobile, Email;
}
