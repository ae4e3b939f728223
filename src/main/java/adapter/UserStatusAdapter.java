/*
 * Shows each student on one text row with roll number, name, app user name and a login status. The
 * status is derived from the stored device id. Row views come from ArrayAdapter using the caller's
 * resource, whose root must be a TextView.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean_extra.GsonAppUserStatus;
import common.Common;

/** A student's row: roll no, name, its app user and whether that user has logged in. */
public class UserStatusAdapter extends ArrayAdapter<GsonAppUserStatus> {
    public UserStatusAdapter(Context context, int resource, List<GsonAppUserStatus> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        GsonAppUserStatus u = getItem(position);
        // A null user name shows the translated "No App User". The status reads "Logged In" only
        // when GCMID is non-null and longer than 10 characters, so a 10-character id still counts
        // as not logged in.
        row.setText(u.RollNo + ". " + u.StudentName + "  " + (u.UserName == null ? Common.getLangString("No App User") : u.UserName)
                + "  " + Common.getLangString(u.getGCMID() != null && u.getGCMID().length() > 10 ? "Logged In" : "Not Logged In"));
        return row;
    }
}
