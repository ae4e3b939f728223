package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The class masters of an institute in one reply, the students of a class, and saved attendance (kept with the
 * keys the staff summary reads: EnteredBy, Division, AttendanceDate, Present, Absent).
 */
class AttendanceCalls {
    static void register(final StubServer s) {
        s.on("GetStreamStdSemDivDetail", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                int inst = r.num("InstituteId");
                JsonObject reply = new JsonObject();
                JsonArray streams = new JsonArray(), stds = new JsonArray(), streamStd = new JsonArray(), streamStdDiv = new JsonArray(),
                        subs = new JsonArray(), allsubject = new JsonArray(), subjectList = new JsonArray(), batches = new JsonArray();
                for (JsonElement e : s.table("streams")) {
                    JsonObject stream = e.getAsJsonObject();
                    if (stream.get("InstituteId").getAsInt() != inst) continue;
                    streams.add(stream);
                    int streamId = stream.get("StreamId").getAsInt();
                    JsonArray ids = new JsonArray();
                    for (JsonElement se : s.table("standards")) {
                        JsonObject std = se.getAsJsonObject();
                        if (std.get("StreamId").getAsInt() != streamId) continue;
                        stds.add(std);
                        ids.add(std.get("StandardId"));
                        JsonObject divs = new JsonObject();
                        divs.add("StreamId", stream.get("StreamId"));
                        divs.add("StandardId", std.get("StandardId"));
                        divs.add("Div", new JsonArray());
                        for (JsonElement de : s.table("divisions"))
                            if (same(de, divs)) divs.getAsJsonArray("Div").add(de.getAsJsonObject().get("Div"));
                        streamStdDiv.add(divs);
                        for (JsonElement be : s.table("batches"))
                            if (same(be, divs)) batches.add(be);
                        for (JsonElement sube : s.table("subjects")) {
                            JsonObject sub = sube.getAsJsonObject();
                            if (!same(sub, divs)) continue;
                            JsonObject plain = sub.deepCopy();
                            plain.remove("SubSubjects");
                            subjectList.add(plain);
                            for (JsonElement de : sub.getAsJsonArray("SubSubjects")) {
                                JsonObject row = plain.deepCopy();
                                row.add("SubSubjectName", de.getAsJsonObject().get("SubSubjectName"));
                                allsubject.add(row.deepCopy());
                                row.add("StrStdSemSubDetailId", de.getAsJsonObject().get("StrStdSemSubDetailId"));
                                row.addProperty("InstituteId", inst);
                                row.add("StreamName", stream.get("StreamName"));
                                row.add("StandardName", std.get("StandardName"));
                                subs.add(row);
                            }
                        }
                    }
                    JsonObject pair = new JsonObject();
                    pair.add("StreamId", stream.get("StreamId"));
                    pair.add("StandardIds", ids);
                    streamStd.add(pair);
                }
                reply.add("streams", streams);
                reply.add("stds", stds);
                reply.add("complexStreamStdList", streamStd);
                reply.add("complexStreamStdDivList", streamStdDiv);
                reply.add("subs", subs);
                reply.add("allsubject", allsubject);
                reply.add("subjectList", subjectList);
                reply.add("SteamStdDivbatchList", batches);
                reply.add("Sessions", of(s, "sessions", inst));
                reply.add("eventType", of(s, "eventTypes", inst));
                reply.add("sems", of(s, "semesters", inst));
                reply.add("noticecate", of(s, "noticeCategories", inst));
                reply.add("templates", of(s, "noticeTemplates", inst));
                reply.add("smsTemplate", of(s, "smsTemplates", inst));
                return reply;
            }
        });
        s.on("GetStudentForAttendance", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonArray list = new JsonArray();
                for (JsonObject st : s.students(r.num("InstituteId"), r.num("StreamId"), r.num("StandardId"), r.str("Div"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"StudentMainId", "StudentName", "RollNo"}) row.add(key, st.get(key));
                    list.add(row);
                }
                return list;
            }
        });
        s.on("SaveAttendance", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                JsonObject entry = r.body();
                int present = 0;
                for (JsonElement st : entry.getAsJsonArray("Students")) present += st.getAsJsonObject().get("Attendance").getAsInt();
                entry.addProperty("Present", present);
                entry.addProperty("Absent", entry.getAsJsonArray("Students").size() - present);
                entry.add("EnteredBy", entry.get("UserId"));
                entry.add("Division", entry.get("Div"));
                entry.add("AttendanceDate", entry.get("date"));
                JsonObject old = s.find("attendance", "AttendanceId", entry.has("AttendanceId") ? entry.get("AttendanceId").getAsInt() : 0);
                if (old != null) s.table("attendance").remove(old);
                else entry.addProperty("AttendanceId", s.nextId("attendance", "AttendanceId"));
                s.table("attendance").add(entry);
                JsonObject reply = new JsonObject();
                reply.add("AttendanceId", entry.get("AttendanceId"));
                return reply;
            }
        });
        s.on("GetAttendanceDetail", new StubServer.Call() {
            public Object run(StubServer.Request r) {
                return s.find("attendance", "AttendanceId", r.num("AttendanceId"));
            }
        });
    }

    /** Whether the row belongs to the class (same StreamId and StandardId). */
    static boolean same(JsonElement row, JsonObject cls) {
        JsonObject o = row.getAsJsonObject();
        return o.get("StreamId").equals(cls.get("StreamId")) && o.get("StandardId").equals(cls.get("StandardId"));
    }

    /** The rows of a table that belong to the institute. */
    static JsonArray of(StubServer s, String table, int inst) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table(table))
            if (e.getAsJsonObject().get("InstituteId").getAsInt() == inst) list.add(e);
        return list;
    }
}
