/*
 * Downloads an institute's master data from the server in a background task and stores it locally,
 * then serves lookups from those stores to selection screens. loadMaster starts
 * LoadMasterDetailTask, whose doInBackground fetches one JSON response and passes each array to a
 * parse or save method. Table data goes into DAO tables, and the remaining arrays are kept as JSON
 * text in SharedPreferences. onPostExecute notifies the host through DownloadTask. The lookup
 * methods refill the public list fields and return name lists in the same order, so a position a
 * user picks in a name list maps to the bean at that index of the matching field.
 */
package bussinesslogic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import bean.NoticeTemplate;
import bean.SemesterBean;
import bean.SessionMasterBean;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardBean;
import bean.StreamStandardDivsionbean;
import bean.StreamStdSubject;
import bean.StreamStdSubjectBean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOSessionMaster;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStandardDivSubject;
import databases.ItemDAOStreamStdDiv;
import databases.ItemDAOStreamStdSub;

import databases1.ItemDAONoticeTeplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleAttendanceStdSelection {
    /**
     * Filled by getStreams; index i matches index i of the names it returned.
     */
    public ArrayList<StreamBean> li = new ArrayList<>();
    /**
     * Filled by getStandardFromStream, in the same order as its returned names.
     */
    public ArrayList<StandardBean> liStd = new ArrayList<>();
    /**
     * Filled by getDivdFromStreamStandard, with a "Select" entry at index 0 ahead of the stored
     * divisions.
     */
    public ArrayList<StreamStandardDivsionbean> liDiv = new ArrayList<>();

    public ArrayList<StreamStdSubjectBean> lsSub = new ArrayList<>();
    public ArrayList<StreamStdSubjectBean> lsSubSubject = new ArrayList<>();

    /**
     * Filled by getSubFromStreamStandardDiv and emptied when a new stream's standards are loaded.
     */
    public ArrayList<StreamStdSubject> lsSub1 = new ArrayList<>();
    /**
     * Filled by getSubSubjectFromFromSubjectId and emptied together with lsSub1.
     */
    public ArrayList<StreamStdSubject> lsSubSubject1 = new ArrayList<>();
    /**
     * Replaced by inItSession with the sessions read from ItemDAOSessionMaster.
     */
    public ArrayList<SessionMasterBean> sessionlist = new ArrayList<>();
    /**
     * Used for DAOs, preferences and the progress dialog, and cast to DownloadTask after a
     * foreground load, so it must support dialogs and implement DownloadTask in that case.
     */
    Context context;

    public ModuleAttendanceStdSelection(Context context) {
        this.context = context;
    }


    /**
     * f == 0 runs a foreground load with a progress dialog and a completion callback, and f == 10
     * runs a silent background load; any other value starts nothing.
     */
    public void loadMaster(int f) {
        if (f == 0) {
            new LoadMasterDetailTask().execute();
        }

        if (f == 10) {
            new LoadMasterDetailTask(10).execute();
        }

    }

    private void saveStreamStdBatch(String StreamStdBatch) {

        Common.saveStreamStdBatch(this.context, StreamStdBatch);

    }

    /**
     * Stores the raw array text under "Semester"; getSemesterList parses it back on each call.
     */
    private void parseSemester(JSONArray lsSem) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Semester", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Semester", lsSem.toString()).commit();
    }

    /**
     * Rebuilds the list from the stored JSON each time and keeps only entries whose DeleteStatus
     * text equals "false" ignoring case, so {"SemesterId":2,"DeleteStatus":"True"} is dropped. A
     * JSONException ends the loop, and the entries collected before it are still returned.
     */
    public ArrayList<SemesterBean> getSemesterList() {

        ArrayList<SemesterBean> lsSem = new ArrayList<>();

        SharedPreferences sharedPreferences = this.context.getSharedPreferences("Semester", Context.MODE_PRIVATE);


        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("Semester", "{}"));

            for (int i = 0; i < jsonArray.length(); i++) {

                SemesterBean ss = new SemesterBean();
                ss.SemesterId = jsonArray.getJSONObject(i).getInt("SemesterId");
                ss.SemesterName = jsonArray.getJSONObject(i).getString("SemesterName");
                String dstatus = jsonArray.getJSONObject(i).getString("DeleteStatus");
                if (dstatus.equalsIgnoreCase("false")) {
                    lsSem.add(ss);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lsSem;
    }

    /**
     * Stores the text as given under "NoticeCategory"; no parsing is done here.
     */
    public void saveNoticeCategory(String noticecategory) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NoticeCategory", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("NoticeCategory", noticecategory).commit();
    }

    private void parseSmsTemplate(String lsSms) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SmsTemplate", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("SmsTemplate", lsSms).commit();
    }

    private void parseEventTypes(JSONArray jsonArray1) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("EventTypes", jsonArray1.toString()).commit();
    }

    /**
     * Inserts one StandardBean per object without clearing the table first. Any exception stops
     * the loop silently, and the rows inserted before it remain.
     */
    public void parseStandard(JSONArray js) throws JSONException {


        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject r = js.getJSONObject(i);
                String StandardName = r.getString("StandardName");
                int StandardId = r.getInt("StandardId");

                StandardBean bean = new StandardBean(StandardId, StandardName);

                ItemDAOStandard dao = new ItemDAOStandard(context);
                dao.insertRecord(bean);
            }

        } catch (Exception e) {

        }

    }

    /**
     * The table is cleared only when the array has records, so an empty array keeps the subjects
     * from the previous load. Each record has its own try, so a record with a missing key is
     * skipped and the rest are still inserted.
     */
    public void parseStreamStdSubject(JSONArray jsonArray) throws JSONException {

        try {

            if (jsonArray.length() > 0) {
                ItemDAOStreamStdSub vi = new ItemDAOStreamStdSub(context);
                vi.deleteRecord();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                try {


                    JSONObject r = jsonArray.getJSONObject(i);
                    int StreamId = r.getInt("StreamId");
                    int StandardId = r.getInt("StandardId");
                    // SemesterId is read as text here, while parseStreamStandardSubject reads it
                    // as an int.
                    String SemesterId = r.getString("SemesterId").toString();
                    int SubJectId = r.getInt("SubjectId");
                    int StrStdSemSubId = r.getInt("StrStdSemSubId");
                    String SubSubjectName = r.getString("SubSubjectName");
                    String SubjectName = r.getString("SubjectName");

                    StreamStdSubject bean = new StreamStdSubject(StreamId, StandardId, SubJectId, StrStdSemSubId, SemesterId, SubSubjectName, SubjectName);
                    ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
                    dao.insertRecord(bean);
                    Log.d("Subject Id", SubJectId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts one detail row per record, without clearing the table first. Each record is parsed
     * in its own try, so one malformed record is logged and skipped.
     */
    public void parseStreamStandardSubject(JSONArray jsonArray) throws JSONException {

        try {

            // keeps the last parsed value when a record has no readable SemesterId
            int SemesterId = 0;

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject r = jsonArray.getJSONObject(i);
                    int StreamStdSemSubDetailId = r.getInt("StrStdSemSubDetailId");
                    int SubJectId = r.getInt("SubjectId");
                    int StrStdSemSubId = r.getInt("StrStdSemSubId");
                    int InstituteId = r.getInt("InstituteId");

                    int StreamId = r.getInt("StreamId");
                    int StandardId = r.getInt("StandardId");


                    try {
                        SemesterId = r.getInt("SemesterId");
                    } catch (Exception e) {

                    }

                    String SubSubjectName = r.getString("SubSubjectName");
                    String SubjectName = r.getString("SubjectName");
                    String StreamName = r.getString("StreamName");
                    String StandardName = r.getString("StandardName");

                    // The bean takes 0 in its fourth position; all the other values come from the
                    // record.
                    StreamStdSubjectBean bean = new StreamStdSubjectBean(StreamStdSemSubDetailId, SubJectId, StrStdSemSubId, 0, InstituteId, StreamId, StandardId, SemesterId, SubSubjectName, SubjectName, StreamName, StandardName);

                    ItemDAOStreamStandardDivSubject dao = new ItemDAOStreamStandardDivSubject(context);

                    Log.d("Subject Id", dao.insertRecord(bean) + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expands each object's Div array into one row per division. For example,
     * {"StreamId":1,"StandardId":2,"Div":["A","B"]} stores the rows (1,2,"A") and (1,2,"B"). The
     * first exception ends all remaining inserts silently.
     */
    public void parseStreamStandardDiv(JSONArray js) throws JSONException {

        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject r = js.getJSONObject(i);
                int StreamId = r.getInt("StreamId");
                int StandardId = r.getInt("StandardId");

                JSONArray divs = r.getJSONArray("Div");

                for (int d = 0; d < divs.length(); d++) {

                    String div = divs.getString(d);
                    StreamStandardDivsionbean divsionbean = new StreamStandardDivsionbean(StreamId, StandardId, div);
                    ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
                    dao.insertRecord(divsionbean);
                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * Expands each stream's StandardIds array into stream–standard pairs. For example, StreamId 3
     * with [5,6] stores (3,5) and (3,6).
     */
    public void parseStreamStandard(JSONArray js) throws JSONException {

        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject r = js.getJSONObject(i);

                int StreamId = r.getInt("StreamId");
                JSONArray jstandardids = r.getJSONArray("StandardIds");

                for (int j = 0; j < jstandardids.length(); j++) {

                    int StandardId = jstandardids.getInt(j);

                    StreamStandardBean streamStandardBean = new StreamStandardBean(StreamId, StandardId);
                    ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
                    dao.insertRecord(streamStandardBean);
                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * Reads four fields per stream; a record with a missing key ends the loop, and earlier rows
     * are kept.
     */
    public void parseStream(JSONArray js) throws JSONException {

        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject r = js.getJSONObject(i);
                String SteamName = r.getString("StreamName");
                int StreamId = r.getInt("StreamId");
                int InstituteId = r.getInt("InstituteId");
                String CourseName = r.getString("CourseName");

                StreamBean bean = new StreamBean(StreamId, InstituteId, SteamName, CourseName);

                ItemDAOStream dao = new ItemDAOStream(context);
                dao.insertRecord(bean);
            }

        } catch (Exception e) {

        }

    }

    /**
     * An empty array never reaches the delete, so the sessions stored earlier stay in place.
     */
    public void parseSessions(JSONArray js) throws JSONException {

        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject r = js.getJSONObject(i);
                String SessionName = r.getString("SessionName");
                int SessionId = r.getInt("SessionId");

                SessionMasterBean bean = new SessionMasterBean(SessionId, SessionName);

                ItemDAOSessionMaster dao = new ItemDAOSessionMaster(context);

                // clear stored sessions before inserting the first record
                if (i == 0) {
                    dao.deleteRecord();
                }

                dao.insertRecord(bean);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Reads straight from the DAO and leaves li untouched.
     */
    public List<StreamBean> getStreamList(int instituteid) {
        ItemDAOStream ItemDAOStream = new ItemDAOStream(context);
        return ItemDAOStream.getStreamList(instituteid);
    }

    /**
     * Clears the old list object and then replaces li with a new one, so any caller still holding
     * the old reference sees it emptied.
     */
    public ArrayList<String> getStreams(int instid) {
        ItemDAOStream ItemDAOStream = new ItemDAOStream(context);
        if (li != null)
            li.clear();
        li = ItemDAOStream.getStreamList(instid);

        ArrayList<String> names = new ArrayList<String>();
        try {
            for (int i = 0; i < li.size(); i++) {
                names.add(li.get(i).StreamName);
            }
        } catch (Exception e) {

        }
        return names;
    }

    /**
     * Returns the DAO list directly without touching liStd or the dependent selections.
     */
    public ArrayList<StandardBean> getStandards(int streamId) {
        ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
        return dao.getStdListFromStreamId(streamId);
    }

    /**
     * Picking a new stream invalidates divisions, subjects and sub-subjects, so those fields are
     * emptied before liStd is reloaded.
     */
    public ArrayList<String> getStandardFromStream(int streamid) {
        if (liStd != null)
            liStd.clear();

        if (liDiv != null)
            liDiv.clear();

        if (lsSub1 != null)
            lsSub1.clear();

        if (lsSubSubject1 != null)
            lsSubSubject1.clear();

        ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
        liStd = dao.getStdListFromStreamId(streamid);

        ArrayList<String> names = new ArrayList<String>();
        try {
            for (int i = 0; i < liStd.size(); i++) {
                names.add(liStd.get(i).StandardName);
            }
        } catch (Exception e) {

        }
        return names;
    }

    /**
     * Reads straight from the DAO and leaves liDiv untouched.
     */
    public ArrayList<StreamStandardDivsionbean> getDivisions(int streamId, int standardId) {
        ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
        return dao.getDivFromStreamStd(streamId, standardId);
    }

    /**
     * Names come back with "Select" first, then the stored divisions. For two divisions "A" and
     * "B", the result is ["Select","A","B"], and position 2 maps to liDiv.get(2), the bean for
     * "B".
     */
    public ArrayList<String> getDivdFromStreamStandard(int streamId, int standardId) {

        ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
        if (liDiv != null) {
            liDiv.clear();

            // The placeholder bean shares the requested stream and standard, so it is
            // indistinguishable from a real division except by its Div text.
            liDiv.add(new StreamStandardDivsionbean(streamId, standardId, "Select"));
        }
        try {
            liDiv.addAll(dao.getDivFromStreamStd(streamId, standardId));
        } catch (Exception e) {

        }

        ArrayList<String> names = new ArrayList<String>();
        try {
            for (int i = 0; i < liDiv.size(); i++) {
                names.add(liDiv.get(i).Div);
            }
        } catch (Exception e) {

        }

        return names;
    }

    /**
     * Only stream and standard are used; the subject list is not narrowed by division.
     */
    public ArrayList<String> getSubFromStreamStandardDiv(int streamId, int standardId) {

        ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
        if (lsSub1 != null) {
            lsSub1.clear();
        }
        // Positions in the returned names match lsSub1, which a caller needs in order to read the
        // chosen subject's id.
        lsSub1 = dao.getSubjectList(streamId, standardId);

        ArrayList<String> names = new ArrayList<String>();
        try {
            for (int i = 0; i < lsSub1.size(); i++) {
                names.add(lsSub1.get(i).SubjectName);
            }
        } catch (Exception e) {

        }

        return names;
    }

    /**
     * Fills lsSubSubject1 so that each returned name lines up with its bean by index.
     */
    public ArrayList<String> getSubSubjectFromFromSubjectId(int streamId,
                                                            int standardId, int subjectId) {

        ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
        if (lsSubSubject1 != null) {
            lsSubSubject1.clear();
        }

        // The DAO takes its arguments as standard, subject, stream, which is not the order of this
        // method's parameters.
        lsSubSubject1 = dao.getSubSubjectList(standardId, subjectId, streamId);

        ArrayList<String> names = new ArrayList<String>();
        try {
            for (int i = 0; i < lsSubSubject1.size(); i++) {
                names.add(lsSubSubject1.get(i).SubSubjectName);
            }
        } catch (Exception e) {

        }

        return names;
    }

    /**
     * Appends to the caller's list without clearing it, so calling twice with the same list
     * repeats every session name.
     */
    public void inItSession(ArrayList<String> names) {

        ItemDAOSessionMaster dao = new ItemDAOSessionMaster(context);
        sessionlist.clear();
        sessionlist = dao.getSessionList();

        try {
            for (int i = 0; i < sessionlist.size(); i++) {
                names.add(sessionlist.get(i).SessionName);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on a single use per instance, like any AsyncTask; loadMaster creates a fresh task on
     * each call.
     */
    class LoadMasterDetailTask extends AsyncTask<Void, Void, String> {

        /**
         * Holds the text of the exception that stopped template parsing, if any.
         */
        String pError;
        private int instituteid;
        private String connectionString;
        /**
         * Collects each template insert's return value, one per line.
         */
        String rec = "";
        String tmpString = "";
        /**
         * Built when the task is constructed, so the context must already be able to host dialogs.
         */
        ProgressDialog pd = new ProgressDialog(context);
        boolean isBackground = false;
        int firstLoad = 0;

        public LoadMasterDetailTask() {
        }

        /**
         * The argument is ignored; using this constructor alone makes the load silent.
         */
        public LoadMasterDetailTask(int f) {
            isBackground = true;
        }

        @Override
        protected void onPreExecute() {
            // Connection string and institute id are read on the UI thread before doInBackground
            // builds the URL from them.
            connectionString = Common.getConString(context);
            instituteid = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);

            pd.setMessage("Loading...");
            if (isBackground == false)
                pd.show();

            // Cancelling the dialog cancels the task, and AsyncTask then skips onPostExecute, so
            // no completion callback follows.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            // Checked in onPostExecute before calling onComplete.
            firstLoad = 1;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = "";

            try {
                // Must run before Common.url is read, which happens on the next lines.
                Common.setURL(context);

                GetServerData GetServerData = new GetServerData();
                String url = Common.url
                        + "GetStreamStdSemDivDetail?InstituteId=" + instituteid
                        + "&connectionString=" + Common.getString(connectionString);

                response = GetServerData.downloadUrl(url);

            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }

            try {
                // A body of the literal text null is also treated as "no data".
                if (response != null && !response.equals("null")) {

                    JSONObject res = new JSONObject(response);

                    // Each optional section has its own try, so a missing key skips only that
                    // section.
                    try {
                        JSONArray jons = res.getJSONArray("SteamStdDivbatchList");
                        saveStreamStdBatch(jons.toString());
                    } catch (Exception ex) {

                    }

                    try {
                        JSONArray ns = res.getJSONArray("noticecate");
                        saveNoticeCategory(ns.toString());
                    } catch (Exception ex) {

                    }


                    try {
                        JSONArray js = res.getJSONArray("templates");
                        parseNoticeTeplate(js.toString());
                    } catch (Exception ex) {

                    }

                    try {
                        JSONArray nss = res.getJSONArray("smsTemplate");
                        parseSmsTemplate(nss.toString());
                    } catch (Exception ex) {

                    }

                    try {
                        JSONArray las = res.getJSONArray("subjectList");
                        SharedPreferences sharedPreferences = context.getSharedPreferences("AssignmentSubjects", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("AssignmentSubjects", las.toString());
                        editor.commit();
                    } catch (Exception ex) {

                    }

                    // From here on, a missing key throws out of this block, so every later section
                    // is skipped. For example, without "stds", no standards, links, divisions,
                    // subjects, sessions, event types or semesters are saved.
                    JSONArray stream = res.getJSONArray("streams");
                    parseStream(stream);

                    JSONArray std = res.getJSONArray("stds");
                    parseStandard(std);

                    JSONArray streamstd = res.getJSONArray("complexStreamStdList");
                    parseStreamStandard(streamstd);

                    JSONArray streamstddiv = res.getJSONArray("complexStreamStdDivList");
                    parseStreamStandardDiv(streamstddiv);


                    JSONArray strstdsemsubdetailid = res.getJSONArray("subs");
                    parseStreamStandardSubject(strstdsemsubdetailid);

                    JSONArray strstdsemsub = res.getJSONArray("allsubject");
                    parseStreamStdSubject(strstdsemsub);

                    JSONArray sessn = res.getJSONArray("Sessions");
                    parseSessions(sessn);

                    JSONArray etypes = res.getJSONArray("eventType");
                    parseEventTypes(etypes);

                    JSONArray lsSem = res.getJSONArray("sems");
                    parseSemester(lsSem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }


        /**
         * Converts the array back to bytes and streams it through Gson, deserializing and
         * inserting one NoticeTemplate at a time. Any error ends the loop and sets pError, and the
         * templates inserted before it are kept.
         */
        private void parseNoticeTeplate(String jsonString) {

            try {
                ByteArrayInputStream is = new ByteArrayInputStream(jsonString.getBytes("UTF-8"));

                Gson gson = new Gson();

                JsonReader reader =
                        new JsonReader(new InputStreamReader(is, "UTF-8"));
                reader.beginArray();

                ItemDAONoticeTeplate dao = new ItemDAONoticeTeplate(context);
                while (reader.hasNext()) {
                    NoticeTemplate noticeTemplate = gson.fromJson(reader, NoticeTemplate.class);
                    try {
                        tmpString = tmpString + noticeTemplate.toString() + "\n";
                    }catch(Exception ex){

                    }
                    rec = rec + String.valueOf(dao.insertRecord(noticeTemplate)) + "\n";
                }
            } catch (Exception ex) {
                Log.d("Er", ex.toString());
                pError = ex.toString();
            }


        }

        /**
         * The callback fires only for a foreground load and only when the local stream table holds
         * rows for the institute. Those rows may come from an earlier load even when this download
         * failed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isBackground == false)
                pd.dismiss();

            ItemDAOStream dao = new ItemDAOStream(context);

            // The institute id is read again rather than reusing the value captured in
            // onPreExecute.
            int instituteId = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);

            if (isBackground == false) {
                if (dao.getStreamList(instituteId).size() != 0) {

                    if (firstLoad == 1)
                        ((DownloadTask) context).onComplete("First Load");
                }
            }

        }
    }
}
