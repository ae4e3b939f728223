/*
 * Shows each album as a two-line text row, name above description. getView lets ArrayAdapter build
 * or reuse the row from the given resource, then replaces the text it put there.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean.AlbumMasterBean;

/** One row an album: its name and description. */
public class AlbumMasterListAdapter extends ArrayAdapter<AlbumMasterBean> {
    /**
     * The resource is passed on as given, so its root view must be a TextView; ArrayAdapter called
     * without a field id treats the whole row as its TextView.
     */
    public AlbumMasterListAdapter(Context context, int resource, List<AlbumMasterBean> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        AlbumMasterBean bean = getItem(position);
        // A null name or description is printed as "null" by string concatenation.
        row.setText(bean.albumName + "\n" + bean.description);
        return row;
    }
}
