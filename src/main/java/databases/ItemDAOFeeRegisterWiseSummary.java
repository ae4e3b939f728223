/*
 * Queries one student's per-register fee rows for a year as FeeRegisterwiseBean beans.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.FeeRegisterwiseBean;

/** The selected student's fees per fee register of the last download. */
public class ItemDAOFeeRegisterWiseSummary extends ItemDAO {
    public ItemDAOFeeRegisterWiseSummary(Context context) {
        // The composite key holds one row per year, student and register, so inserting the same
        // three again replaces the row.
        super(context, "FeeRegisterWiseSummary", "YearId INTEGER, StudentId INTEGER, FeeRegisterId TEXT, FeeRegisterName TEXT, StudentName TEXT, "
                + "RefundableAmount TEXT, PayableAmount TEXT, PaidAmount TEXT, ConcessionAmount TEXT, RefundAmount TEXT, Pending TEXT, "
                + "PRIMARY KEY (YearId, StudentId, FeeRegisterId)");
    }

    public ArrayList<FeeRegisterwiseBean> getFeeSummaryList(int studentMainId, int yearId) {
        // The parameter studentMainId is matched against StudentId; rows come sorted by
        // FeeRegisterId as text.
        return query(FeeRegisterwiseBean.class, "StudentId=? AND YearId=?", "FeeRegisterId", studentMainId, yearId);
    }
}
