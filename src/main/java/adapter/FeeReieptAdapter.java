/*
 * Lists a student's fee receipts on two-line rows. The first line holds the receipt number and
 * date, and the second holds the register, amount paid, transaction type and party. The given
 * resource is ignored in favour of the platform's two-line item.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.FeeRecipetBean;

import common.Common;

/** A student's fee receipts. */
public class FeeReieptAdapter extends ArrayAdapter<FeeRecipetBean> {
    public FeeReieptAdapter(Context context, int resource, ArrayList<FeeRecipetBean> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter first puts the bean's toString into text1, and the lines below overwrite
        // it.
        View row = super.getView(position, convertView, parent);
        // ReceiptDate is in milliseconds; dividing by 1000 passes whole seconds, so 86,400,500
        // becomes 86,400 and the leftover milliseconds are dropped by long division.
        FeeRecipetBean b = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(FeeSummaryAdapter.label("Receipt", b.ReceiptNo) + "  " + Common.convertToDate(b.ReceiptDate / 1000));
        ((TextView) row.findViewById(android.R.id.text2)).setText(b.FeeRegisterName + "  " + FeeSummaryAdapter.label("Paid", b.PaidAmount) + "  "
                + b.TransactionType + "  " + b.PartyName);
        return row;
    }
}
