/*
 * Shows an SMS report for a date range that the user picks with two date buttons. Each date button
 * opens a DatePickerDialog, and one shared listener writes the chosen date into the button that
 * whichToUpdate names. Show checks both button texts and converts them with
 * Common.simpleDateToLong. It then asks ModuleSMS, built with this activity, to load report 2. The
 * activity also implements DownloadUtility, and its onComplete fills the list from
 * moduleSMS.report2List when handed "Success".
 */
package menu.sendmassage.sms_reports;

import adapter.SMSReportSecondAdapter;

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

public class SMSReportSecondActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    ListView listView;
    ModuleSMS moduleSMS;
    Button btnShow,btnFromDate,btnToDate;
    TextView txtDateT,txtMobNo,txtMsg,txtStatus;

    SMSReportSecondAdapter adapter;
    /**
     * Records which button the open picker writes to: 1 for From, 2 for To. It stays 0 until a
     * date button is tapped, and onClick sets it before any date can be picked.
     */
    int whichToUpdate =0;

    /**
     * Both pickers share one Calendar, so each dialog opens on the last date chosen in either one,
     * starting from the current date.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker's month is zero-based like Calendar.MONTH, so it is stored as given.
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

            // The pattern zero-pads day and month, so any four-digit year gives exactly 10
            // characters, which is the length validation() requires.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            if(whichToUpdate==1){
                btnFromDate.setText(sdf.format(calendar.getTime()));
            }

            if(whichToUpdate==2){
                btnToDate.setText(sdf.format(calendar.getTime()));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsreport_second);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle(Common.getLangString("SMS MobileNo Wise Report"));
        getSupportActionBar().setSubtitle(Common.getLangString(getString(R.string.app_name)));

        listView = (ListView)findViewById(R.id.listView);

        btnFromDate = (Button)findViewById(R.id.btnFDate);
        btnToDate = (Button)findViewById(R.id.btnTDate);

        btnShow = (Button)findViewById(R.id.btnShow);

        txtDateT = (TextView) findViewById(R.id.txtDate);
        txtMobNo = (TextView) findViewById(R.id.txtMobNo);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtStatus = (TextView) findViewById(R.id.txtStatus);

        // Each label's text from the layout is replaced with what Common.getLangString returns for
        // it.
        txtDateT.setText(Common.getLangString(txtDateT.getText().toString()));
        txtMobNo.setText(Common.getLangString(txtMobNo.getText().toString()));
        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));
        txtStatus.setText(Common.getLangString(txtStatus.getText().toString()));
        btnShow.setText(Common.getLangString(btnShow.getText().toString()));

        // The date buttons start with translated placeholder text rather than a date, so
        // validation() fails until both have been picked.
        btnToDate.setText(Common.getLangString(btnToDate.getText().toString()));
        btnFromDate.setText(Common.getLangString(btnFromDate.getText().toString()));

        btnShow.setOnClickListener(this);

        btnToDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);

        moduleSMS = new ModuleSMS(this);
    }

    @Override
    public void onClick(View v) {
        if(btnFromDate.getId()==v.getId()){

            // show() returns without waiting for a pick, so setting whichToUpdate on the next line
            // still happens before the listener can run.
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

                // Both dates go to ModuleSMS only as the long values that Common.simpleDateToLong
                // returns.
                long fromDate = Common.simpleDateToLong(fDate);
                long toDate = Common.simpleDateToLong(tDate);


                try {
                    moduleSMS.loadSMSReport2(fromDate,toDate);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_LONG).show();

            }
        }
    }

    private boolean validation() {
        boolean result =false;
        // Only the length of each button text is checked; the two dates are not compared with each
        // other.
        if(btnFromDate.getText().toString().length()==10 && btnToDate.getText().toString().length()==10){
            result = true;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key, and the superclass result is
        // still returned.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String outputString, int taskCode, int responseCode) {
        // Only the exact string "Success" rebuilds the adapter from moduleSMS.report2List; any
        // other value shows the failure toast and leaves the list unchanged.
        if(outputString.equals("Success")){
            adapter = new SMSReportSecondAdapter(this,1,moduleSMS.report2List);
            listView.setAdapter(adapter);
        }else{
            Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
        }
    }
}
