/*
 * Serves both as the registration form's model, filled through setters, and as a row of a class's
 * student list shown by roll number and name. The two mobile setters turn the form's text into
 * numbers through mobile.
 */
package bean_extra;

/** A student: the registration form's fields, and a row of a class's student list. */
public class StudentBean {
    /**
     * Mobile numbers are held as long, so a leading zero in the typed text is dropped: "0987"
     * becomes 987.
     */
    public long StudentMainId, StreamId, StandardId, DivisionId, FatherMobNo, MotherMobNo;
    public String StudentName, FirstName, MiddleName, LastName, StreamName, StandardName, DivisionName, Key;
    public int RollNo;
    public boolean ToCreateFatherUser, ToCreateMotherUser;

    public void setStudentMainId(long studentMainId) {
        StudentMainId = studentMainId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public void setDivisionId(long divisionId) {
        DivisionId = divisionId;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setRollNo(int rollNo) {
        RollNo = rollNo;
    }

    /** Throws NumberFormatException for a number that is not digits; an empty one is 0. */
    public void setFatherMobNo(String fatherMobNo) {
        FatherMobNo = mobile(fatherMobNo);
    }

    public void setMotherMobNo(String motherMobNo) {
        MotherMobNo = mobile(motherMobNo);
    }

    /**
     * Trims before both the empty test and the parse, so "  98765 " gives 98765 and "   " gives 0.
     * A null number throws NullPointerException. Text such as "98-76", or a value beyond the long
     * range, throws NumberFormatException.
     */
    static long mobile(String number) {
        return number.trim().length() == 0 ? 0 : Long.parseLong(number.trim());
    }

    public void setToCreateFatherUser(boolean toCreateFatherUser) {
        ToCreateFatherUser = toCreateFatherUser;
    }

    public void setToCreateMotherUser(boolean toCreateMotherUser) {
        ToCreateMotherUser = toCreateMotherUser;
    }

    @Override
    public String toString() {
        // No setter here fills StudentName, so a bean built only through the setters prints its
        // roll number followed by "null".
        return RollNo + "  " + StudentName;
    }
}
