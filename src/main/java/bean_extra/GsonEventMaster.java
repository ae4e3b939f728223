/*
 * Mirrors one stored event as Gson reads it: the row's fields plus the AssignDetails list of
 * classes it is shown to. Getters expose the row fields, and deleteStatus alone has a setter.
 * toString builds the one-line list entry from the name, the date range and the venue.
 */
package bean_extra;

import java.util.List;

import common.Common;

/** A stored event with the classes it is shown to (AssignDetails, kept apart from its row). */
public class GsonEventMaster {
    public long calendarId, eventTypeId, enteredDate, fromDate, toDate;
    public String eventName, guestName, contactDetails, details, coOrdinatorName, organizedBy, venue, time, Attachment;
    public boolean attendanceCompulsory, registrationRequired, deleteStatus,
            displayToInstitute, displayToEmployee, displayToParent, displayToStudent;
    /**
     * ModuleEvent writes this list apart from the row, as JSON under the event's calendarId in the
     * EventAssign preferences, and reads it back through getAssignDetailsById.
     */
    public List<GsonEventAssignDetail> AssignDetails;

    public long getCalendarId() { return calendarId; }
    public long getEventTypeId() { return eventTypeId; }
    public String getEventName() { return eventName; }
    public String getGuestName() { return guestName; }
    public String getContactDetails() { return contactDetails; }
    public String getDetails() { return details; }
    public String getCoOrdinatorName() { return coOrdinatorName; }
    public String getOrganizedBy() { return organizedBy; }
    public String getVenue() { return venue; }
    public String getTime() { return time; }
    /**
     * Gson maps keys to field names exactly, so this one is read from an "Attachment" key, unlike
     * the lower-case keys of the other fields.
     */
    public String getAttachment() { return Attachment; }
    public boolean isAttendanceCompulsory() { return attendanceCompulsory; }
    public boolean isRegistrationRequired() { return registrationRequired; }
    public boolean isDeleteStatus() { return deleteStatus; }
    public void setDeleteStatus(boolean deleteStatus) { this.deleteStatus = deleteStatus; }
    public boolean isDisplayToInstitute() { return displayToInstitute; }
    public boolean isDisplayToEmployee() { return displayToEmployee; }
    public boolean isDisplayToParent() { return displayToParent; }
    public boolean isDisplayToStudent() { return displayToStudent; }

    @Override
    public String toString() {
        // Both dates go through Common.convertToDate. String concatenation prints a null name or
        // venue as the text "null".
        return eventName + "\n" + Common.convertToDate(fromDate) + " - " + Common.convertToDate(toDate) + ", " + venue;
    }
}
