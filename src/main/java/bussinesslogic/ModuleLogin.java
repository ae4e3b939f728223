/*
 * Sends a password change to the server in the background and hands the raw reply to the hosting
 * activity. It also keeps a push registration id in SharedPreferences, turns JSON arrays into
 * local records and logs the month of a login. Callers set UserName, Password and NewPassword on
 * the public fields before calling changePassword, because the task reads them only when it builds
 * the request. The context must be an Activity that also implements DownloadTask, since
 * onPostExecute casts it to deliver the result.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.amolakbiyani.SpecialActivity;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOSP;
import databases.ItemDAOUser;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLogin
{
    public Object Password;
    Activity context;
    public ModuleLogin(Activity context)
    {
        this.context = context;
    }


    /**
     * Each call builds a new task, because an AsyncTask instance can be executed only once.
     */
    public void changePassword()
    {
        new AsynTask().execute();
    }

    //    store register id
    public void storeGCMID(String regid) {
        // The id goes into its own private preferences file under the key gcmid; commit writes it
        // synchronously.
        SharedPreferences si = context.getSharedPreferences("REGID", Context.MODE_PRIVATE);
        SharedPreferences.Editor so = si.edit();
        so.putString("gcmid", regid);
        so.commit();
    }
    public String getGCMID() {
        SharedPreferences si = context.getSharedPreferences("REGID", Context.MODE_PRIVATE);
        // Returns an empty string when no id has been stored yet.
        String regID = si.getString("gcmid", "");
        return regID;
    }

    public Object UserName;
    public Object NewPassword;
    public class AsynTask extends AsyncTask<Void , Void , String>
    {
        /**
         * Built when the task is constructed, so the task must be created on the UI thread with a
         * live Activity.
         */
        ProgressDialog pd = new ProgressDialog(context);
        String conString;
        private int InstituteId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Loading...");
            pd.show();

            // Backing out of the dialog cancels the task; a cancelled AsyncTask skips
            // onPostExecute, so the activity then gets no onComplete call.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });

            // Preferences are read here on the UI thread, so doInBackground only uses values
            // already prepared.
            conString=Common.getConString(context);

            SharedPreferences instituteYearPref=context.getSharedPreferences( "IY", Context.MODE_PRIVATE);
            // Falls back to 0 when no institute has been saved.
            InstituteId=instituteYearPref.getInt("InstituteId",0);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null if any step below throws, and that null is passed on to onPostExecute and
            // onComplete.
            String res=null;
            try {

                JSONObject json=new JSONObject();
                json.put("InstituteId",InstituteId);
                json.put("Yearid",Common.getInstitutePrefernce(context).getInt("YearId",0));

                // JSONObject.put with a null value removes the key, so a field left unset is
                // missing from the body rather than sent as null.
                json.put("UserName" ,UserName);
                 json.put("Password" , Password);
                json.put("NewPassword" ,NewPassword);
                json.put("connectionString" ,conString);

                // Must run before Common.url is read, because the endpoint is appended to it.
                Common.setURL(context);

                HttpURLConnectionExample http = new HttpURLConnectionExample();
                res = http.performPostCallJson(common.Common.url+"userpasswordupdate", json.toString());

            } catch(Exception  e)
            {
                Log.d("RRR 1",e.toString());
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            AlertDialog.Builder al = new AlertDialog.Builder(context);
            al.setMessage(""+s);
            ((DownloadTask)context).onComplete(s);
            // The dialog is dismissed only after the activity has handled the reply.
            pd.dismiss();
        }
    }


    /**
     * Every element must carry all twelve keys; getString throws on a missing one. Elements before
     * the failing one stay inserted, the rest are skipped and the toast is shown. A reply that is
     * not a JSON array also ends in the toast, and an empty array inserts nothing without any
     * message.
     */
    public void parse(String response) {
        int i;
        JSONArray jsonarray = null;
        String rid,name,classNm,pid,pname,addr,email,pass,contact,gcmid,div,photo;


        try {


            jsonarray = new JSONArray(response);

            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject subJObj = jsonarray.getJSONObject(i);
                rid = subJObj.getString("rid");
                name = subJObj.getString("name");
                classNm = subJObj.getString("class_nm");
                div = subJObj.getString("div");
                pid = subJObj.getString("pid");
                photo = subJObj.getString("photo");
                pname = subJObj.getString("pname");
                addr = subJObj.getString("addr");
                email = subJObj.getString("email");
                pass = subJObj.getString("pass");
                contact = subJObj.getString("contact");
                gcmid = subJObj.getString("gcmid");
                // A new DAO is created for each element.
                ItemDAOSP itemDAOUser = new ItemDAOSP(context);  
                itemDAOUser.insertRecord(rid,name,classNm,div,pid,photo,pname,addr,email,pass,contact,gcmid);
               
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Works like parse but stores seven fields per element through ItemDAOUser. On success,
     * including an empty array, it closes the current activity and opens SpecialActivity; on
     * failure it stays and shows the toast.
     */
    public void parse1(String response) {
        int i;
        JSONArray jsonarray = null;
        String pid,pname,addr,email,pass,contact,gcmid;

        try {
            jsonarray = new JSONArray(response);

            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject subJObj = jsonarray.getJSONObject(i);
                pid = subJObj.getString("pid");
                pname = subJObj.getString("pname");
                addr = subJObj.getString("addr");
                email = subJObj.getString("email");
                pass = subJObj.getString("pass");
                contact = subJObj.getString("contact");
                gcmid = subJObj.getString("gcmid");
                ItemDAOUser itemDAOUser = new ItemDAOUser(context);
                itemDAOUser.insertRecord(pid,pname,addr,email,pass,contact,gcmid);

            }
            context.finish();
            Intent login = new Intent(context, SpecialActivity.class);
            context.startActivity(login);



        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Stores the id of the current month and year as a login mark.
     */
    public void loginMonth()
    {
        new ItemDAOMonthlyLoginCheck(context).insertRecord(common.DateAndOther.currentMonthYearID());
    }
}
