package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Central monitoring: the institute's app users (by user type, last logins, by class; a user has logged in once it
 * holds a push id, GCMID, longer than 10), and attendance per class and day from the saved attendance and punches.
 */
class MonitorCalls {
    static void register(final StubServer s) {
        s.on("GetUsersCount", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : s.table("userTypes")) {
                int total = 0, in = 0;
                for (JsonObject u : users(s, r.num("InstituteId")))
                    if (u.get("UserTypeMastId").equals(t.getAsJsonObject().get("UserTypeMastId"))) {
                        total++;
                        if (loggedIn(u)) in++;
                    }
                JsonObject row = new JsonObject();
                row.add("UserType", t.getAsJsonObject().get("UserTypeName"));
                row.addProperty("Total", total);
                row.addProperty("LoggedIn", in);
                if (total > 0) list.add(row);
            }
            return list;
        });
        s.on("GetUserActivity", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : users(s, r.num("InstituteId"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"UserFullName", "UserName", "LastLogin"}) if (u.has(k)) row.add(k, u.get(k));
                list.add(row);
            }
            return list;
        });
        s.on("GetUserStatusByStreamStd", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject st : s.students(r.num("InstituteId"), r.num("StreamId"), r.num("StandardId"), r.str("Div"))) {
                JsonObject row = new JsonObject();
                row.add("RollNo", st.get("RollNo"));
                row.add("StudentName", st.get("StudentName"));
                JsonObject user = s.find("users", "ParentId", st.get("ParentId").getAsInt());
                if (user != null) for (String k : new String[]{"UserName", "GCMID"}) if (user.has(k)) row.add(k, user.get(k));
                rows.add(row);
            }
            final String key = r.num("sort") == 1 ? "RollNo" : "StudentName";
            rows.sort((a, b) -> key.equals("RollNo") ? a.get(key).getAsInt() - b.get(key).getAsInt() : a.get(key).getAsString().compareTo(b.get(key).getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) list.add(row);
            return list;
        });
        // every class (division) of the institute: its students present and absent that day
        s.on("GetDayAttendanceSummary", r -> {
            JsonArray list = new JsonArray();
            int inst = r.num("InstituteId");
            for (JsonElement e : s.table("divisions")) {
                JsonObject d = e.getAsJsonObject(), row = new JsonObject();
                if (d.get("InstituteId").getAsInt() != inst) continue;
                for (String k : new String[]{"StreamId", "StandardId", "Div"}) row.add(k, d.get(k));
                row.add("StreamName", s.find("streams", "StreamId", d.get("StreamId").getAsInt()).get("StreamName"));
                row.add("StandardName", s.find("standards", "StandardId", d.get("StandardId").getAsInt()).get("StandardName"));
                count(s, row, s.students(inst, d.get("StreamId").getAsInt(), d.get("StandardId").getAsInt(), d.get("Div").getAsString()), day(r.str("Date")));
                list.add(row);
            }
            return list;
        });
        // the days on which attendance of the class was saved
        s.on("GetClassAttendanceByDay", r -> {
            List<JsonObject> students = s.students(r.num("InstituteId"), r.num("StreamId"), r.num("StandardId"), r.str("Div"));
            Set<String> days = new LinkedHashSet<String>();
            for (JsonElement e : s.table("attendance"))
                if (e.getAsJsonObject().has("Students"))
                    for (JsonElement st : e.getAsJsonObject().getAsJsonArray("Students"))
                        if (ids(students).contains(st.getAsJsonObject().get("StudentMainId").getAsInt())) days.add(day(e.getAsJsonObject().get("date").getAsString()));
            JsonArray list = new JsonArray();
            for (String d : days) {
                JsonObject row = new JsonObject();
                row.addProperty("Date", d);
                count(s, row, students, d);
                list.add(row);
            }
            return list;
        });
    }

    static boolean loggedIn(JsonObject user) {
        return user.has("GCMID") && user.get("GCMID").getAsString().length() > 10;
    }

    static List<JsonObject> users(StubServer s, int inst) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("users"))
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("Institutes")) if (i.getAsInt() == inst) list.add(e.getAsJsonObject());
        return list;
    }

    static Set<Integer> ids(List<JsonObject> students) {
        Set<Integer> ids = new HashSet<Integer>();
        for (JsonObject st : students) ids.add(st.get("StudentMainId").getAsInt());
        return ids;
    }

    /** A date as d-M-yyyy, the form saved attendance carries. */
    static String day(String date) throws Exception {
        return new SimpleDateFormat("d-M-yyyy").format(new SimpleDateFormat("d-M-yyyy").parse(date));
    }

    /** Present: marked present in attendance saved for that day, or punched (or marked by hand) that day; absent: the rest. */
    static void count(StubServer s, JsonObject row, List<JsonObject> students, String day) throws Exception {
        Set<Integer> ids = ids(students), present = new HashSet<Integer>();
        for (JsonElement e : s.table("attendance")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("Students") && day(entry.get("date").getAsString()).equals(day))
                for (JsonElement st : entry.getAsJsonArray("Students"))
                    if (st.getAsJsonObject().get("Attendance").getAsInt() == 1) present.add(st.getAsJsonObject().get("StudentMainId").getAsInt());
        }
        for (JsonElement e : s.table("punches"))
            if (new SimpleDateFormat("d-M-yyyy").format(new Date(e.getAsJsonObject().get("PunchTime").getAsLong())).equals(day))
                present.add(e.getAsJsonObject().get("StudentMainId").getAsInt());
        present.retainAll(ids);
        row.addProperty("Present", present.size());
        row.addProperty("Absent", ids.size() - present.size());
    }
}
