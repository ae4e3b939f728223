/*
 * Shows a menu entry's Description as padded plain text inside a scrolling page built in code,
 * with no layout file.
 */
package menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import bean.AppMenuBean;

/** An app menu "Static Page": the entry's text. */
public class Aboutus extends Fragment {
    AppMenuBean bean;

    /**
     * Must be called before the fragment creates its view, since onCreateView reads
     * bean.Description without a null check.
     */
    public void setType(AppMenuBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setPadding(32, 32, 32, 32);
        text.setText(bean.Description);
        ScrollView page = new ScrollView(getActivity());
        page.addView(text);
        return page;
    }
}
