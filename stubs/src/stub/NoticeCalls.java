package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Notices the user sees, and leave: types and approvers, applying, recent applications. */
class NoticeCalls {
    static void register(final StubServer s) {
        // "logout" when the user is unknown or the session was ended on the server (users[].SessionEnded).
        s.on("GetAllNotices", r -> {
            JsonObject user = s.find("users", "UserId", r.num("userid"));
            if (user == null || user.has("SessionEnded") && user.get("SessionEnded").getAsBoolean()) return "logout";
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("notices")) {
                JsonObject n = e.getAsJsonObject();
                boolean toUser = n.get("DisplayToEmployee").getAsBoolean()
                        || ("," + n.get("DisplayToEmployeeIds").getAsString() + ",").contains("," + user.get("UserId").getAsInt() + ",");
                if (n.get("InstituteId").getAsInt() == r.num("InstituteId") && !n.get("DeleteStatus").getAsBoolean() && toUser)
                    list.add(n);
            }
            return list.toString(); // keeps the null ChangedDate of unchanged notices
        });
        s.on("GetLeaveMaster", r -> {
            JsonObject reply = new JsonObject();
            JsonArray types = new JsonArray(), approvers = new JsonArray();
            for (JsonElement e : s.table("leaveTypes"))
                if (e.getAsJsonObject().get("InstituteId").getAsInt() == r.num("InstituteId")) types.add(e);
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("ParentId") || u.get("UserId").getAsInt() == r.num("UserId")
                        || !u.getAsJsonArray("Institutes").contains(new JsonPrimitive(r.num("InstituteId")))) continue;
                JsonObject a = new JsonObject();
                a.add("UserId", u.get("UserId"));
                a.add("UserFullName", u.get("UserFullName"));
                approvers.add(a);
            }
            reply.add("LeaveTypes", types);
            reply.add("Approvers", approvers);
            return reply;
        });
        s.on("ApplyLeave", r -> {
            JsonObject leave = r.body();
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
            f.setLenient(false);
            Date from, to;
            try {
                from = f.parse(leave.get("FromDate").getAsString());
                to = f.parse(leave.get("ToDate").getAsString());
            } catch (java.text.ParseException e) {
                return "Enter the dates as dd-MM-yyyy";
            }
            if (to.before(from)) return "The to date is before the from date";
            leave.addProperty("LeaveId", s.nextId("leaves", "LeaveId"));
            leave.addProperty("UserId", r.num("UserId"));
            leave.addProperty("InstituteId", r.num("InstituteId"));
            leave.add("LeaveTypeName", s.find("leaveTypes", "LeaveTypeId", leave.get("LeaveTypeId").getAsInt()).get("LeaveTypeName"));
            leave.add("ApproverName", s.find("users", "UserId", leave.get("ApprovedTo").getAsInt()).get("UserFullName"));
            leave.addProperty("Status", "Pending");
            s.table("leaves").add(leave);
            return "Leave applied successfully";
        });
        s.on("GetRecentLeave", r -> {
            JsonArray list = new JsonArray(), leaves = s.table("leaves");
            for (int i = leaves.size() - 1; i >= 0; i--) {
                JsonObject l = leaves.get(i).getAsJsonObject();
                if (l.get("UserId").getAsInt() == r.num("UserId") && l.get("InstituteId").getAsInt() == r.num("InstituteId")) list.add(l);
            }
            return list;
        });
    }
}
