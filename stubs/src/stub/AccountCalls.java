/*
 * Registers the stub server's handlers for five calls, all working on the server's tables through
 * find and table. Login checks the name and password, stamps the user, and answers with a staff or
 * a parent reply built by the helpers. A new institute takes the next id and starts inactive, so
 * GetUserWiseInstitute, which lists only active ones, leaves it out. A password change needs the
 * old password and a non-empty new one.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Logins, institutes, the user's menus and password change. */
class AccountCalls {
    static void register(final StubServer s) {
        s.on("Login", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonObject user = s.find("users", "UserName", r.str("UserName"));
                if (user == null || !user.get("Password").getAsString().equals(r.str("Password"))) {
                    JsonObject no = new JsonObject();
                    no.addProperty("Message", "Invalid user name or password");
                    return no;
                }
                user.addProperty("GCMID", r.str("GCMID"));
                user.addProperty("LastLogin", System.currentTimeMillis());
                user.remove("SessionEnded");
                return user.has("ParentId") ? parentReply(s, user) : staffReply(s, user);
            }
        });
        s.on("GetUserWiseInstitute", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonArray list = new JsonArray();
                JsonObject user = s.find("users", "UserId", r.num("UserId"));
                if (user != null)
                    for (JsonElement id : user.getAsJsonArray("Institutes")) {
                        JsonObject inst = s.find("institutes", "InstituteId", id.getAsInt());
                        if (inst != null && inst.get("Active").getAsBoolean()) list.add(inst);
                    }
                return list;
            }
        });
        s.on("GetUserMenuDetail", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonObject user = s.find("users", "UserId", r.num("UserId"));
                JsonObject reply = new JsonObject();
                reply.add("Modules", modules(s, user.getAsJsonArray("Modules")));
                JsonArray subs = new JsonArray();
                for (JsonElement e : s.table("subMenus"))
                    if (user.getAsJsonArray("Modules").contains(e.getAsJsonObject().get("MenuId"))) subs.add(e);
                reply.add("SubMenus", subs);
                JsonArray menus = new JsonArray();
                for (JsonElement e : s.table("appMenus"))
                    if (e.getAsJsonObject().get("InstituteId").getAsInt() == r.num("InstituteId")) menus.add(e);
                reply.add("AppMenus", menus);
                return reply;
            }
        });
        s.on("InsertInstitute", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonObject reply = new JsonObject();
                String name = r.str("InstituteName").trim();
                if (name.isEmpty() || s.find("institutes", "InstituteName", name) != null) {
                    reply.addProperty("InstituteId", 0);
                    return reply;
                }
                JsonObject inst = new JsonObject();
                int id = s.nextId("institutes", "InstituteId");
                inst.addProperty("InstituteId", id);
                inst.addProperty("InstituteName", name);
                for (String key : new String[]{"TrustName", "City", "District", "StateName", "Isschool", "Website",
                        "PrincipalName", "ConatctNo", "Landline", "Email"})
                    inst.addProperty(key, r.str(key));
                inst.addProperty("YearId", 1);
                inst.addProperty("ConString", "Database=school" + id);
                inst.addProperty("Active", false);
                s.table("institutes").add(inst);
                reply.addProperty("InstituteId", id);
                return reply;
            }
        });
        s.on("userpasswordupdate", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonObject body = r.body();
                JsonObject user = s.find("users", "UserName", body.has("UserName") ? body.get("UserName").getAsString() : "");
                if (user == null || !body.has("Password") || !user.get("Password").getAsString().equals(body.get("Password").getAsString()))
                    return "Old password is wrong";
                if (!body.has("NewPassword") || body.get("NewPassword").getAsString().isEmpty()) return "New password is empty";
                user.addProperty("Password", body.get("NewPassword").getAsString());
                return "Password changed successfully";
            }
        });
    }

    static JsonArray modules(StubServer s, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("modules"))
            if (ids.contains(e.getAsJsonObject().get("ModuleId"))) list.add(e);
        return list;
    }

    static JsonObject staffReply(StubServer s, JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"UserId", "UserName", "UserFullName", "UserTypeMastId", "AcademicYearID", "AccountYearID", "DisplayYear"})
            reply.add(key, user.get(key));
        JsonArray ids = user.getAsJsonArray("Institutes");
        reply.addProperty("CountofInstitutes", ids.size());
        StringBuilder joined = new StringBuilder();
        for (JsonElement id : ids) joined.append(joined.length() > 0 ? "," : "").append(id.getAsString());
        reply.addProperty("instituteids", joined.toString());
        return reply;
    }

    /** A parent's reply: the children, the parent, their institute and the parent's modules. */
    static JsonObject parentReply(StubServer s, JsonObject user) {
        JsonObject parent = s.find("parents", "ParentId", user.get("ParentId").getAsInt());
        JsonArray children = new JsonArray();
        int instituteId = 0;
        for (JsonElement e : s.table("students")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("ParentId").getAsInt() != parent.get("ParentId").getAsInt()) continue;
            instituteId = st.get("InstituteId").getAsInt();
            JsonObject std = s.find("standards", "StandardId", st.get("StandardId").getAsInt());
            JsonObject c = parentFields(parent, user);
            c.addProperty("rid", st.get("StudentMainId").getAsString());
            c.addProperty("name", st.get("StudentName").getAsString());
            c.addProperty("class_nm", std == null ? "" : std.get("StandardName").getAsString());
            c.addProperty("div", st.get("Div").getAsString());
            c.addProperty("photo", st.has("Photo") ? st.get("Photo").getAsString() : "");
            children.add(c);
        }
        JsonObject reply = new JsonObject();
        reply.add("Student", children);
        JsonArray parents = new JsonArray();
        parents.add(parentFields(parent, user));
        reply.add("Parent", parents);
        reply.add("Institute", s.find("institutes", "InstituteId", instituteId));
        reply.add("Modules", modules(s, user.getAsJsonArray("Modules")));
        JsonArray years = new JsonArray();
        for (JsonElement child : children)
            for (JsonElement e : s.table("years"))
                if (e.getAsJsonObject().get("InstituteId").getAsInt() == instituteId) {
                    JsonObject y = new JsonObject();
                    y.add("StudentMainId", child.getAsJsonObject().get("rid"));
                    y.add("YearId", e.getAsJsonObject().get("YearId"));
                    y.add("DisplayYear", e.getAsJsonObject().get("YearName"));
                    years.add(y);
                }
        reply.add("Years", years);
        return reply;
    }

    static JsonObject parentFields(JsonObject parent, JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("pid", parent.get("ParentId").getAsString());
        p.addProperty("pname", parent.get("ParentName").getAsString());
        p.addProperty("addr", parent.get("Address").getAsString());
        p.addProperty("email", parent.get("Email").getAsString());
        p.addProperty("pass", user.get("Password").getAsString());
        p.addProperty("contact", user.get("UserName").getAsString());
        p.addProperty("gcmid", user.get("GCMID").getAsString());
        return p;
    }
}
