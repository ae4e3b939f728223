package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bean_extra.GsonEventMaster;

/** The events: name, dates and venue of each. */
public class EventAdapter extends ArrayAdapter<GsonEventMaster> {
    public EventAdapter(Context context, int resource, List<GsonEventMaster> list) {
        super(context, resource, list);
    }
}
