/*
 * Opens the FeeSummary table and relies on the base DAO for inserting and clearing.
 */
package databases;

import android.content.Context;

/** The selected student's fee totals of the last download. */
public class ItemDAOFeeSummary extends ItemDAO {
    public ItemDAOFeeSummary(Context context) {
        // One totals row per academic year and student; amounts are kept as text.
        super(context, "FeeSummary", "AcademicYearId INTEGER, StudentId INTEGER, StudentName TEXT, RefundableAmount TEXT, PayableAmount TEXT, "
                + "PaidAmount TEXT, ConcessionAmount TEXT, RefundAmount TEXT, Pending TEXT, AcademicYear TEXT, BusLateFee TEXT, LateFee TEXT, "
                + "BusPayablewithLateFee TEXT, PRIMARY KEY (AcademicYearId, StudentId)");
    }
}
