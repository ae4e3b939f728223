package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bean.EventAssignDetailBean;

/** The chosen classes: stream, standard and division of each (callers pass any resource). */
public class EventAssignAdapter extends ArrayAdapter<EventAssignDetailBean> {
    public EventAssignAdapter(Context context, int resource, List<EventAssignDetailBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
