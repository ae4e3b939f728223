/*
 * Base screen for a list of one student's records. onCreate sets the toolbar title and subtitle,
 * reads StudentMainId (0 when the extra is absent), then calls load(). A subclass either calls
 * get(call), whose reply arrives in onComplete, is parsed as a JSON array, and is passed object by
 * object to add before show(), or it fills rows and calls show() itself. A reply that is not a
 * JSON array gives an alert and no list.
 */
package common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.amolakbiyani.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * A list of one student's records (the caller hands "StudentMainId" and "StudentName"; the title is the screen's
 * label): load() asks the server with get(call), whose rows (a JSON array) add() turns into lines, or fills rows itself.
 */
public abstract class ListReport extends AppCompatActivity implements DownloadUtility {
    protected long StudentMainId;
    /**
     * Never cleared here; each reply appends to what is already there.
     */
    protected final ArrayList<String> rows = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString(getTitle().toString()));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("StudentName"));
        StudentMainId = getIntent().getLongExtra("StudentMainId", 0);
        load();
    }

    protected abstract void load();

    protected void get(String call) {
        new AsyncUtilities(this, false, Common.url + call, "", 1, this).execute();
    }

    /**
     * The default ignores every row, so a subclass that uses get must override this to fill rows.
     */
    protected void add(JSONObject row) throws JSONException {
    }

    protected void show() {
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // An empty result still sets an empty adapter, then tells the user that no record was
        // found.
        if (rows.isEmpty())
            Toast.makeText(this, Common.getLangString("Record Not Found"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        try {
            JSONArray list = new JSONArray(result);
            for (int i = 0; i < list.length(); i++) add(list.getJSONObject(i));
            show();
        } catch (JSONException e) {
            Common.alert(this, Common.getLangString("Unable to fetch records"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
