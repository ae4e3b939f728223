/*
 * Turns a JSON push message into a NoticeSplBean, choosing the work by the string at
 * message.category. Notice and Assignment payloads are parsed into beans and also written to the
 * local database through ItemDAONotice and ItemDAOAssignment, replacing any stored row with the
 * same id; their target lists ("nmd" and "asd") are parsed into separate bean lists. Suggestion
 * parsing goes to ModuleCommunication, ServerConfigue saves the config in shared preferences and
 * passes it to ServerPop, and the other named categories build a small bean holding only an id,
 * the category and a name. Callers construct the object with the raw message and a Context, then
 * read the result through getNoticeSplBean.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import bean.AssignmentBean;
import bean.AssignmentGCMBean;
import bean.NoticeBean1;
import bean.NoticeDetailGCMBean;
import bean.NoticeSplBean;
import bean.SuggestionBean;

import databases.ItemDAOAssignment;
import databases.ItemDAONotice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serverutility.ServerPop;

public class ModuleNotiSpl {
	/**
	 * Result read by getNoticeSplBean; it stays null only when the outer parse fails (bad JSON, no
	 * "message" or "category") or the fallback construction throws.
	 */
	NoticeSplBean noticeSplBean;
	Context context;
	public ModuleNotiSpl(String object, Context context) {
		try {
			// Set before any parsing because parse and parseAssignment, called below, open their
			// DAOs with this field.
			this.context=context;
			JSONObject msgJSONObject = new JSONObject(object);
			// Expected shape is {"message": {"category": ..., ...}}; a missing key throws into the
			// outer catch and leaves noticeSplBean null.
			JSONObject jsonObject = msgJSONObject.getJSONObject("message");
			String category = jsonObject.getString("category");
			// Each branch fills only its own locals, so the fallback bean below carries nulls for
			// the parts that belong to other categories.
			NoticeBean1 noticeBean = null;
			AssignmentBean assignmentBean = null;
			SuggestionBean suggestionBean = null;
			List<AssignmentGCMBean> assignmentGCMBeans = null;
			List<NoticeDetailGCMBean> noticeDetailGCMBeans = null;
			// Any exception inside a branch skips the rest of that branch and lands on the
			// fallback bean, so a Notice whose "NM" fails still yields a bean with its category
			// set and noticeBean null.
			try {
				if (category.equals("Notice")) {
					// parse also replaces the notice row in the local database, so this runs
					// before the "nmd" list is read.
					noticeBean = parse(jsonObject.getJSONObject("NM"));
					try{
						// The "nmd" list is optional: if it is missing or any element lacks a
						// required field, noticeDetailGCMBeans stays null while the parsed
						// noticeBean is kept.
						JSONArray jsonArray = jsonObject.getJSONArray("nmd");
						noticeDetailGCMBeans = parseNoticeGCM(jsonArray);
					}catch(Exception e){
						e.printStackTrace();
					}
				} else if (category.equals("Assignment")) {
					// parseAssignment returns null instead of throwing when its required ids are
					// missing, so "asd" is still parsed in that case.
					assignmentBean = parseAssignment(jsonObject.getJSONObject("Assignment1"));
					try{
						JSONArray jsonArray = jsonObject.getJSONArray("asd");
						assignmentGCMBeans = parseAssignmentGCM(jsonArray);
					}catch(Exception e){
						e.printStackTrace();
					}
				} else if(category.equals("Suggestion")){
					suggestionBean = new ModuleCommunication(context).parseSuggestionObject(jsonObject.getJSONObject("suggestion"));
				}else if(category.equals("ServerConfigue")){
					// The config object is stored as a string under the same key in the
					// "ServerConfigue" preferences; commit writes it synchronously before the
					// notification is shown, and afterwards control falls through to the fallback
					// bean holding only the category and "absent".
					Editor editor = context.getSharedPreferences("ServerConfigue", Context.MODE_PRIVATE).edit();
					editor.putString("ServerConfigue", jsonObject.getJSONObject("ServerConfigue").toString()).commit();
		    		ServerPop.notify(context, jsonObject.getJSONObject("ServerConfigue").toString(), 0x223);
				}else if(category.equals("Event")) {
					// The short categories return right away, skipping "absent" and the fallback;
					// a missing GeneralId or GeneralName throws and instead reaches the fallback
					// bean with just the category.
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = jsonObject.getInt("GeneralId");
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				} 
				else if(category.equals("Album")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = jsonObject.getInt("GeneralId");
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				} 
				else if(category.equals("Verify")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = jsonObject.getInt("GeneralId");
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}else if(category.equals("Verify_Success")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = jsonObject.getInt("GeneralId");
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}else if(category.equals("Verification_Notice")){
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					// The verification, leave and bulk categories set a fixed negative GeneralId
					// instead of reading one, so only GeneralName must be present in the payload.
					noticeSplBean.GeneralId = -22;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}else if(category.equals("Verification_Assignment")){
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -11;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("Verification_Result_Assignment")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -33;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("Verification_Result_Notice")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -44;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("leaveResponse")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -45;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("leaveRequest")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -46;
					noticeSplBean.category = category;
					noticeSplBean.GeneralName = jsonObject.getString("GeneralName");
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("Bulk-Assignment")) {
					// Reads nothing from the payload, so this branch cannot throw; both the
					// category and the name are the constant string.
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = -47;
					noticeSplBean.category = "Bulk-Assignment";
					noticeSplBean.GeneralName = "Bulk-Assignment";
					this.noticeSplBean = noticeSplBean;
					return;
				}
				else if(category.equals("BioAttendance")) {
					NoticeSplBean noticeSplBean = new NoticeSplBean(null, null, null);
					noticeSplBean.GeneralId = jsonObject.getInt("GeneralId");
					noticeSplBean.category = "BioAttendance";
					// Unlike the other short categories, the name comes from "generalMessage"
					// rather than "GeneralName".
					noticeSplBean.GeneralName = jsonObject.getString("generalMessage");
					this.noticeSplBean = noticeSplBean;
					return;
				}
			} catch (Exception e) {
				// fall through to build NoticeSplBean with whatever was parsed
			}
			// "absent" is optional; it stays null when the key is missing.
			String absentStr = null;
			try{
				absentStr = jsonObject.getString("absent");
			}catch(Exception e){}
			// Reached by Notice, Assignment, Suggestion, ServerConfigue, any unrecognised category
			// (all beans null) and any branch that threw.
			NoticeSplBean splBean = new NoticeSplBean(category, absentStr, noticeBean,assignmentBean,suggestionBean, assignmentGCMBeans, noticeDetailGCMBeans);
			this.noticeSplBean = splBean;
		} catch (Exception e) {
			// ignore init failure
		}
	}
	/**
	 * Builds one bean per array element; all six fields are required, so one bad element throws
	 * out of the whole call and the caller keeps a null list. An empty array gives an empty list.
	 */
	private List<AssignmentGCMBean> parseAssignmentGCM(JSONArray jsonArray) throws JSONException {
		List<AssignmentGCMBean> beans = new ArrayList<AssignmentGCMBean>();
		for(int i=0;i<jsonArray.length();i++){
			AssignmentGCMBean gcmBean = new AssignmentGCMBean();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			gcmBean.divisionName = jsonObject.getString("Division");
			gcmBean.standardId = jsonObject.getInt("StandardId");
			gcmBean.standardName = jsonObject.getString("StandardName");
			gcmBean.streamId = jsonObject.getInt("StreamId");
			gcmBean.streamName = jsonObject.getString("StreamName");
			gcmBean.batch = jsonObject.getString("Batch");
			beans.add(gcmBean);
		}
		return beans;
	}
	/**
	 * Builds one bean per array element; StandardId, StreamId and InstituteId may be missing,
	 * while the other fields are required and a missing one throws out of the whole call.
	 */
	private List<NoticeDetailGCMBean> parseNoticeGCM(JSONArray jsonArray) throws JSONException {
		List<NoticeDetailGCMBean> beans = new ArrayList<NoticeDetailGCMBean>();
		for(int i=0;i<jsonArray.length();i++){
			NoticeDetailGCMBean bean = new NoticeDetailGCMBean();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			bean.division = jsonObject.getString("Division");
			bean.standardName = jsonObject.getString("StandardName");
			bean.streamName = jsonObject.getString("StreamName");
			bean.noticeDetailId = jsonObject.getLong("NoticeDetailId");
			
			bean.noticeId = jsonObject.getLong("NoticeId");
			try{
				// Both ids share one try, so a missing StandardId also leaves StreamId unread at
				// its default.
				bean.standardId = jsonObject.getInt("StandardId");
				bean.streamId = jsonObject.getInt("StreamId");
			}catch(Exception e){}
			bean.studentMainIds = jsonObject.getString("StudentMainIds");
			bean.departmentIds = jsonObject.getString("DepartmentIds");
			bean.employeeIds = jsonObject.getString("EmployeeIds");
			try{
				bean.instituteId = jsonObject.getInt("InstituteId");
			}catch(Exception e){}
			beans.add(bean);
		}
		return beans;
	}

	public NoticeSplBean getNoticeSplBean() {
		return noticeSplBean;
	}

	/**
	 * Reads one notice object, converts its dates, replaces the matching row in ItemDAONotice and
	 * returns a display bean; a missing required key or an unparsable date throws out to the
	 * constructor.
	 */
	public NoticeBean1 parse(JSONObject jsonObject) throws JSONException {
		int rateTotal = 0;
		int noticeId = jsonObject.getInt("NoticeId");
		int noticeCategoryId = 0;
		 try{
		 // NoticeCategoryId is optional and stays 0 when missing.
		 noticeCategoryId = jsonObject.getInt("NoticeCategoryId");
		 }catch(Exception e){}

		String topic = jsonObject.getString("Topic");
		long proffredDate = 0;
		String pDate = jsonObject.getString("PublishingDate");
		// Date strings are reduced by removing backslashes, slashes, "Date" and parentheses, so
		// "\/Date(1500000000000)\/" becomes "1500000000000" and parses to that long; any other
		// leftover characters make Long.parseLong throw.
		String part = pDate.replace("\\", "");
		String cleaned = part.replace("/", "");
		pDate = cleaned.replace("Date", "");
		part = pDate.replace("(", "");
		cleaned = part.replace(")", "");
		proffredDate = Long.parseLong(cleaned);

		long lastExpiryDate = 0;
		String lastExpiryD = jsonObject.getString("ExpiryDate");
		part = lastExpiryD.replace("\\", "");
		cleaned = part.replace("/", "");
		lastExpiryD = cleaned.replace("Date", "");
		part = lastExpiryD.replace("(", "");
		cleaned = part.replace(")", "");
		lastExpiryDate = Long.parseLong(cleaned);

		String importance = jsonObject.getString("Importance");
		String status = jsonObject.getString("Status");
		String attachment = jsonObject.getString("Attachment");

		int sequenceNo = 0;
		try{
		sequenceNo = jsonObject.getInt("SequenceNo");
		}catch(Exception e){}

		String notice = jsonObject.getString("Notice");

		int instituteId = jsonObject.getInt("InstituteId");
		String yearId = jsonObject.getString("YearId");

		try
		{
			// Every occurrence of the literal "ud0099" in the topic and body is turned back into a
			// double quote before storing.
			topic=topic.replace("ud0099", "\"");
		}catch(Exception e){}
		try
		{
			notice=notice.replace("ud0099", "\"");
		}catch(Exception e){}


		// All the DisplayTo fields are read with getString, so each key must be present or parse
		// throws.
		String stud_id = jsonObject.getString("DisplayToStudent") + "";
		String standardId = jsonObject.getString("DisplayToStreamStandardDivision") + "";

		String empId = jsonObject.getString("DisplayToDepartment") + "";
		String instiId = jsonObject.getString("DisplayToInstitute") + "";
		String emId = jsonObject.getString("DisplayToEmployee") + "";
		String parentId = jsonObject.getString("DisplayToParent") + "";

		String streamId = jsonObject.getString("DisplayToStreamIds") + "";
		String standardId2 = jsonObject.getString("DisplayToStandardIds") + "";
		String divisionId = jsonObject.getString("DisplayToDivisions") + "";
		String deptId = jsonObject.getString("DisplayToDepartmentIds") + "";
		String instituteId2 = jsonObject.getString("DisplayToInstituteIds") + "";
		String employeeId = jsonObject.getString("DisplayToEmployeeIds") + "";
		String studentId = jsonObject.getString("DisplayToStudentIds") + "";
		String parentId2 = jsonObject.getString("DisplayToParentIds") + "";

		String enterby = jsonObject.getString("EnteredBy") + "";

		String changedby = jsonObject.getString("ChangedBy") + "";

		long changedDate = 0;
		// getString returns the text "null" for a JSON null here, so that case is skipped and
		// changedDate stays 0; a missing key still throws.
		if (jsonObject.getString("ChangedDate") != null
				&& !jsonObject.getString("ChangedDate").equals("null")) {
			String chngeDate = jsonObject.getString("ChangedDate");
			part = chngeDate.replace("\\", "");
			cleaned = part.replace("/", "");
			chngeDate = cleaned.replace("Date", "");
			part = chngeDate.replace("(", "");
			cleaned = part.replace(")", "");
			changedDate = Long.parseLong(cleaned);
		}

		String deleteStatus = jsonObject.getString("DeleteStatus") + "";

		String noticeCategory = "";
		// isNull is true for both a missing key and a JSON null, so the category defaults to an
		// empty string in either case.
		if(!jsonObject.isNull("NoticeCategory"))
			noticeCategory = jsonObject.getString("NoticeCategory") + "";

		long rateCount = 0;
		try{
			// Rate and Rating share one try: if Rate is missing, Rating is not read either, and
			// both stay 0.
			rateTotal = jsonObject.getInt("Rate");
			rateCount = jsonObject.getLong("Rating");
		}catch(Exception e){
			e.printStackTrace();}
		ItemDAONotice itemDAONotice = new ItemDAONotice(context);
		// The stored status is read before the row is deleted and passed to insertRecord, so it
		// survives the delete-then-insert replacement keyed by noticeId.
		String localDOT = itemDAONotice.getNoticeStatus(noticeId);
		itemDAONotice.deleteRecord(noticeId);

		itemDAONotice.insertRecord(noticeId, noticeCategoryId,
				topic, proffredDate, lastExpiryDate,
				importance, attachment, sequenceNo,
				status, notice,instituteId, yearId, stud_id,
				standardId, empId, instiId, emId, parentId,
				streamId, standardId2, divisionId, deptId, instituteId2,
				employeeId, parentId2, enterby, 0, changedby,
				changedDate, deleteStatus, noticeCategory,localDOT,studentId,rateTotal,rateCount);

		// Dates and sequence number go into the bean as decimal strings of the parsed numbers,
		// e.g. 1500000000000 becomes "1500000000000".
		NoticeBean1 noticeBean = new NoticeBean1(noticeId, topic,noticeCategory, proffredDate + "",
				lastExpiryDate + "", importance, status, attachment,
				sequenceNo + "", notice,localDOT);
		noticeBean.EnteredBy = enterby;
		noticeBean.InstituteId = instituteId;
		return noticeBean;
	}
	/**
	 * Parses an assignment object; AssignmentMasterId and InstituteId are required, and if either
	 * is missing the method returns null instead of throwing.
	 */
	public AssignmentBean parseAssignment(JSONObject jsonObject) {
		int assignamentMasterId;
		int assignamentNo = 0;
		int  streamId = 0;
		int  standardId = 0;
	    int  semesherId = 0;
		int rate = 0;

	      int  instituteId;

		String  assignmentName = null;
		String  division = "";
		String  batch="";
		String  topicName ="";
		String  assignmentDatail =null;
		String  assignmentFormat ="";
		String  assignmentSample ="";
		String  employeeName = "";
	    String  subjectName = "";
	    String  subSubjectName ="";
	    String  enterBy ="";
	    String  changedBy ="";
	    String  deleteStatus ="";
	    long assignmentDate = 0;
	    long submissionDate = 0;
	    long enterDate = 0;
	    long changedDate = 0;
	    long rateCount = 0;
	    float marks = 0;

        try{
        	assignamentMasterId = jsonObject.getInt("AssignmentMasterId");
				  try
				   {
					  // Each optional integer has its own try, so a missing one stays 0 without
					  // affecting the others.
					  assignamentNo = jsonObject.getInt("AssignmentNo");
				   }catch(Exception e){}
				  try
				  {
					  streamId = jsonObject.getInt("StreamId");
				  }catch(Exception e){}
				  try
				  {
					  standardId = jsonObject.getInt("StandardId");
				  }catch(Exception e){}
				  try
				  {
					  semesherId = jsonObject.getInt("SemesterId");
				  }catch(Exception e){}
			instituteId = jsonObject.getInt("InstituteId");
	              // a missing field stops reading the fields after it
	              try{
	               assignmentName = jsonObject.getString("AssignmentName");
	               division = jsonObject.getString("Division");
	               batch = jsonObject.getString("Batch");
	               topicName = jsonObject.getString("TopicName");
	               assignmentDatail = jsonObject.getString("AssignmentDatail");

	             try
				   	{
				   		assignmentDatail=assignmentDatail.replace("ud0099", "\"");
				   	}catch(Exception e){}
	             try
				   	{
					 assignmentName=assignmentName.replace("ud0099", "\"");
				   	}catch(Exception e){}
				   	try
				   	{
				   		topicName=topicName.replace("ud0099", "\"");
				   	}catch(Exception e){}

	                 assignmentFormat = jsonObject.getString("AssignmentFormate");
	                 assignmentSample = jsonObject.getString("AssignmentSample");

	                 employeeName = jsonObject.getString("EmployeeName");

	                subjectName = jsonObject.getString("SubjectName");

	                   subSubjectName = jsonObject.getString("SubSubjectName");

	                    enterBy = jsonObject.getString("EnterBy");

	                    // ChangedBy and DeleteStatus are read last in the block and share a try,
	                    // so a missing ChangedBy also leaves DeleteStatus empty.
	                    try{
	                    changedBy = jsonObject.getString("ChangedBy");
	                    deleteStatus = jsonObject.getString("DeleteStatus");
	                }catch(Exception e){}
	              }catch(Exception e){}
	             try
	                {
	              // Marks is optional and stays 0 when missing or not numeric.
	              marks = (float) jsonObject.getDouble("Marks");
	                }catch(Exception e){
	            }
	                // dates after the first unparsable one stay 0
	                try
	                {

	                    // Each date uses the same stripping as in parse, so
	                    // "\/Date(1500000000000)\/" yields 1500000000000.
	                    String aDate = jsonObject.getString("AssignmentDate");
	        			String part = aDate.replace("\\", "");
	        			String cleaned = part.replace("/", "");
	        			aDate = cleaned.replace("Date", "");
	        			part = aDate.replace("(", "");
	        			cleaned = part.replace(")", "");
	        			assignmentDate = Long.parseLong(cleaned);

	                    String subDate = jsonObject.getString("SubmissionDate");
	        			part = subDate.replace("\\", "");
	        			cleaned = part.replace("/", "");
	        			subDate = cleaned.replace("Date", "");
	        			part = subDate.replace("(", "");
	        			cleaned = part.replace(")", "");
	        			submissionDate = Long.parseLong(cleaned);

	                    String enDate = jsonObject.getString("EnterDate");
	        			part = enDate.replace("\\", "");
	        			cleaned = part.replace("/", "");
	        			enDate = cleaned.replace("Date", "");
	        			part = enDate.replace("(", "");
	        			cleaned = part.replace(")", "");
	        			enterDate = Long.parseLong(cleaned);

	                    String changeDate = jsonObject.getString("ChangedDate");
	        			part = changeDate.replace("\\", "");
	        			cleaned = part.replace("/", "");
	        			changeDate = cleaned.replace("Date", "");
	        			part = changeDate.replace("(", "");
	        			cleaned = part.replace(")", "");
	        			changedDate = Long.parseLong(cleaned);

	                }catch(Exception e){
	            }

	  // The bean is built before rate is read and before the database write, so it is returned
	  // with whatever text and date fields were parsed even when later steps fail.
	  AssignmentBean assignmentBean = new AssignmentBean(assignamentMasterId, assignamentNo, streamId, standardId, semesherId,
			  instituteId, assignmentName, division,batch, topicName, assignmentDatail, assignmentFormat,assignmentSample,
			  employeeName, subjectName, subSubjectName, enterBy, changedBy, deleteStatus, "", "", ""
			  ,assignmentDate, submissionDate, enterDate, changedDate, marks);
	  // If setting the rate fields throws, the bean is returned at once and the local row is not
	  // replaced.
	  try{
	  try
	    {
		  rate = jsonObject.getInt("Rate");
          rateCount = jsonObject.getLong("Rating");
		 }catch(Exception e){
			  e.printStackTrace();
		 }
	  assignmentBean.Rate = rate;
      assignmentBean.RateCount = rateCount;
	  }catch(Exception e){
		  return assignmentBean;
	  }
	  // localDb
	  try
		 {
			// Delete then insert replaces any stored row with the same AssignmentMasterId; a
			// database failure is swallowed and the bean is still returned.
			ItemDAOAssignment itemDAO = new ItemDAOAssignment(context);

			itemDAO.deleteRecord(assignamentMasterId);

			// marks is stored as text, so 7.5f is written as "7.5".
			itemDAO.insertRecord(assignamentMasterId, assignamentNo, streamId, standardId, semesherId, instituteId, assignmentName, division,
					batch, topicName, assignmentDatail, assignmentFormat,assignmentSample,
					employeeName, subjectName, subSubjectName, enterBy, changedBy, deleteStatus,
					"", "", "", assignmentDate, submissionDate, enterDate,
					changedDate, marks+"",rate,rateCount);
		 }catch(Exception e){}

	 return assignmentBean;
        }catch(Exception e){
        	// Reached when AssignmentMasterId or InstituteId is missing, so the constructor ends
        	// up with a null assignmentBean.
        	return null;
        }
	}

}
