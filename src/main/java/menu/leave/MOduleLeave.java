/*
 * Every server call goes through request, which adds the user, institute and connection string and
 * returns to onComplete with flag 1 (form data), 2 (recent list) or 3 (an application sent). Flag
 * 1 builds the form dialog; its Apply button posts the filled form, and the server's reply is then
 * shown as an alert. The type and approver arrays are kept in fields between showing the form and
 * Apply, so spinner positions can be mapped back to ids.
 */
package menu.leave;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.amolakbiyani.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** Leave: the application form (leave types and approvers from the server) and the user's recent applications. */
public class MOduleLeave implements DownloadUtility {
    Context context;
    /**
     * Rows from the last form load, in the same order as their spinners.
     */
    JSONArray types, approvers;

    public MOduleLeave(Context context) {
        this.context = context;
    }

    /** Loads the leave types and approvers, then opens the application form. */
    public void LoadMaster() {
        request(false, "GetLeaveMaster", null, 1);
    }

    public void loadRecent() {
        request(false, "GetRecentLeave", null, 2);
    }

    void request(boolean post, String call, String body, int requestFlag) {
        // Sets the base address before Common.url is read below.
        Common.setURL(context);
        new AsyncUtilities(context, post, Common.url + call + "?UserId=" + Common.getUserId(context) + "&InstituteId="
                + Common.getInstituteId(context) + "&connectionString=" + Common.getString(Common.getConString(context)),
                body, requestFlag, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        try {
            // A failed status is routed into the same catch as bad JSON, so both show one alert.
            if (status != 200) throw new JSONException(result);
            // Any flag other than 1 or 2, which is the apply reply, shows the server text as it
            // is.
            if (requestFlag == 1) showForm(new JSONObject(result));
            else if (requestFlag == 2) showRecent(new JSONArray(result));
            else Common.alert(context, result);
        } catch (JSONException e) {
            Common.alert(context, Common.getLangString("Server communication failed"));
        }
    }

    void showForm(JSONObject master) throws JSONException {
        types = master.getJSONArray("LeaveTypes");
        approvers = master.getJSONArray("Approvers");
        final View form = LayoutInflater.from(context).inflate(R.layout.leave_application, null);
        final Spinner spType = spinner(form, R.id.spleavetype, names(types, "LeaveTypeName"));
        final Spinner spApprover = spinner(form, R.id.spapprovedto, names(approvers, "UserFullName"));
        final Spinner spHalfFull = spinner(form, R.id.sphalffull, new String[]{Common.getLangString("Full Day"),
                Common.getLangString("First Half"), Common.getLangString("Second Half")});
        final EditText from = (EditText) form.findViewById(R.id.edfromdate), to = (EditText) form.findViewById(R.id.edtodate);
        // Both dates default to today in day-month-year form, for example "05-03-..." style with
        // zero padding.
        from.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        to.setText(from.getText());
        new AlertDialog.Builder(context).setTitle(Common.getLangString("Leave Application")).setView(form)
                .setPositiveButton(Common.getLangString("Apply"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject leave = new JSONObject();
                            // A spinner with no items reports position -1; getJSONObject then
                            // throws and its message is shown in the alert.
                            leave.put("LeaveTypeId", types.getJSONObject(spType.getSelectedItemPosition()).getInt("LeaveTypeId"));
                            leave.put("ApprovedTo", approvers.getJSONObject(spApprover.getSelectedItemPosition()).getInt("UserId"));
                            // The translated label text is sent, not an index.
                            leave.put("HalfFull", spHalfFull.getSelectedItem());
                            leave.put("FromDate", from.getText().toString());
                            leave.put("ToDate", to.getText().toString());
                            leave.put("Reason", ((EditText) form.findViewById(R.id.edreason)).getText().toString());
                            // Flag 3 posts the JSON body; the reply is shown by onComplete.
                            request(true, "ApplyLeave", leave.toString(), 3);
                        } catch (JSONException e) {
                            Common.alert(context, e.getMessage());
                        }
                    }
                }).setNegativeButton(Common.getLangString("Cancel"), null).show();
    }

    /** The user's applications, newest first, each with its status. */
    void showRecent(JSONArray leaves) throws JSONException {
        // One row per application, each shown as type, date range and day part on one line,
        // followed by status on the next.
        String[] rows = new String[leaves.length()];
        for (int i = 0; i < rows.length; i++) {
            JSONObject l = leaves.getJSONObject(i);
            rows[i] = l.getString("LeaveTypeName") + ": " + l.getString("FromDate") + " - " + l.getString("ToDate") + " ("
                    + l.getString("HalfFull") + ")\n" + Common.getLangString("Status") + ": " + l.getString("Status");
        }
        new AlertDialog.Builder(context).setTitle(Common.getLangString("Recent Leave Application")).setItems(rows, null)
                .setPositiveButton(Common.getLangString("Ok"), null).show();
    }

    /**
     * The names are built in array order, so a spinner position equals the row index.
     */
    String[] names(JSONArray rows, String key) throws JSONException {
        String[] names = new String[rows.length()];
        for (int i = 0; i < names.length; i++) names[i] = rows.getJSONObject(i).getString(key);
        return names;
    }

    Spinner spinner(View form, int id, String[] items) {
        Spinner spinner = (Spinner) form.findViewById(id);
        spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items));
        return spinner;
    }
}
