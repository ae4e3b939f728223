/*
 * Shows the SMS module's three entries and opens the matching screen when one is tapped.
 */
package menu.sendmassage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amolakbiyani.R;

import common.Common;
import menu.sendmassage.sms_reports.SMSReportSecondActivity;
import menu.sendmassage.sms_reports.SmsReportOne;

/** The SMS module: send an SMS, the summary report and the mobile-number-wise report. */
public class SMSMenu extends AppCompatActivity {
    /**
     * Indexed by list position: row 0, Send SMS, opens MessageAssignDetail; row 1 opens the
     * summary report; row 2 opens the mobile-number-wise report. A new row needs its class at the
     * same index here, or a tap would open the wrong screen or run past the array.
     */
    static final Class<?>[] SCREENS = {MessageAssignDetail.class, SmsReportOne.class, SMSReportSecondActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_menu);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("SMS"));
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{Common.getLangString("Send SMS"),
                Common.getLangString("SMS Report Summary"), Common.getLangString("SMS MobileNo Wise Report")}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes straight from the three-row adapter, so it stays within SCREENS.
                startActivity(new Intent(SMSMenu.this, SCREENS[position]));
            }
        });
    }
}
