package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Class masters (streams, standards, divisions), students, employees, applications, student profiles
 * and their verification, profile photos.
 */
class StudentCalls {
    /** Each master: its table, its name key, the key by which a student uses it, and its label. */
    static final String[][] MASTERS = {{"streams", "StreamName", "StreamId", "Stream"},
            {"standards", "StandardName", "StandardId", "Standard"}, {"divisions", "Div", "Div", "Division"}};
    /** Profile fields a verified change copies into the student's row. */
    static final String[] PROFILE = {"firstName", "middleName", "lastName", "studentName", "motherName", "fatherName",
            "adharCardNo", "bloodGroup", "correspondanceAddress", "permanentAddress", "studentEmailAddress", "gender",
            "MIcrNo", "bankName", "bankAccNo", "ifscCode", "branchName", "photoPath", "studentMobileNo", "birthDate"};

    static void register(final StubServer s) {
        s.on("GetStreamStdDivMaster", r -> masters(s, r.num("InstituteId"), "Success"));
        s.on("SaveStreamStdDiv", r -> {
            JsonObject b = r.body();
            int inst = b.get("InstituteId").getAsInt();
            String[] m = MASTERS[0];
            for (String[] each : MASTERS) if (each[3].equals(b.get("Master").getAsString())) m = each;
            int id = b.get("Id").getAsInt();
            String name = b.get("Name").getAsString().trim();
            JsonObject row = id == 0 ? null : s.find(m[0], m[3] + "Id", id);
            String old = row == null ? null : row.get(m[1]).getAsString();
            JsonObject same = named(s, m, inst, name);
            String status = "Success";
            if (id != 0 && row == null) status = "Record not found";
            else if (b.get("IsDeleted").getAsBoolean()) {
                for (JsonElement e : s.table("students"))
                    if (inst(e) == inst && e.getAsJsonObject().get(m[2]).getAsString().equals(row.get(m[2]).getAsString()))
                        status = "Record is in use";
                if (status.equals("Success")) {
                    for (Iterator<JsonElement> it = s.table(m[0]).iterator(); it.hasNext(); ) {
                        JsonElement e = it.next();
                        if (inst(e) == inst && e.getAsJsonObject().get(m[1]).getAsString().equals(old)) it.remove();
                    }
                }
            } else if (name.isEmpty() || same != null && same != row) status = "Record already exist";
            else if (row == null) {
                row = new JsonObject();
                row.addProperty(m[3] + "Id", s.nextId(m[0], m[3] + "Id"));
                row.addProperty(m[1], name);
                row.addProperty("InstituteId", inst);
                if (!m[0].equals("streams")) row.addProperty("StreamId", 0);
                if (m[0].equals("divisions")) row.addProperty("StandardId", 0);
                s.table(m[0]).add(row);
            } else {
                // a division is a name shared by the class rows and their students
                for (String table : m[0].equals("divisions") ? new String[]{"divisions", "students"} : new String[]{m[0]})
                    for (JsonElement e : s.table(table))
                        if (inst(e) == inst && e.getAsJsonObject().get(m[1]).getAsString().equals(old))
                            e.getAsJsonObject().addProperty(m[1], name);
            }
            return masters(s, inst, status);
        });
        s.on("CreateStudentWithKey", r -> createStudent(s, r.body(), true));
        s.on("CreateStudent", r -> createStudent(s, r.body(), false));
        s.on("GetStudentList", r -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject st : s.students(r.num("InstituteId"), r.num("StreamId"), r.num("StandardId"), r.str("Div")))
                if (st.get("StudentName").getAsString().toLowerCase().contains(r.str("Name").toLowerCase())) found.add(st);
            final boolean rollWise = r.str("RollWise").equals("true");
            found.sort((a, b) -> rollWise ? a.get("RollNo").getAsInt() - b.get("RollNo").getAsInt()
                    : a.get("StudentName").getAsString().compareTo(b.get("StudentName").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject st : found) list.add(st);
            return reply("Success", "Students", list);
        });
        s.on("CreateEmployee", r -> {
            JsonObject b = r.body();
            if (s.find("users", "UserName", b.get("Mobile").getAsString()) != null) return reply("Mobile number already used", null, null);
            JsonObject u = user(s, b.get("Mobile").getAsString(), b.get("UserFullName").getAsString(), b.get("InstituteId").getAsInt(), new JsonArray());
            u.addProperty("UserTypeMastId", "2");
            JsonElement year = s.find("institutes", "InstituteId", b.get("InstituteId").getAsInt()).get("YearId");
            JsonObject yearRow = s.find("years", "YearId", year.getAsInt());
            u.add("AcademicYearID", year);
            u.add("AccountYearID", year);
            u.addProperty("DisplayYear", yearRow == null ? "" : yearRow.get("YearName").getAsString());
            return reply("Success", null, null);
        });
        s.on("GetEmployeeList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : StaffCalls.staff(s, r.num("InstituteId"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"UserId", "UserFullName", "Mobile"}) row.add(k, u.get(k));
                list.add(row);
            }
            return reply("Success", "Employees", list);
        });
        s.on("GetAppliedStudent", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("appliedStudents")) {
                JsonObject a = e.getAsJsonObject();
                if (inst(e) != r.num("InstituteId") || a.get("YearId").getAsInt() != r.num("YearId") || a.get("Status").getAsInt() != 0) continue;
                JsonObject row = a.deepCopy();
                row.add("Streamname", s.find("streams", "StreamId", a.get("StreamId").getAsInt()).get("StreamName"));
                row.add("Standardname", s.find("standards", "StandardId", a.get("StandardId").getAsInt()).get("StandardName"));
                JsonArray menus = new JsonArray();
                for (JsonElement id : s.table("parentModules")) {
                    JsonObject menu = new JsonObject();
                    menu.add("MenuId", id);
                    menu.add("MenuName", s.find("modules", "ModuleId", id.getAsInt()).get("ModuleName"));
                    menu.addProperty("IsChecked", true);
                    menus.add(menu);
                }
                row.add("Menus", menus);
                list.add(row);
            }
            return list;
        });
        s.on("ApproveAppliedStudent", r -> {
            JsonObject b = r.body();
            JsonObject a = s.find("appliedStudents", "AppliedId", b.get("AppliedId").getAsInt());
            if (a == null || a.get("Status").getAsInt() != 0) return "Application not found";
            a.add("Status", b.get("Status"));
            if (b.get("Status").getAsInt() == 1) {
                JsonObject parent = addStudent(s, inst(a), a, a.get("StreamId").getAsInt(), a.get("StandardId").getAsInt(),
                        a.get("Div").getAsString(), 0, a.get("FatherMobileNo").getAsString(), "0", a.get("ParentName").getAsString());
                parentUser(s, a.get("FatherMobileNo").getAsString(), parent, inst(a), b.getAsJsonArray("MenuIds"));
            }
            return "Success";
        });
        s.on("GetStudentProfile", r -> s.find("students", "StudentMainId", r.num("StudentMainId")));
        s.on("UpdateStudentProfile", r -> {
            JsonObject p = r.body();
            p.addProperty("verifyStudentDetailId", s.nextId("profileVerifications", "verifyStudentDetailId"));
            p.addProperty("Status", 0);
            s.table("profileVerifications").add(p);
            return "Success";
        });
        s.on("GetProfilesForVerification", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("profileVerifications"))
                if (e.getAsJsonObject().get("instituteId").getAsInt() == r.num("InstituteId") && e.getAsJsonObject().get("Status").getAsInt() == 0)
                    list.add(e);
            return list;
        });
        s.on("UpdatePendingProfile", r -> {
            JsonObject b = r.body();
            JsonObject p = s.find("profileVerifications", "verifyStudentDetailId", b.get("verifyStudentDetailId").getAsLong());
            if (p == null || p.get("Status").getAsInt() != 0) return "Profile not found";
            for (String k : PROFILE) if (b.has(k)) p.add(k, b.get(k));
            return "Success";
        });
        s.on("SendVerificationResult", r -> {
            JsonObject b = r.body();
            JsonObject p = s.find("profileVerifications", "verifyStudentDetailId", b.get("verifyStudentDetailId").getAsLong());
            if (p == null || p.get("Status").getAsInt() != 0) return "Profile not found";
            p.add("Reason", b.get("Reason"));
            if (b.get("Status").getAsInt() == 1) {
                JsonObject st = s.find("students", "StudentMainId", p.get("studentMainId").getAsLong());
                for (String k : PROFILE)
                    if (p.has(k)) st.add(k.matches("bankAccNo|ifscCode|branchName") ? k : Character.toUpperCase(k.charAt(0)) + k.substring(1), p.get(k));
                if (p.has("photoPath")) st.add("Photo", p.get("photoPath"));
            }
            p.add("Status", b.get("Status")); // last, so a reader who sees the status sees the copied profile
            return "Success";
        });
        s.on("UploadImage", r -> {
            String name = r.str("Folder") + "/" + (s.files.size() + 1) + "_" + r.str("FileName");
            s.files.put(name, r.raw);
            JsonObject reply = new JsonObject();
            reply.addProperty("serverpath", "http://127.0.0.1:" + s.port() + "/files/" + name);
            return reply;
        });
    }

    static int inst(JsonElement row) {
        return row.getAsJsonObject().get("InstituteId").getAsInt();
    }

    /** The institute's masters, each name once, with the status of the call that asked. */
    static JsonObject masters(StubServer s, int inst, String status) {
        JsonObject o = reply(status, null, null);
        for (String[] m : MASTERS) {
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<String>();
            for (JsonElement e : s.table(m[0])) {
                JsonObject row = e.getAsJsonObject();
                if (inst(e) != inst || !seen.add(row.get(m[1]).getAsString().toLowerCase())) continue;
                JsonObject item = new JsonObject();
                item.add(m[3] + "Id", row.get(m[3] + "Id"));
                item.add(m[3] + "Name", row.get(m[1]));
                list.add(item);
            }
            o.add(m[3] + "s", list);
        }
        return o;
    }

    static JsonObject named(StubServer s, String[] m, int inst, String name) {
        for (JsonElement e : s.table(m[0]))
            if (inst(e) == inst && e.getAsJsonObject().get(m[1]).getAsString().equalsIgnoreCase(name)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject reply(String status, String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        if (key != null) o.add(key, list);
        return o;
    }

    static Object createStudent(StubServer s, JsonObject b, boolean withKey) {
        int inst = b.get("InstituteId").getAsInt();
        if (withKey && !s.find("institutes", "InstituteId", inst).get("StudentKey").getAsString().equals(b.get("Key").getAsString()))
            return reply("Invalid key", null, null);
        b.addProperty("StudentName", (b.get("FirstName").getAsString() + " " + b.get("MiddleName").getAsString() + " " + b.get("LastName").getAsString()).replaceAll(" +", " ").trim());
        String father = b.get("FatherMobNo").getAsString(), mother = b.get("MotherMobNo").getAsString();
        JsonObject parent = addStudent(s, inst, b, b.get("StreamId").getAsInt(), b.get("StandardId").getAsInt(),
                b.get("DivisionName").getAsString(), b.get("RollNo").getAsInt(), father, mother, b.get("LastName").getAsString());
        if (b.get("ToCreateFatherUser").getAsBoolean()) parentUser(s, father, parent, inst, s.table("parentModules"));
        if (b.get("ToCreateMotherUser").getAsBoolean() && !mother.equals("0")) parentUser(s, mother, parent, inst, s.table("parentModules"));
        return reply("Success", null, null);
    }

    /**
     * Adds the student named as in names (StudentName, FirstName, MiddleName, LastName) under the parent with that father
     * mobile (a new parent, with the mother's mobile, "0" for none, if none); answers the parent.
     */
    static JsonObject addStudent(StubServer s, int inst, JsonObject names, int streamId, int standardId, String div, int rollNo,
                                 String fatherMobile, String motherMobile, String parentName) {
        JsonObject parent = s.find("parents", "FatherMobileNo", fatherMobile);
        if (parent == null) {
            parent = new JsonObject();
            parent.addProperty("ParentId", s.nextId("parents", "ParentId"));
            parent.addProperty("ParentName", parentName);
            parent.addProperty("Address", "");
            parent.addProperty("Email", "");
            parent.addProperty("FatherMobileNo", fatherMobile);
            parent.addProperty("MotherMobileNo", motherMobile);
            s.table("parents").add(parent);
        }
        JsonObject st = new JsonObject();
        st.addProperty("StudentMainId", s.nextId("students", "StudentMainId"));
        for (String k : new String[]{"StudentName", "FirstName", "MiddleName", "LastName"}) st.add(k, names.get(k));
        st.add("ParentId", parent.get("ParentId"));
        st.addProperty("InstituteId", inst);
        st.addProperty("StreamId", streamId);
        st.addProperty("StandardId", standardId);
        st.addProperty("Div", div);
        st.addProperty("RollNo", rollNo);
        st.addProperty("Photo", "");
        s.table("students").add(st);
        return parent;
    }

    /** A parent's app user: the mobile number is its name and password. */
    static void parentUser(StubServer s, String mobile, JsonObject parent, int inst, JsonArray modules) {
        if (s.find("users", "UserName", mobile) != null) return;
        JsonObject u = user(s, mobile, parent.get("ParentName").getAsString(), inst, modules);
        u.add("ParentId", parent.get("ParentId"));
        u.addProperty("UserTypeMastId", "5");
    }

    static JsonObject user(StubServer s, String mobile, String name, int inst, JsonArray modules) {
        JsonObject u = new JsonObject();
        u.addProperty("UserId", s.nextId("users", "UserId"));
        u.addProperty("UserName", mobile);
        u.addProperty("Password", mobile);
        u.addProperty("UserFullName", name);
        u.addProperty("Mobile", mobile);
        JsonArray institutes = new JsonArray();
        institutes.add(inst);
        u.add("Institutes", institutes);
        u.add("Modules", modules.deepCopy());
        s.table("users").add(u);
        return u;
    }
}
