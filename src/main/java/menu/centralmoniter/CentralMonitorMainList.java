/*
 * Builds the Central Monitoring menu and opens a report or notice screen for the row the user
 * taps. onCreate fills a MenuBean list with fixed entries. Some entries are added only when the
 * app name resource or the institute id matches. The user's server sub menus are appended only
 * when no such conditional entry was added. onItemClick reads the tapped row's MenuName and
 * compares it, ignoring case, against a set of known titles; a row whose name matches none of them
 * does nothing.
 */
package menu.centralmoniter;

import adapter.MenuAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

import menu.bioattendance.AttendanceDaySummary;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;
import menu.centralmoniter.view_report.UsersCountView;
import menu.centralmoniter.virtual_login.SelectInstituteView;

public class CentralMonitorMainList extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * Rows shown by the adapter; onItemClick reads the tapped entry from here by its position.
     */
    ArrayList<MenuBean> list;
    /**
     * Sub menus for this user under the Central Monitoring menu id; loaded only when no
     * conditional entry was added.
     */
    ArrayList<SubmenumasterBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_monitor_main_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Central Monitoring"));
        toolbar.setSubtitle(Common.getLangString("Menus"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.mainList);
        list = new ArrayList<>();
        // All four beans share one icon, so only the title tells them apart, and those titles are
        // the keys onItemClick matches on.
        MenuBean messagemain = new MenuBean(R.drawable.icon_fees, "Send Notice");
        MenuBean ActiveUser = new MenuBean(R.drawable.icon_fees, "Active Users");
        MenuBean UserActivity = new MenuBean(R.drawable.icon_fees, "User Activity Details");
        MenuBean StudentUserStatus = new MenuBean(R.drawable.icon_fees, "Student User Status");
        list.add(messagemain);
        // When set, the user's sub menus from the server are not appended
        boolean hasFixedMenus = false;
        // Checks the app name string resource, not a user setting; both checks test the same text,
        // so they pass or fail together.
        if (getString(com.paytm.pgsdk.R.string.app_name).contains("Demo Academy")) {
            list.add(ActiveUser);
            hasFixedMenus = true;
        }
        list.add(UserActivity);
        if (getString(com.paytm.pgsdk.R.string.app_name).contains("Demo Academy")) {
            list.add(StudentUserStatus);
            hasFixedMenus = true;
        }
        // For institute id 1515 both extra entries are added; if the app name check also passed,
        // Active Users and Student User Status each appear twice.
        if(Common.getInstituteId(this)==1515){
            list.add(ActiveUser);
            list.add(StudentUserStatus);
            hasFixedMenus=true;
        }
        MenuAdapter menuAdapter = new MenuAdapter(this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
        if (!hasFixedMenus) {
            mList = Common.getSubMenuListForUser(this,Common.getMenuId(this,"Central Monitoring"));
            // Each server sub menu becomes a row titled with its SubMenuName; it opens a screen
            // only if that name equals one of the titles checked in onItemClick.
            for (int i=0;i<mList.size();i++){
             MenuBean msgsubmenu = new MenuBean(R.drawable.icon_fees, mList.get(i).SubMenuName);
             list.add(msgsubmenu);
            }

        }

        // Added last and regardless of the flag, so for institute id 1191 these three rows come
        // after any server sub menus.
        if(Common.getInstituteId(this)==1191){
            MenuBean daywise=new MenuBean(R.drawable.icon_fees,"Daily Attendance Report");
            MenuBean classwisesummary=new MenuBean(R.drawable.icon_fees,"Class wise Attendance Summary");
            MenuBean classwisestudent=new MenuBean(R.drawable.icon_fees,"Class wise Student Attendance");

            list.add(daywise);
            list.add(classwisesummary);
            list.add(classwisestudent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button acts as Back, and the item is still passed on to the superclass.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuBean menuBean=list.get(position);
        String name=menuBean.MenuName;
        if (name.equalsIgnoreCase("Send Notice")){
            // Both permissions must already be granted; otherwise Common.checkPermission is called
            // and the notice screen is not opened on this tap.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, CMNoticeOptionActivity.class));
            }else{
                Common.checkPermission(this);
            }
        }
        // These are separate ifs rather than else-if, but the titles differ, so a tapped name
        // starts at most one screen.
        if (name.equalsIgnoreCase("Active Users")){
            startActivity(new Intent(this,UsersCountView.class));
        }
        if (name.equalsIgnoreCase("User Activity Details")){
            startActivity(new Intent(this, SelectInstituteView.class));
        }
        if (name.equalsIgnoreCase("Student User Status")){
            // Same target as User Activity Details, told apart only by the Action extra 1.
            startActivity(new Intent(this, SelectInstituteView.class).putExtra("Action",1));
        }

        // Only the attendance launches are guarded; a failure here is shown in an alert holding
        // the exception text.
        try {
            if (name.equalsIgnoreCase("Daily Attendance Report")){
                startActivity(new Intent(this,AttendanceDaySummary.class).putExtra("Action",1));
            }
            if (name.equalsIgnoreCase("Class wise Attendance Summary")){
                // Both class wise reports open the same selection screen, with Action 2 for the
                // summary and Action 1 for the per-student report.
                startActivity(new Intent(this,StreamStdDivSelectionBox.class).putExtra("Action",2));
            }
            if (name.equalsIgnoreCase("Class wise Student Attendance")){
                startActivity(new Intent(this,StreamStdDivSelectionBox.class).putExtra("Action",1));
            }
        }catch (Exception ex){
            common.Common.alert(this, ex.toString()+"-Before Satrt");
        }
    }
}
