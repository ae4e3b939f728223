package menu.stud_creation;

/** A module the new user of an approved application may get. */
class MenuExtraBean {
    public int MenuId;
    public String MenuName;
    public boolean IsChecked;

    @Override
    public String toString() {
        return MenuName;
    }
}
