/*
 * Collects a title and description for a new notice template, together with an active flag, copies
 * them into a NoticeTemplate and hands it to ModuleNotice.saveNoticeTemplate. This activity is
 * passed to ModuleNotice as its context. onComplete handles a reply for service code 7 whose body
 * is exactly "Success" by confirming the save and opening NoticeTemplateListView.
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.NoticeTemplate;

import bussinesslogic.ModuleNotice;

import com.amolakbiyani.R;

import common.Common;

import serverutility.DownloadUtility;

public class CreateNoticeTemplateView extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    TextView txtTopic, txtDes;
    EditText edTopic, edDescr;
    CheckBox chk;
    Button btnSave;
    /**
     * One bean is created in onCreate and reused, so a second save overwrites the fields of the
     * same object.
     */
    NoticeTemplate bean;
    ModuleNotice moduleNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_template_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The subtitle shows the stored institute name, or an empty string when that preference is
        // absent.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(CreateNoticeTemplateView.this).getString("InstituteName", ""));
        getSupportActionBar().setTitle(Common.getLangString("Create Notice Template"));
        moduleNotice = new ModuleNotice(this);
        edDescr = (EditText) findViewById(R.id.edDescription);
        edTopic = (EditText) findViewById(R.id.edTopic);
        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtDes = (TextView) findViewById(R.id.txtDes);
        chk = (CheckBox) findViewById(R.id.chk);
        // New templates start as active unless the user clears the box.
        chk.setChecked(true);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        bean = new NoticeTemplate();
        // The label text from the layout is used as the key for Common.getLangString, and the
        // translated result replaces it.
        txtDes.setText(Common.getLangString(txtDes.getText().toString()));
        txtTopic.setText(Common.getLangString(txtTopic.getText().toString()));
        chk.setText(Common.getLangString(chk.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both fields must be non-empty; the comparison is with the exact empty string, so a field
        // holding only spaces counts as filled.
        if (!edTopic.getText().toString().equals("") && !edDescr.getText().toString().equals("")) {
            bean.Description = edDescr.getText().toString();
            bean.Title = edTopic.getText().toString();
            bean.IsActive = chk.isChecked();

            try {
                moduleNotice.saveNoticeTemplate(bean);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(CreateNoticeTemplateView.this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * statusCode is not checked here; the match depends only on the service code and a
     * case-sensitive comparison of the result text.
     */
    @Override
    public void onComplete(String result, int ServiceCode, int statusCode) {
        // 7 = save notice template
        if (ServiceCode == 7 && result.equals("Success")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateNoticeTemplateView.this);
            builder.setTitle(Common.getLangString(getString(R.string.app_name)));
            builder.setMessage(Common.getLangString("Notice template created successfully"));
            builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish closes this screen before the list is started with
                    // FLAG_ACTIVITY_CLEAR_TOP; the dialog has no cancel listener, so dismissing it
                    // with back leaves the user on this screen.
                    finish();
                    startActivity(new Intent(CreateNoticeTemplateView.this, NoticeTemplateListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
    }
}
