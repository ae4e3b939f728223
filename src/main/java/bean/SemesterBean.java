package bean;

/** A semester (term) of the institute. */
public class SemesterBean {
    public int SemesterId;
    public String SemesterName;
}
