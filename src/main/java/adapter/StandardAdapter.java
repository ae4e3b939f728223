package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bean_extra.GsonStandard;

/** One row per standard, showing its name; getItem gives the bean. */
public class StandardAdapter extends ArrayAdapter<GsonStandard> {
    public StandardAdapter(Context context, int resource, List<GsonStandard> list) {
        super(context, resource, list);
    }
}
