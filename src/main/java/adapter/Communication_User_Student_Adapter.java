/*
 * Lists the app users linked to a student on one-line rows built from the platform's plain list
 * item. The constructor takes no resource and always uses that layout.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean.UserBean1;

/** The app users of a student: full name and user name. */
public class Communication_User_Student_Adapter extends ArrayAdapter<UserBean1> {
    public Communication_User_Student_Adapter(Context context, List<UserBean1> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call inflates or reuses a simple_list_item_1 row, whose root is a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // For example, full name "A B" and user name "ab1" give "A B (ab1)".
        row.setText(getItem(position).UserFullName + " (" + getItem(position).UserName + ")");
        return row;
    }
}
