/*
 * Reuses one list for two replies. GetUserWiseInstitute rows carry InstituteName and add to ids
 * alongside rows, and GetUserActivity rows do not and are shown as users. An empty ids is how a
 * tap tells the user list from the institute list.
 */
package menu.centralmoniter.virtual_login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amolakbiyani.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import common.Common;
import common.ListReport;
import menu.centralmoniter.appusers_status.DialougeCreate;

/**
 * The user's institutes. With "Action" 1 a choice opens the app-user status filter for it; without, the list turns
 * into that institute's user activity: each app user's last login.
 */
public class SelectInstituteView extends ListReport implements AdapterView.OnItemClickListener {
    /**
     * Same order as rows while institutes are shown, so a tap position picks its institute id.
     */
    final ArrayList<Integer> ids = new ArrayList<Integer>();

    @Override
    protected void load() {
        ((ListView) findViewById(R.id.listView)).setOnItemClickListener(this);
        get("GetUserWiseInstitute?UserId=" + Common.getUserId(this));
    }

    @Override
    protected void add(JSONObject row) throws JSONException {
        if (row.has("InstituteName")) {
            ids.add(row.getInt("InstituteId"));
            rows.add(row.getString("InstituteName"));
        } else
            rows.add(row.getString("UserFullName") + " (" + row.getString("UserName") + ")  " + Common.getLangString("Last Login") + ": "
                    + (row.has("LastLogin") ? new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date(row.getLong("LastLogin"))) : Common.getLangString("Never")));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ids.isEmpty()) return; // the user activity is shown
        if (getIntent().getIntExtra("Action", 0) == 1) {
            // With Action 1 the screen stays on the institute list, and ids is kept for further
            // taps.
            startActivity(new Intent(this, DialougeCreate.class).putExtra("instiId", ids.get(position)));
            return;
        }
        // The subtitle and the request read the tapped position before ids and the adapter are
        // cleared.
        getSupportActionBar().setSubtitle(rows.get(position));
        get("GetUserActivity?InstituteId=" + ids.get(position));
        // Once cleared, taps on the user rows that follow are ignored.
        ids.clear();
        ((ArrayAdapter<?>) parent.getAdapter()).clear(); // the rows, till the reply
    }
}
