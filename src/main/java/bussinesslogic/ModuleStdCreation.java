package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.UserBean1;
import bean_extra.EmployeeBean;
import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;
import bean_extra.StudentBean;

import com.google.gson.JsonObject;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * The institute's class masters (streams, standards, divisions), students and employees. Every reply
 * is a JSON object with "Status"; the lists it carries are refilled in place, then the context (a
 * DownloadUtility) hears onComplete(Status, request code, HTTP status).
 */
public class ModuleStdCreation extends ServerModule {
    public List<GsonStream> streamList = new ArrayList<GsonStream>();
    public List<GsonStandard> standardList = new ArrayList<GsonStandard>();
    public List<GsonDivision> divisionList = new ArrayList<GsonDivision>();
    public List<StudentBean> studentBeanList = new ArrayList<StudentBean>();
    public List<EmployeeBean> employeeList = new ArrayList<EmployeeBean>();
    public List<UserBean1> userBeanList = new ArrayList<UserBean1>();

    public ModuleStdCreation(Context context) {
        super(context);
    }

    /** The last class-master reply; logout clears it. */
    SharedPreferences store() {
        return context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
    }

    /** Fills the lists from the last class-master reply. */
    public void parsenandLoad() throws JSONException {
        JSONObject masters = new JSONObject(store().getString("StreamStdDiv", "{\"Streams\":[],\"Standards\":[],\"Divisions\":[]}"));
        fill(streamList, masters.getJSONArray("Streams"), GsonStream[].class);
        fill(standardList, masters.getJSONArray("Standards"), GsonStandard[].class);
        fill(divisionList, masters.getJSONArray("Divisions"), GsonDivision[].class);
    }

    /** Downloads the class masters; answers code 2. */
    public void streamListCall() throws JSONException {
        get("GetStreamStdDivMaster?InstituteId=" + Common.getInstituteId(context), 2);
    }

    /** Downloads the class masters of that institute; answers code 16. */
    public void loadAllStreamStdMastersByInstituteId(int instituteId) {
        get("GetStreamStdDivMaster?InstituteId=" + instituteId, 16);
    }

    /** Fills the lists from the institute's masters that code 16 brought. */
    public void getAllStreamStdMastersByInstituteId(int instituteId) throws JSONException {
        parsenandLoad();
    }

    public void createStream(String name) {
        save("Stream", 0, name, false, 1);
    }

    public void createStandard(String name) {
        save("Standard", 0, name, false, 1);
    }

    public void createDivision(String name) {
        save("Division", 0, name, false, 1);
    }

    /** Renames the stream, or deletes it when delete is true; answers code 3. */
    public void updateStream(GsonStream stream, boolean delete) {
        save("Stream", stream.StreamId, stream.StreamName, delete, 3);
    }

    public void updateStandard(GsonStandard standard, boolean delete) {
        save("Standard", standard.StandardId, standard.StandardName, delete, 3);
    }

    public void updateDivision(GsonDivision division, boolean delete) {
        save("Division", division.DivisionId, division.DivisionName, delete, 3);
    }

    /** Id 0 creates a record; the reply carries the refreshed masters. */
    void save(String master, long id, String name, boolean delete, int code) {
        JsonObject body = new JsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        body.addProperty("Master", master);
        body.addProperty("Id", id);
        body.addProperty("Name", name);
        body.addProperty("IsDeleted", delete);
        post("SaveStreamStdDiv", body, code);
    }

    /** Registers a student with the institute's key; answers code 21. */
    public void createStudentWithKey(StudentBean studentBean) throws JSONException {
        post("CreateStudentWithKey", student(studentBean), 21);
    }

    /** Creates a student; answers code 4. */
    public void createStudent(StudentBean studentBean) {
        post("CreateStudent", student(studentBean), 4);
    }

    JsonObject student(StudentBean studentBean) {
        JsonObject body = gson.toJsonTree(studentBean).getAsJsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        return body;
    }

    /** The students of a class (null name or division: any), by roll no or by name; answers code 10. */
    public void searchStudents(String name, int streamId, int standardId, String division, boolean rollWise) throws JSONException {
        get("GetStudentList?InstituteId=" + Common.getInstituteId(context) + "&StreamId=" + streamId + "&StandardId=" + standardId
                + "&Div=" + Common.getString(division) + "&Name=" + Common.getString(name) + "&RollWise=" + rollWise, 10);
    }

    /** Creates a staff member, whose mobile number is the user name and password; answers code 5. */
    public void createEmployee(EmployeeBean employee) {
        JsonObject body = gson.toJsonTree(employee).getAsJsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        post("CreateEmployee", body, 5);
    }

    /** The institute's staff; answers code 6. */
    public void loadEmployees() {
        get("GetEmployeeList?InstituteId=" + Common.getInstituteId(context), 6);
    }

    /** The app users of the student (its parents' logins); answers code 11. */
    public void loadUsers(StudentBean student) {
        get("GetStudentUsers?InstituteId=" + Common.getInstituteId(context) + "&StudentMainId=" + student.StudentMainId, 11);
    }

    @Override
    public void onComplete(String result, int code, int status) {
        String outcome = "Server Communication failed";
        if (status == 200) try {
            JSONObject reply = new JSONObject(result);
            if (reply.has("Streams")) {
                store().edit().putString("StreamStdDiv", result).commit();
                parsenandLoad();
            }
            if (reply.has("Students")) fill(studentBeanList, reply.getJSONArray("Students"), StudentBean[].class);
            if (reply.has("Employees")) fill(employeeList, reply.getJSONArray("Employees"), EmployeeBean[].class);
            if (reply.has("Users")) fill(userBeanList, reply.getJSONArray("Users"), UserBean1[].class);
            outcome = reply.getString("Status");
        } catch (JSONException e) {
            outcome = "Parsing_error";
        }
        ((DownloadUtility) context).onComplete(outcome, code, status);
    }
}
