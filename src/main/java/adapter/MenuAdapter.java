/*
 * Shows menu entries as one-line rows with the entry's icon to the left of its name. The given
 * resource is ignored in favour of the platform's one-line item.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.MenuBean;

/** Menu rows: icon and name. */
public class MenuAdapter extends ArrayAdapter<MenuBean> {
    public MenuAdapter(Context context, int resource, ArrayList<MenuBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super sets the text to MenuBean.toString, which is MenuName.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Set on every call, so a reused row never keeps the previous entry's icon; Icon is a
        // drawable resource id, and 0 would show none.
        row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).Icon, 0, 0, 0);
        // The value is in pixels, not density-independent units.
        row.setCompoundDrawablePadding(16);
        return row;
    }
}
