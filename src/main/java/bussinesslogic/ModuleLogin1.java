/*
 * Reads a login reply JSON object into a UserBean1. When the institute id text contains "6", it
 * saves or updates the local user record, logs this month's login and moves on to institute
 * selection. Any parse or storage error is logged and shown in an alert with the exception text.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import bean.UserBean1;

import com.amolakbiyani.Login;
import com.amolakbiyani.LoginSelectInstitude;

import common.DateAndOther;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOUserMaster1;

import org.json.JSONObject;

public class ModuleLogin1 {
    public UserBean1 userBean;
    Activity context;
    public ModuleLogin1(Activity context)
    {
        this.context = context;
    }

    public void parseData(String result1,String pa)
    {
        try
        {
            JSONObject jsonObject=new JSONObject(result1);

            int UserId= jsonObject.getInt("UserId");
            String UserName= jsonObject.getString("UserName");
            String UserFullName= jsonObject.getString("UserFullName");
            String UserTypeMastId= jsonObject.getString("UserTypeMastId");
            int AcademicYearID= jsonObject.getInt("AcademicYearID") ;
            int AccountYearID= jsonObject.getInt("AccountYearID") ;
            int CountofInstitutes= jsonObject.getInt("CountofInstitutes") ;
            String instituteids= jsonObject.getString("instituteids");
            String DisplayYear=jsonObject.getString("DisplayYear") ;

             // userBean is set once all fields have parsed, even if the institute check below then
             // fails.
             userBean = new UserBean1(UserId,AcademicYearID,AccountYearID,CountofInstitutes,UserName,UserFullName,UserTypeMastId,instituteids,DisplayYear);



            // This is a substring test, so "16" or "60" also match; for example "2,16" passes.
            // When it fails, nothing is stored and the current activity stays open.
            if(instituteids.contains("6")) {


                ItemDAOUserMaster1 userMaster = new ItemDAOUserMaster1(context);

                // If the same user is already stored, only the password is replaced with pa.
                // Otherwise refreshDatabase runs when a different, non-zero id is present, and
                // then a new record is inserted with Login.regid.
                if(UserId == userMaster.getUserID())
                {
                    userMaster.updatePass(pa,UserId);
                }
                else
                {
                    if(userMaster.getUserID()!= 0)refreshDatabase();
                    userMaster.insertRecord(UserId, AcademicYearID, AccountYearID, CountofInstitutes, UserName, UserFullName, UserTypeMastId,
                            instituteids, DisplayYear, Login.regid, pa);
                }

                ItemDAOMonthlyLoginCheck DBcheck = new ItemDAOMonthlyLoginCheck(context);
                // The insert result is only logged, and records of other months are deleted
                // afterwards.
                Log.d("Month New Login",""+DBcheck.insertRecord(DateAndOther.currentMonthYearID()));
                DBcheck.deleteOtherMonthRecord();

                context.finish();

                Intent intent = new Intent(context, LoginSelectInstitude.class);
                context.startActivity(intent);


            }



        }

        catch (Exception e)
        {
            Log.d("BIYANI",e.toString());

            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(e.toString());
            builder1.show();
        }

    }

    /**
     * Only writes a log line.
     */
    private void refreshDatabase() {
        Log.d("Databse","refrsh");
    }


    public void checkOldLogin(String password, String username) {
        ItemDAOUserMaster1 itemDAOUserMaster1 = new ItemDAOUserMaster1(context);
    }
}
