/*
 * Fills the topic and text from the intent, lists the stored notice categories in the spinner and
 * sets a default expiry. Send is handled by the final else of onClick: it checks both fields, then
 * hands the JSON from notice() to ModuleNotice, whose reply comes back to onComplete. The picker's
 * result can switch the audience to students at any point before sending. The audience follows
 * Flag, so notice() reads whatever Flag and StudentIds hold at the moment Send is pressed.
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import bean.NoticeCategoryBean;
import bean.NoticeTemplate;
import bussinesslogic.ModuleNotice;
import common.Common;
import databases1.ItemDAONoticeTeplate;
import serverutility.DownloadUtility;

/**
 * Composes a notice for the audience its caller hands it: "Flag" 0 all, 1 the class ("StreamId", "StandardId",
 * "Div"), 2 the students "StudentIds"; "title" and "desc" start the topic and text. A template can fill them,
 * Group Members asks the student picker for the class's students to send to, and Send sends it (code 8).
 */
public class CreateNotice extends NoticeScreen implements View.OnClickListener, DownloadUtility {
    EditText edTopic, edNotice;
    Spinner spCategory;
    Button btnExpiry, btnGroup;
    int Flag;
    String StudentIds;
    /** The expiry date in seconds. */
    long expiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(R.layout.activity_create_notice, "Create Notice");
        edTopic = (EditText) findViewById(R.id.edTopic);
        edNotice = (EditText) findViewById(R.id.edNotice);
        spCategory = (Spinner) findViewById(R.id.spCategory);
        btnExpiry = (Button) findViewById(R.id.btnExpiry);
        btnGroup = (Button) findViewById(R.id.btnGroup);
        edTopic.setText(getIntent().getStringExtra("title"));
        edNotice.setText(getIntent().getStringExtra("desc"));
        // With no "Flag" extra the notice goes to the whole institute.
        Flag = getIntent().getIntExtra("Flag", 0);
        StudentIds = getIntent().getStringExtra("StudentIds");
        // The categories are read from preferences, not fetched, so the list is empty until a
        // category load has stored one.
        spCategory.setAdapter(new ArrayAdapter<NoticeCategoryBean>(this, android.R.layout.simple_spinner_dropdown_item,
                new ModuleNoticeCategory(this).getNoticeCategories()));
        // The default expiry is one week ahead: 7 × 86400 = 604800 seconds added to the current
        // time.
        setExpiry(Common.getCurrentTime(this) + 7 * 86400);
        for (int id : new int[]{R.id.btnTemplate, R.id.btnExpiry, R.id.btnGroup, R.id.btnSend})
            findViewById(id).setOnClickListener(this);
    }

    void setExpiry(long date) {
        expiry = date;
        btnExpiry.setText(Common.getLangString("Expiry Date") + ": " + Common.convertToDate(date));
    }

    /** A class id as its caller put it: an int from the pickers, a long from the app users' filter. */
    long classId(String key) {
        // Missing keys and non-numeric values both give 0.
        Object id = getIntent().getExtras().get(key);
        return id instanceof Number ? ((Number) id).longValue() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTemplate) {
            // Only active templates are offered, and the dialog's index refers to this filtered
            // list, in the same order as its adapter.
            final ArrayList<NoticeTemplate> templates = new ArrayList<NoticeTemplate>();
            for (NoticeTemplate t : new ItemDAONoticeTeplate(this).getTemplates())
                if (t.IsActive) templates.add(t);
            new AlertDialog.Builder(this).setTitle(Common.getLangString("Select Template")).setAdapter(
                    new ArrayAdapter<NoticeTemplate>(this, android.R.layout.simple_list_item_1, templates), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            edTopic.setText(templates.get(which).Title);
                            edNotice.setText(templates.get(which).Description);
                        }
                    }).show();
        } else if (v.getId() == R.id.btnExpiry) {
            Calendar c = Calendar.getInstance();
            // Seconds to milliseconds, so the picker opens on the current expiry day.
            c.setTimeInMillis(expiry * 1000);
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month is zero-based, so month index 0 becomes "1" in the
                    // day/month/year string.
                    setExpiry(Common.simpleDateToLong(day + "/" + (month + 1) + "/" + year));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v.getId() == R.id.btnGroup) {
            // Request code 1; the picker is scoped to the same class ids the screen received,
            // narrowed to int.
            startActivityForResult(new Intent(this, CreateselectstudentActivity.class).putExtra("isGroupReuest", true)
                    .putExtra("StreamId", (int) classId("StreamId")).putExtra("StandardId", (int) classId("StandardId"))
                    .putExtra("Div", getIntent().getStringExtra("Div")), 1);
        } else if (edTopic.getText().toString().trim().isEmpty() || edNotice.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, Common.getLangString("Please enter all fields"), Toast.LENGTH_LONG).show();
        } else {
            new ModuleNotice(this).sendNotice(notice());
        }
    }

    /** The notice with its audience; the sender sees it too. */
    JsonObject notice() {
        // The selection is null when the spinner has no categories, which gives id 0 and an empty
        // name below.
        NoticeCategoryBean category = (NoticeCategoryBean) spCategory.getSelectedItem();
        JsonObject n = new JsonObject();
        n.addProperty("InstituteId", Common.getInstituteId(this));
        n.addProperty("YearId", "" + Common.getYearId(this));
        n.addProperty("EnteredBy", Common.getUserId(this));
        n.addProperty("Topic", edTopic.getText().toString());
        n.addProperty("Notice", edNotice.getText().toString());
        n.addProperty("NoticeCategoryId", category == null ? 0 : category.NoticeCategoryId);
        n.addProperty("NoticeCategory", category == null ? "" : category.NoticeCategory);
        n.addProperty("ExpiryDate", expiry);
        // Flag 0 shows the notice to institute and employees, 1 to the given stream, standard and
        // division, and 2 to the listed students. Parents are included in all three cases.
        n.addProperty("DisplayToInstitute", Flag == 0);
        n.addProperty("DisplayToEmployee", Flag == 0);
        n.addProperty("DisplayToParent", true);
        n.addProperty("DisplayToStreamStandardDivision", Flag == 1);
        // Ids go out as strings, for example a StreamId of 3 becomes "3"; for other flags the
        // field is empty.
        n.addProperty("DisplayToStreamIds", Flag == 1 ? "" + classId("StreamId") : "");
        n.addProperty("DisplayToStandardIds", Flag == 1 ? "" + classId("StandardId") : "");
        n.addProperty("DisplayToDivisions", Flag == 1 ? getIntent().getStringExtra("Div") : "");
        n.addProperty("DisplayToStudent", Flag == 2);
        n.addProperty("DisplayToStudentIds", Flag == 2 ? StudentIds : "");
        n.addProperty("DisplayToEmployeeIds", "" + Common.getUserId(this));
        return n;
    }

    /** The picker's group members become the audience. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result switches the audience to the chosen
        // students.
        if (resultCode == RESULT_OK) {
            Flag = 2;
            StudentIds = data.getStringExtra("GroupMemData");
            // The count is the number of comma-separated ids, so "4,9,12" shows 3.
            btnGroup.setText(Common.getLangString("Group Members") + ": " + StudentIds.split(",").length);
        }
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Only a 200 status whose body is exactly "Success" counts as sent.
        if (status == 200 && "Success".equals(result)) {
            new AlertDialog.Builder(this).setTitle(Common.getLangString(getString(R.string.app_name)))
                    .setMessage(Common.getLangString("Notice sent successfully")).setCancelable(false)
                    .setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog cannot be cancelled, so Ok is the only way out. CLEAR_TOP
                            // returns to an existing SpecialActivity and drops the screens above
                            // it.
                            startActivity(new Intent(CreateNotice.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }).show();
        } else {
            Common.alert(this, Common.getLangString("Server communication failed"));
        }
    }
}
