/*
 * Shows the event section's top menu. onCreate builds a list of three MenuBean rows and hands it
 * to a MenuAdapter. onItemClick maps the tapped row's position to the screen it opens. onItemClick
 * depends on the order in which the rows are added, so inserting or reordering an entry means
 * changing both places together.
 */
package menu.createevent;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.MenuBean;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

public class EventMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    ArrayList<MenuBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_menu);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The subtitle is the institute name stored in the institute preferences, or an empty
        // string when none was saved.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        getSupportActionBar().setTitle(Common.getLangString("Event Menu"));

        listView=(ListView)findViewById(R.id.lv);
        listView.setOnItemClickListener(this);

        list=new ArrayList<MenuBean>();

        // All three rows share the same icon and differ only by label; their order here fixes the
        // positions used in onItemClick.
        MenuBean m1=new MenuBean(R.drawable.icon_fees,"Create Event");
        MenuBean m2=new MenuBean(R.drawable.icon_fees,"Create Event Category");
        MenuBean m3=new MenuBean(R.drawable.icon_fees,"Events List");

        list.add(m1);
        list.add(m2);
        list.add(m3);

        MenuAdapter menuAdapter=new MenuAdapter(this,android.R.layout.simple_list_item_1,list);

        listView.setAdapter(menuAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the add order above, so a row added after the third would do nothing
        // when tapped until a branch is written for it.
        if (position==0){
            startActivity(new Intent(this, EventAssignDetail.class));
        }else if (position == 1){
            startActivity(new Intent(this, EventCategoryList.class));
        }else if(position == 2){
            startActivity(new Intent(this, EventActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts like the back key, and the call still
        // falls through to the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
