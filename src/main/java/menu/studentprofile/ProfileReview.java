/*
 * Shows one student profile for review and sends the reviewer's approve or reject decision to the
 * server. onCreate reads "verifyStudentDetailId" from the launching intent, loads the matching
 * StudentProfileInfo through ModuleStudentProfile and then calls renderView to fill the labels and
 * load the photo. The Approve and Reject buttons each open a confirmation dialog whose positive
 * button calls sendVerficationResult with the shared bean. The module is constructed with this
 * activity, which implements DownloadUtility, and onComplete reports the outcome and returns to
 * ProfileList on success.
 */
package menu.studentprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.amolakbiyani.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.verifystydentprofile.ProfileList;
import menu.verifystydentprofile.StudentProfileEditViewAdmin;

import org.json.JSONException;

import serverutility.DownloadUtility;

/**
 * Serves as the click listener for both decision buttons and as the DownloadUtility callback that
 * receives the server result.
 */
public class ProfileReview extends AppCompatActivity implements View.OnClickListener,
        DownloadUtility {
    TextView txtPAddr;
    TextView txtCAddr;
    TextView txtContact;
    TextView txtEmail ;
    TextView txtFather;
    TextView txtMother ;
    TextView txtBloodG;
    TextView txtAdhar ;
    TextView txtSName;
    ImageView img;
    TextView txtDOB;
    Button btnApprove, btnDecline;

    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;

    /**
     * Holds the reason typed in the reject dialog; it is overwritten each time that dialog's send
     * button is pressed.
     */
    String rejReason = "";

    /**
     * Filled once in onCreate and read by renderView, the edit menu action and both send paths;
     * onClick writes instituteId into it before any dialog is shown.
     */
    StudentProfileInfo bean;
    ModuleStudentProfile moduleStudentProfile;

    TextView textView14, txtLMother, txtLFather,
    txtLDob, txtStudentName, txtBG, textView15;

    TextView txtLPAddress, txtLCAdd, txtLContacts, txtLAdhar;
            TextView txtEAdd;
            TextView txt;
            TextView txtGen;
            TextView txtGender;
            TextView textViewbank, txtLMicr, txtLIfsc, txtLBranchName, txtLBankAcc, txtLBankName;

    TextView txtBankName, txtBankAcc, txtBranchName, txtIfsc, txtMicr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_review);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtCAddr = (TextView)findViewById(R.id.txtCorrespondeceAd);
        txtPAddr = (TextView)findViewById(R.id.txtPermanentAd);
        txtContact = (TextView)findViewById(R.id.txtContact);
        txtEmail = (TextView)findViewById(R.id.txtEmail);
        txtFather = (TextView)findViewById(R.id.txtFather);
        txtMother = (TextView)findViewById(R.id.txtMother);
        txtBloodG = (TextView)findViewById(R.id.txtBloodGroup);
        txtAdhar = (TextView) findViewById(R.id.txtAdharNo);
        txtSName = (TextView)findViewById(R.id.txtName);
        txtLMicr = (TextView)findViewById(R.id.txtLMicr);
        txtLIfsc= (TextView)findViewById(R.id.txtLIfsc);
        txtLBranchName= (TextView)findViewById(R.id.txtLBranchName);
        txtLBankAcc= (TextView)findViewById(R.id.txtLBankAcc);
        txtLBankName= (TextView)findViewById(R.id.txtLBankName);
        textViewbank= (TextView)findViewById(R.id.textViewbank);

        // Each label's layout text is used as the lookup key for Common.getLangString, so the text
        // defined in the layout must match the keys that method knows.
        txtLMicr .setText(Common.getLangString(txtLMicr.getText().toString()));
        txtLIfsc.setText(Common.getLangString(txtLIfsc.getText().toString()));
        txtLBranchName.setText(Common.getLangString(txtLBranchName.getText().toString()));
        txtLBankAcc.setText(Common.getLangString(txtLBankAcc.getText().toString()));
        txtLBankName.setText(Common.getLangString(txtLBankName.getText().toString()));
        textViewbank.setText(Common.getLangString(textViewbank.getText().toString()));

        img =(ImageView) findViewById(R.id.img);
        txtDOB = (TextView)findViewById(R.id.txtDob);

        btnApprove = (Button) findViewById(R.id.btnApprove);
        btnDecline = (Button) findViewById(R.id.btnReject);

        btnApprove.setOnClickListener(this);
        btnDecline.setOnClickListener(this);

        textView14 = (TextView) findViewById(R.id.textView14);
        txtLMother= (TextView) findViewById(R.id.txtLMother);
        txtLFather= (TextView) findViewById(R.id.txtLFather);
        txtLDob= (TextView) findViewById(R.id.txtLDob);
        txtStudentName= (TextView) findViewById(R.id.txtStudentName);
        txtBG= (TextView) findViewById(R.id.txtBG);
        textView15= (TextView) findViewById(R.id.textView15);
        txtLPAddress= (TextView) findViewById(R.id.txtLPAddress);
        txtLCAdd= (TextView) findViewById(R.id.txtLCAdd);
        txtLContacts= (TextView) findViewById(R.id.txtLContacts);
        txtLAdhar= (TextView) findViewById(R.id.txtLAdhar);
        txtEAdd= (TextView) findViewById(R.id.txtEAdd);
        txt= (TextView) findViewById(R.id.txt);
        txtGen= (TextView) findViewById(R.id.txtGen);
        txtGender= (TextView) findViewById(R.id.txtGender);
        txtBankName= (TextView) findViewById(R.id.txtBankName);
        txtBankAcc= (TextView) findViewById(R.id.txtBankAcc);
        txtBranchName= (TextView) findViewById(R.id.txtBranchName);
        txtIfsc= (TextView) findViewById(R.id.txtIfsc);
        txtMicr= (TextView) findViewById(R.id.txtMicr);

        textView14.setText(Common.getLangString( textView14.getText().toString() ));
        txtLMother.setText(Common.getLangString( txtLMother.getText().toString() ));
        txtLFather.setText(Common.getLangString( txtLFather.getText().toString() ));
        txtLDob.setText(Common.getLangString( txtLDob.getText().toString() ));
        txtStudentName.setText(Common.getLangString( txtStudentName.getText().toString() ));
        txtBG.setText(Common.getLangString( txtBG.getText().toString() ));
        textView15.setText(Common.getLangString( textView15.getText().toString() ));
        txtLPAddress.setText(Common.getLangString( txtLPAddress.getText().toString() ));
        txtLCAdd.setText(Common.getLangString( txtLCAdd.getText().toString() ));
        txtLContacts.setText(Common.getLangString( txtLContacts.getText().toString() ));
        txtLAdhar.setText(Common.getLangString( txtLAdhar.getText().toString() ));
        txtEAdd.setText(Common.getLangString( txtEAdd.getText().toString() ));
        txt.setText(Common.getLangString( txt.getText().toString()));
        textView14.setText(Common.getLangString( textView14.getText().toString() ));
        txtGen.setText(Common.getLangString( txtGen.getText().toString() ));
        btnApprove.setText(Common.getLangString( btnApprove.getText().toString() ));
        btnDecline.setText(Common.getLangString( btnDecline.getText().toString() ));

        // This must be assigned before renderView runs, because renderView passes doption to
        // displayImage. The loading drawable shows while loading and when the URI is empty, the
        // default photo shows on failure, and the photo is cached in memory and on disc with
        // corners rounded by 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.loading).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true).build();
        animateFirstListener = new AnimateFirstDisplayListener();
        // When the extra is absent the id falls back to 0, and that value is still passed to
        // getStudentProfileById.
        long verifyStudentDetailId = getIntent().getLongExtra("verifyStudentDetailId", 0);
        moduleStudentProfile = new ModuleStudentProfile(this);
        bean = new StudentProfileInfo();
        // Replaces the empty bean created on the line above; every later use reads the profile
        // returned here.
        bean = moduleStudentProfile.getStudentProfileById(verifyStudentDetailId);
        getSupportActionBar().setTitle(Common.getLangString("Verify Student Profile"));
        // String concatenation turns any null name part into the text "null", for example a
        // missing middle name gives "Ravi null Shah".
        getSupportActionBar().setSubtitle(bean.firstName +" " + bean.middleName + " "+
                bean.lastName);
        renderView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Both branches still fall through to super.onOptionsItemSelected, whose result is
        // returned for every item.
        if(id == android.R.id.home){
            onBackPressed();
        }
        else if (id == R.id.action_edit) {
            // Opens the admin edit screen with the id taken from the loaded bean rather than from
            // the original intent.
            startActivity(new Intent(this, StudentProfileEditViewAdmin.class)
                    .putExtra("verifyStudentDetailId", bean.verifyStudentDetailId));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Copies the loaded bean into the value views. The first group uses "" + value, so a null
     * field is shown as "null" and non-string fields are converted to text. Gender and the bank
     * fields instead show " - " when they are null.
     */
    private void renderView(){
        txtMother.setText( "" + bean.motherName);
        txtFather.setText("" + bean.fatherName);
        txtAdhar.setText("" + bean.adharCardNo);
        txtBloodG.setText("" + bean.bloodGroup);
        txtCAddr.setText("" + bean.correspondanceAddress);
        txtSName.setText("" + bean.studentName);
        txtContact.setText("" + bean.studentMobileNo);
        txtEmail.setText("" + bean.studentEmailAddress);
        txtPAddr.setText("" + bean.permanentAddress);
        // The stored birth date is formatted through Common.convertToDate before display.
        txtDOB.setText("" + Common.convertToDate(bean.birthDate));
        txtGender.setText(bean.gender == null ? " - " : bean.gender);

        txtMicr.setText(bean.MIcrNo == null ? " - " : bean.MIcrNo);
        txtBankName.setText(bean.bankName == null ?  " - " : bean.bankName);
        txtBankAcc.setText(bean.bankAccNo == null ?  " - " : bean.bankAccNo);
        txtIfsc.setText(bean.ifscCode == null ? " - " : bean.ifscCode);
        txtBranchName.setText(bean.branchName == null ? " - " : bean.branchName);

        // ImageLoader is a process-wide singleton; displayImage loads the photo asynchronously and
        // reports to animateFirstListener when it finishes.
        imageLoader = ImageLoader.getInstance();


        imageLoader.displayImage(bean.photoPath, img, doption, animateFirstListener);
    }

    @Override
    public void onClick(View view) {
        // Set on every button click, before either dialog opens, so whichever result is sent
        // carries the current institute id.
        bean.instituteId = Common.getInstituteId(this);
        if(view.getId() == btnApprove.getId()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString("Confirm"));
            builder.setMessage(Common.getLangString("Are you sure?"));
            builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Approval is sent with status 1 and an empty reason. A JSONException is
                        // only printed, so the user sees no message for it and onComplete is not
                        // shown being reached from here.
                        moduleStudentProfile.sendVerficationResult(bean, 1, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The negative button has no action; the dialog closes and nothing is sent.
            builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
        // This is a separate if rather than else-if; because the two buttons have different ids,
        // at most one dialog opens per click.
        if(view.getId() == btnDecline.getId()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString("Reject Reason"));
            // Declared final so the anonymous positive-button listener can read what the user
            // typed.
            final EditText editText = new EditText(this);
            builder.setMessage(Common.getLangString("Specify rejection reason"));
            builder.setView(editText);
            builder.setPositiveButton(Common.getLangString("Send Result"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The reason is read when the send button is pressed, and it is sent even when
                    // empty, together with status -1 for rejection.
                    rejReason = editText.getText().toString();
                    try {
                        moduleStudentProfile.sendVerficationResult(bean, -1, rejReason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancelling leaves rejReason and the bean unchanged and sends nothing.
            builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

    }

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Records each image URI that has already faded in, so the fade runs only the first time a
         * URI is shown for this listener instance; a new listener is created in each onCreate.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was decoded, so no fade is applied and the URI is not
            // recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 milliseconds.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    @Override
    public void onComplete(String result, int functionId, int errorCode) {
        // Only the exact text "Success" together with functionId 3 counts as success. Any other
        // result, or a success reported for a different function id, shows the failure toast.
        if (result.equals("Success") && functionId == 3){
            // Result sent successfully
            Toast.makeText(this, Common.getLangString("Result sent successfully"), Toast.LENGTH_LONG).show();
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing ProfileList and removes the
            // activities above it, this one included, so Back does not return to the reviewed
            // profile.
            startActivity(new Intent(this, ProfileList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        else {
            // Some error
            Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stays null until onCreate builds the options, so renderView depends on being called after
     * that assignment.
     */
    DisplayImageOptions doption = null;
}
