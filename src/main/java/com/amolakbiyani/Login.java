/*
 * Login screen. The login button starts LoginTask, which calls the server's Login off the main
 * thread and then branches on the reply. A JSON object with "Parent" is handled here: the
 * institute, modules and years are stored, then ModuleLogin parses the students, runs loginMonth
 * and parses the parents. Any other reply goes to ModuleLogin1.parseData along with the password.
 */
package com.amolakbiyani;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleLogin1;
import common.Common;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserYearDropDown;
import netrequest.GetServerData;

/** Login of staff and parents; also opens the new-institute form. */
public class Login extends AppCompatActivity {
    /** The push registration id, sent with the login and stored with the user. */
    public static String regid = "";
    EditText edtUserName, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        // The registration id is read before any login, so LoginTask can send it as GCMID.
        regid = new ModuleLogin(this).getGCMID();
        // The server URL must be set before the button can be pressed, because LoginTask builds
        // its request on Common.url.
        Common.setURL(this);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is passed exactly as typed.
                new LoginTask(edtUserName.getText().toString().trim(), edtPassword.getText().toString()).execute();
            }
        });
        findViewById(R.id.btnCreateInstitute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, CreateInstitute.class));
            }
        });
    }

    class LoginTask extends AsyncTask<Void, Void, String> {
        final String userName, password;

        LoginTask(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return new GetServerData().downloadUrl(Common.url + "Login?UserName=" + Common.getString(userName)
                        + "&Password=" + Common.getString(password) + "&GCMID=" + Common.getString(regid));
            } catch (Exception e) {
                // Any failure becomes null, which onPostExecute reports as a connection problem.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(Login.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject reply = new JSONObject(result);
                // If anything throws inside this branch, control falls through to ModuleLogin1.
                // Preferences already committed by storeParentInstitute stay written.
                if (reply.has("Parent")) {
                    storeParentInstitute(reply);
                    ModuleLogin module = new ModuleLogin(Login.this);
                    // These steps run in this order; if one throws, the rest are skipped and
                    // ModuleLogin1 reads the reply instead.
                    module.parse(reply.getJSONArray("Student").toString());
                    module.loginMonth();
                    module.parse1(reply.getJSONArray("Parent").toString());
                    return;
                }
            } catch (Exception e) {
                // not a parent reply: ModuleLogin1 reads it and reports what it lacks
            }
            // This is also reached when the reply isn't JSON at all or lacks "Parent".
            new ModuleLogin1(Login.this).parseData(result, password);
        }
    }

    /** A parent's reply also names the children's institute, the parent's modules and the children's years. */
    void storeParentInstitute(JSONObject reply) throws Exception {
        // A missing "Institute" object or key throws, which the caller's catch turns into the
        // ModuleLogin1 path.
        JSONObject inst = reply.getJSONObject("Institute");
        SharedPreferences.Editor e = Common.getInstitutePrefernce(this).edit();
        e.putInt("InstituteId", inst.getInt("InstituteId"));
        e.putString("InstituteName", inst.getString("InstituteName"));
        e.putInt("YearId", inst.getInt("YearId"));
        e.putString("ConString", inst.getString("ConString"));
        // The institute values are committed before the modules and years are stored.
        e.commit();
        // The "Modules" and "Years" arrays go to their DAOs through LoginSelectInstitude.store,
        // with the bean class used for each array's rows.
        LoginSelectInstitude.store(new ItemDAOUserModule(this), reply.getJSONArray("Modules"), bean.UserModuleBean.class);
        LoginSelectInstitude.store(new ItemDAOUserYearDropDown(this), reply.getJSONArray("Years"), bean.UserYearDropDown.class);
    }
}
