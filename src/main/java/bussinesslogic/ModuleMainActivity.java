/*
 * Builds the navigation menu from stored user modules and clears local data on logout in two
 * steps. getMenu wraps each ItemDAOUserModule record in a RowItem. logOut empties nineteen DAO
 * tables and three preference files. logout1 saves the user id under LastLogin, removes the user
 * record, clears the students preferences, sets ROK to NO in GCMID and calls Common.logOut.
 * checkNoticeFragment looks for a menu named Notice.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.AppMenuBean;
import bean.UserModuleBean;

import com.amolakbiyani.R;
import com.amolakbiyani.RowItem;

import databases.ItemDAOAbsent;
import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;
import databases.ItemDAOAssignment;
import databases.ItemDAOAttendanceDetail;
import databases.ItemDAOAttendanceEntry;
import databases.ItemDAOCalendar;
import databases.ItemDAOMobMenu;
import databases.ItemDAONotice;
import databases.ItemDAOSessionMaster;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStandardDivSubject;
import databases.ItemDAOStreamStdDiv;
import databases.ItemDAOStreamStdSub;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserWiseInstitute;
import databases.ItemDAOUserYearDropDown;

import java.util.ArrayList;

public class ModuleMainActivity {
    Context context;
    public ModuleMainActivity(Context MainActivity)
    {
       this.context=MainActivity;
    }

    /**
     * Kept across calls; getMenu adds to it without clearing it first.
     */
    public ArrayList<RowItem> moduleMenu = new ArrayList<RowItem>();
    ArrayList<UserModuleBean> list = new ArrayList<UserModuleBean>();

    public  ArrayList<RowItem> getMenu() {


        ItemDAOUserModule itemDAOUserModule = new ItemDAOUserModule(context);

        // Adds a Logout entry with id 1002 once at least four modules are stored. getRecord is
        // read again below, so the new entry is already in the list.
        if(itemDAOUserModule.getRecord().size()>=4)itemDAOUserModule.insertRecord(1002,"Logout","Logout","",1002);

        // Cleared first so that entries from an earlier call do not stay in list.
        list.clear();
        list.addAll(itemDAOUserModule.getRecord());



        for (int i=0; i<list.size(); i++)
        {

            // Every row gets the icon_calender drawable, with the module's own ModuleIcon passed
            // as the third argument.
            moduleMenu.add(new RowItem(list.get(i).ModuleName,R.drawable.icon_calender,list.get(i).ModuleIcon));
        }

        return moduleMenu;
    }

    /**
     * Each table is emptied through its own DAO. Each preference file is then cleared with clear
     * plus commit, which removes all its keys synchronously.
     */
    public void logOut() {
        new ItemDAOUserWiseInstitute(context).deleteRecord();
        new ItemDAOUserYearDropDown(context).deleteRecord();
        new ItemDAOUserModule(context).deleteRecord();
        new ItemDAONotice(context).deleteRecord();
        new ItemDAOMobMenu(context).deleteRecord();
        new ItemDAOCalendar(context).deleteRecord();
        new ItemDAOAlbum(context).deleteRecord();
        new ItemDAOAlbumPhoto(context).deleteRecord();
        new ItemDAOAbsent(context).deleteRecord();
        new ItemDAOAssignment(context).deleteRecord();
        new ItemDAOAttendanceEntry(context).deleteRecord();
        new ItemDAOAttendanceDetail(context).deleteRecord();
        new ItemDAOStandard(context).deleteRecord();
        new ItemDAOStream(context).deleteRecord();
        new ItemDAOStreamStandard(context).deleteRecord();
        new ItemDAOStreamStandardDivSubject(context).deleteRecord();
        new ItemDAOStreamStdDiv(context).deleteRecord();
        new ItemDAOStreamStdSub(context).deleteRecord();
        new ItemDAOSessionMaster(context).deleteRecord();

        SharedPreferences preferences = context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();

        SharedPreferences pRefrance = context.getSharedPreferences("PString", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = pRefrance.edit();
        edit1.clear();
        edit1.commit();

        SharedPreferences pp = context.getSharedPreferences("StudentProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor ebt = pp.edit();
        ebt.clear();
        ebt.commit();

    }

    public void logout1()
    {
        ItemDAOUserMaster1 userMaster = new ItemDAOUserMaster1(context);

        SharedPreferences students = context.getSharedPreferences("LastLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = students.edit();
        // Saved before deleteRecord, because the id can no longer be read once the record is gone;
        // the int is widened to a long.
        editor.putLong("USERID",userMaster.getUserID());
        editor.commit();

        userMaster.deleteRecord();
        SharedPreferences studentsPreferences = context.getSharedPreferences("students", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = studentsPreferences.edit();
        editor1.clear();
        editor1.commit();
        SharedPreferences GCM = context.getSharedPreferences("GCMID", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = GCM.edit();

        // ROK is set to NO rather than removed, and the other keys in GCMID are kept.
        e.putString("ROK","NO");
        e.commit();


        common.Common.logOut(context);
    }


    /**
     * The name must match "Notice" exactly, case included. The method returns at the first match,
     * and an empty list gives false.
     */
    public boolean checkNoticeFragment(ArrayList<AppMenuBean> moduleList) {

        for (int i=0; i<moduleList.size(); i++)
        {
            if(moduleList.get(i).MenuName.equals("Notice"))return true;
        }
        return false;

    }
}
