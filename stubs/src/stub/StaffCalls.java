package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The institute's staff and each member's activity: the notices, assignments and attendance they entered. */
class StaffCalls {
    static void register(final StubServer s) {
        s.on("GetStaffInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : staff(s, r.num("InstituteId"))) {
                JsonObject m = new JsonObject();
                for (String key : new String[]{"UserId", "UserFullName", "Designation", "Mobile", "Email"}) m.add(key, user.get(key));
                list.add(m);
            }
            return list;
        });
        s.on("GetSummaryAtGlance", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : staff(s, r.num("InstituteId"))) {
                JsonObject m = new JsonObject();
                m.add("Name", user.get("UserFullName"));
                JsonArray notices = entered(s, "notices", user, r.num("InstituteId"));
                JsonArray assignments = entered(s, "assignments", user, r.num("InstituteId"));
                JsonArray attendance = entered(s, "attendance", user, r.num("InstituteId"));
                m.addProperty("TotalNotice", notices.size());
                m.addProperty("TotalAssignment", assignments.size());
                m.addProperty("TotalAttendace", attendance.size());
                m.add("ClasswiseNoticeList", notices);
                m.add("AssignmentList", assignments);
                m.add("AttendanceList", attendance);
                list.add(m);
            }
            return list;
        });
    }

    /** The institute's staff users (users that are not parents). */
    static List<JsonObject> staff(StubServer s, int instituteId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.has("ParentId") && user.getAsJsonArray("Institutes").contains(new com.google.gson.JsonPrimitive(instituteId)))
                list.add(user);
        }
        return list;
    }

    /** The table's rows of that institute entered by the user, each with its class's StandardName. */
    static JsonArray entered(StubServer s, String table, JsonObject user, int instituteId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.get("InstituteId").getAsInt() != instituteId || row.get("EnteredBy").getAsInt() != user.get("UserId").getAsInt())
                continue;
            JsonObject std = s.find("standards", "StandardId", row.get("StandardId").getAsInt());
            row.addProperty("StandardName", std == null ? "" : std.get("StandardName").getAsString());
            list.add(row);
        }
        return list;
    }
}
