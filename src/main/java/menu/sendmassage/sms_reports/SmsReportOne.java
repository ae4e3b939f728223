/*
 * Shows the summary SMS report for a From–To date range. The date buttons open DatePickerDialogs,
 * and a shared listener writes the picked date into whichever button whichToUpdate names. Show
 * checks both dates, turns them into longs with Common.simpleDateToLong, and calls
 * ModuleSMS.loadSMSReport1. ModuleSMS is given this activity, and onComplete fills the list from
 * moduleSMS.report1List when the result is "Success".
 */
package menu.sendmassage.sms_reports;

import adapter.SMSReportOneAdapter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bussinesslogic.ModuleSMS;

import com.amolakbiyani.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import serverutility.DownloadUtility;

public class SmsReportOne extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    TextView txtCount,txtDate,txtMsg;
    ListView listView;
    ModuleSMS moduleSMS;
    Button btnShow,btnFromDate,btnToDate;


    SMSReportOneAdapter adapter;
    /**
     * Target of the next picked date: 1 writes to From, 2 writes to To, and 0 means no picker has
     * been opened yet.
     */
    int whichToUpdate =0;

    /**
     * One Calendar serves both dialogs, so picking From moves the starting date of the To dialog
     * as well.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

            // For example, day 7 of month 9 formats as "07/09/" followed by the year, which is 10
            // characters and passes validation().
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            if(whichToUpdate==1){
                btnFromDate.setText(sdf.format(calendar.getTime()));
            }

            // Each branch uses the same calendar value, so only the button selected by
            // whichToUpdate changes.
            if(whichToUpdate==2){
                btnToDate.setText(sdf.format(calendar.getTime()));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_report_one);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The title and subtitle are fixed strings and do not go through Common.getLangString,
        // unlike the labels below.
        getSupportActionBar().setTitle("SMS Report Summary ");
        getSupportActionBar().setSubtitle("Acme Software ");


        txtCount = (TextView)findViewById(R.id.txtCount);
        txtDate = (TextView)findViewById(R.id.txtDate);
        txtMsg = (TextView)findViewById(R.id.txtMsg);
        listView = (ListView)findViewById(R.id.listView);

        btnFromDate = (Button)findViewById(R.id.btnFDate);
        btnToDate = (Button)findViewById(R.id.btnTDate);

        btnShow = (Button)findViewById(R.id.btnShow);

        btnShow.setOnClickListener(this);

        btnToDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);

        txtCount.setText(Common.getLangString(txtCount.getText().toString()));
        txtDate.setText(Common.getLangString(txtDate.getText().toString()));
        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));

        btnShow.setText(Common.getLangString(btnShow.getText().toString()));
        // The date buttons start with translated placeholder text, which validation() rejects
        // until a real date replaces it.
        btnFromDate.setText(Common.getLangString(btnFromDate.getText().toString()));
        btnToDate.setText(Common.getLangString(btnToDate.getText().toString()));


        moduleSMS = new ModuleSMS(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if(btnFromDate.getId()==v.getId()){

            // The dialog stays open after show() returns, so whichToUpdate is already set when the
            // user confirms a date.
            new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
            whichToUpdate=1;
        }

        if(btnToDate.getId()==v.getId()){

            new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
            whichToUpdate=2;

        }


        if(btnShow.getId()==v.getId()){
            if(validation()){
                String fDate = btnFromDate.getText().toString();
                String tDate = btnToDate.getText().toString();

                long fromDate = Common.simpleDateToLong(fDate);
                long toDate = Common.simpleDateToLong(tDate);


                try {
                    // Only starts the load; the rows appear later through onComplete. An exception
                    // here is only printed.
                    moduleSMS.loadSMSReport1(fromDate,toDate);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // This message is a fixed English string and is not translated.
                Toast.makeText(this, "Please Enter From date and To Date first", Toast.LENGTH_LONG).show();

            }
        }
    }

    private boolean validation() {
        boolean result =false;
        // Both texts must be exactly 10 characters, the length of a dd/MM/yyyy date; the order of
        // the two dates is not checked.
        if(btnFromDate.getText().toString().length()==10 && btnToDate.getText().toString().length()==10){
            result = true;
        }

        return result;
    }

    @Override
    public void onComplete(String outputString, int taskCode, int responseCode) {
        // Any result other than "Success", including a server error text, shows the toast and
        // keeps the old rows.
        if(outputString.equals("Success")){
            adapter = new SMSReportOneAdapter(this,1,moduleSMS.report1List);
           listView.setAdapter(adapter);
        }else{
            Toast.makeText(this, "Server Communication failed ... ", Toast.LENGTH_LONG).show();
        }
    }
}
