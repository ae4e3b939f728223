package databases;

import android.content.Context;

/** The SMS sent from this device, each as a new row (SmsNoticeBean's fields). */
public class ItemDAOSms extends ItemDAO {
    public ItemDAOSms(Context context) {
        super(context, "Sms", "LocalId INTEGER PRIMARY KEY, studentsInfo, div, classInfo, studentIds, detail, isAppUser, isNonAppUser, enterBy, "
                + "changedBy, token, refType, smsStatus, streamId, standardId, instituteId, yearId, TemplateID, smsId, refId, userId, msgLang, "
                + "displayToClass, displayToStudent, displayToAll, isFatherMobileNo, sendAsNotice, deleteStatus, enterDate, changedDate, expiryDate");
    }
}
