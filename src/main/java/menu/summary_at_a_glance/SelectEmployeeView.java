/*
 * Shows a list of summary entries loaded by ModuleSummaryAtGlance and opens a detail screen for
 * the tapped entry. onCreate sets up the toolbar and list, then starts the load only when
 * ConnectionDetector reports a connection; otherwise it shows a toast and closes. The result
 * arrives through onComplete, which binds moduleSummaryAtGlance.summaryList to the list.
 * onItemClick reads that same list by position, turns the bean into JSON with Gson and sends it as
 * the "str" extra to SummaryDetailView.
 */
package menu.summary_at_a_glance;

import adapter.SummaryEmployeeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bean_extra.SummaryMainBean;

import bussinesslogic.ModuleSummaryAtGlance;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;

import netrequest.ConnectionDetector;

import serverutility.DownloadUtility;

public class SelectEmployeeView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {

    ListView listView;
    SummaryEmployeeAdapter adapter;
    ModuleSummaryAtGlance moduleSummaryAtGlance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_summaryview);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Summary at a glance"));
        toolbar.setSubtitle(Common.getLangString(getString(R.string.app_name)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The module's summaryList is the one list that both onComplete and onItemClick read, so
        // this instance must live as long as the screen.
        moduleSummaryAtGlance=new ModuleSummaryAtGlance(this);

        try{
            ConnectionDetector cd=new ConnectionDetector(this);
            if(cd.isConnectingToInternet()){
                moduleSummaryAtGlance.loadSummary();}
            else
            {
                Toast.makeText(this,"Please check internet connection",Toast.LENGTH_LONG).show();
                // The screen closes before any load is started, so onComplete is not expected for
                // this case.
                finish();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Only flag 1 with "Success" binds the list; "Parsing_error" gets its own message, and
        // every other result or flag shows the generic failure toast. Both failure paths close the
        // screen.
        if(requestFlag==1 && result.equals("Success")){
            adapter=new SummaryEmployeeAdapter(SelectEmployeeView.this, android.R.layout.simple_expandable_list_item_1,moduleSummaryAtGlance.summaryList );
            listView.setAdapter(adapter);
        }
        else if(requestFlag==1 && result.equals("Parsing_error")){
            Toast.makeText(this,"Parsing failed, please contact adminstratative",Toast.LENGTH_LONG).show();
            finish();
        }
        else{
            Toast.makeText(this,"Server communication failed",Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The position indexes summaryList directly, which holds only because the adapter was
        // built over that same list in the same order.
        SummaryMainBean mainBean=moduleSummaryAtGlance.summaryList.get(position);
        Gson gson=new Gson();
        String str=gson.toJson(mainBean, SummaryMainBean.class);
        Intent intent=new Intent(SelectEmployeeView.this,SummaryDetailView.class);
        // The "str" key must match the getStringExtra("str") call in SummaryDetailView.
        intent.putExtra("str",str);
        startActivity(intent);

    }
}
