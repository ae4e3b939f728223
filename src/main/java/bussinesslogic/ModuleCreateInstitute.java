/*
 * Sends a new institute's details to the server as query parameters of one InsertInstitute request
 * and reports the outcome in a dialog. The CreateInstitute screen calls setData and then
 * storeInstitute, which starts LoadTask. The task builds the URL from the public fields in
 * onPreExecute, so their values at that moment are what get sent. A nonzero InstituteId in the
 * reply shows a success dialog that closes the screen; any other reply shows a retry message.
 */
package bussinesslogic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.amolakbiyani.CreateInstitute;

import common.Common;

import java.io.IOException;

import netrequest.GetServerData;

import org.json.JSONObject;

public class ModuleCreateInstitute {
    CreateInstitute context;
    public String name;
    public String trust;
    public String city;
    public String district;
    public String state;
    public String website;
    public String pricipal;
    public String no;
    public String landline;
    public String email;
    /**
     * Sent as "0" unless setData supplies another value.
     */
    public String isSchool="0";

    public ModuleCreateInstitute(CreateInstitute context) {
        this.context = context;
    }

    /**
     * Sets every field except email, which is sent only if a caller assigns the public field
     * directly.
     */
    public void setData(String name, String trust, String city, String district, String state, String website, String pricipal, String no, String landline,String isSchool) {
        this.name = name;
        this.trust = trust;
        this.city = city;
        this.district = district;
        this.state = state;
        this.website = website;
        this.pricipal = pricipal;
        this.no = no;
        this.landline = landline;
        this.isSchool=isSchool;
    }

    /**
     * Each call starts a new request; earlier requests are not cancelled.
     */
    public void storeInstitute() {

        new LoadTask().execute();
    }

    class LoadTask extends AsyncTask<Void, Void, String> {
        /**
         * Only a placeholder; onPreExecute rebuilds the full URL before the request runs.
         */
        String query = Common.url;
        ProgressDialog pd = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every value except isSchool passes through Common.getString before it is added to
            // the URL.
            query = Common.url + "InsertInstitute?InstituteName="
                    + Common.getString(name)
                    + "&TrustName=" + Common.getString(trust)
                    + "&City=" + Common.getString(city)
                    + "&District=" + Common.getString(district)
                    + "&StateName=" + Common.getString(state)
                    + "&Isschool=" + isSchool
                    + "&Website=" + Common.getString(website)
                    + "&PrincipalName=" + Common.getString(pricipal)
                    + "&ConatctNo=" + Common.getString(no)
                    + "&Landline=" + Common.getString(landline)
                    + "&Email=" + Common.getString(email);

            pd.setMessage("Loading...");
            pd.show();
            // Cancelling the progress dialog also cancels the request.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                Log.d("RRR 1", query);
                GetServerData GetServerData = new GetServerData();
                response = GetServerData.downloadUrl(query);
            } catch (IOException e) {
                e.printStackTrace();
                // An empty result shows the failure dialog.
                response = "";
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            final AlertDialog.Builder adb = new AlertDialog.Builder(context);
            if (result != null) {
                try {
                    JSONObject res = new JSONObject(result);
                    // A reply without InstituteId throws and lands in the catch, giving the same
                    // failure dialog as an id of 0.
                    if (res.getInt("InstituteId") != 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Institute Created Successfully");
                        builder.setMessage("Please Contact With Acme Software for Activation Of your Institute\n COntact Number: 5550100123");
                        // Both the OK button and a cancelled dialog finish the activity, so the
                        // screen closes however the success dialog is left.
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                context.finish();
                            }
                        });

                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                context.finish();
                            }
                        });

                        builder.show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Institute Not Created ");
                        builder.setMessage("Please try Again");
                        // The failure dialog leaves the screen open, so the entered values stay
                        // available for another attempt.
                        builder.setPositiveButton("Ok", null);


                        builder.show();
                    }
                } catch (Exception e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Institute Not Created ");
                    builder.setMessage("Please try Again");
                    builder.setPositiveButton("Ok", null);


                    builder.show();
                }

            }
        }
    }

}
