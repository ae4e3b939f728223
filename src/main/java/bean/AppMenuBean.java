package bean;

/** An app menu entry: a "Static Page" with its text or a "Web URL". */
public class AppMenuBean {
    public int MenuId;
    public String MenuName, MenuType, Description, Url;
}
