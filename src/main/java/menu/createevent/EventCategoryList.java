/*
 * Shows the event types from ModuleEvent.getEventTypes() in a plain ListView and leads to
 * CreateEventType for adding or editing them. After showing the stored list it calls
 * loadEventCategory(), and onComplete re-reads the types and installs a new adapter when request
 * flag 1 returns status 200 with "Success". The floating button opens CreateEventType in mode 0,
 * and tapping a row opens it in mode 1 with that row's name and id. CreateEventType returns here
 * with FLAG_ACTIVITY_CLEAR_TOP after a successful save, update or delete.
 */
package menu.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bean.EventTypeBean;

import bussinesslogic.ModuleEvent;

import com.amolakbiyani.R;

import common.Common;

import java.util.List;

import serverutility.DownloadUtility;

public class EventCategoryList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    ModuleEventCategory moduleEventCategory;
    ListView lv;
    List<EventTypeBean> eventTypeBeanArrayList;
    ModuleEvent moduleEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category_list);
        lv = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Event Types"));
        moduleEvent=new ModuleEvent(this);
        moduleEvent.getEventTypes();
        eventTypeBeanArrayList= moduleEvent.getEventTypes();
        // getEventTypes may return null, in which case no adapter is set and the list stays blank
        // until onComplete supplies data.
        if(eventTypeBeanArrayList!=null) {
            // ArrayAdapter with simple_list_item_1 shows each EventTypeBean through its
            // toString().
            ArrayAdapter arr = new ArrayAdapter(this, android.R.layout.simple_list_item_1, eventTypeBeanArrayList);
            lv.setAdapter(arr);
        }
        lv.setOnItemClickListener(this);
        moduleEventCategory = new ModuleEventCategory(this);
        // The server load starts on every creation of this screen, without a connection check
        // here, so a return from CreateEventType triggers a fresh fetch.
        moduleEventCategory.loadEventCategory();
        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 with no "Nm" or "Id" extras puts CreateEventType into create mode with an
                // empty field.
                startActivity(new Intent(EventCategoryList.this, CreateEventType.class).putExtra("Mode", 0));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // These three extras are exactly what CreateEventType reads in edit mode: "Mode" 1, "Nm"
        // for the text field and "Id" for update and delete.
        startActivity(new Intent(this, CreateEventType.class).putExtra("Mode", 1).putExtra("Nm", eventTypeBeanArrayList.get(pos).eventType).putExtra("Id", eventTypeBeanArrayList.get(pos).eventTypeId));
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Only flag 1 with status 200 and a result of "Success" (ignoring case) refreshes the
        // list; any other result leaves the old list on screen.
        if(requestFlag==1){
            if(status==200){
                if(result.equalsIgnoreCase("Success")){
                    eventTypeBeanArrayList= moduleEvent.getEventTypes();
                    if(eventTypeBeanArrayList!=null) {
                        // A new adapter is set because eventTypeBeanArrayList now refers to the
                        // list just returned, which the previous adapter does not hold, and
                        // onItemClick indexes this same list.
                        ArrayAdapter arr = new ArrayAdapter(this, android.R.layout.simple_list_item_1, eventTypeBeanArrayList);
                        lv.setAdapter(arr);
                    }
                }
            }
        }

    }
}
