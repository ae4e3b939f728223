package bean;

/** An academic year of a student, for the year pickers. */
public class UserYearDropDown {
    public int StudentMainId, YearId;
    public String DisplayYear;
}
