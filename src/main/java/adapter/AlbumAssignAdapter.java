package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean.AlbumAssignDetailBean;

/** One row a chosen class: stream, standard and division. Rows are plain list items whatever the resource given. */
public class AlbumAssignAdapter extends ArrayAdapter<AlbumAssignDetailBean> {
    public AlbumAssignAdapter(Context context, int resource, List<AlbumAssignDetailBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        AlbumAssignDetailBean bean = getItem(position);
        row.setText(bean.streamName + " " + bean.standardName + " " + bean.div);
        return row;
    }
}
