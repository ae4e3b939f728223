package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bean_extra.GsonStream;

/** One row per stream, showing its name; getItem gives the bean. */
public class StreamAdapter extends ArrayAdapter<GsonStream> {
    public StreamAdapter(Context context, int resource, List<GsonStream> list) {
        super(context, resource, list);
    }
}
