/*
 * Queries the stored fee receipts of one student and year as FeeRecipetBean rows.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.FeeRecipetBean;

/** The selected student's fee receipts of the last download. */
public class ItemDAOFeeRecieptDetails extends ItemDAO {
    public ItemDAOFeeRecieptDetails(Context context) {
        // ReceiptId is text, so a receipt is replaced only on the exact same receipt string.
        super(context, "FeeRecieptDetails", "ReceiptId TEXT PRIMARY KEY, StudentMainId INTEGER, YearId INTEGER, ReceiptDate INTEGER, "
                + "PayableAmount TEXT, PaidAmount TEXT, FeeRegisterName TEXT, FeeRegisterId TEXT, ReceiptNo TEXT, TransactionType TEXT, PartyName TEXT");
    }

    public ArrayList<FeeRecipetBean> getFeeSummaryList(long studentMainId, int yearId) {
        // The ids are passed as text, but SQLite compares them as numbers against the INTEGER
        // columns; oldest ReceiptDate first.
        return query(FeeRecipetBean.class, "StudentMainId=? AND YearId=?", "ReceiptDate", studentMainId, yearId);
    }
}
