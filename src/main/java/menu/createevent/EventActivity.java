/*
 * Lists events in a ListView backed by an EventAdapter and navigates to the screens for creating
 * or editing an event. The list is first filled from moduleEvent.getEvents(), and loadEvents() is
 * called only when the device is online and that list is empty, or when the user taps refresh.
 * onComplete reloads the list in place after a successful request of type 2. The floating button
 * opens EventAssignDetail to begin a new event, and tapping a row opens UpdateEventActivity with
 * that event's calendar id.
 */
package menu.createevent;

import adapter.EventAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bean_extra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import serverutility.DownloadUtility;

public class EventActivity extends AppCompatActivity implements DownloadUtility,AdapterView.OnItemClickListener {

    ModuleEvent moduleEvent;
    /**
     * This same list object is handed to the adapter, so it must be refilled in place (clear then
     * addAll) rather than replaced, or the adapter would keep showing the old items.
     */
    List<GsonEventMaster>eventList;
    EventAdapter eventAdapter;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Events List"));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventActivity.this,EventAssignDetail.class));
            }
        });
        moduleEvent=new ModuleEvent(this);
        eventList=new ArrayList<GsonEventMaster>();

        listView=(ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // Stored events are shown immediately, before any network call, so the screen is usable
        // offline.
        eventList.addAll(moduleEvent.getEvents());
        eventAdapter =new EventAdapter (this,android.R.layout.simple_list_item_1,eventList);
        listView.setAdapter(eventAdapter);

        ConnectionDetector cd=new ConnectionDetector(this);
        // A network load happens automatically only when both conditions hold; with cached events
        // present, only the refresh menu item triggers a reload.
        if((cd.isConnectingToInternet())&&(eventList.size()==0))
        {
            try {
                moduleEvent.loadEvents();
            } catch (Exception e) {
                // Failures to start the load are only printed, so the list keeps its current
                // contents and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        // The refresh menu supplies action_refresh, which is the only action besides Home that
        // this screen handles.
        menuInflater.inflate(R.menu.menurefresh,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        else if (item.getItemId()==R.id.action_refresh)
        {
            ConnectionDetector cd=new ConnectionDetector(this);
            if(cd.isConnectingToInternet())
            {
                try {
                    moduleEvent.loadEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // Offline refresh only shows a toast; the list keeps its current contents.
                Toast.makeText(this, Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int TypeId, int StatusCode) {
        // Results with any other type id or a non-200 status are ignored, leaving the displayed
        // list unchanged.
        if(TypeId==2&&StatusCode==200)
        {
            eventList.clear();
            eventList.addAll(moduleEvent.getEvents());
            // notifyDataSetChanged is enough here because eventList is the adapter's own list and
            // has just been rewritten.
            eventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
      // The position indexes eventList directly, which matches the adapter because both share the
      // same list.
      GsonEventMaster gsonEventMaster=eventList.get(position);
        // Only the calendar id is passed, under "Id", so the update screen must look up the rest
        // of the event from that value.
        startActivity(new Intent(this,UpdateEventActivity.class).putExtra("Id",gsonEventMaster.getCalendarId()));
    }
}
