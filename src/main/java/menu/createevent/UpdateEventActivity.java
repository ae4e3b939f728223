/*
 * Edits one stored event. onCreate wires up the form and reads the event types and the assignment
 * flag; renderView then loads the event by the Intent's "Id" and fills every field and the type
 * spinner. The date and time buttons open pickers whose listeners write the chosen values back as
 * button text. Saving copies the form into eventMasterBean, adds the student class assignments as
 * a JSON array and passes both to ModuleEvent.updateEvent. Deleting reuses that save path with
 * master's delete flag raised for that one call, and onComplete confirms success and returns to
 * EventMenu.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import bean_extra.GsonEventAssignDetail;
import bean_extra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

public class UpdateEventActivity extends AppCompatActivity implements  View.OnClickListener, DownloadUtility {

    /**
     * The event as stored, loaded in renderView. Its flags, visibility settings, calendar id and
     * entered date are carried into each save, so any method that touches it needs renderView to
     * have run first.
     */
    GsonEventMaster master;

    Toolbar toolbar;
    Button btnTime;
    Button btnFrom,btnTo,btnSave;
    /**
     * The request object rebuilt from the form on each save; the same instance is reused across
     * saves and deletes.
     */
    EventMasterBean eventMasterBean;
    Spinner spnEventTypes;
    EditText edEventName,edVenue;
    EditText edGuestName,edCordinatorName;
    EditText edContactDetails,edOrganisedBy;
    EditText edEventDetail;
    CheckBox chkIsRequied,chkIsComplusary;
    List<EventTypeBean> eventTypes;
    ArrayAdapter eTypeAdapter;
    ModuleEvent moduleEvent;
    ItemDAOUser itemDAOUser;

    GsonEventAssignDetails gsonEventAssignDetails;
    /**
     * Read from the "assignFlag" extra, with 0 when the extra is absent.
     */
    int flagOfAssign;

    // 1 = from date picker open, 2 = to date picker open
    int whichToUpdate=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_event);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Common.getLangString("Event"));
        getSupportActionBar().setSubtitle(Common.getLangString("Event Update"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(UpdateEventActivity.this);

        btnFrom=(Button)findViewById(R.id.btnFromDate);
        btnTo=(Button)findViewById(R.id.btnToDate);
        btnTo.setOnClickListener(this);

        btnTime = (Button)findViewById(R.id.btnTime);
        btnTime.setOnClickListener(this);


        btnFrom.setOnClickListener(this);
        btnTo.setOnClickListener(this);

        btnSave=(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        spnEventTypes=(Spinner)findViewById(R.id.srcEType);
        edVenue=(EditText)findViewById(R.id.edEVenue);
        edEventName=(EditText)findViewById(R.id.edEName);
        edGuestName=(EditText)findViewById(R.id.edEGuestName);
        edCordinatorName=(EditText)findViewById(R.id.edCName);
        edContactDetails=(EditText)findViewById(R.id.edCDetail);
        edOrganisedBy=(EditText)findViewById(R.id.edOrganiseBy);
        edEventDetail=(EditText)findViewById(R.id.edDetails);
        chkIsRequied=(CheckBox)findViewById(R.id.chkRequired);
        chkIsComplusary=(CheckBox)findViewById(R.id.chkAttedance);

        eventMasterBean=new EventMasterBean();
        itemDAOUser=new ItemDAOUser(this);
        moduleEvent=new ModuleEvent(this);

        gsonEventAssignDetails=new GsonEventAssignDetails();

        Intent intent=getIntent();
        String str=intent.getStringExtra("str");
        flagOfAssign=intent.getIntExtra("assignFlag",0);

        // Flag 1 marks the request as shown to the institute, 2 to employees and 3 to students; 0
        // or any other value leaves all three unset.
        switch (flagOfAssign)
        {
            case 1:
                eventMasterBean.displayToInstitute="true";
                break;
            case 2:
                eventMasterBean.displayToEmployee="true";
                break;
            case 3:

                eventMasterBean.displayToStudent="true";
                break;
        }

        // The "str" extra is parsed as JSON into GsonEventAssignDetails; with no extra, Gson
        // returns null for a null string.
        gsonEventAssignDetails=new Gson().fromJson(str,GsonEventAssignDetails.class);

        eventTypes = moduleEvent.getEventTypes();

        // When no type list comes back, the spinner is left without an adapter, and saving then
        // falls back to the event's stored type.
        if (eventTypes != null) {
            eTypeAdapter = new ArrayAdapter<EventTypeBean>(this,android.R.layout.simple_spinner_dropdown_item, eventTypes);
            spnEventTypes.setAdapter(eTypeAdapter);
        }

        // Each label's layout text serves as the key for Common.getLangString, and the result
        // replaces it. This must run before renderView overwrites the date buttons with the
        // event's dates, or the dates themselves would be looked up.
        btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
        btnTo.setText(Common.getLangString(btnTo.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
        chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));

        TextView txtDetails=(TextView)findViewById(R.id.txtDetails);
        TextView txtOrg=(TextView)findViewById(R.id.txtOrg);
        TextView txtCdetails=(TextView)findViewById(R.id.txtCdetails);
        TextView txtCoName=(TextView)findViewById(R.id.txtCoName);
        TextView txtGuestName=(TextView)findViewById(R.id.txtGuestName);
        TextView txtEventNm=(TextView)findViewById(R.id.txtEventNm);
        TextView txtTVenue=(TextView)findViewById(R.id.txtTVenue);

        txtDetails.setText(Common.getLangString(txtDetails.getText().toString()));
        txtOrg.setText(Common.getLangString(txtOrg.getText().toString()));
        txtCdetails.setText(Common.getLangString(txtCdetails.getText().toString()));
        txtCoName.setText(Common.getLangString(txtCoName.getText().toString()));
        txtGuestName.setText(Common.getLangString(txtGuestName.getText().toString()));
        txtEventNm.setText(Common.getLangString(txtEventNm.getText().toString()));
        txtTVenue.setText(Common.getLangString(txtTVenue.getText().toString()));

        renderView();
    }

    private void renderView() {
        Intent intent = getIntent();
        // A missing "Id" extra yields 0, which is passed to getEventMasterById unchanged.
        long eventId = intent.getLongExtra("Id",0);

        master = moduleEvent.getEventMasterById(eventId);

        btnFrom.setText(Common.convertToDate(master.fromDate));
        btnTo.setText(Common.convertToDate(master.toDate));
        btnTime.setText(master.getTime());

        edContactDetails.setText(master.getContactDetails());
        edCordinatorName.setText(master.getCoOrdinatorName());
        edEventDetail.setText(master.getDetails());
        edGuestName.setText(master.getGuestName());
        edOrganisedBy.setText(master.getOrganizedBy());
        edVenue.setText(master.getVenue());
        edEventName.setText(master.getEventName());

        chkIsComplusary.setChecked(master.isAttendanceCompulsory());
        chkIsRequied.setChecked(master.isRegistrationRequired());

        // Finds the spinner position whose eventTypeId equals the stored type. With no match,
        // index stays 0 and the first type is shown; if two entries match, the later one wins. For
        // example, types with ids 4, 7 and 9 and a stored id of 7 give index 1.
        int index = 0;
        int count = 0;
        for (EventTypeBean bean : eventTypes){
            if (bean.eventTypeId == master.getEventTypeId()){
                index = count;
            }
            count++;
        }

        spnEventTypes.setSelection(index);

        // The attachment button appears only when the stored value is longer than ten characters.
        // Its click parses the value as a Uri and hands it to whatever activity handles
        // ACTION_VIEW.
        if(master.getAttachment() != null){
            if(master.getAttachment().length() > 10) {
                Button button = (Button) findViewById(R.id.btnattachment);
                button.setVisibility(View.VISIBLE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(master.Attachment));
                        startActivity(intent1);
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The three checks are independent ifs, and every path still reaches the superclass call.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if(item.getItemId() == R.id.action_info) {
            showAssignedDetails();

        }

        if (item.getItemId() == R.id.actionDelete ) {
            confirmDelete();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Yes raises master's delete flag, runs the save handler directly with the save button, then
     * lowers the flag again; No only closes the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(Common.getLangString("Delete Event?"));
        builder.setMessage(Common.getLangString("Do you want to delete ?"));
        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                master.setDeleteStatus(true);
                // The save handler reads the flag both to skip form validation and to send
                // deleteStatus "true" on the request.
                UpdateEventActivity.this.onClick(btnSave);
                // The request has taken the flag; a later save is an ordinary save again.
                master.setDeleteStatus(false);
            }
        });

        builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Shows who can see the event. Institute-wide visibility takes priority, then employee
     * visibility; otherwise it lists each class from the assignment rows for the event's calendar
     * id, or shows a visible-to-all title when there are no rows. The rows are looked up before
     * this branch even when they are not shown.
     */
    private void showAssignedDetails() {
        List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(master.getEventName() + "");
        if (master.isDisplayToInstitute()) {
            alertDialog.setMessage("'" + master.getEventName() + "' " + Common.getLangString("event is visible to all_24"));
        } else if (master.isDisplayToEmployee()) {
            alertDialog.setMessage("'" + master.getEventName() + "' event is visible to all_24 Employees");
        } else {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = layoutInflater.inflate(R.layout.item_assigned_details, null);

            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.layout);
            TextView txtTitle = (TextView) inflate.findViewById(R.id.txtTitle);

            if (list.size() > 0) {
                txtTitle.setText("event Visible to following classes");
            } else {
                txtTitle.setText("'" + master.getEventName() + "' event is visible to all_24");
            }

            for (GsonEventAssignDetail detail: list) {
                View inflate1 = layoutInflater.inflate(R.layout.item_inner_album_assing, null);

                TextView txtStandard = (TextView) inflate1.findViewById(R.id.txtStandard);
                TextView txtStreamName = (TextView) inflate1.findViewById(R.id.txtStreamName);
                TextView txtDiv = (TextView) inflate1.findViewById(R.id.txtDiv);

                // Stream and standard names are looked up per row through new DAO instances;
                // concatenating with "" turns a null result into the text "null".
                txtStreamName.setText("" + new ItemDAOStream(this).getStreamName(detail.StreamId));
                txtStandard.setText("" + new ItemDAOStandard(this).getStandrdName(detail.StdId));

                // A division that is null or the literal text "null" is shown as a dash.
                if (detail.Div != null && !detail.Div.equalsIgnoreCase("null")) {
                    txtDiv.setText("" + detail.Div);
                } else {
                    txtDiv.setText("-");
                }

                linearLayout.addView(inflate1);
            }

            alertDialog.setView(inflate);
        }

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Shared by both date pickers and the time picker, so each picker opens on the last date
     * picked rather than on the event's stored date.
     */
    Calendar calendar=Calendar.getInstance();

    /**
     * whichToUpdate decides which button receives the picked date. Setting it right after show is
     * early enough, because this listener only fires once the user confirms a choice. Months are
     * zero-based: the third month arrives as monthOfYear 2 and is formatted as 03.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,monthOfYear);
            calendar.set(Calendar.DATE,dayOfMonth);

            SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");

            if(whichToUpdate == 1)
                btnFrom.setText(sdf.format(calendar.getTime()));

            if(whichToUpdate == 2)
                btnTo.setText(sdf.format(calendar.getTime()));
        }
    };

    /**
     * The picker's 24-hour values are joined as text, reparsed with HH:mm and formatted as 12-hour
     * time with a marker. For example, 14 and 5 give the text "14:5", which becomes "02:05 PM"
     * under an English locale. That text is stored on the button and later sent as the event time.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String tme = String.valueOf(hourOfDay + ":" + minute);

            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm aa");
            Date _24HourDt = null;

            try {
                _24HourDt = _24HourSDF.parse(tme);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String time = _12HourSDF.format(_24HourDt);

            btnTime.setText(time);
        }
    };

    @Override
    public void onClick(View v) {
        // Validation applies only to an ordinary save; when master's delete flag is raised, an
        // incomplete form is still sent.
        if(btnSave.getId()==v.getId()) {
            if (!validation() && !master.isDeleteStatus()) {
                Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_SHORT).show();
                return;
            }

            eventMasterBean.eventName = edEventName.getText().toString();
            eventMasterBean.guestName = edGuestName.getText().toString();
            eventMasterBean.enteredBy = Common.getUserName(this);
            eventMasterBean.attendanceCompulsory = String.valueOf(chkIsComplusary.isChecked());
            eventMasterBean.registrationRequired = String.valueOf(chkIsRequied.isChecked());
            eventMasterBean.contactDetails = edContactDetails.getText().toString();
            eventMasterBean.deleteStatus = master.isDeleteStatus() ? "true" : "false";
            eventMasterBean.yearId = Common.getYearId(this);
            eventMasterBean.details = edEventDetail.getText().toString();
            // The entered date comes from the stored event rather than the form, so editing keeps
            // the original value.
            eventMasterBean.enteredDate = master.enteredDate;
            eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();
            eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
            eventMasterBean.venue = edVenue.getText().toString();
            // Dates are sent as the long values that Common.simpleDateToLong produces from the
            // button text.
            eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
            eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
            eventMasterBean.instituteId = Common.getInstituteId(this);

            // The spinner holds EventTypeBean entries, so the selected item can be cast directly.
            // With no event types stored nothing is selected, and the event keeps its stored type.
            EventTypeBean type = (EventTypeBean) spnEventTypes.getSelectedItem();
            // The event type falls back to the stored one when the spinner has no selection.
            eventMasterBean.eventTypeId = type == null ? master.getEventTypeId() : type.eventTypeId;

            eventMasterBean.time = btnTime.getText().toString();

            JSONArray jsonArray = new JSONArray();
            // Visibility and calendar id are copied from the stored event, replacing any values
            // the assignment flag set in onCreate, so this form cannot change who sees the event.
            eventMasterBean.displayToEmployee = master.isDisplayToEmployee() ? "true" : "false";
            eventMasterBean.displayToInstitute = master.isDisplayToInstitute() ? "true" : "false";
            eventMasterBean.displayToParent = master.isDisplayToParent() ? "true" : "false";
            eventMasterBean.displayToStudent = master.isDisplayToStudent() ? "true" : "false";
            eventMasterBean.calendarId = master.getCalendarId();
            // Only a student-visible event carries its class assignment rows; otherwise the array
            // sent is empty. Each row keeps its RecId and DeleteStatus as stored.
            if (master.isDisplayToStudent()) {

                List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

                for (int i = 0; i < list.size(); i++) {

                    GsonEventAssignDetail detail = list.get(i);
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("Div", detail.Div);
                        jsonObject.put("RecId", detail.RecId);
                        jsonObject.put("StreamId", detail.StreamId);
                        jsonObject.put("StdId", detail.StdId);
                        jsonObject.put("DeleteStatus", detail.DeleteStatus);
                        jsonArray.put(jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                moduleEvent.updateEvent(eventMasterBean,jsonArray);
            } catch (JSONException e) {
            }
        }

        else if(btnFrom.getId()==v.getId()){
            // Both date buttons share one listener; whichToUpdate 1 routes the picked date to the
            // from button.
            DatePickerDialog picker=new DatePickerDialog(this,onDateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
            picker.show();
            whichToUpdate=1;
        }

        else if(btnTo.getId()==v.getId()){
            // whichToUpdate 2 routes the picked date to the to button.
            DatePickerDialog picker=new DatePickerDialog(this,onDateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
            picker.show();
            whichToUpdate=2;
        }

         else if (v.getId() == btnTime.getId()) {

            // Opens on the hour and minute held by the shared calendar, which date picks never
            // change, so it starts from the time the activity was created. Passing false selects
            // the 12-hour picker.
            TimePickerDialog tdf = new TimePickerDialog(this, onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            tdf.show();
        }
    }

    private boolean validation() {
        // Returns true only when name, venue, coordinator and details are non-empty and both date
        // labels are exactly ten characters long, the length of a dd/MM/yyyy value. Guest,
        // contact, organiser and time are not checked.
        return !(edEventName.getText().toString().equals("")
                || edVenue.getText().toString().equals("")
                || btnFrom.getText().toString().length() != 10
                || btnTo.getText().toString().length() !=10
                || edCordinatorName.getText().toString().equals("")
                || edEventDetail.getText().toString().equals(""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items from this menu reach onOptionsItemSelected, which reacts to action_info and
        // actionDelete.
        inflater.inflate(R.menu.menu_delete_and_info, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onComplete(String output, int methodType, int status) {
        // Only the exact output "Success" shows the confirmation; any other output, methodType or
        // status gives no feedback here.
        if(output.equals("Success")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Common.getLangString("Event updated successfully"));
            builder.setTitle(Common.getLangString(getString(R.string.app_name)));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an EventMenu already in the back stack
                    // and finishes the screens above it, including this one.
                    startActivity(new Intent(UpdateEventActivity.this, EventMenu.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            builder.show();
        }
    }

    /**
     * Builds the same visibility fields and student assignment array as the save handler, and as a
     * side effect writes the visibility and calendar id into eventMasterBean.
     */
    private JSONArray getJSonArrayOfEvent() {
        JSONArray jsonArray = new JSONArray();

        eventMasterBean.displayToEmployee = master.isDisplayToEmployee() ? "true" : "false";
        eventMasterBean.displayToInstitute = master.isDisplayToInstitute() ? "true" : "false";
        eventMasterBean.displayToParent = master.isDisplayToParent() ? "true" : "false";
        eventMasterBean.displayToStudent = master.isDisplayToStudent() ? "true" : "false";
        eventMasterBean.calendarId = master.getCalendarId();
        if (master.isDisplayToStudent()) {

            List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

            for (int i = 0; i < list.size(); i++) {

                GsonEventAssignDetail detail = list.get(i);
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("Div", detail.Div);
                    jsonObject.put("RecId", detail.RecId);
                    jsonObject.put("StreamId", detail.StreamId);
                    jsonObject.put("StdId", detail.StdId);
                    jsonObject.put("DeleteStatus", detail.DeleteStatus);
                    jsonArray.put(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArray;
    }
}
