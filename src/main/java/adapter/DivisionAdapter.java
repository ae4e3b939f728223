package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bean_extra.GsonDivision;

/** One row per division, showing its name; getItem gives the bean. */
public class DivisionAdapter extends ArrayAdapter<GsonDivision> {
    public DivisionAdapter(Context context, int resource, List<GsonDivision> list) {
        super(context, resource, list);
    }
}
