/*
 * Fetches a student's fee data from a web service and shows it in a host screen's list. Three
 * inner AsyncTasks cover the fee summary, the register-wise summary and the receipts. Each builds
 * a URL from the institute, student and year, downloads JSON off the main thread, replaces the
 * matching local table's rows and binds an adapter to lv. The installment report goes through
 * AsyncUtilities, which calls back onComplete with flag 1; that method computes pending amounts
 * and then notifies the context. Callers must assign lv and sp, and set StudentMainId, before
 * starting loads, because all tasks read these shared fields.
 */
package bussinesslogic;

import adapter.FeeRegisterwiseAdapter;
import adapter.FeeReieptAdapter;
import adapter.FeeSummaryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import bean.FeeRecipetBean;
import bean.FeeRegisterwiseBean;
import bean.FeeSummaryBean;
import bean.UserYearDropDown;

import bean_extra.GsonFeeInstallmentBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.amolakbiyani.R;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;

import databases.ItemDAOFeeRecieptDetails;
import databases.ItemDAOFeeRegisterWiseSummary;
import databases.ItemDAOFeeSummary;
import databases.ItemDAOUserYearDropDown;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import menu.fees.FeeSummary;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

public class ModuleFeeSummary implements DownloadUtility{
	/**
	 * Held as text and inserted into request URLs; it stays null until setStudenMainId runs or a
	 * receipt parse overwrites it.
	 */
	String StudentMainId;
	Context context;
	/**
	 * Filled by parseFeeSummary and bound directly by LoadFeeSummary.setAdapter, so the list shows
	 * what the last successful parse produced.
	 */
	ArrayList<FeeSummaryBean> feeList=new ArrayList<FeeSummaryBean>();
	/**
	 * Must be assigned by the caller before any load finishes, since every task binds its adapter
	 * here.
	 */
	public ListView lv;
	/**
	 * Must be assigned before fillYearInSpinner is called.
	 */
	public Spinner sp;
	public ArrayList<UserYearDropDown> list;
	/**
	 * Chooses which JSON fields parseFeeSummary reads, and is copied onto the summary adapter.
	 */
	public boolean IsBusFee;
	/**
	 * Rebuilt from scratch on every onComplete call.
	 */
	public ArrayList<GsonFeeInstallmentBean> installmentList = new ArrayList<GsonFeeInstallmentBean>();
	public ModuleFeeSummary(Context context) {
		super();
		this.context=context;

		// Prepares Common.url, the base that every request URL in this class is built on.
		Common.setURL(context);
	}

	/**
	 * When there is no connection nothing happens, and the list keeps whatever it showed before.
	 */
	public void loadFeeSummary(){
		if(new ConnectionDetector(context).isConnectingToInternet()){
			new LoadFeeSummary().execute();}}
	/**
	 * Reads the selected student from the "students" preferences; with nothing stored the id
	 * becomes "0". For example, a stored 42 becomes the string "42".
	 */
	public void setStudenMainId(){
		SharedPreferences prefs = context.getSharedPreferences("students", Context.MODE_PRIVATE);
		int StudentIndex = prefs.getInt("SelectedStudentIndex", 0);
		StudentMainId=prefs.getLong("SelectedStudentMainId", 0)+"";}
	/**
	 * Reads the same preference as setStudenMainId but returns it as a long without caching it in
	 * the field.
	 */
	public long getStudenMainId(){
		SharedPreferences prefs = context.getSharedPreferences("students", Context.MODE_PRIVATE);
		int StudentIndex = prefs.getInt("SelectedStudentIndex", 0);
		return prefs.getLong("SelectedStudentMainId", 0);}
	public void loadRegisterWiseFeeSummary(){
		if(new ConnectionDetector(context).isConnectingToInternet()){
			new LoadFeeRegisterSummary().execute();}}
	/**
	 * Linear search that maps a year id to its spinner position. For YearIds [5, 7, 9], an
	 * argument of 7 returns 1. No match, or an empty list, returns 0, so the first year is
	 * selected.
	 */
	public int getSpToYearId(int YearId){
		for(int i=0;i<list.size();i++){

			if(YearId==list.get(i).YearId){
				return i;
			}
		}
		return 0;
	}
	public void loadFeeReciept(){
		if(new ConnectionDetector(context).isConnectingToInternet()){
			new LoadFeeRecipet().execute();}}

	/**
	 * Loads the student's years from the local database and adds their DisplayYear values in the
	 * same order, so a spinner position equals an index into list.
	 */
	public void fillYearInSpinner(int AcademicYearId,int StudentMainId) {
		ItemDAOUserYearDropDown itemDAOUserYearDropDown=new ItemDAOUserYearDropDown(context);
		list=itemDAOUserYearDropDown.getRecord(StudentMainId);
		ArrayList<String> dropList =new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			dropList.add(list.get(i).DisplayYear);
		}

		ArrayAdapter<String> adp_yearName = new ArrayAdapter<String>(context, R.layout.item_spinner,R.id.text,dropList);


		sp.setAdapter(adp_yearName);
		// The context must implement OnItemSelectedListener, otherwise this cast throws
		// ClassCastException.
		AdapterView.OnItemSelectedListener listener=(AdapterView.OnItemSelectedListener) context;
		sp.setOnItemSelectedListener(listener);

		// Called after the listener is attached, so choosing the stored year reaches the host's
		// selection callback.
		sp.setSelection(getSpToYearId(Common.getInstitutePrefernce(context).getInt("YearId", 0)));
	}
	public void loadFeeInstallment(int yearId){
		Common.setURL(context);
		// Flag 1 is the only request flag that onComplete handles, and passing this makes
		// onComplete the callback.
		new AsyncUtilities(context,false,Common.url+"GetFeeInstallmentReport?InstituteId="+Common.getInstituteId(context)+"&Yearid="+yearId
				+"&StudentMainid="+Common.getSelectedStudenMainId(context),"",1, this)
		.execute();

	}
	/**
	 * Downloads receipts for the current year, stores them through ItemDAOFeeRecieptDetails and
	 * shows them from that table.
	 */
	class LoadFeeRecipet  extends  AsyncTask<Void, Void, String>
	{
		ProgressDialog pd=new ProgressDialog(context);
		private String conString;
		private int InstituteId;
		private ACProgressFlower dialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd.setMessage("Loading...");
			dialog = new ACProgressFlower.Builder(context)
					.direction(100)
					.themeColor(Color.BLUE).
							text("Loading").
							fadeColor(Color.GREEN).build();
			// Touching outside the dialog cancels the task; a cancelled AsyncTask skips
			// onPostExecute, so no parse or binding follows.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);//Cancels the task
				}
			});
			dialog.show();

			// Both values are read on the main thread in onPreExecute so that doInBackground only
			// has to build the URL. InstituteId falls back to 0 when "IY" has no entry.
			conString=Common.getConString(context);

			InstituteId=context.getSharedPreferences("IY",
					context.MODE_PRIVATE).getInt("InstituteId", 0);
		}
		@Override
		protected String doInBackground(Void... params)
		{
			String result=null;
			try{

				Common.setURL(context);
				String urls=""+Common.url+"GetRecieptDetails?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId
						+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId", 0)+"&connectionString="+Common.getString(conString);

				GetServerData json=new GetServerData();
				result=json.downloadUrl(urls);
			}
			catch(Exception e){}
			// Any exception leaves result null, and the parse then fails inside its own try
			// without adding anything.
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			new AlertDialog.Builder(context).setMessage(""+result);
			// The parse writes to the database and setAdapter reads back from it, so a failed
			// parse still displays the rows stored earlier.
			parseFeeReciept(result);
			setAdapter();
			dialog.dismiss();

		}
		private void setAdapter(){
			ArrayList<FeeRecipetBean> feeList=new ArrayList<FeeRecipetBean>();
			try{
				ItemDAOFeeRecieptDetails itemDAO=new ItemDAOFeeRecieptDetails(context);
				// Filters by the student id from preferences, not by the StudentMainId field that
				// the parse may have overwritten.
				feeList=itemDAO.getFeeSummaryList(getStudenMainId(), Common.getInstitutePrefernce(context).getInt("YearId", 0));

				FeeReieptAdapter adapter=new FeeReieptAdapter(context, 1,feeList);
				lv.setAdapter(adapter);

			}catch(Exception e){}
		}
		/**
		 * Expects an array of year objects, each holding a "recipetList". The table is cleared
		 * only when the first year is reached, so an empty array keeps the old rows. An exception
		 * part way through leaves the table partly refilled.
		 */
		private void parseFeeReciept(String result){
			JSONArray jsonObj;
			try {
				jsonObj = new JSONArray(result);
				for(int j = 0; j <jsonObj.length(); j++){

					if(j==0){
						new ItemDAOFeeRecieptDetails(context).deleteRecord();
					}
					JSONObject jsnObj=jsonObj.getJSONObject(j);

					int YearId=jsnObj.getInt("YearId");

					JSONArray feeArr=jsnObj.getJSONArray("recipetList");
					for(int i = 0; i <feeArr.length(); i++){
						JSONObject json_data = feeArr.getJSONObject(i);

						// Overwrites the outer StudentMainId field with each row's value, which
						// later requests reuse.
						StudentMainId=""+json_data.getInt("StudentMainId");
						String PayableAmount=json_data.getString("PayableAmount");
						// strip the "/Date(...)/" wrapper down to the millisecond value
						String d=json_data.getString("ReceiptDate");
						d=d.replace("\\","");
						d=d.replace("/","");
						d=d.replace("Date","");
						d=d.replace("(", "");
						d=d.replace(")", "");

						// For "/Date(1234567890)/" the stripping leaves "1234567890". Any other
						// characters left over make parseLong throw, which ends the whole parse.
						Long dateint=Long.parseLong(d);
						String PaidAmount=json_data.getString("PaidAmount");
						String FeeRegisterName=json_data.getString("FeeRegisterName");
						String FeeRegisterId=json_data.getString("FeeRegisterId");
						String ReceiptNo=json_data.getString("ReceiptNo");
						String ReceiptId=json_data.getString("ReceiptId");
						String TransactionType=json_data.getString("TransactionType");
						String PartyName=json_data.getString("PartyName");
						if(i==0){
							FeeSummary feeSummary=(FeeSummary)context;
						}

						FeeRecipetBean bean=new FeeRecipetBean(Integer.parseInt(StudentMainId),dateint,PayableAmount, PaidAmount,FeeRegisterName,
								FeeRegisterId, ReceiptNo, ReceiptId, TransactionType,PartyName, YearId);
						// A new DAO is created for every row.
						new ItemDAOFeeRecieptDetails(context).insertRecord(bean);
					}
				}	}  catch (Exception e) {
					Log.d("RRR 1", ""+e.getMessage());
				}}}
	/**
	 * Same flow as the receipt task, but against GetRegisterWiseSummary and the "feesPaiding"
	 * arrays, stored through ItemDAOFeeRegisterWiseSummary.
	 */
	class LoadFeeRegisterSummary  extends  AsyncTask<Void, Void, String>
	{
		ProgressDialog pd=new ProgressDialog(context);
		private String conString;
		private int InstituteId;
		private ACProgressFlower dialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd.setMessage("Loading...");
			dialog = new ACProgressFlower.Builder(context)
					.direction(100)
					.themeColor(Color.BLUE).
							text("Loading").
							fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);//Cancels the task
				}
			});
			dialog.show();

			conString=Common.getConString(context);

			InstituteId=context.getSharedPreferences("IY",
					context.MODE_PRIVATE).getInt("InstituteId", 0);
		}
		@Override
		protected String doInBackground(Void... params)
		{
			String result=null;
			try{


				Common.setURL(context);
				String urls=""+Common.url+"GetRegisterWiseSummary?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId
						+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId", 0)+"&connectionString="+Common.getString(conString);

				GetServerData json=new GetServerData();
				result=json.downloadUrl(urls);
			}
			catch(Exception e){}
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			new AlertDialog.Builder(context).setMessage(""+result);
			parseRegisterwiseFeeSummary(result);
			setAdapter();
			dialog.dismiss();

		}
		private void setAdapter(){
			ItemDAOFeeRegisterWiseSummary itemDAO=new ItemDAOFeeRegisterWiseSummary(context);
			ArrayList<FeeRegisterwiseBean> feeList=new ArrayList<FeeRegisterwiseBean>();
			// StudentMainId must hold a number; Integer.parseInt here runs outside any try.
			feeList=itemDAO.getFeeSummaryList(Integer.parseInt(StudentMainId), Common.getInstitutePrefernce(context).getInt("YearId", 0));

			FeeRegisterwiseAdapter adapter=new FeeRegisterwiseAdapter(context, 1,feeList);
			lv.setAdapter(adapter);


		}
		private void parseRegisterwiseFeeSummary(String result){
			try {
				JSONArray jsonObj = new JSONArray(result);
				for(int j = 0; j <jsonObj.length(); j++){
					JSONObject jsnObj=jsonObj.getJSONObject(j);
					int YearId=jsnObj.getInt("YearId");
					// Clearing waits until the first year has parsed, so a response that is not an
					// array leaves the previous rows in place.
					if(j==0){
						new ItemDAOFeeRegisterWiseSummary(context).deleteRecord();
					}
					JSONArray feeArr=jsnObj.getJSONArray("feesPaiding");
					for(int i = 0; i <feeArr.length(); i++){
						JSONObject json_data = feeArr.getJSONObject(i);

						int StudentId=json_data.getInt("StudentId");
						String FeeRegisterId=json_data.getString("FeeRegisterId");
						String FeeRegisterName=json_data.getString("FeeRegisterName");
						String StudentName=json_data.getString("StudentName");
						if(i==0){
							FeeSummary feeSummary=(FeeSummary)context;
						}
						String RefundableAmount=json_data.getString("RefundableAmount");
						String PayableAmount=json_data.getString("PayableAmount");
						String PaidAmount=json_data.getString("PaidAmount");
						String ConcessionAmount=json_data.getString("ConcessionAmount");
						String RefundAmount=json_data.getString("RefundAmount");
						String Pending=json_data.getString("Pending");


						FeeRegisterwiseBean bean=new FeeRegisterwiseBean(YearId, StudentId, FeeRegisterId, FeeRegisterName, StudentName, RefundableAmount, PayableAmount, PaidAmount, ConcessionAmount, RefundAmount, Pending);
						new ItemDAOFeeRegisterWiseSummary(context).insertRecord(bean);
					}
				}	}  catch (Exception e) {
					// Unlike the other parsers, this one reports failures to the user in an alert
					// showing the exception message.
					AlertDialog.Builder ad=new AlertDialog.Builder(context);
					ad.setTitle("Errror");
					ad.setMessage(e.getMessage());
					ad.show();
				}}}

	/**
	 * Downloads the per-year fee summary and binds it from memory, while also saving each row to
	 * ItemDAOFeeSummary.
	 */
	class LoadFeeSummary  extends  AsyncTask<Void, Void, String>
	{
		ProgressDialog pd=new ProgressDialog(context);
		private String conString;
		private int InstituteId;
		private ACProgressFlower dialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd.setMessage("Loading...");
			dialog = new ACProgressFlower.Builder(context)
					.direction(100)
					.themeColor(Color.BLUE).
							text("Loading").
							fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);//Cancels the task
				}
			});
			dialog.show();

			conString=Common.getConString(context);

			InstituteId=context.getSharedPreferences("IY",
					context.MODE_PRIVATE).getInt("InstituteId", 0);
		}
		@Override
		protected String doInBackground(Void... params)
		{
			String result=null;
			try{

				Common.setURL(context);
				String urls=""+Common.url+"GetFeeSummary?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId
						+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId", 0)+"&connectionString="+Common.getString(conString);

				GetServerData json=new GetServerData();
				result=json.downloadUrl(urls);
			}
			catch(Exception e){}
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			new AlertDialog.Builder(context).setMessage(""+result);
			parseFeeSummary(result);
			setAdapter();
			dialog.dismiss();

		}
		private void setAdapter(){
			ItemDAOFeeSummary itemDAO=new ItemDAOFeeSummary(context);
			// Binds the in-memory feeList instead of rereading the table.
			FeeSummaryAdapter adapter=new FeeSummaryAdapter(context, 1,feeList);
			adapter.IsBusFee=IsBusFee;
			lv.setAdapter(adapter);


		}
		private void parseFeeSummary(String result){
			JSONArray jsonObj = null;
			try {
				jsonObj = new JSONArray(result);
				// The clear comes after the JSON parses, so an unparseable response keeps the
				// previous list on screen.
				feeList.clear();
				for(int i = 0; i <jsonObj.length(); i++){
					if(i==0){
						new ItemDAOFeeSummary(context).deleteRecord();
					}
					JSONObject json_data = jsonObj.getJSONObject(i);


					String BusLateFee="";
					String LateFee="";
					String BusPayablewithLateFee="";
					int AcademicYearId=json_data.getInt("AcademicYearId");
					int StudentId=json_data.getInt("StudentId");
					String StudentName=json_data.getString("StudentName");
					String RefundableAmount;
					String PayableAmount;
					String PaidAmount;
					String ConcessionAmount;
					String RefundAmount;
					String Pending;
					if(i==0){
						FeeSummary feeSummary=(FeeSummary)context;
					}
					// In normal mode the amounts come from the plain keys. With IsBusFee true,
					// PayableAmount comes from "BusPayableAmount", Pending from
					// "BusPendingAmount", and RefundAmount is left blank.
					if(!IsBusFee){
						RefundableAmount=json_data.getString("RefundableAmount");
						PayableAmount=json_data.getString("PayableAmount");
						PaidAmount=json_data.getString("PaidAmount");
						ConcessionAmount=json_data.getString("ConcessionAmount");
						RefundAmount=json_data.getString("RefundAmount");
						Pending=json_data.getString("Pending");
						// LateFee is optional; when the key is missing it stays "".
						try{
							LateFee=json_data.getString("LateFee");
						}catch(Exception e){

						}

					}else{

						RefundableAmount=json_data.getString("RefundableAmount");
						PayableAmount=json_data.getString("BusPayableAmount");
						PaidAmount=json_data.getString("BusPaidAmount");
						ConcessionAmount=json_data.getString("ConcessionAmount");
						RefundAmount="";
						Pending=json_data.getString("BusPendingAmount");
						try{
							BusLateFee=json_data.getString("BusLateFee");
							BusPayablewithLateFee=json_data.getString("BusPayablewithLateFee");
						}catch(Exception e){

						}

					}
					// A missing "AcademicYear" throws and drops this row and every row after it.
					String AcademicYear=json_data.getString("AcademicYear");


					FeeSummaryBean bean=new FeeSummaryBean(AcademicYearId, StudentId, StudentName,RefundableAmount, PayableAmount, PaidAmount,ConcessionAmount , RefundAmount, Pending, AcademicYear);	
					bean.BusLateFee=BusLateFee;
					bean.LateFee=LateFee;
					bean.BusPayablewithLateFee=BusPayablewithLateFee;
					// Each bean goes to both the displayed list and the database, so the two stay
					// in step row by row.
					feeList.add(bean);
					new ItemDAOFeeSummary(context).insertRecord(bean);
				}	}  catch (Exception e) {

				}}}

	@Override
	public void onComplete(String requestData, int requestFlag, int status) {
		// Cleared before the checks, so any other flag or status, or a failure, leaves the list
		// empty.
		installmentList.clear();
		if(requestFlag==1&&status==200){
			try {
				JSONArray jsonObj=new JSONArray(requestData);
				float total=0;

				float maxPayable=0;
				// First pass: finds the largest PayableAmount. A non-numeric value stops the scan
				// but keeps the largest value found so far.
				try{
					for (int i = 0; i < jsonObj.length(); i++) {

						JSONObject json_data=jsonObj.getJSONObject(i);
						String PayableAmount=json_data.getString("PayableAmount");
						if(Float.parseFloat(PayableAmount)>maxPayable){
							maxPayable=Float.parseFloat(PayableAmount);
						}}

				}
				catch(Exception e){

				}

				for (int i = 0; i < jsonObj.length(); i++) {

					JSONObject json_data=jsonObj.getJSONObject(i);

					// Each object is serialized back to UTF-8 bytes and read by Gson into a
					// GsonFeeInstallmentBean.
					Gson gson = new Gson();
					ByteArrayInputStream is = null;
					try {
						is = new ByteArrayInputStream(json_data.toString().getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
					InputStreamReader reader=null;

					try {
						reader = new InputStreamReader(is, "UtF-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
					JsonReader jsonReader = new JsonReader(reader);
					GsonFeeInstallmentBean installment = gson.fromJson(reader, GsonFeeInstallmentBean.class);
					// pending = highest payable minus the running total paid so far
					try{
						// With maxPayable 1000 and PaidAmount values 300 and then 200, pending
						// becomes "700.0" and then "500.0". A missing or non-numeric PaidAmount
						// skips both the total and the pending update.
						total+=Float.parseFloat(installment.PaidAmount);
						installment.PendingAmount=""+(maxPayable-total);
					}catch(Exception e)
					{

					}
					jsonReader.close();
					// Added even when its pending amount could not be computed.
					installmentList.add(installment);
				}
				// The context must implement DownloadUtility; it is notified with "Ok" only after
				// installmentList is complete.
				DownloadUtility downloadUtility=((DownloadUtility)context);
				downloadUtility.onComplete("Ok", requestFlag, status);

			}  catch (Exception e) {
				// Any failure, including a bad cast, is only printed, and the host is not
				// notified.
				e.printStackTrace();


			}


		}

	}
}
