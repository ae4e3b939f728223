/*
 * Shows one pending application, taken from the static model field, with a checkable list of its
 * menus. The decision goes to the server endpoint ApproveAppliedStudent. Both buttons send the
 * same body: AppliedId, Status and the ids of the checked menus. Only an exact "Success" reply
 * closes the screen; any other reply leaves it open with an alert.
 */
package menu.stud_creation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amolakbiyani.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import common.Common;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** One application (set in model before the start): approve it, with the modules the new user gets, or reject it. */
public class ActivityViewApplied extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    /**
     * Must be set before the activity starts, because onCreate reads it without a null check.
     * Being static, it stays set after the screen closes.
     */
    public static StudentAppliedModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_applied);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Applied Student");
        ((TextView) findViewById(R.id.txtHead)).setText(model.StudentName);
        ((TextView) findViewById(R.id.txtDetails)).setText(model.Streamname + "-" + model.Standardname + " " + model.Div
                + "\n" + model.ParentName + "  " + model.FatherMobileNo);
        ((ListView) findViewById(R.id.listview)).setAdapter(new MenuCheckBoxAdapter(this, R.layout.item_attendance_list, model.Menus));
        findViewById(R.id.btnApprove).setOnClickListener(this);
        findViewById(R.id.btnReject).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        JsonObject body = new JsonObject();
        body.addProperty("AppliedId", model.AppliedId);
        // Status is 1 for Approve and -1 for the other button, Reject.
        body.addProperty("Status", view.getId() == R.id.btnApprove ? 1 : -1);
        JsonArray menus = new JsonArray();
        // Checked menus are sent on rejection too, so the server gets the list either way.
        for (MenuExtraBean menu : model.Menus) if (menu.IsChecked) menus.add(menu.MenuId);
        body.add("MenuIds", menus);
        new AsyncUtilities(this, true, Common.url + "ApproveAppliedStudent", body.toString(), 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // requestFlag is not checked; the only request this screen makes is the one in onClick.
        if ("Success".equals(result)) {
            Toast.makeText(this, "Saved successfully", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Common.alert(this, "Server communication failed");
        }
    }
}
