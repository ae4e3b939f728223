/*
 * Shows the user's albums from ModuleAlbum in a list and routes actions on them. Tapping an item
 * opens AlbumCreateActivity for that album, a long press asks before deleting it, and the floating
 * button opens AlbumAssignDetail to start a new album. When no albums are stored locally, or when
 * the refresh menu item is chosen, it asks ModuleAlbum to sync albums with their details and
 * assignments. The albumsList field is shared by the adapter and every handler. onComplete refills
 * that list in place from ModuleAlbum after a successful sync or delete, then binds a fresh
 * adapter to the list view.
 */
package menu.createalbum;

import adapter.AlbumMasterListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bean.AlbumMasterBean;

import bussinesslogic.ModuleAlbum;

import com.amolakbiyani.R;

import common.Common;

import java.util.List;

import org.json.JSONException;

import serverutility.DownloadUtility;

public class AlbumActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    /**
     * Built in onCreate with this activity as context; every later load, sync and delete goes
     * through it.
     */
    ModuleAlbum moduleAlbum;
    /**
     * Raw list of AlbumMasterBean items. Click handlers cast its elements by position, so its
     * order must match the adapter's rows.
     */
    List albumsList;
    ListView listview;
    AlbumMasterListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Album List"));
        getSupportActionBar().setTitle(Common.getLangString("Album List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlbumActivity.this, AlbumAssignDetail.class));
            }
        });
        listview = (ListView) findViewById(R.id.albumList);
        moduleAlbum = new ModuleAlbum(this);

        // An empty local result triggers a first sync; a non-empty list skips the sync call.
        albumsList = moduleAlbum.getAlbumListOfUser();
        if (albumsList.size() == 0) {
            try {
                // A JSONException is only printed, so the screen still opens with the empty list.
                moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sync data from cloud
        }

        // The adapter wraps albumsList itself, so the handlers and the rows index the same object.
        adapter = new AlbumMasterListAdapter(AlbumActivity.this, android.R.layout.simple_list_item_1, albumsList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(AlbumActivity.this);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AlbumActivity.this);
                builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
                builder.setMessage(Common.getLangString("Do you want to delete ?"));
                builder.setPositiveButton(Common.getLangString("Delete"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bean is looked up when Delete is pressed, using the position
                        // captured when the long press happened.
                        AlbumMasterBean bean = (AlbumMasterBean) albumsList.get(position);
                        // This only issues the deletion; the list is reloaded in onComplete when
                        // request type 6 reports Success.
                        moduleAlbum.deleteAlbum(bean.albumId);
                    }
                });
                builder.setNegativeButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
        Common.checkPermission(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if(item.getItemId()==R.id.action_refresh)
        {

            try {
                // This is the same sync as the empty-list case in onCreate.
                moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // super is still called after either item is handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumMasterBean bean = (AlbumMasterBean) albumsList.get(position);


        Intent intent = new Intent(AlbumActivity.this, AlbumCreateActivity.class);
        // AlbumCreateActivity reads these three extras: the album id, isEditTextActive as false
        // and action 2.
        intent.putExtra("albumId", bean.albumId);
        intent.putExtra("isEditTextActive",false);
        intent.putExtra("action",2);
        startActivity(intent);
    }

    @Override
    public void onComplete(String msg, int requestType, int resultCode) {
        // Request types 4, 7 and 8 with the message "Success" reload the list. Type 6 does the
        // same but first shows "Album Deleted". Any other type or message leaves the list
        // untouched.
        if ((requestType == 4 || requestType == 7
                || requestType == 8) && msg.equals("Success")) {
            // Clearing and refilling keeps albumsList the same object that the click handlers
            // read, so their positions line up with the reloaded rows.
            albumsList.clear();
            albumsList.addAll(moduleAlbum.getAlbumListOfUser());
            adapter = new AlbumMasterListAdapter(AlbumActivity.this, android.R.layout.simple_list_item_1, albumsList);
            listview.setAdapter(adapter);
        } else if (requestType == 6 && msg.equals("Success")) {
            Toast.makeText(AlbumActivity.this, Common.getLangString("Album Deleted"), Toast.LENGTH_LONG).show();
            albumsList.clear();
            albumsList.addAll(moduleAlbum.getAlbumListOfUser());
            adapter = new AlbumMasterListAdapter(AlbumActivity.this, android.R.layout.simple_list_item_1, albumsList);
            listview.setAdapter(adapter);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
