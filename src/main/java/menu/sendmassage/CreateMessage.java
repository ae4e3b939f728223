/*
 * Composes an SMS for recipients described by the launching intent, checks the sender's rights and
 * balance with the server, then confirms and queues the message. onCreate fills the recipient
 * scope of one SmsNoticeBean from intent extras. The send button checks for non-empty text and
 * asks ModuleSMS for a preview, whose reply reaches onComplete with code 101. That preview sets
 * the message language and, when balance allows, its Ok runs sendSms. sendSms fills in the content
 * and metadata and, after a Yes, saves locally, sends through ModuleNotice when online, and shows
 * a notice that returns to SMSMenu. A template picker loads saved templates from shared
 * preferences into the text box.
 */
package menu.sendmassage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import bean.SmsNoticeBean;

import bean_extra.SMSPreCheckingResponse;

import bussinesslogic.ModuleNotice;
import bussinesslogic.ModuleSMS;

import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;
import com.google.gson.Gson;

import common.Common;
import common.SmsLengthCalculator;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

public class CreateMessage extends AppCompatActivity  implements View.OnClickListener, DownloadUtility {

    /**
     * Filled in stages: recipient scope in onCreate, msgLang in the preview reply, and message
     * content and metadata in sendSms.
     */
    SmsNoticeBean  bean ;
    RadioGroup radioGroup;
    TextView txtCount,txtMsg,txtSmslen;
    EditText edTopic;
    Button  btnSend;
    ModuleNotice moduleNotice;
    CheckBox chkFather,chkNotice;
    RadioButton rdoApp,rdoNonApp,rdoEnglish,rdoOther;
    RadioGroup rdoG;
    Button txtSel;
    /**
     * Null means no template chosen; sendSms then stores TemplateID 0.
     */
    SMSTemplates template;
    /**
     * Rebuilt each time the template dialog opens; the dialog's click index points into this list.
     */
    ArrayList<SMSTemplates>  smsTemplateList = new ArrayList<SMSTemplates>();
    ModuleSMS  moduleSMS ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);
        Toolbar tool = (Toolbar) findViewById(R.id.tool);
        rdoOther = (RadioButton) findViewById(R.id.rdoOther);
        rdoEnglish = (RadioButton) findViewById(R.id.rdoEnglish);

        rdoG = (RadioGroup) findViewById(R.id.rdoG);

        setSupportActionBar(tool);
        getSupportActionBar().setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Send Message"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(this);

        bean = new SmsNoticeBean();
        moduleSMS = new ModuleSMS(CreateMessage.this);

        // The extra must be a JSON object holding a "list" array, and only that array's text is
        // kept. Any failure is printed and leaves studentsInfo unset.
        String studentInfoBeanString = getIntent().getStringExtra("StudentInfoBean");
        try
        {
            JSONObject jsonObject= new JSONObject(studentInfoBeanString);

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            bean.studentsInfo = jsonArray.toString();
        }
        catch (JSONException e1) { e1.printStackTrace(); }
        catch (Exception e2) { e2.printStackTrace(); }

        // Missing or failing extras are ignored, and these fields keep their previous values.
        try { bean.streamId = getIntent().getExtras().getInt("StreamId"); } catch(Exception e) {}
        try {  bean.standardId = getIntent().getExtras().getInt("StandardId");} catch(Exception e) {}
        try { bean.div = getIntent().getExtras().getString("Div"); } catch (Exception e) { e.printStackTrace(); }

        // Chooses the audience: 1 means class, 2 means student, and any other value, including an
        // absent key read as 0, means all.
        int flagFromWhere = getIntent().getExtras().getInt("Flag");

        if(flagFromWhere == 1) bean.displayToClass = true;
        else if(flagFromWhere == 2) bean.displayToStudent = true;
        else bean.displayToAll = true;

        bean.classInfo = getIntent().getStringExtra("ClassInfo");
        try { bean.studentIds = getIntent().getExtras().getString("StudentIds"); } catch(Exception e) {}


        rdoApp = (RadioButton) findViewById(R.id.rdoApp);
        rdoNonApp = (RadioButton) findViewById(R.id.rdoNonApp);
        // Non-app users is the preselected target.
        rdoNonApp.setChecked(true);
        radioGroup = (RadioGroup) findViewById(R.id.rdoGroup);

        txtCount = (TextView) findViewById(R.id.txtCount);
        txtSel = (Button) findViewById(R.id.txtSel);
        txtSel.setOnClickListener(this);
        edTopic = (EditText) findViewById(R.id.edtopic);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtSmslen = (TextView) findViewById(R.id.txtSmslen);

        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));
        txtCount.setText(Common.getLangString(txtCount.getText().toString()));

        edTopic.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, showing the character count and the number of SMS parts
                // SmsLengthCalculator computes for the current text.
                txtCount.setText(Common.getLangString("Character Count") + " :"+ edTopic.getText().toString().length());

                SmsLengthCalculator smsLengthCalculator=new SmsLengthCalculator();
                int length=smsLengthCalculator.getPartCount(edTopic.getText().toString());
                txtSmslen.setText("Sms Length :"+length);
            }

            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });

        chkFather = (CheckBox) findViewById(R.id.chkFather);
        chkNotice = (CheckBox) findViewById(R.id.chkNotice);
        btnSend = (Button) findViewById(R.id.submit);
        btnSend.setOnClickListener(this);

        moduleNotice = new ModuleNotice(this);

        txtSel.setText(Common.getLangString(txtSel.getText().toString()));
        rdoApp.setText(Common.getLangString(rdoApp.getText().toString()));
        rdoNonApp.setText(Common.getLangString(rdoNonApp.getText().toString()));
        chkNotice.setText(Common.getLangString(chkNotice.getText().toString()));
        btnSend.setText(Common.getLangString(btnSend.getText().toString()));

    }
    /**
     * Only starts the server check; the result is handled in the code 101 branch of onComplete,
     * and any exception is printed with no message shown.
     */
    private void SmSPreChecking() {

        try {
            moduleSMS.checkSMSPreview(bean);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like Back.
        if(item.getItemId()== android.R.id.home) { onBackPressed(); }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == btnSend.getId()) {

            // Only an exactly empty text is rejected; text of spaces alone passes.
            if(validation()) {
                SmSPreChecking();
            }else {
                Toast.makeText(getApplicationContext(), "Please enter the text ", Toast.LENGTH_LONG).show();
            }

        }

        else if(txtSel.getId()== v.getId()){

            AlertDialog.Builder dialog = new AlertDialog.Builder(CreateMessage.this);
            dialog.setTitle(Common.getLangString("Select SMS Template"));
            // Templates are read again from preferences on every opening, so the list reflects
            // what is stored now.
            parseSmsTemplate();
            ArrayAdapter<SMSTemplates> adapter = new ArrayAdapter<SMSTemplates>(CreateMessage.this, android.R.layout.simple_list_item_1,smsTemplateList);
            dialog.setAdapter(adapter,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Choosing a template replaces whatever text was typed and relabels the button
                    // with the template name.
                    template=smsTemplateList.get(which);
                    edTopic.setText(template.TemplateBody);
                    txtSel.setText(template.TemplateName);
                }
            });
            dialog.setNeutralButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Cancel clears the choice, so sendSms sends TemplateID 0, but the typed text
                    // is kept.
                    template=null;
                    txtSel.setText(Common.getLangString("SELECT TEMPLATE"));

                }
            });
            dialog.show();

        }
    }

    /**
     * Completes the bean from the screen and stored settings, then asks for confirmation. It is
     * reached only from the Ok of a preview that allowed sending.
     */
    private void sendSms() {


        long currentDate = Common.getCurrentTime(CreateMessage.this);
        bean.enterDate=currentDate;
        bean.changedDate=currentDate;
        bean.detail=edTopic.getText().toString();
        // The app and non-app choices are stored as the strings "true" or "false", while the
        // father and notice choices are stored as booleans.
        bean.isAppUser=rdoApp.isChecked() ? "true": "false";
        bean.isNonAppUser = rdoNonApp.isChecked() ? "true" : "false";
        bean.isFatherMobileNo=chkFather.isChecked();
        bean.sendAsNotice  = chkNotice.isChecked();
        bean.enterBy = moduleNotice.getUserName();
        bean.changedBy=  moduleNotice.getUserName();
        bean.instituteId = Common.getInstituteId(CreateMessage.this);
        bean.yearId = Common.getYearId(CreateMessage.this);
        // Adds 86400 * 30 = 2,592,000 to the current time, which is thirty days if the time is
        // counted in seconds.
        bean.expiryDate = Common.getCurrentTime(CreateMessage.this)+  (86400 * 30);
        if(template!=null) {
            bean.TemplateID=template.TemplateID;
        }else {
            bean.TemplateID=0;
        }
        bean.token = Common.getToken(CreateMessage.this);
        // Fixed values set the same way for every message sent from this screen.
        bean.smsId=-1;
        bean.refId=-1;
        bean.refType="SMS";
        bean.smsStatus = "Sent for processing";
        bean.deleteStatus = false;
        bean.userId = Common.getUserId(CreateMessage.this);



        AlertDialog.Builder alert = new AlertDialog.Builder(CreateMessage.this);
        alert.setTitle(Common.getLangString("Send SMS"));
        alert.setMessage("\n"+Common.getLangString("Do you want to send this SMS ?")+"\n");


        alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The local save happens first, so the message is stored even when offline.
                    // callMsg shows the queued notice whether or not the network send ran, but an
                    // exception skips it.
                    moduleSMS.saveToLocalDb(bean);

                    ConnectionDetector c = new ConnectionDetector(CreateMessage.this);
                    if(c.isConnectingToInternet()){
                        moduleNotice.sendMessage(bean);

                    }
                    callMsg();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        alert.setNegativeButton(Common.getLangString("No"),null);
        alert.show();


    }

    private boolean  validation() {
        // Compares against the empty string only, with no trimming.
        return !edTopic.getText().toString().equals("");

    }

    /**
     * Ok and cancelling the dialog both go to SMSMenu with CLEAR_TOP, so any way of dismissing it
     * leaves this screen.
     */
    private void callMsg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CreateMessage.this);
        builder.setMessage(Common.getLangString("SMS sent for processing, please check status later"));
        builder.setTitle(Common.getLangString("SMS Sent"));
        builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(CreateMessage.this,SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                startActivity(new Intent(CreateMessage.this,SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        builder.show();
    }


    @Override
    public void onComplete(String result, int throughWhat, int status) {


          // Used only by the send result branches below; the preview has its own builder.
          final AlertDialog.Builder alert1 = new AlertDialog.Builder(CreateMessage.this);
          alert1.setTitle( Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));

          if (throughWhat == 101)
          {

              AlertDialog.Builder previewBuilder = new AlertDialog.Builder(this);
              previewBuilder.setTitle("Sms balance preview");
              StringBuilder previewMessage = new StringBuilder("");

              // Worked out from the text as it is when the reply arrives, so edits made while the
              // check was running are counted.
              boolean isUnicode = isUnicode(edTopic.getText().toString());
              int smsLenght=getSmsLenght(edTopic.getText().toString());


              if(status == 200)
              {

                  Gson gson=new Gson();

                  try {
                      SMSPreCheckingResponse  response =gson.fromJson(result,SMSPreCheckingResponse.class);

                      // A user without send rights gets only an Ok that returns to the main
                      // screen.
                      if(response.IsValidUserForSendSms)
                      {
                          // msgLang becomes 0 for Unicode text and 1 otherwise. It is set only
                          // here, so sendSms relies on this preview having run first.
                          if(isUnicode)  {

                              previewMessage.append("Sms will be send in unicode formate\n");
                              bean.msgLang=0;

                          }else
                          {
                              bean.msgLang=1;
                          }
                          // Required balance is recipients times parts; for example, 40 recipients
                          // with a 2-part message on a balance of 500 need 80, leaving 420.
                          if( response.CanDeliverdCurrentSMSList ){

                              previewMessage.append("Current balance : "+response.ActualBalance+"\n"+"SMS length is "+smsLenght+"\n"+"Recipient List Count : "+response.CurrentSMSRecipientCount+"\n"+"Required Sms Balace :-"+(response.CurrentSMSRecipientCount*smsLenght)+"\nBalance after sending current sms list : "+(response.ActualBalance-(response.CurrentSMSRecipientCount*smsLenght)));
                              previewBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {

                                      dialog.cancel();
                                      sendSms();

                                  }
                              });

                          }else {

                              // Without enough balance the dialog offers only Cancel, which goes
                              // back to SpecialActivity, so nothing can be sent from this state.
                              previewMessage.append("Sorry you dont have enough balance to send current sms list " +
                                      "\n" +"SMS length is "+smsLenght+
                                      "\n" +"Recipient List Count : "+response.CurrentSMSRecipientCount+
                                      "\n" +"Required Sms Balace :-"+(response.CurrentSMSRecipientCount*smsLenght)+
                                      "\n" +"Current balance : " +
                                      response.ActualBalance);
                              previewBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      dialog.cancel();
                                      callMainScreen();
                                  }
                              });
                          }

                      }else {

                          previewMessage.append("Sorry you dont have any rights to send sms, contact adminstrative  ");
                          previewBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.cancel();
                                  callMainScreen();

                              }
                          });
                      }
                  } catch (Exception e) {
                      // A reply that does not parse shows the failure text with an Ok that only
                      // closes the preview.
                      e.printStackTrace();
                      // The Ok here has no listener, so it closes the preview and leaves the user
                      // on this screen.
                      previewMessage.append("Server communication failed, could load preview");
                      previewBuilder.setPositiveButton("Ok", null);
                  }

              }else {
                  // Any status other than 200 shows the same failure text, and its Ok only closes
                  // the dialog.
                  previewMessage.append("Server communication failed, could load preview");
                  previewBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.cancel();
                      }
                  });
              }
              // Every branch above has set a button, so the preview always offers a way to close.
              previewBuilder.setMessage(previewMessage);
              previewBuilder.show();

          }else if( result.equals("Success") &&  throughWhat == 1 )
          {

              String mainString = "";
              mainString =  "Sent to Father Mobile Number Reseponce :- "+((moduleNotice.FatherMobileNoRes )? "Success" : "Failure")+"";
              mainString = mainString + "\n\nSent to Mother Mobile Number Reseponce :- "+((moduleNotice.FatherMobileNoRes )? "Success" : "Failure")+"";

              alert1.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
              // Shown only when the result text is exactly "Success" with code 1. Its Ok goes to
              // SpecialActivity with CLEAR_TOP.
              alert1.setMessage("Sms Sent Successfully ..");
              alert1.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) ;
                  }
              });
              alert1.show();

          }
          else {
              // Covers every other code or result, including a code 1 whose result is not
              // "Success".
              alert1.setMessage(Common.getLangString("Server Communication failed"));
              alert1.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                      startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) ;
                  }
              });
              alert1.show();
          }

    }

    /**
     * Used by the no-rights and low-balance preview buttons.
     */
    private void callMainScreen() {

        startActivity( new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Reads a JSON array stored under "SmsTemplate" in the preference file of the same name,
     * defaulting to "[]" so a missing value gives an empty list. Entries with DeleteStatus true
     * are skipped. Any parse error silently stops the loop and keeps the templates already added.
     */
    void parseSmsTemplate()
    {
        smsTemplateList.clear();

        SharedPreferences appSettings = getSharedPreferences("SmsTemplate", Context.MODE_PRIVATE);
        String smsTemplate = appSettings.getString("SmsTemplate", "[]");

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(smsTemplate);
            for (int i = 0; i < jsonArray.length(); i++) {

                SMSTemplates t=new SMSTemplates();
                JSONObject jsonObject;
                jsonObject = jsonArray.getJSONObject(i);

                if (!jsonObject.getBoolean("DeleteStatus")) {
                    t.TemplateName = jsonObject.getString("TemplateName");
                    t.TemplateBody = jsonObject.getString("TemplateBody");
                    t.MLanguage = jsonObject.getString("MLanguage");
                    t.TemplateID = jsonObject.getInt("TemplateID");
                    smsTemplateList.add( t);
                }
            }
        }catch(Exception r) {}

    }

    /**
     * Number of SMS parts for the text, from SmsLengthCalculator; the preview multiplies it by the
     * recipient count.
     */
    public int getSmsLenght(String msg){

        SmsLengthCalculator smsLengthCalculator=new SmsLengthCalculator();
        return smsLengthCalculator.getPartCount(msg);
    }
    /**
     * True only when SmsLengthCalculator reports its Unicode charset for the text.
     */
    boolean isUnicode(String msg){

        SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();
        int charset=smsLengthCalculator.getCharset(msg);

        if(charset== SmsLengthCalculator.GSM_CHARSET_UNICODE){
            return true;
        }
        return false;
    }





}
