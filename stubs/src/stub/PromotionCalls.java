package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Promotion levels (a name reached from a minimum score) and the students' scores. */
class PromotionCalls {
    static void register(final StubServer s) {
        s.on("GetPromotionLevels", r -> levels(s, r.num("InstituteId"), "Success"));
        s.on("SavePromotionLevel", r -> {
            JsonObject b = r.body();
            int inst = b.get("InstituteId").getAsInt();
            String name = b.get("LevelName").getAsString().trim();
            Double min = number(b.get("MinScore").getAsString());
            if (name.isEmpty() || min == null) return levels(s, inst, "Please enter level name and minimum score");
            for (JsonElement e : AttendanceCalls.of(s, "promotionLevels", inst))
                if (e.getAsJsonObject().get("LevelName").getAsString().equalsIgnoreCase(name)) return levels(s, inst, "Level already exist");
            JsonObject level = new JsonObject();
            level.addProperty("LevelId", s.nextId("promotionLevels", "LevelId"));
            level.addProperty("InstituteId", inst);
            level.addProperty("LevelName", name);
            level.addProperty("MinScore", FeeCalls.fmt(min));
            s.table("promotionLevels").add(level);
            return levels(s, inst, "Success");
        });
        s.on("GetStudentScores", r -> {
            int inst = r.num("InstituteId");
            JsonObject stream = StudentCalls.named(s, StudentCalls.MASTERS[0], inst, r.str("Course"));
            JsonObject standard = StudentCalls.named(s, StudentCalls.MASTERS[1], inst, r.str("Batch"));
            List<JsonObject> students = stream == null || standard == null ? new ArrayList<JsonObject>()
                    : s.students(inst, stream.get("StreamId").getAsInt(), standard.get("StandardId").getAsInt(), "");
            students.sort(Comparator.comparing((JsonObject a) -> a.get("Div").getAsString()).thenComparingInt(a -> a.get("RollNo").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject st : students) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"StudentMainId", "StudentName", "RollNo"}) row.add(key, st.get(key));
                JsonObject score = s.find("promotionScores", "StudentMainId", st.get("StudentMainId").getAsInt());
                row.addProperty("Score", score == null ? "" : FeeCalls.fmt(score.get("Score").getAsDouble()));
                row.addProperty("Level", score == null ? "" : level(s, inst, score.get("Score").getAsDouble()));
                list.add(row);
            }
            return StudentCalls.reply("Success", "Scores", list);
        });
        s.on("SaveStudentScores", r -> {
            JsonObject b = r.body();
            JsonArray scores = b.getAsJsonArray("Scores");
            for (JsonElement e : scores) {
                String text = e.getAsJsonObject().has("Score") ? e.getAsJsonObject().get("Score").getAsString().trim() : "";
                if (!text.isEmpty() && number(text) == null) return StudentCalls.reply("Please enter valid score", null, null);
            }
            for (JsonElement e : scores) {
                JsonObject in = e.getAsJsonObject();
                Double value = in.has("Score") ? number(in.get("Score").getAsString()) : null;
                if (value == null) continue;
                JsonObject score = s.find("promotionScores", "StudentMainId", in.get("StudentMainId").getAsLong());
                if (score == null) {
                    score = new JsonObject();
                    score.add("StudentMainId", in.get("StudentMainId"));
                    score.add("InstituteId", b.get("InstituteId"));
                    s.table("promotionScores").add(score);
                }
                score.addProperty("Score", value);
            }
            return StudentCalls.reply("Success", null, null);
        });
    }

    static JsonObject levels(StubServer s, int inst, String status) {
        return StudentCalls.reply(status, "Levels", AttendanceCalls.of(s, "promotionLevels", inst));
    }

    /** The name of the highest level the score reaches, "" when none. */
    static String level(StubServer s, int inst, double score) {
        String name = "";
        double best = -1;
        for (JsonElement e : AttendanceCalls.of(s, "promotionLevels", inst)) {
            double min = e.getAsJsonObject().get("MinScore").getAsDouble();
            if (min <= score && min > best) {
                best = min;
                name = e.getAsJsonObject().get("LevelName").getAsString();
            }
        }
        return name;
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
