/*
 * Carries one row of paid-fee data for a class. Ids and amounts are numbers, while ReceiptDate is
 * kept as a string. All fields are public, so they can be read or written directly as well as
 * through the setters. Getters exist only for the stream id, standard id and division name.
 */
package bean;

/** A row of the paid-fees Excel sheet of a class, in the sheet's column order. */
public class GsonFeesExcelData {
    /**
     * StudentMainId is an int here, so ids beyond the int range cannot be held.
     */
    public int StudentMainId;
    public String StudentName, JointRollNo, GeneralRegNo;
    public int StreamId, StandardId;
    /**
     * ReceiptDate is a String, unlike the millisecond long used by FeeRecipetBean.
     */
    public String DivisionName, StreamName, StandardName, ReceiptId, ReceiptNo, ReceiptDate;
    /**
     * The amounts are floats, so they can lose precision on large or fractional values.
     */
    public float PayableAmount, PaidAmount;

    public void setStudentMainId(int studentMainId) {
        StudentMainId = studentMainId;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setJointRollNo(String jointRollNo) {
        JointRollNo = jointRollNo;
    }

    public void setGeneralRegNo(String generalRegNo) {
        GeneralRegNo = generalRegNo;
    }

    public int getStreamId() {
        return StreamId;
    }

    public void setStreamId(int streamId) {
        StreamId = streamId;
    }

    public int getStandardId() {
        return StandardId;
    }

    public void setStandardId(int standardId) {
        StandardId = standardId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public void setReceiptId(String receiptId) {
        ReceiptId = receiptId;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public void setPayableAmount(float payableAmount) {
        PayableAmount = payableAmount;
    }

    public void setPaidAmount(float paidAmount) {
        PaidAmount = paidAmount;
    }
}
