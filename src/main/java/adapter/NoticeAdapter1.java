/*
 * Lists notices as two-line rows, topic above publishing date and category. The adapter keeps its
 * own reference to the list it was built with. updateList refills that same list in place, so
 * ArrayAdapter and the caller keep sharing one list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.NoticeBean1;
import common.DateAndOther;

/** Notice rows: topic, then date and category. */
public class NoticeAdapter1 extends ArrayAdapter<NoticeBean1> {
    /**
     * The same object handed to ArrayAdapter as its backing list; updateList depends on the two
     * being one list.
     */
    final ArrayList<NoticeBean1> list;

    public NoticeAdapter1(Context context, int resource, ArrayList<NoticeBean1> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
        this.list = list;
    }

    /** Refills the list the adapter was made with, which the caller indexes on a tap. */
    public void updateList(ArrayList<NoticeBean1> newList) {
        // Clearing and refilling, rather than swapping the reference, keeps ArrayAdapter and the
        // caller looking at the same list.
        list.clear();
        list.addAll(newList);
        // Without this call the ListView would keep drawing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super fills text1 with toString, which the next lines replace.
        View row = super.getView(position, convertView, parent);
        NoticeBean1 notice = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(notice.Topic);
        ((TextView) row.findViewById(android.R.id.text2)).setText(DateAndOther.getDate(notice.PublishingDate) + "  " + notice.NoticeCategory);
        return row;
    }
}
