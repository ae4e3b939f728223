package bean;

/** A notice template: a title and text a new notice can start from. */
public class NoticeTemplate {
    public int NoticeTemplateId;
    public String Title, Description;
    public boolean IsActive;

    @Override
    public String toString() {
        return Title;
    }
}
