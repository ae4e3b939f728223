package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One student's records: punches (biometric, and marks made by hand), saved attendance month by month or day by
 * day, exam marks (exams, marks), and the app users of a student (its parent's logins).
 */
class ReportCalls {
    static void register(final StubServer s) {
        s.on("MarkAttendance", r -> {
            JsonObject punch = new JsonObject();
            punch.addProperty("InstituteId", r.num("InstituteId"));
            punch.addProperty("StudentMainId", r.num("GeneralRegNo")); // the registration number is the student's id
            punch.addProperty("PunchTime", Long.parseLong(r.str("PunchTime")));
            punch.addProperty("IsManual", true);
            punch.addProperty("Remark", r.str("Remark"));
            punch.addProperty("MarkedBy", r.num("UserId"));
            s.table("punches").add(punch);
            return "Success";
        });
        s.on("GetPunchLog", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("punches"))
                if (e.getAsJsonObject().get("StudentMainId").getAsInt() == r.num("StudentMainId")) list.add(e);
            return list;
        });
        // key 1: a row a month (Month, Present, Absent); 3: a row an entry (Date, Subject, Attendance 1/0).
        s.on("GetStudentAttendanceReport", r -> {
            Map<String, JsonObject> months = new LinkedHashMap<String, JsonObject>();
            JsonArray days = new JsonArray();
            for (JsonElement e : s.table("attendance")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.has("Students") || entry.get("InstituteId").getAsInt() != r.num("InstituteId")) continue;
                for (JsonElement st : entry.getAsJsonArray("Students")) {
                    if (st.getAsJsonObject().get("StudentMainId").getAsInt() != r.num("StudentMainId")) continue;
                    int mark = st.getAsJsonObject().get("Attendance").getAsInt();
                    JsonObject day = new JsonObject();
                    day.add("Date", entry.get("date"));
                    day.add("Subject", entry.get("Subject"));
                    day.addProperty("Attendance", mark);
                    days.add(day);
                    String month = new SimpleDateFormat("MMMM yyyy").format(new SimpleDateFormat("d-M-yyyy").parse(entry.get("date").getAsString()));
                    if (!months.containsKey(month)) {
                        months.put(month, new JsonObject());
                        months.get(month).addProperty("Month", month);
                        months.get(month).addProperty("Present", 0);
                        months.get(month).addProperty("Absent", 0);
                    }
                    String key = mark == 1 ? "Present" : "Absent";
                    months.get(month).addProperty(key, months.get(month).get(key).getAsInt() + 1);
                }
            }
            JsonArray byMonth = new JsonArray();
            for (JsonObject month : months.values()) byMonth.add(month);
            return r.num("key") == 1 ? byMonth : days;
        });
        s.on("GetStudentExamMarks", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("marks")) {
                JsonObject mark = e.getAsJsonObject().deepCopy();
                if (mark.get("StudentMainId").getAsInt() != r.num("StudentMainId")) continue;
                mark.add("ExamName", s.find("exams", "ExamId", mark.get("ExamId").getAsInt()).get("ExamName"));
                mark.add("SubjectName", s.find("subjects", "SubjectId", mark.get("SubjectId").getAsInt()).get("SubjectName"));
                list.add(mark);
            }
            return list;
        });
        s.on("GetStudentUsers", r -> {
            JsonObject student = s.find("students", "StudentMainId", r.num("StudentMainId")), reply = new JsonObject();
            JsonArray users = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (student != null && u.has("ParentId") && u.get("ParentId").equals(student.get("ParentId"))) {
                    JsonObject user = new JsonObject();
                    for (String k : new String[]{"UserId", "UserName", "UserFullName"}) user.add(k, u.get(k));
                    users.add(user);
                }
            }
            reply.addProperty("Status", "Success");
            reply.add("Users", users);
            return reply;
        });
    }
}
