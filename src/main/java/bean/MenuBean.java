package bean;

/** A row of a small menu list: icon and name. */
public class MenuBean {
    public int Icon;
    public String MenuName;

    public MenuBean(int Icon, String MenuName) {
        this.Icon = Icon;
        this.MenuName = MenuName;
    }

    public String getMenuName() {
        return MenuName;
    }

    @Override
    public String toString() {
        return MenuName;
    }
}
