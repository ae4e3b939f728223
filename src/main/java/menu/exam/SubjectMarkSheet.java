package menu.exam;

/** The student's kept marks subject by subject: each subject with its exams' marks. */
public class SubjectMarkSheet extends ExamMarkSheet {
    {
        group = "SubjectName";
        item = "ExamName";
    }
}
