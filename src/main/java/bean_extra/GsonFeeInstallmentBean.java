package bean_extra;

/** A paid installment of a year's fees; PendingAmount is what stays due after it. */
public class GsonFeeInstallmentBean {
    public int InstallmentNo;
    public String PaidDate, PayableAmount, PaidAmount, PendingAmount;

    @Override
    public String toString() {
        return InstallmentNo + ". " + PaidDate + "  Paid " + PaidAmount + "  Pending " + PendingAmount;
    }
}
