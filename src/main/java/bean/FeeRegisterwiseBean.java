/*
 * Holds a student's fee amounts for one register. Every amount is a string taken as given.
 * FeeRegisterwiseAdapter shows the payable, concession, paid, pending and refund amounts, but not
 * RefundableAmount or StudentName.
 */
package bean;

/** A student's fees of one fee register in a year. */
public class FeeRegisterwiseBean {
    public int YearId, StudentId;
    public String FeeRegisterId, FeeRegisterName, StudentName, RefundableAmount, PayableAmount, PaidAmount, ConcessionAmount, RefundAmount, Pending;

    /**
     * After the two ints, all nine parameters are Strings in this order, so a misplaced argument
     * still compiles.
     */
    public FeeRegisterwiseBean(int YearId, int StudentId, String FeeRegisterId, String FeeRegisterName, String StudentName,
                               String RefundableAmount, String PayableAmount, String PaidAmount, String ConcessionAmount,
                               String RefundAmount, String Pending) {
        this.YearId = YearId;
        this.StudentId = StudentId;
        this.FeeRegisterId = FeeRegisterId;
        this.FeeRegisterName = FeeRegisterName;
        this.StudentName = StudentName;
        this.RefundableAmount = RefundableAmount;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.ConcessionAmount = ConcessionAmount;
        this.RefundAmount = RefundAmount;
        this.Pending = Pending;
    }
}
