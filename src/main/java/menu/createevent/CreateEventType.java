/*
 * Provides a screen for adding, renaming or deleting one event type, with the behaviour chosen by
 * the launching Intent. With "Mode" 0 the field starts empty and Save calls saveEventCategory.
 * With "Mode" 1 the field is pre-filled from "Nm", Save calls updateEventCategory with the "Id"
 * extra, and the delete menu item calls deleteEventCategory after a Yes/No dialog. Every network
 * action first checks ConnectionDetector and shows a toast when offline. onComplete handles
 * request types 2, 3 and 4 with status 200 and a "Success" result by showing a saved, updated or
 * deleted message, and dismissing that message returns to EventCategoryList.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amolakbiyani.R;

import common.Common;

import netrequest.ConnectionDetector;

import serverutility.DownloadUtility;

public class CreateEventType extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    Button btnSave;
    private int EventTypeId;
    /**
     * Holds the "Mode" extra read in onCreate, where 0 means create and 1 means edit; onClick acts
     * only for these two values, so any other value makes Save do nothing after validation.
     */
    private int Mode;
    ModuleEventCategory moduleEventCategory;
    EditText ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_type);
        ed = (EditText) findViewById(R.id.ed);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Event Type"));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        // The launching Intent must carry extras, or getExtras() returns null and this line
        // throws; EventCategoryList always supplies "Mode", and supplies "Nm" and "Id" only for
        // mode 1.
        Mode = getIntent().getExtras().getInt("Mode");
        /*0 for a new category, 1 for editing an existing one*/
        if (Mode == 1) {
            // "Nm" is the current name of the tapped row in EventCategoryList, so the user edits
            // the existing text rather than typing it again.
            ed.setText(getIntent().getExtras().getString("Nm"));
        }
        // The module is given this activity, which implements DownloadUtility, so the results
        // handled in onComplete below can be routed back to this screen.
        moduleEventCategory = new ModuleEventCategory(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The delete item is inflated in both modes; in mode 0 the Intent has no "Id" extra, so
        // the getLong call in the dialog returns its default of 0.
        menuInflater.inflate(R.menu.menudeletecategory, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is handled here, then control falls through to the delete check and the
            // superclass call, which is harmless because the item ids differ.
            onBackPressed();
        }
        if (item.getItemId() == R.id.actionDelete) {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (!cd.isConnectingToInternet()) {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(Common.getLangString("Delete Event type"));
                alert.setMessage("\n" + Common.getLangString("Do you want to delete  Event type ?") + "\n");
                alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The id is read only when Yes is tapped, and it is narrowed to int for
                        // the module call together with whatever text is in the field at that
                        // moment.
                        long Id = getIntent().getExtras().getLong("Id");
                        moduleEventCategory.deleteEventCategory(ed.getText().toString(), (int) Id);
                    }

                });
                alert.setNegativeButton(Common.getLangString("No"), null);
                alert.show();

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
        } else {
            // Trimming means whitespace-only input such as "   " is rejected, but the untrimmed
            // text is what gets sent when the check passes.
            if (ed.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Please Enter NoticeCategory"), Toast.LENGTH_SHORT).show();
            } else {
                if (Mode == 0) {
                    moduleEventCategory.saveEventCategory(ed.getText().toString());
                }
                if (Mode == 1) {
                    // Mode 1 reads the same "Id" extra as the delete path, so update and delete
                    // always target the row that opened this screen.
                    long Id = getIntent().getExtras().getLong("Id");
                    moduleEventCategory.updateEventCategory(ed.getText().toString(), (int) Id);
                }
            }
        }
    }

    @Override
    public void onComplete(String result, int RequestType, int StatusCode) {
        // Any other request type, any status other than 200, or a result other than "Success"
        // (compared ignoring case) falls through silently with no message to the user.
        if (RequestType == 2 || RequestType == 3 || RequestType == 4) {
            if (StatusCode == 200) {
                if (RequestType == 2 && result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(Common.getLangString("Event Type"));

                    alert.setMessage(Common.getLangString("Event Type Saved"));
                    alert.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // FLAG_ACTIVITY_CLEAR_TOP means that if an EventCategoryList is
                            // already on the back stack, every activity above it, including this
                            // one, is closed, so Back does not return to a stale form.
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    // The cancel listener covers dismissing the dialog with Back or an outside
                    // touch, so the user is sent to the list either way instead of staying on a
                    // form whose save already succeeded.
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    alert.show();
                }
                if (RequestType == 3 && result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(Common.getLangString("Event Type"));

                    // Same flow as the save branch, differing only in the message text, so the
                    // list screen is reopened after an update as well.
                    alert.setMessage(Common.getLangString("Event Type Updated"));
                    alert.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    alert.show();
                }
                if (RequestType == 4 && result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(Common.getLangString("Event Type"));

                    // After a delete, returning to the list is the only way forward, because the
                    // record this form describes no longer exists on the server.
                    alert.setMessage(Common.getLangString("Event Type Deleted"));
                    alert.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    alert.show();
                }
            }
        }
    }
}
