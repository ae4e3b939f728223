package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Date;

/**
 * Notices the user sees (staff: to employees or by id; a parent: to parents of all, or of a child's class or the
 * child), their categories, templates and sending; leave: types and approvers, applying, recent applications.
 */
class NoticeCalls {
    static void register(final StubServer s) {
        // "logout" when the user is unknown or the session was ended on the server (users[].SessionEnded).
        s.on("GetAllNotices", r -> {
            JsonObject user = s.find("users", "UserId", r.num("userid"));
            if (user == null || user.has("SessionEnded") && user.get("SessionEnded").getAsBoolean()) return "logout";
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("InstituteId").getAsInt() == r.num("InstituteId") && !n.get("DeleteStatus").getAsBoolean() && meantFor(s, n, user))
                    list.add(n);
            }
            return list.toString(); // keeps the null ChangedDate of unchanged notices
        });
        s.on("GetNoticeCategories", r -> AttendanceCalls.of(s, "noticeCategories", r.num("InstituteId")));
        s.on("InsertNoticeCategory", r -> {
            JsonObject category = new JsonObject();
            category.addProperty("NoticeCategoryId", s.nextId("noticeCategories", "NoticeCategoryId"));
            category.addProperty("NoticeCategory", r.str("NoticeCategory"));
            category.addProperty("InstituteId", r.num("InstituteId"));
            s.table("noticeCategories").add(category);
            return "Success";
        });
        s.on("UpdateNoticeCategory", r -> { // IsDelete=true deletes
            JsonObject category = s.find("noticeCategories", "NoticeCategoryId", r.num("NoticeCategoryId"));
            if (category == null) return "No such notice category";
            if (r.str("IsDelete").equals("true")) s.table("noticeCategories").remove(category);
            else category.addProperty("NoticeCategory", r.str("NoticeCategory"));
            return "Success";
        });
        s.on("SaveNoticeTemplate", r -> {
            JsonObject template = r.body();
            template.addProperty("NoticeTemplateId", s.nextId("noticeTemplates", "NoticeTemplateId"));
            s.table("noticeTemplates").add(template);
            return "Success";
        });
        // A notice as GetAllNotices answers it, its dates (ExpiryDate in seconds) in the server's /Date(ms)/ form.
        s.on("SaveNotice", r -> {
            JsonObject n = r.body();
            n.addProperty("NoticeId", s.nextId("notices", "NoticeId"));
            n.addProperty("SequenceNo", n.get("NoticeId").getAsInt());
            n.addProperty("PublishingDate", "/Date(" + System.currentTimeMillis() + ")/");
            n.addProperty("ExpiryDate", "/Date(" + n.get("ExpiryDate").getAsLong() * 1000 + ")/");
            n.addProperty("Importance", "Normal");
            n.addProperty("Status", "Published");
            n.addProperty("DisplayToDepartment", false);
            for (String key : new String[]{"Attachment", "DisplayToDepartmentIds", "DisplayToInstituteIds", "DisplayToParentIds", "ChangedBy"})
                n.addProperty(key, "");
            n.add("ChangedDate", null);
            n.addProperty("DeleteStatus", false);
            n.addProperty("Rate", 0);
            n.addProperty("Rating", 0);
            s.table("notices").add(n);
            return "Success";
        });
        s.on("GetLeaveMaster", r -> {
            JsonObject reply = new JsonObject();
            JsonArray types = AttendanceCalls.of(s, "leaveTypes", r.num("InstituteId")), approvers = new JsonArray();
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

    static boolean meantFor(StubServer s, JsonObject n, JsonObject user) {
        if (!user.has("ParentId"))
            return SmsCalls.bool(n, "DisplayToEmployee") || ids(n, "DisplayToEmployeeIds").contains(user.get("UserId").getAsString());
        if (!SmsCalls.bool(n, "DisplayToParent")) return false;
        if (SmsCalls.bool(n, "DisplayToInstitute")) return true;
        for (JsonElement e : s.table("students")) {
            JsonObject st = e.getAsJsonObject();
            if (!st.get("ParentId").equals(user.get("ParentId"))) continue;
            if (SmsCalls.bool(n, "DisplayToStudent") && ids(n, "DisplayToStudentIds").contains(st.get("StudentMainId").getAsString())
                    || SmsCalls.bool(n, "DisplayToStreamStandardDivision") && ids(n, "DisplayToStreamIds").contains(st.get("StreamId").getAsString())
                    && ids(n, "DisplayToStandardIds").contains(st.get("StandardId").getAsString())
                    && (SmsCalls.str(n, "DisplayToDivisions").isEmpty() || ids(n, "DisplayToDivisions").contains(st.get("Div").getAsString())))
                return true;
        }
        return false;
    }

    static List<String> ids(JsonObject n, String key) {
        return Arrays.asList(SmsCalls.str(n, key).split(","));
    }
}
