package bean_extra;

/** The server's answer before an SMS is sent: the sender's rights, the balance and the recipients. */
public class SMSPreCheckingResponse {
    public boolean IsValidUserForSendSms, CanDeliverdCurrentSMSList;
    public int ActualBalance, CurrentSMSRecipientCount;
}
