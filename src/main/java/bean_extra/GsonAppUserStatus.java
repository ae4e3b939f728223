package bean_extra;

/** A student of the class and its app user (the parent's login), whose push id (GCMID) tells it has logged in. */
public class GsonAppUserStatus {
    public int RollNo;
    public String StudentName, UserName, GCMID;

    public String getGCMID() {
        return GCMID;
    }
}
