/*
 * Fetches the logged-in user's institutes from the server, caches them and lists them by name. A
 * tap saves the chosen institute's id, name, year and connection string in the institute
 * preferences, then asks the server for that user's menus at that institute. Both requests go
 * through Fetch, whose step tells onPostExecute whether the reply is the institute array (step 0,
 * handled by showInstitutes) or the menu object (step 1, handled by storeMenus). storeMenus
 * replaces the stored modules, sub-menus and app menus, then hands over to the hub.
 */
package com.amolakbiyani;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import common.Common;
import databases.ItemDAOMobMenu;
import databases.ItemDAOSubMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserWiseInstitute;
import netrequest.GetServerData;

/** Lists the staff user's institutes; the chosen one is stored with the user's menus, then the hub opens. */
public class LoginSelectInstitude extends AppCompatActivity {
    /**
     * Holds the reply rows in server order, the same order as the names given to the adapter, so a
     * tapped position picks out the matching institute.
     */
    final ArrayList<JSONObject> institutes = new ArrayList<JSONObject>();
    ListView listInstitute;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_institude);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Select Institute"));
        listInstitute = (ListView) findViewById(R.id.listInstitute);
        userId = new ItemDAOUserMaster1(this).getUserID();
        // Must run before any URL is built, because Common.url is rebuilt here from the stored
        // BaseUrl.
        Common.setURL(this);
        new Fetch(0, null).execute(Common.url + "GetUserWiseInstitute?UserId=" + userId);
        listInstitute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject inst = institutes.get(position);
                // The choice is committed before the menu request is sent, so it is kept even if
                // that request fails.
                SharedPreferences.Editor e = Common.getInstitutePrefernce(LoginSelectInstitude.this).edit();
                e.putInt("InstituteId", inst.optInt("InstituteId"));
                e.putString("InstituteName", inst.optString("InstituteName"));
                e.putInt("YearId", inst.optInt("YearId"));
                e.putString("ConString", inst.optString("ConString"));
                e.commit();
                // The connection string is free text, so Common.getString URL-encodes it before it
                // goes into the query.
                new Fetch(1, inst).execute(Common.url + "GetUserMenuDetail?UserId=" + userId + "&InstituteId=" + inst.optInt("InstituteId")
                        + "&connectionString=" + Common.getString(inst.optString("ConString")));
            }
        });
    }

    /**
     * One download per instance; step 0 expects a JSON array of institutes, and step 1 expects an
     * object holding Modules, SubMenus and AppMenus arrays.
     */
    class Fetch extends AsyncTask<String, Void, String> {
        final int step;
        final JSONObject institute;

        Fetch(int step, JSONObject institute) {
            this.step = step;
            this.institute = institute;
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                return new GetServerData().downloadUrl(url[0]);
            } catch (Exception e) {
                // A failed download yields null, which fails to parse in onPostExecute and so ends
                // in the same toast as a bad reply.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (step == 0) showInstitutes(new JSONArray(result));
                else storeMenus(new JSONObject(result));
            } catch (Exception e) {
                Toast.makeText(LoginSelectInstitude.this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Empties the local institute table and the in-memory list before refilling both, so rows
     * never duplicate across calls; a row without InstituteName throws partway, after earlier rows
     * were already stored.
     */
    void showInstitutes(JSONArray list) throws Exception {
        ItemDAOUserWiseInstitute dao = new ItemDAOUserWiseInstitute(this);
        dao.deleteRecord();
        institutes.clear();
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.length(); i++) {
            institutes.add(list.getJSONObject(i));
            dao.insertRecord(list.getJSONObject(i));
            names.add(list.getJSONObject(i).getString("InstituteName"));
        }
        listInstitute.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    void storeMenus(JSONObject reply) throws Exception {
        store(new ItemDAOUserModule(this), reply.getJSONArray("Modules"), bean.UserModuleBean.class);
        store(new ItemDAOSubMenu(this), reply.getJSONArray("SubMenus"), bean.SubmenumasterBean.class);
        store(new ItemDAOMobMenu(this), reply.getJSONArray("AppMenus"), bean.AppMenuBean.class);
        // The hub reads the institute name committed on tap; finish() keeps Back from returning to
        // this list.
        startActivity(new Intent(this, SpecialActivity.class));
        finish();
    }

    /**
     * Replaces a table's contents: it deletes every row, then Gson turns each array element's JSON
     * text into the given bean type and inserts it, so an empty array leaves the table empty.
     */
    static void store(databases.ItemDAO dao, JSONArray rows, Class<?> type) throws Exception {
        dao.deleteRecord();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (int i = 0; i < rows.length(); i++) dao.insertRecord(gson.fromJson(rows.getString(i), type));
    }
}
