/*
 * Shows a student's yearly fee totals on two-line rows, either as ordinary fees or as the bus fee,
 * depending on the public IsBusFee flag. Each getView call reads the flag, so it applies to every
 * row drawn after it is set. The static label helper is shared with the other fee adapters.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.FeeSummaryBean;
import common.Common;

/** Fee totals of a year: the bus fee's amounts when IsBusFee is set. */
public class FeeSummaryAdapter extends ArrayAdapter<FeeSummaryBean> {
    /**
     * Read on every getView; changing it after the list is shown only affects rows drawn later,
     * unless notifyDataSetChanged is called.
     */
    public boolean IsBusFee;

    public FeeSummaryAdapter(Context context, int resource, ArrayList<FeeSummaryBean> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the platform two-line row and fills text1 with toString, which
        // the next lines replace.
        View row = super.getView(position, convertView, parent);
        // With the flag set, the second line ends in the bus late fee and payable-with-late-fee;
        // otherwise it ends in concession, late fee and refundable. Payable, paid and pending are
        // shown either way.
        FeeSummaryBean b = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(b.AcademicYear + "  " + b.StudentName + (IsBusFee ? "  " + Common.getLangString("Bus Fee") : ""));
        ((TextView) row.findViewById(android.R.id.text2)).setText(label("Payable", b.PayableAmount) + "  " + label("Paid", b.PaidAmount)
                + "  " + label("Pending", b.Pending) + "  " + (IsBusFee
                ? label("Late fee", b.BusLateFee) + "  " + label("Payable with late fee", b.BusPayablewithLateFee)
                : label("Concession", b.ConcessionAmount) + "  " + label("Late fee", b.LateFee) + "  " + label("Refundable", b.RefundableAmount)));
        return row;
    }

    /** An amount after its label in the user's language, as the fee lists show it. */
    static String label(String name, Object amount) {
        // The amount goes through string conversion, so label("Paid", "500") gives the translated
        // "Paid" followed by " 500", and a null amount gives "null".
        return Common.getLangString(name) + " " + amount;
    }
}
