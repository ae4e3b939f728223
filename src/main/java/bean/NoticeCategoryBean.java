package bean;

/** A notice category of the institute; shown by its name. */
public class NoticeCategoryBean {
    public int NoticeCategoryId;
    public String NoticeCategory;

    @Override
    public String toString() {
        return NoticeCategory;
    }
}
