/*
 * Shows one row per sent message using the row_sms_report layout. txt1 holds the recipient count,
 * txt2 the date and txt3 the text, and txt4 is hidden. The constructor's resource is ignored.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amolakbiyani.R;

import java.util.List;

import bean_extra.SmsReportBean;

/** One row a message sent: how many numbers it went to, its date and its text. */
public class SMSReportOneAdapter extends ArrayAdapter<SmsReportBean> {
    public SMSReportOneAdapter(Context context, int resource, List<SmsReportBean> list) {
        // Resource 0 is never inflated, because getView inflates row_sms_report itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with parent and false gives the row layout params from the list without
        // attaching it twice.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_sms_report, parent, false);
        // String.valueOf turns Count into text, so setText receives a character sequence.
        SmsReportBean bean = getItem(position);
        ((TextView) row.findViewById(R.id.txt1)).setText(String.valueOf(bean.Count));
        ((TextView) row.findViewById(R.id.txt2)).setText(bean.Date);
        ((TextView) row.findViewById(R.id.txt3)).setText(bean.Message);
        // txt4 is hidden on every call, because the same layout shows a status there in
        // SMSReportSecondAdapter.
        row.findViewById(R.id.txt4).setVisibility(View.GONE);
        return row;
    }
}
