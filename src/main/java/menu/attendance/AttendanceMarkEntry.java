/*
 * Takes a class's attendance in two server round trips that share the entry object and the
 * students list. load copies the incoming extras and the stored institute, year and user into
 * entry and asks for the class's students as request 1. show splits that reply into pager pages of
 * PAGE students. Save in the summary dialog attaches the whole list to entry and posts it as
 * request 2, and onComplete routes each reply by its flag. AttendanceMarkEntryUpdate overrides
 * load and show to start from a saved entry instead.
 */
package menu.attendance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.amolakbiyani.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bean_extra.AttendanceStudentBean_new;
import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * Marks the attendance of the class chosen in AttendanceClassSelction: its students in pages of
 * AttendanceListFragment, then a summary, then the entry is saved on the server.
 */
public class AttendanceMarkEntry extends AppCompatActivity implements DownloadUtility {
    /**
     * Students per page; with 45 students getCount gives (45 + 19) / 20 = 3 pages holding 20, 20
     * and 5.
     */
    static final int PAGE = 20;
    final Gson gson = new Gson();
    /**
     * Every student of the class across all pages; present() and the saved entry both read this
     * list.
     */
    final ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();
    /**
     * Grows in load and later gets the Students array; it is the body posted to SaveAttendance.
     */
    JsonObject entry = new JsonObject();
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The students are loaded again, so no page is rebuilt without them (the pager saves no pages either).
        super.onCreate(null);
        setContentView(R.layout.attendance_mark_entry);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Attendace Entry"));
        pager = (ViewPager) findViewById(R.id.pager);
        Common.setURL(this);
        load();
    }

    /** The extras of AttendanceClassSelction make the entry; a "Select" division or batch means none. */
    void load() {
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Every extra is stored as a string property, so a numeric StreamId of 3 becomes "3",
            // and a null value becomes an empty string.
            entry.addProperty(key, value == null || "Select".equals(value) ? "" : value.toString());
        }
        entry.addProperty("InstituteId", Common.getInstituteId(this));
        entry.addProperty("YearId", Common.getYearId(this));
        entry.addProperty("UserId", Common.getUserId(this));
        // StreamId and StandardId are read back as ints from the extras, 0 if absent, but Div must
        // be among the extras because entry.get("Div") is read without a check; flag 1 sends the
        // reply to show.
        new AsyncUtilities(this, false, Common.url + "GetStudentForAttendance?InstituteId=" + Common.getInstituteId(this)
                + "&StreamId=" + extras.getInt("StreamId") + "&StandardId=" + extras.getInt("StandardId")
                + "&Div=" + Common.getString(entry.get("Div").getAsString()), "", 1, this).execute();
    }

    void show(String students) {
        // Subject and date must be in entry, from the extras here or from the saved entry on the
        // update screen.
        getSupportActionBar().setSubtitle(entry.get("Subject").getAsString() + " " + entry.get("date").getAsString());
        // Appends rather than replaces, so the list is filled once for each creation of the
        // screen.
        list.addAll(gson.<ArrayList<AttendanceStudentBean_new>>fromJson(students, new TypeToken<ArrayList<AttendanceStudentBean_new>>() {
        }.getType()));
        // An empty reply still gets an adapter; getCount is then 0 and the pager shows no page.
        if (list.isEmpty())
            Toast.makeText(this, Common.getLangString("Student Record Not Found"), Toast.LENGTH_LONG).show();
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int page) {
                // The page gets a new ArrayList holding the same bean objects, so marks changed on
                // a page reach list; page 2 of 45 students covers indexes 40 to 44 because
                // Math.min caps the end at 45.
                return new AttendanceListFragment(new ArrayList<AttendanceStudentBean_new>(
                        list.subList(page * PAGE, Math.min(list.size(), (page + 1) * PAGE))));
            }

            @Override
            public int getCount() {
                // Ceiling division: 40 students give exactly 2 pages and 41 give 3.
                return (list.size() + PAGE - 1) / PAGE;
            }
        });
    }

    /**
     * Valid only after show has set the adapter.
     */
    public void pagerNotifier() {
        pager.getAdapter().notifyDataSetChanged();
    }

    int present() {
        int present = 0;
        // Sums each Attendance mark, as 1 for present and 0 for absent; 18 present out of 25 gives
        // 18, and the dialogs show 25 - 18 = 7 absent.
        for (AttendanceStudentBean_new student : list) present += student.Attendance;
        return present;
    }

    /** The summary of the marks; Save sends the entry to the server. */
    public void moveToSummmary() {
        new AlertDialog.Builder(this).setTitle(Common.getLangString("Attendance Summary"))
                .setMessage(Common.getLangString("Present") + ": " + present() + "\n" + Common.getLangString("Absent") + ": " + (list.size() - present()))
                .setPositiveButton(Common.getLangString("Save"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Students is attached only when Save is pressed, so it carries the marks
                        // as they stand at that moment.
                        entry.add("Students", gson.toJsonTree(list));
                        // Flag 2 sends the reply to the save branch of onComplete.
                        new AsyncUtilities(AttendanceMarkEntry.this, true, Common.url + "SaveAttendance", entry.toString(), 2, AttendanceMarkEntry.this).execute();
                    }
                }).setNegativeButton(Common.getLangString("Cancel"), null).show();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // A non-200 status on either request shows the server's text in an alert, and nothing else
        // runs.
        if (status != 200) {
            Common.alert(this, Common.getLangString("Unable to fetch records") + "\n" + result);
        } else if (requestFlag == 1) {
            show(result);
        } else {
            // The save reply must be a JSON object with AttendanceId; the id is kept for the Edit
            // button.
            final int attendanceId = gson.fromJson(result, JsonObject.class).get("AttendanceId").getAsInt();
            // Not cancelable, so the user must choose Ok, which closes the screen, or Edit.
            new AlertDialog.Builder(this).setTitle(Common.getLangString("Attendance Saved")).setCancelable(false)
                    .setMessage(Common.getLangString("Present") + ": " + present() + "\n" + Common.getLangString("Absent") + ": " + (list.size() - present()))
                    .setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNeutralButton(Common.getLangString("Edit"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the saved entry by its id on the update screen; finish removes
                            // this screen so Back does not return to the entry that was just
                            // saved.
                            startActivity(new Intent(AttendanceMarkEntry.this, AttendanceMarkEntryUpdate.class).putExtra("AttendanceId", attendanceId));
                            finish();
                        }
                    }).show();
        }
    }
}
