package bean_extra;

/** A standard (batch) of the institute, as the class-master reply gives it. */
public class GsonStandard {
    public long StandardId;
    public String StandardName;

    public long getStandardId() {
        return StandardId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    @Override
    public String toString() {
        return StandardName;
    }
}
