/*
 * Holds a student's fee totals for one year. Amounts are strings shown as given.
 */
package bean;

/** A student's fee totals of a year (the bus fee's when the summary is of the bus fee). */
public class FeeSummaryBean {
    public int AcademicYearId, StudentId;
    public String StudentName, RefundableAmount, PayableAmount, PaidAmount, ConcessionAmount, RefundAmount, Pending, AcademicYear;
    /**
     * None of these three is set by the constructor. They stay null until assigned, and
     * FeeSummaryAdapter then shows "null" after their labels.
     */
    public String BusLateFee, LateFee, BusPayablewithLateFee;

    /**
     * Only the fields declared before the late-fee line are set here, in this parameter order.
     */
    public FeeSummaryBean(int AcademicYearId, int StudentId, String StudentName, String RefundableAmount, String PayableAmount,
                          String PaidAmount, String ConcessionAmount, String RefundAmount, String Pending, String AcademicYear) {
        this.AcademicYearId = AcademicYearId;
        this.StudentId = StudentId;
        this.StudentName = StudentName;
        this.RefundableAmount = RefundableAmount;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.ConcessionAmount = ConcessionAmount;
        this.RefundAmount = RefundAmount;
        this.Pending = Pending;
        this.AcademicYear = AcademicYear;
    }
}
