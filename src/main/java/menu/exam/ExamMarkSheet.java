package menu.exam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

import common.ListReport;

/** The student's kept marks exam by exam: each exam with its subjects' marks. */
public class ExamMarkSheet extends ListReport {
    /** The key the sheet groups by, and the key each line of a group names. */
    String group = "ExamName", item = "SubjectName";

    @Override
    protected void load() {
        LinkedHashMap<String, String> sheets = new LinkedHashMap<String, String>();
        try {
            JSONArray marks = ModuleExam.getMarks(this, StudentMainId);
            for (int i = 0; i < marks.length(); i++) {
                JSONObject m = marks.getJSONObject(i);
                String g = m.getString(group);
                sheets.put(g, (sheets.containsKey(g) ? sheets.get(g) : g) + "\n" + m.getString(item) + ": " + m.getString("Marks") + "/" + m.getString("OutOf"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rows.addAll(sheets.values());
        show();
    }
}
