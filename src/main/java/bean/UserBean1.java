/*
 * Holds the logged-in staff user's account and year details as set by the constructor; regid and
 * Password are not constructor arguments and stay null until assigned directly.
 */
package bean;

/** The logged-in staff user; also an app user of a student. */
public class UserBean1 {
    public int UserId, AcademicYearID, AccountYearID, CountofInstitutes;
    public String UserName, UserFullName, UserTypeMastId, instituteids, DisplayYear, regid, Password;

    public UserBean1(int UserId, int AcademicYearID, int AccountYearID, int CountofInstitutes, String UserName,
                     String UserFullName, String UserTypeMastId, String instituteids, String DisplayYear) {
        this.UserId = UserId;
        this.AcademicYearID = AcademicYearID;
        this.AccountYearID = AccountYearID;
        this.CountofInstitutes = CountofInstitutes;
        this.UserName = UserName;
        this.UserFullName = UserFullName;
        this.UserTypeMastId = UserTypeMastId;
        this.instituteids = instituteids;
        this.DisplayYear = DisplayYear;
    }

    /**
     * The only accessor; every other field is read directly.
     */
    public int getUserId() {
        return UserId;
    }
}
