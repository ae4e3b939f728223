package bean;

/** A student's profile as sent for verification (field names are the server's keys). */
public class StudentProfileInfo {
    public String firstName, middleName, lastName, studentName, motherName, fatherName, adharCardNo, bloodGroup,
            correspondanceAddress, permanentAddress, studentEmailAddress, gender, MIcrNo, bankName, bankAccNo,
            ifscCode, branchName, photoPath, deleteStatus;
    public long studentMobileNo, birthDate, verifyStudentDetailId, studentMainId, enterDate;
    public int instituteId;
}
