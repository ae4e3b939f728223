/*
 * Holds one fee receipt. Amounts are kept as strings and are shown as given, with no arithmetic.
 */
package bean;

/** A fee receipt of a student; ReceiptDate in milliseconds, as the server's "/Date(ms)/" gives it. */
public class FeeRecipetBean {
    public int StudentMainId, YearId;
    /**
     * FeeReieptAdapter divides this by 1000 before formatting it as a date.
     */
    public long ReceiptDate;
    public String PayableAmount, PaidAmount, FeeRegisterName, FeeRegisterId, ReceiptNo, ReceiptId, TransactionType, PartyName;

    /**
     * YearId is the last parameter even though it is declared next to StudentMainId.
     */
    public FeeRecipetBean(int StudentMainId, long ReceiptDate, String PayableAmount, String PaidAmount, String FeeRegisterName,
                          String FeeRegisterId, String ReceiptNo, String ReceiptId, String TransactionType, String PartyName, int YearId) {
        this.StudentMainId = StudentMainId;
        this.ReceiptDate = ReceiptDate;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.FeeRegisterName = FeeRegisterName;
        this.FeeRegisterId = FeeRegisterId;
        this.ReceiptNo = ReceiptNo;
        this.ReceiptId = ReceiptId;
        this.TransactionType = TransactionType;
        this.PartyName = PartyName;
        this.YearId = YearId;
    }
}
