/*
 * Shows the app users of one stream, standard and division, and how many of them count as logged
 * in. onCreate reads the filter from the intent extras, sets the toolbar subtitle from the names,
 * and asks ModuleCentralMonitor for the user status list. The JSON reply arrives in onComplete,
 * which fills the list view and the three totals. An empty or unparsable reply shows the
 * placeholder image instead of the list.
 */
package menu.centralmoniter.appusers_status;

import adapter.UserStatusAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean_extra.GsonAppUserStatus;

import bussinesslogic.ModuleCentralMonitor;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import serverutility.DownloadUtility;

public class AppUsersStatusActivity extends AppCompatActivity implements DownloadUtility {
        /**
         * Filled from an int extra, because DialougeCreate puts the institute id as an int.
         */
        private long instituteId;
        private long StreamId;
        private long StandardId;
        private String Div;
        ModuleCentralMonitor moduleCentralMonitor;
        private String streamName,standardName;
        /**
         * 1 when the roll option was checked on the filter screen, else 0; passed unchanged to the
         * request.
         */
        int sort;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_users_status);

            // getExtras() is used without a null check, so this screen needs the extras that
            // DialougeCreate.click puts.
            StreamId=getIntent().getExtras().getLong("StreamId");
            StandardId=getIntent().getExtras().getLong("StandardId");
            instituteId=getIntent().getExtras().getInt("InstituteId");
            Div=getIntent().getExtras().getString("Div");
            streamName=getIntent().getExtras().getString("streamName");
            standardName=getIntent().getExtras().getString("standardName");
            sort=getIntent().getExtras().getInt("sort");

            moduleCentralMonitor=new ModuleCentralMonitor(this);
            listView=(ListView)findViewById(R.id.listView);
            img=(ImageView)findViewById(R.id.img);
            Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
            toolbar.setTitle("User Status");
            toolbar.setSubtitle(streamName+"-"+standardName+"-"+Div);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            try {
                // Errors thrown while starting the request are only printed, which leaves the
                // screen without data.
                moduleCentralMonitor.getUserStatusbyStreamStd(StreamId,StandardId,instituteId,Div,sort);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Assigned in onCreate before the request starts, so onComplete can use them.
         */
        ListView listView;
        ImageView img;

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId()== android.R.id.home){
                onBackPressed();
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onComplete(String response, int flag, int status) {
            // Counts users whose device id is longer than 10 characters; a null or shorter id
            // counts as not logged in.
            int loggedIn=0;
                // Only flag 2 with HTTP 200 is handled; any other callback leaves the screen
                // unchanged.
                if (flag==2&&status==200){
                    List<GsonAppUserStatus> list=new ArrayList<>();
                    Gson gson=new Gson();
                    try{
                        JSONArray jsonArray=new JSONArray(response);
                        for (int i=0;i<jsonArray.length();i++){
                            // Each array element is taken as JSON text and mapped to
                            // GsonAppUserStatus one at a time.
                            String data=jsonArray.getString(i);
                            GsonAppUserStatus gsonAppUserStatus=gson.fromJson(data,GsonAppUserStatus.class);
                            list.add(gsonAppUserStatus);
                            if(gsonAppUserStatus.getGCMID()!=null){
                                if(gsonAppUserStatus.getGCMID().length()>10)
                                    loggedIn++;
                            }
                        }
                    }catch (Exception ex){
                        // On a parse error the users read so far are kept, and the totals cover
                        // only those users.
                        ex.printStackTrace();
                    }
                    UserStatusAdapter adapter=new UserStatusAdapter(this,android.R.layout.simple_list_item_1,list);
                    listView.setAdapter(adapter);
                    if (list.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                    }else{
                        listView.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }
                    TextView txtTotal=(TextView)findViewById(R.id.txtTotal);
                    TextView txtLogin=(TextView)findViewById(R.id.txtLogin);
                    TextView txtNotLogin=(TextView)findViewById(R.id.txtNotLogin);
                    // Example: with 5 users, 3 of them with a long enough id, the totals show 5,
                    // logged in 3, not logged in 2.
                    txtTotal.setText("" + list.size());
                    txtLogin.setText("" + loggedIn);
                    txtNotLogin.setText("" + (list.size() - loggedIn));
                }
        }
    }
