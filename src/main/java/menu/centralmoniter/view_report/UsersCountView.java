package menu.centralmoniter.view_report;

import org.json.JSONException;
import org.json.JSONObject;

import common.Common;
import common.ListReport;

/** The institute's app users by user type: how many there are and how many have logged in. */
public class UsersCountView extends ListReport {
    @Override
    protected void load() {
        get("GetUsersCount?InstituteId=" + Common.getInstituteId(this));
    }

    @Override
    protected void add(JSONObject row) throws JSONException {
        rows.add(row.getString("UserType") + "  " + Common.getLangString("Total") + ": " + row.getInt("Total")
                + "  " + Common.getLangString("Logged In") + ": " + row.getInt("LoggedIn"));
    }
}
