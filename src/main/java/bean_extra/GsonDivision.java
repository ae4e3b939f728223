package bean_extra;

/** A division of the institute, as the class-master reply gives it. */
public class GsonDivision {
    public long DivisionId;
    public String DivisionName;

    public long getDivisionId() {
        return DivisionId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    @Override
    public String toString() {
        return DivisionName;
    }
}
