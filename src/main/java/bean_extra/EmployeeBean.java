package bean_extra;

/** A staff member of the institute. */
public class EmployeeBean {
    public long UserId;
    public String UserFullName, Mobile;

    @Override
    public String toString() {
        return UserFullName + "  " + Mobile;
    }
}
