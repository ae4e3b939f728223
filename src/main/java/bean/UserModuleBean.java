package bean;

/** A module of the user's hub. */
public class UserModuleBean {
    public int ModuleId, SortOrder;
    public String ModuleName, DisplayName, ModuleIcon;
}
