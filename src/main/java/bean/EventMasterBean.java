package bean;

/** An event as it is sent to the server; the display flags are "true" or "false". */
public class EventMasterBean {
    public long calendarId, eventTypeId, enteredDate, fromDate, toDate;
    public int yearId, instituteId;
    public String displayToInstitute = "false", displayToEmployee = "false", displayToStudent = "false", displayToParent = "false";
    public String eventName, guestName, enteredBy, attendanceCompulsory, registrationRequired, contactDetails, deleteStatus,
            details, coOrdinatorName, organizedBy, venue, time, attachment;
    public boolean isSendNotification;
}
