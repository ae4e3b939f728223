/*
 * Holds one pending application's details and the menus that can be granted, which start as an
 * empty list.
 */
package menu.stud_creation;

import java.util.ArrayList;

/** A student's application waiting for approval. */
class StudentAppliedModel {
    public long AppliedId;
    public String StudentName, Streamname, Standardname, Div, ParentName, FatherMobileNo;
    public ArrayList<MenuExtraBean> Menus = new ArrayList<MenuExtraBean>();
}
