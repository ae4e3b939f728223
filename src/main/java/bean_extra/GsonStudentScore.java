package bean_extra;

/** A student's promotion score ("" when none) and the level it reaches. */
public class GsonStudentScore {
    public long StudentMainId;
    public int RollNo;
    public String StudentName, Score, Level;

    @Override
    public String toString() {
        return RollNo + "  " + StudentName + "  " + Level;
    }
}
