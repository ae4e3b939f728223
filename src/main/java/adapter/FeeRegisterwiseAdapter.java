/*
 * Shows one two-line row per fee register. The first line holds the register name and the second
 * holds the payable, concession, paid, pending and refunded amounts, each labelled through
 * FeeSummaryAdapter.label. The given resource is ignored and the platform's two-line item is used.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.FeeRegisterwiseBean;

/** A student's fees per fee register. */
public class FeeRegisterwiseAdapter extends ArrayAdapter<FeeRegisterwiseBean> {
    public FeeRegisterwiseAdapter(Context context, int resource, ArrayList<FeeRegisterwiseBean> list) {
        // text1 is given as the field id, so ArrayAdapter first writes the bean's toString there,
        // and getView then overwrites it.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is taken from super so that views are recycled; text2 is found inside that same
        // row.
        View row = super.getView(position, convertView, parent);
        FeeRegisterwiseBean b = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(b.FeeRegisterName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(FeeSummaryAdapter.label("Payable", b.PayableAmount)
                + "  " + FeeSummaryAdapter.label("Concession", b.ConcessionAmount) + "  " + FeeSummaryAdapter.label("Paid", b.PaidAmount)
                + "  " + FeeSummaryAdapter.label("Pending", b.Pending) + "  " + FeeSummaryAdapter.label("Refunded", b.RefundAmount));
        // Amounts are shown as stored strings with no arithmetic, so a null amount shows as "null"
        // after its label.
        return row;
    }
}
