package bean_extra;

/** A row of the SMS reports: a message sent on a date, to Count numbers (summary) or to one MobileNo. */
public class SmsReportBean {
    public int Count;
    public String Date, Message, MobileNo, Status;
}
