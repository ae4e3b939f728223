/*
 * Hub shown after an institute is chosen: its title is the stored institute name, and it lists the
 * modules from ModuleMainActivity. openModule maps a tapped module title to a screen, a fragment
 * or an action. For a parent, a spinner over the stored child records saves the chosen child's
 * main id and index in the "students" preferences, which Common.getSelectedStudenMainId reads
 * back. The options menu holds Change Password plus one item per stored app menu. The password
 * change is sent through ModuleLogin and answered through onComplete, which this class implements
 * as a DownloadTask.
 */
package com.amolakbiyani;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import bean.AppMenuBean;
import bean.StudentParentBean;
import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleMainActivity;
import bussinesslogic.ModuleStudentProfile;
import common.Common;
import common.DownloadTask;
import databases.ItemDAOMobMenu;
import databases.ItemDAOSP;
import databases.ItemDAOUser;
import databases.ItemDAOUserMaster1;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.attendance.AttendanceClassSelction;
import menu.Home;
import menu.Leave;
import menu.MenuDetailActivity;
import menu.sendmassage.SMSMenu;
import menu.createevent.EventMenu;
import menu.createalbum.AlbumActivity;
import menu.createalbum.AlbumSettingActivty;
import menu.stud_creation.StudentCreation;
import menu.verifystydentprofile.ProfileList;
import menu.createnotice.NoticeCategoryList;
import menu.createnotice.NoticeTemplateListView;
import menu.fees.FeeSummary;
import menu.excel_import_export.ClassSelectionView;
import menu.promotion.PromoActivity;
import menu.centralmoniter.CentralMonitorMainList;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;

/** The hub: the user's modules, the parent's child choice, change password, app menus and logout. */
public class SpecialActivity extends AppCompatActivity implements DownloadTask {
    /**
     * Rows shown in the module list; a tapped position yields the title that openModule switches
     * on.
     */
    ArrayList<RowItem> modules;
    /**
     * Filled in onCreateOptionsMenu; onOptionsItemSelected indexes it with the item id minus 100,
     * and such items only exist once it is filled.
     */
    ArrayList<AppMenuBean> appMenus;
    /**
     * Child records of a parent, possibly empty; spinner positions index this list.
     */
    ArrayList<StudentParentBean> children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getInstitutePrefernce(this).getString("InstituteName", getString(R.string.app_name)));
        Common.setURL(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        showChildren();
        modules = new ModuleMainActivity(this).getMenu();
        ListView listModules = (ListView) findViewById(R.id.listModules);
        listModules.setAdapter(new ArrayAdapter<RowItem>(this, android.R.layout.simple_list_item_1, modules));
        listModules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openModule(modules.get(position).title);
            }
        });
        // Only on a fresh start (a recreated activity gets its fragment back from the fragment
        // manager), with a stored user id and a Notice module granted, the Notice fragment opens
        // at once.
        if (savedInstanceState == null && new ItemDAOUserMaster1(this).getUserID() != 0 && Common.getMenuId(this, "Notice") != 0)
            openModule("Notice");
    }

    /** A parent chooses the child the modules show; the first is chosen by default. */
    void showChildren() {
        children = new ItemDAOSP(this).getRecord();
        Spinner spChild = (Spinner) findViewById(R.id.spChild);
        // With no child records the spinner is hidden and no student id is written.
        if (children.isEmpty()) {
            spChild.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        for (StudentParentBean child : children) names.add(child.name);
        spChild.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
        final SharedPreferences students = getSharedPreferences("students", MODE_PRIVATE);
        // Clamps the saved index to the last child; e.g. index 3 saved earlier with 2 children now
        // gives min(3, 1) = 1.
        spChild.setSelection(Math.min(students.getInt("SelectedStudentIndex", 0), children.size() - 1));
        spChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires for the initial selection, so the stored id matches the shown child
                // without a tap; rid must be numeric text, else parseLong throws.
                students.edit().putLong("SelectedStudentMainId", Long.parseLong(children.get(position).rid))
                        .putInt("SelectedStudentIndex", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Titles must match exactly; an unknown title falls to the empty default and does nothing.
     */
    void openModule(String name) {
        switch (name) {
            case "Summary At A Glance":
                startActivity(new Intent(this, SelectEmployeeView.class));
                break;
            case "Staff Info":
                startActivity(new Intent(this, TeacherInfo.class));
                break;
            case "Attendance":
                startActivity(new Intent(this, AttendanceClassSelction.class));
                break;
            case "SMS":
                startActivity(new Intent(this, SMSMenu.class));
                break;
            case "Event":
                startActivity(new Intent(this, EventMenu.class));
                break;
            case "Album":
                startActivity(new Intent(this, AlbumActivity.class));
                break;
            case "Album Setting":
                startActivity(new Intent(this, AlbumSettingActivty.class));
                break;
            case "Student Creation":
                startActivity(new Intent(this, StudentCreation.class));
                break;
            case "Verify Student Profile":
                startActivity(new Intent(this, ProfileList.class));
                break;
            case "Student Profile":
                // Runs the profile loading in place instead of starting a screen from here.
                new ModuleStudentProfile(this).loadStudentProfile();
                break;
            case "Notice Category":
                startActivity(new Intent(this, NoticeCategoryList.class));
                break;
            case "Notice Template":
                startActivity(new Intent(this, NoticeTemplateListView.class));
                break;
            case "Fees":
                startActivity(new Intent(this, FeeSummary.class));
                break;
            case "Paid Fees":
                startActivity(new Intent(this, ClassSelectionView.class));
                break;
            case "Promotion":
                startActivity(new Intent(this, PromoActivity.class));
                break;
            case "Central Monitoring":
                startActivity(new Intent(this, CentralMonitorMainList.class));
                break;
            case "Exam Report":
                // The selection screen gets Action 3 as its only extra.
                startActivity(new Intent(this, StreamStdDivSelectionBox.class).putExtra("Action", 3));
                break;
            case "Logout":
                logOut();
                break;
            case "Notice":
                // Notice and Leave are fragments that replace whatever is in the hub's container,
                // not separate activities.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Home()).commit();
                break;
            case "Leave":
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Leave()).commit();
                break;
            default:
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, Common.getLangString("Change Password"));
        appMenus = new ItemDAOMobMenu(this).getRecord();
        // Rebuilt from the database each time the menu is created; app menu i gets id 100 + i and
        // order i + 1, after Change Password (id 1, order 0).
        for (int i = 0; i < appMenus.size(); i++) menu.add(0, 100 + i, i + 1, appMenus.get(i).MenuName);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            changePassword();
            return true;
        }
        if (item.getItemId() >= 100) {
            // The bean is handed over through a static field and must be set before the activity
            // starts; the index also travels as the "menu" extra.
            MenuDetailActivity.bean = appMenus.get(item.getItemId() - 100);
            startActivity(new Intent(this, MenuDetailActivity.class).putExtra("menu", item.getItemId() - 100));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void changePassword() {
        final View form = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        new AlertDialog.Builder(this).setTitle(Common.getLangString("Change Password")).setView(form)
                .setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ModuleLogin module = new ModuleLogin(SpecialActivity.this);
                        String staff = new ItemDAOUserMaster1(SpecialActivity.this).getUserName();
                        // The staff user name is sent when it is non-empty; otherwise the contact
                        // from the ItemDAOUser record stands as the user name.
                        module.UserName = staff.length() > 0 ? staff : new ItemDAOUser(SpecialActivity.this).getContact();
                        module.Password = ((EditText) form.findViewById(R.id.edtOldPassword)).getText().toString();
                        module.NewPassword = ((EditText) form.findViewById(R.id.edtNewPassword)).getText().toString();
                        module.changePassword();
                    }
                }).setNegativeButton(Common.getLangString("Cancel"), null).show();
    }

    /** The change-password reply. */
    @Override
    public void onComplete(String result) {
        // A null result means the server could not be reached; any other text is shown as the
        // reply.
        Common.alert(this, result == null ? Common.getLangString("Server communication failed") : result);
    }

    /**
     * Runs both ModuleMainActivity logout steps in this order, then closes the hub.
     */
    public void logOut() {
        ModuleMainActivity module = new ModuleMainActivity(this);
        module.logOut();
        module.logout1();
        finish();
    }
}
