/*
 * Loads the score list for one course and batch through ModulePromotion, shows a name label and a
 * numeric box for each student, and sends all the boxes back in a single save. Results arrive in
 * onComplete. Code 3 rebuilds the rows from modulePromotion.scoreList, and any other code is shown
 * as a save result. After a successful save the scores are reloaded, so the screen shows what was
 * stored.
 */
package menu.promotion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean_extra.GsonStudentScore;

import bussinesslogic.ModulePromotion;

import com.amolakbiyani.R;

import common.Common;

import serverutility.DownloadUtility;

/** The scores of the students of the "Course" and "Batch" extras (names), entered together. */
public class BulkMarkEntry extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    ModulePromotion modulePromotion;
    LinearLayout linear;
    String course, batch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_mark_entry);
        course = getIntent().getStringExtra("Course");
        batch = getIntent().getStringExtra("Batch");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Enter Student Score"));
        toolbar.setSubtitle(course + " " + batch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linear = (LinearLayout) findViewById(R.id.linear);
        findViewById(R.id.btnSave).setOnClickListener(this);
        modulePromotion = new ModulePromotion(this);
        modulePromotion.loadScores(course, batch);
    }

    @Override
    public void onClick(View v) {
        // Relies on the layout built in onComplete: for student i the label is child 2i and the
        // box is child 2i+1. For example, the third student (i = 2) reads child 5. Any other view
        // added to linear would shift this pairing.
        for (int i = 0; i < modulePromotion.scoreList.size(); i++)
            modulePromotion.scoreList.get(i).Score = ((EditText) linear.getChildAt(2 * i + 1)).getText().toString().trim();
        modulePromotion.saveScores(modulePromotion.scoreList);
    }

    @Override
    public void onComplete(String result, int code, int status) {
        if (code == 3) {
            // Cleared first, so a reload after saving does not append a second copy of every row.
            linear.removeAllViews();
            for (GsonStudentScore score : modulePromotion.scoreList) {
                TextView name = new TextView(this);
                name.setText(score.toString());
                linear.addView(name);
                EditText edit = new EditText(this);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edit.setText(score.Score);
                linear.addView(edit);
            }
            return;
        }
        Toast.makeText(this, Common.getLangString(result.equals("Success") ? "Scores Saved" : result), Toast.LENGTH_LONG).show();
        // The reload goes through onComplete again with the list's code, which redraws the boxes
        // with the stored values.
        if (result.equals("Success")) modulePromotion.loadScores(course, batch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
