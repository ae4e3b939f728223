package bean;

/** A standard (class); shown by its name. */
public class StandardBean {
    public int StandardId;
    public String StandardName;

    public StandardBean(int StandardId, String StandardName) {
        this.StandardId = StandardId;
        this.StandardName = StandardName;
    }

    @Override
    public String toString() {
        return StandardName;
    }
}
