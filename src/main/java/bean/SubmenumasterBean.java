package bean;

/** A sub-menu of a module, as the user may open it. */
public class SubmenumasterBean {
    public int SubMenuId, MenuId;
    public String SubMenuName;
}
