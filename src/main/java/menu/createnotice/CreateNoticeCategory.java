/*
 * Lets the user create, rename or delete one notice category, choosing the action from the
 * launching intent's integer extra "Mode": 0 for a new category, 1 for an existing one whose name
 * arrives in "nm" and whose id arrives in "CateId". The Save button and the delete menu item both
 * check connectivity, copy Mode into the shared ModuleNoticeCategory and then call its save or
 * update method. Replies are handled in onComplete, where a 200 status for the save, update or
 * delete service code shows a dialog that leads back to NoticeCategoryList. The launching intent
 * must carry extras, since every read goes through getExtras().
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amolakbiyani.R;

import common.Common;

import netrequest.ConnectionDetector;

import serverutility.DownloadUtility;

public class CreateNoticeCategory extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    EditText ed;
    Button btnSave;
    /**
     * Read once in onCreate from the intent; 0 means create and 1 means edit, and any other value
     * leaves the Save button doing nothing after its checks.
     */
    private int Mode;
    /**
     * Filled from the "CateId" extra only when an update or delete is sent, not in onCreate.
     */
    private int CateId;
    ModuleCreateNotice moduleCreateNotice;
    /**
     * Built in onCreate with this activity as its context; its Mode field is overwritten before
     * each request so that it matches this screen's mode.
     */
    ModuleNoticeCategory moduleNoticeCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_category);
        ed = (EditText) findViewById(R.id.ed);
        btnSave = (Button) findViewById(R.id.btnSave);
        // The hint and button text from the layout serve as keys for Common.getLangString, so
        // their translated values replace them at startup.
        ed.setHint(Common.getLangString(ed.getHint().toString()));
        btnSave.setOnClickListener(this);
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        moduleNoticeCategory = new ModuleNoticeCategory(CreateNoticeCategory.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Notice Category"));



        // Mode 1 relabels the button as Update and prefills the field with the current name from
        // "nm"; Mode 0 keeps the layout's label and an empty field.
        Mode = getIntent().getExtras().getInt("Mode");
        if (Mode == 1) {
            btnSave.setText(Common.getLangString("Update"));
            ed.setText(getIntent().getExtras().getString("nm"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item is offered only for an existing category (Mode 1).
        if (Mode == 1)
            getMenuInflater().inflate(R.menu.menudeletecategory, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does not return early, so this item still reaches the super call at the end.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.actionDelete) {
            // When offline, only the toast appears and the confirmation dialog is never shown.
            if (!new ConnectionDetector(this).isConnectingToInternet()) {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateNoticeCategory.this);
                builder.setTitle(Common.getLangString("Delete Notice Category"));
                builder.setMessage("\n" + Common.getLangString("Do you want to delete  Notice Category ?") + "\n");

                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Delete reuses updateNoticeCategory with the flag true, whereas the Save
                        // path passes false for a plain rename; the current field text is sent in
                        // both cases.
                        moduleNoticeCategory.Mode = Mode;
                        CateId = getIntent().getExtras().getInt("CateId");
                        moduleNoticeCategory.updateNoticeCategory(ed.getText().toString(), CateId, true);

                    }
                });
                // A null listener lets No simply dismiss the dialog without sending anything.
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: connectivity first, then a name that is empty after trimming (so "
        // " is refused), and only then does the mode choose between save and update.
        if (!(new ConnectionDetector(CreateNoticeCategory.this).isConnectingToInternet())) {
            Toast.makeText(CreateNoticeCategory.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT)
                    .show();
        } else if (ed.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(CreateNoticeCategory.this, Common.getLangString("Please Enter Notice Category"), Toast.LENGTH_SHORT)
                    .show();
        } else if (Mode == 0) {
            moduleNoticeCategory.Mode = Mode;
            // The name is sent as typed, without the trimming used in the check above.
            moduleNoticeCategory.saveNoticeCategory(ed.getText().toString());

        } else if (Mode == 1) {
            moduleNoticeCategory.Mode = Mode;
            CateId = getIntent().getExtras().getInt("CateId");
            moduleNoticeCategory.updateNoticeCategory(ed.getText().toString(), CateId, false);

        }
    }

    /**
     * Only a 200 status with one of the three service codes produces a dialog; any other code or
     * status returns silently and leaves the user on this screen.
     */
    @Override
    public void onComplete(String result, int ServiceCode, int statusCode) {
        // 2 = save, 3 = update, 4 = delete
        if (ServiceCode == 2 && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateNoticeCategory.this);
            builder.setTitle(Common.getLangString("Saved"));
            builder.setMessage(Common.getLangString("Notice Category Saved"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a NoticeCategoryList is already in the
                    // task, the activities above it are closed, this one included, so the list
                    // comes back instead of being stacked again.
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            // Back or an outside touch cancels the dialog, and this listener takes the same route
            // as Ok, so the user always leaves this screen after a successful save.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
        // The update branch mirrors the save branch and differs only in title and message.
        if (ServiceCode == 3 && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateNoticeCategory.this);
            builder.setTitle(Common.getLangString("Notice Category"));
            builder.setMessage(Common.getLangString("Notice Category Updated"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
        // The delete branch follows the same pattern and returns to the list even though the
        // deleted category was being edited here.
        if (ServiceCode == 4 && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateNoticeCategory.this);
            builder.setTitle(Common.getLangString("Notice Category"));
            builder.setMessage(Common.getLangString("Notice Category Deleted"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateNoticeCategory.this,
                            NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
    }
}
