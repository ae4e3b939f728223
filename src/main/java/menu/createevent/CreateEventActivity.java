/*
 * Builds and submits a new event from a form screen, and can upload one attachment file first.
 * onCreate binds the views, localizes their labels, reads the audience flag and assignment JSON
 * from the Intent, and fills the event-type spinner. The date and time buttons open pickers whose
 * listeners write formatted text back onto the buttons. The attachment button leads through
 * showChoice, onActivityResult and perform to the Upload task, which stores the returned server
 * path in serverpath. Save checks the form, copies the fields into eventMasterBean, and passes it
 * with any assignment rows to ModuleEvent; onComplete then reacts to the "Success" result.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import bean.EventAssignDetailBean;
import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import bussinesslogic.ModuleEvent;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;
import common.FilePicker;

import databases.ItemDAOUser;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * Implementing DownloadUtility lets this activity receive results through onComplete.
 */
public class CreateEventActivity extends AppCompatActivity implements View.OnClickListener,DownloadUtility
{
	EventMasterBean eventMasterBean;
	Button btnFrom,btnTo,btnattachment,btnTime;
	Button btnSave;
	private static final int FILE_SELECT_CODE=100;
	static final int choiceSelection=144;
	Toolbar toolbar;
	Spinner spnEventTypes;
	EditText edVenue,edEventName,edGuestName,edCordinatorName,edContactDetails,edOrganisedBy,edEventDetail;
	CheckBox chkIsRequied,chkIsComplusary,chkIsSendNotification;
	ItemDAOUser itemDAOUser;
	ModuleEvent moduleEvent;
	GsonEventAssignDetails gsonEventAssignDetails;
	/**
	 * Comes from the "assignFlag" extra: 1, 2 and 3 set the institute, employee and student
	 * display flags, and 3 also makes save build assignment rows; 0 or any other value sets none.
	 */
	int flagOfAssign;
	/**
	 * Set to 1 by the from button and 2 by the to button, so the shared dateSetListener knows
	 * which button to update; 0 updates neither.
	 */
	int whichToUpdate=0;
	/**
	 * Shared by both date pickers, so each picker opens on the last date picked; the time listener
	 * never changes it, so the time picker starts from its hour and minute.
	 */
	Calendar calendar=Calendar.getInstance();

	/**
	 * Stores the picked day in calendar, then writes it as dd/MM/yyyy onto the button chosen by
	 * whichToUpdate.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			calendar.set(Calendar.YEAR,year);
			calendar.set(Calendar.MONTH,monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
			if(whichToUpdate==1)
				btnFrom.setText(simpleDateFormat.format(calendar.getTime()));
			if(whichToUpdate==2)
				btnTo.setText(simpleDateFormat.format(calendar.getTime()));
		}
	};
	/**
	 * Turns the 24-hour pick into 12-hour text: hour 14, minute 5 gives "14:5", which parses as
	 * 14:05 and formats as "02:05 PM" in the default locale.
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			String str=String.valueOf(hourOfDay)+":"+minute;
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
			Date date=null;
			try
			{
				date=simpleDateFormat.parse(str);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("hh:mm aa");
			String am_pm=simpleDateFormat1.format(date);
			btnTime.setText(am_pm);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_event);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(Common.getLangString("Event"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Common.hideatInItInputBoard(this);
		btnFrom=(Button)findViewById(R.id.btnFromDate);
		btnTo=(Button)findViewById(R.id.btnToDate);
		btnTo.setOnClickListener(this);
		btnTime=(Button)findViewById(R.id.btnTime);
		btnTime.setOnClickListener(this);
		btnTime.setText(Common.getLangString(btnTime.getText().toString()));
		btnFrom.setOnClickListener(this);
		btnTo.setOnClickListener(this);
		btnSave=(Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		spnEventTypes=(Spinner)findViewById(R.id.srcEType);
		edVenue=(EditText)findViewById(R.id.edEVenue);
		edEventName=(EditText)findViewById(R.id.edEName);
		edGuestName=(EditText)findViewById(R.id.edEGuestName);
		edCordinatorName=(EditText)findViewById(R.id.edCName);
		edContactDetails=(EditText)findViewById(R.id.edCDetail);
		edOrganisedBy=(EditText)findViewById(R.id.edOrganiseBy);
		edEventDetail=(EditText)findViewById(R.id.edDetails);
		chkIsRequied=(CheckBox)findViewById(R.id.chkRequired);
		chkIsComplusary=(CheckBox)findViewById(R.id.chkAttedance);
		chkIsSendNotification=(CheckBox)findViewById(R.id.chkNotification);
		eventMasterBean=new EventMasterBean();
		itemDAOUser=new ItemDAOUser(this);
		moduleEvent=new ModuleEvent(this);
		gsonEventAssignDetails=new GsonEventAssignDetails();

		// "str" holds the assignment list as JSON, and "assignFlag" chooses which audience the
		// event is shown to.
		Intent intent=getIntent();
		String str=intent.getStringExtra("str");
		flagOfAssign=intent.getIntExtra("assignFlag",0);
		switch (flagOfAssign)
		{
			case 1:
				eventMasterBean.displayToInstitute="true";
				break;
			case 2:
				eventMasterBean.displayToEmployee="true";
				break;
			case 3:
				eventMasterBean.displayToStudent="true";
				break;
		}
		// The parsed result replaces the empty GsonEventAssignDetails created above; Gson returns
		// null when the extra is absent.
		gsonEventAssignDetails =new Gson().fromJson(str,GsonEventAssignDetails.class);

		// The spinner gets an adapter only when ModuleEvent returns a list; with none, validation
		// fails because nothing can be selected.
		List<EventTypeBean> list=moduleEvent.getEventTypes();
		if(list!=null)
		{
			ArrayAdapter arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,list);
			spnEventTypes.setAdapter(arrayAdapter);
		}

		// Each label and hint is passed through Common.getLangString, which replaces the layout
		// text with a translated string.
		btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
		btnTo.setText(Common.getLangString(btnTo.getText().toString()));
		btnSave.setText(Common.getLangString(btnSave.getText().toString()));
		chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
		chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));
		chkIsSendNotification.setText(Common.getLangString(chkIsSendNotification.getText().toString()));
		edVenue.setHint(Common.getLangString(edVenue.getHint().toString()));
		edEventName.setHint(Common.getLangString(edEventName.getHint().toString()));
		edGuestName.setHint(Common.getLangString(edGuestName.getHint().toString()));
		edCordinatorName.setHint(Common.getLangString(edCordinatorName.getHint().toString()));
		edContactDetails.setHint(Common.getLangString(edContactDetails.getHint().toString()));
		edOrganisedBy.setHint(Common.getLangString(edOrganisedBy.getHint().toString()));
		edEventDetail.setHint(Common.getLangString(edEventDetail.getHint().toString()));

		btnattachment=(Button)findViewById(R.id.btnattachment);

		// The argument 1 is not read by showChoice.
		btnattachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showChoice(1);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId()==android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view)
	{
		// Save runs only when validation passes; otherwise a toast asks for all fields and nothing
		// is sent.
		if(btnSave.getId()==view.getId())
		{
			if(validation())
			{
				eventMasterBean.eventName = edEventName.getText().toString();
				eventMasterBean.guestName = edGuestName.getText().toString();
				eventMasterBean.enteredBy = Common.getUserName(this);
				eventMasterBean.attendanceCompulsory = String.valueOf(chkIsComplusary.isChecked());
				eventMasterBean.registrationRequired = String.valueOf(chkIsRequied.isChecked());
				eventMasterBean.contactDetails = edContactDetails.getText().toString();
				eventMasterBean.deleteStatus = "false";
				eventMasterBean.yearId = Common.getYearId(this);
				eventMasterBean.details = edEventDetail.getText().toString();
				eventMasterBean.enteredDate = Common.getCurrentTime(this);
				eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();
				eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
				eventMasterBean.venue = edVenue.getText().toString();
				// The button text is in the dd/MM/yyyy form set by the date picker, and
				// Common.simpleDateToLong converts it to a long.
				eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
				eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
				eventMasterBean.instituteId = Common.getInstituteId(this);
				// Safe to cast because validation has already rejected a null selection.
				EventTypeBean eventTypeBean = (EventTypeBean) spnEventTypes.getSelectedItem();
				eventMasterBean.eventTypeId = eventTypeBean.eventTypeId;
				eventMasterBean.time = btnTime.getText().toString();
				eventMasterBean.isSendNotification = chkIsSendNotification.isChecked();

				// An attachment counts only when serverpath is longer than 10 characters; a
				// relative path gets Common.url2 prefixed, while one already containing "http" is
				// kept as is.
				if(serverpath!=null &&serverpath.length()>10)
				{
					eventMasterBean.attachment=serverpath;
					if(!eventMasterBean.attachment.contains("http"))
					{
						eventMasterBean.attachment=Common.url2+eventMasterBean.attachment;
					}
				}

				// Stays empty unless flagOfAssign is 3, so other audiences send an empty array.
				JSONArray jsonArray=new JSONArray();
				if(flagOfAssign==3)
				{
					eventMasterBean.displayToEmployee="false";
					eventMasterBean.displayToInstitute="false";
					eventMasterBean.displayToParent="true";
					// Each assignment entry becomes one object with Div, RecId, StreamId, StdId
					// and DeleteStatus; an entry whose put throws is printed and left out.
					for(int i=0;i<gsonEventAssignDetails.list.size();i++)
					{
						EventAssignDetailBean eventAssignDetailBean=gsonEventAssignDetails.list.get(i);
						JSONObject jsonObject=new JSONObject();
						try
						{
							jsonObject.put("Div",eventAssignDetailBean.div);
							jsonObject.put("RecId",eventAssignDetailBean.recId);
							jsonObject.put("StreamId",eventAssignDetailBean.streamId);
							jsonObject.put("StdId",eventAssignDetailBean.stdId);
							jsonObject.put("DeleteStatus",eventAssignDetailBean.deleteStatus);
							jsonArray.put(jsonObject);
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
				try
				{
                    // Sets MonthIndex to -1 in the "MonthMenuRefresh" preferences before the event
                    // is sent, using commit so the write finishes first; a JSONException from
                    // createEvent is ignored.
                    getSharedPreferences("MonthMenuRefresh", Context.MODE_PRIVATE).edit().putInt("MonthIndex", -1).commit();
					moduleEvent.createEvent(eventMasterBean,jsonArray);
				} catch (JSONException e)
				{
				}
			}
			else
				Toast.makeText(this,Common.getLangString("Please enter all_24 fields"),Toast.LENGTH_SHORT).show();
		}
		else if(btnFrom.getId()==view.getId())
		{
			// whichToUpdate can be set after show because the listener runs only later, when the
			// user confirms a date.
			new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
			whichToUpdate=1;
		}
		else if(btnTo.getId()==view.getId())
		{
			new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
			whichToUpdate=2;
		}
		else if(btnTime.getId()==view.getId())
		{
			// The false argument makes the picker use 12-hour mode, which matches the AM/PM text
			// the listener writes.
			new TimePickerDialog(this,timeSetListener,calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false).show();
		}
	}
	/**
	 * Requires an event type, an event name, venue, coordinator and details, and both date buttons
	 * showing exactly 10 characters. Time and attachment are not checked.
	 */
	private boolean validation()
	{
		// A picked date in dd/MM/yyyy is always 2+1+2+1+4 = 10 characters, so the length check
		// passes only once each date button has been set from the picker.
		return !(spnEventTypes.getSelectedItem()==null || edEventName.getText().toString().equals("") || edVenue.getText().toString().equals("")||
					btnFrom.getText().toString().length()!=10||btnTo.getText().toString().length()!=10||
					edCordinatorName.getText().toString().equals("")||edEventDetail.getText().toString().equals(""));
	}

	/**
	 * Only the exact string "Success" shows the confirmation, and other results are ignored.
	 * Pressing Ok starts EventMenu with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
	 * stacked above an EventMenu that is already running.
	 */
	@Override
	public void onComplete(String str, int requestCode, int responseCode)
	{
		if(str.equals("Success"))
		{
			AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
			alertDialog.setMessage(Common.getLangString("Event saved successfully"));
			alertDialog.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
			alertDialog.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					startActivity(new Intent(CreateEventActivity.this,EventMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
			alertDialog.show();
		}
	}

	/**
	 * After perform this holds only the last path segment of the picked file, and Remove
	 * Attachment clears it.
	 */
	String path="";

	/**
	 * The uploaded file's server location, set by Upload.onPostExecute and read by save; an empty
	 * value means no attachment.
	 */
	String serverpath="";
	void showChoice(int index)
	{
		// The choice dialog opens only with a connection, because every choice ends in an upload.
		ConnectionDetector cd=new ConnectionDetector(this);
		if(cd.isConnectingToInternet())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Common.getLangString("Select Attachment From"));
			String[] items = new String[] {  Common.getLangString("Image"), Common.getLangString("Video"), Common.getLangString("Audio"), Common.getLangString("File")};
			int selectedItem=-1;

			builder.setSingleChoiceItems(items, selectedItem,new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i)
				{
					// Choices 0, 1 and 2 open the system picker for images, video and audio under
					// choiceSelection; choice 3 opens the app's FilePicker under FILE_SELECT_CODE.
					if(i==1)
					{
						Intent picIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(picIntent, choiceSelection);
					}
					else if(i==0)
					{
						Intent picIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(picIntent, choiceSelection);
					}
					else if(i==2)
					{
						Intent picIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(picIntent, choiceSelection);
					}
					else if(i==3)
					{
						Intent intent = new Intent(CreateEventActivity.this,FilePicker.class);
						startActivityForResult(intent,FILE_SELECT_CODE);
					}

					dialogInterface.dismiss();

				}
			});


			// Clears both paths and resets the button text, so a later save sends no attachment.
			builder.setNegativeButton("Remove Attachment", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					btnattachment.setText("Browse Attachment");
					serverpath="";
					path="";
				}
			});

			builder.show();
		}
		else
		{
			Toast.makeText(this,Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// FilePicker results arrive as a "file_path" extra. Media picks arrive as a content or
		// file Uri, which getPath resolves to a filesystem path.
		switch (requestCode)
		{
			case FILE_SELECT_CODE:
				if (resultCode == RESULT_OK)
				{
					// A result without "file_path" is dropped silently.
					if (data.hasExtra("file_path")) {
						File file = new File(data.getStringExtra("file_path"));
						path = file.getAbsolutePath();
						perform(path);
					}
				}
				break;
			case choiceSelection:
				if (resultCode == RESULT_OK)
				{
					try
					{
						// If getPath returns null, new File throws and the pick is dropped with a
						// message, so no upload dialog appears.
						Uri uri = data.getData();

						Log.d("TAG", "File Uri: " + uri.toString());
						String path = getPath(this, uri);
						File f = new File(path);
						// Only files whose names end in an image extension go through
						// CompressImage; other files are uploaded unchanged.
						if(isImageFile(f)){
							path=CompressImage(path);
						}
						perform(path);
						Log.d("Tag", "File Path: " + path);
					}
					catch (Exception e)
					{
						Toast.makeText(this,Common.getLangString("Unable to read the selected file"),Toast.LENGTH_LONG).show();
					}
				}
		}
	}

	private boolean isImageFile(File f)
	{
		// Matching ignores case, because the name is lowercased first, so "PHOTO.JPG" counts as an
		// image.
		String[] imgExtension={"jpg","png","gif","jpeg"};
		for(String str:imgExtension)
		{
			if(f.getName().toLowerCase().endsWith(str))
				return true;
		}
		return false;
	}

	private String CompressImage(String path)
	{
		File file=new File(path);
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig=Bitmap.Config.ARGB_8888;
		Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath(),options);
		// The size is in whole KB, and only files over 500 KB are rescaled; smaller ones return
		// their original path.
		Long filesize=file.length()/1024;
		int limit=500;
		if(Integer.parseInt(String.valueOf(filesize))>limit)
		{
			int listLimit=1200;
			float w=bitmap.getWidth();
			float h=bitmap.getHeight();
			// The height keeps the aspect ratio at a width of 1200: a 4000x3000 bitmap gives
			// 1200/4000*3000 = 900, so it becomes 1200x900.
			float temp=(listLimit/w);
			temp=temp*h;
			bitmap= ThumbnailUtils.extractThumbnail(bitmap, listLimit,(int) temp);

			// The reduced bitmap is written out by BitmapUtilities.saveToExtenal, and that file's
			// path is uploaded instead of the original.
			File file1=BitmapUtilities.saveToExtenal(bitmap,this);
			filesize = file1.length()/1024;
			return file1.getAbsolutePath();
		}
		return file.getAbsolutePath();
	}

	public static String getPath(Context context, Uri uri) throws URISyntaxException
	{
		// Content Uris are looked up in the MediaStore "_data" column. Any exception, or a query
		// with no rows, falls through to return null after the cursor is closed.
		if ("content".equalsIgnoreCase(uri.getScheme()))
		{
			String[] projection = { "_data" };
			Cursor cursor = null;
			try
			{
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e){}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
		else if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			// File Uris already carry the path.
			return uri.getPath();
		}
		return null;
	}

	private void perform(final String path)
	{
		// For example "/sdcard/DCIM/pic.jpg" leaves this.path as "pic.jpg", while the dialog shows
		// the full path.
		this.path=path;
		try
		{
			this.path=path.split("/")[path.split("/").length-1];
		}
		catch(Exception ex){}

		android.support.v7.app.AlertDialog.Builder dlg = new android.support.v7.app.AlertDialog.Builder(this);
		dlg.setTitle(Common.getLangString("Upload File?"));
		dlg.setMessage(path);

		dlg.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The upload is given the full path, not the shortened this.path.
				new Upload(path,false).execute();
			}
		});
		dlg.setNegativeButton(Common.getLangString("Cancel"), null);
		dlg.show();
	}
	/**
	 * Uploads one file off the main thread behind a cancellable progress dialog, then stores the
	 * server's reply in the activity's serverpath.
	 */
	class Upload extends AsyncTask<Void, Void, String>
	{
		ProgressDialog pd;
		FileUploadClass1 uploader;
		String uploadName;
		String path;
		boolean isRecAudioFile;

		public Upload(String path, boolean isRecAudioFile) {
			uploader = new FileUploadClass1 ();
			pd = new ProgressDialog(CreateEventActivity.this);
			this.path = path;
			this.isRecAudioFile = isRecAudioFile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage(Common.getLangString("Loading")+"...");
			pd.show();
			// Cancelling the progress dialog cancels the task and also tells the uploader to stop.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
					uploader.cancleUpload();
				}});

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// This local shadows the activity field. Any exception leaves it null, and null is
			// what onPostExecute then receives.
			String serverpath=null;
			try {
				// Sends the file to Common.Entryurl2 + "UploadFile" with the institute id and the
				// tag "event".
				serverpath = uploader.checkinstream(null,path, Common.Entryurl2 +"UploadFile",Common.getInstituteId(CreateEventActivity.this),"event");
			}
			catch (Exception e) {
			}

			return serverpath;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			// This is the activity's field, cleared first so a failed upload leaves no old
			// attachment; a null or non-JSON result throws inside the try and it stays empty.
			serverpath="";
			try
			{
				JSONObject jsonObject=new JSONObject(result);
				serverpath=jsonObject.getString("serverpath");
				// A leading "~" in the returned path is replaced with Common.servicedir.
				serverpath=serverpath.replace("~",Common.servicedir);
				// A path of 15 characters or fewer is treated as a failed upload, and the
				// attachment is reset.
				if(serverpath.length()>15)
				{
					btnattachment.setText(this.path);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						btnattachment.setBackground(new ColorDrawable(Color.rgb(0, 200, 0)));
					}
				}
				else
				{
					btnattachment.setText("Browse Attachment");
					serverpath="";
					// This path is the task's own field, not the activity's.
					path="";
				}

				// The alert shows the stored server path, which is empty after a failure.
				Common.alert(CreateEventActivity.this,serverpath);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
