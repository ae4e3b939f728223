package bean;

/** An SMS to send: its audience, text and who sends it (sent as JSON, stored locally as a row). */
public class SmsNoticeBean {
    public String studentsInfo, div, classInfo, studentIds, detail, isAppUser, isNonAppUser, enterBy, changedBy, token, refType, smsStatus;
    public int streamId, standardId, instituteId, yearId, TemplateID, smsId, refId, userId, msgLang;
    public boolean displayToClass, displayToStudent, displayToAll, isFatherMobileNo, sendAsNotice, deleteStatus;
    public long enterDate, changedDate, expiryDate;
}
