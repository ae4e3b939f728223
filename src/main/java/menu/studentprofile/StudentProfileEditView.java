/*
 * Lets a student edit their own profile. onCreate binds and translates the form, renderView fills
 * it from the profile preferences, and the save button copies the edited fields into one shared
 * StudentProfileInfo and passes it to ModuleStudentProfile. A new photo can come from the camera,
 * a file chooser or a custom gallery intent; onActivityResult shrinks it into a local file and
 * stores that file's path in the path field, and the inner Upload task sends that file in the
 * background. The path field holds the working photo and info.photoPath the photo on record, and a
 * save sends whatever path holds at that moment. onComplete, the DownloadUtility callback,
 * confirms a successful update and then closes the screen.
 */
package menu.studentprofile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * Implements View.OnClickListener so that one onClick handles the save, birth date, camera and
 * gallery taps, and implements DownloadUtility so that it can receive results through onComplete.
 */
public class StudentProfileEditView extends AppCompatActivity implements
        View.OnClickListener , DownloadUtility{

    /**
     * The TextViews here are labels that are only translated or relabelled; the EditTexts below
     * carry the profile values that are read from and written back to info.
     */
    TextView textView14, txtFName, txtName, txtBG, txtGen, textView15, txtPAdd, txtCAdd, txtEmail, txtCNUm, txtAdhar, txtM, txtBirthDate;
    TextView textViewbank, txtBankNo, txtBName, txtBranchNM, txtIFSC, txtMICR, txt;
    EditText edMother, edContact, edEmail, edFather, edCAddr, edPAddr, edBloodG, edName, edAdhar, edBankName, edBankAcc, edBranchName, edIfscCode, edMicr;
    Button btnDob, btnSave;
    ImageView img, imgGall, imgCam;
    RadioGroup rdoGroupGen;
    RadioButton rdoFemale, rdoMale;

    /**
     * The date picker is built once in onCreate, from the calender values taken when the activity
     * was created, so it opens on that day and not on the stored birth date.
     */
    DatePickerDialog datePickerDialog;
    Calendar calender = Calendar.getInstance();

    /**
     * This is the one profile object for the screen: renderView fills it, a save overwrites it
     * from the form and sends it, and the Upload Ok handler replaces its photoPath.
     */
    StudentProfileInfo info;
    ModuleStudentProfile moduleStudentProfile;
    /**
     * Starts as the stored PhotoPath, then holds a local resized file after a photo is picked, and
     * after a successful upload it holds the server path.
     */
    String path = "";

    DisplayImageOptions doption = null;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;
    /**
     * Reset on every upload result so that a failed parse leaves it empty and the length check in
     * onPostExecute reports a failure.
     */
    String serverpath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_edit_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(this);

        textView14 = (TextView) findViewById(R.id.textView14);
        txtM = (TextView) findViewById(R.id.txtM);
        txtFName = (TextView) findViewById(R.id.txtFName);
        txtBirthDate = (TextView) findViewById(R.id.txtBirthDate);
        txtName = (TextView) findViewById(R.id.txtName);
        txtBG = (TextView) findViewById(R.id.txtBG);
        txtGen = (TextView) findViewById(R.id.txtGen);
        textView15 = (TextView) findViewById(R.id.textView15);
        txtPAdd = (TextView) findViewById(R.id.txtPAdd);
        txtCAdd = (TextView) findViewById(R.id.txtCAdd);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtCNUm = (TextView) findViewById(R.id.txtCNUm);
        txtAdhar = (TextView) findViewById(R.id.txtAdhar);
        textViewbank = (TextView) findViewById(R.id.textViewbank);
        txtBankNo = (TextView) findViewById(R.id.txtBankNo);
        txtBName = (TextView) findViewById(R.id.txtBName);
        txtBranchNM = (TextView) findViewById(R.id.txtBranchNM);
        txtIFSC = (TextView) findViewById(R.id.txtIFSC);
        txtMICR = (TextView) findViewById(R.id.txtMICR);
        txt = (TextView) findViewById(R.id.txt);

        // Each label is replaced with Common.getLangString applied to its own layout text, so the
        // layout strings act as lookup keys.
        textView14.setText(Common.getLangString(textView14.getText().toString()));
        txtM.setText(Common.getLangString(txtM.getText().toString()));
        txtFName.setText(Common.getLangString(txtFName.getText().toString()));
        txtBirthDate.setText(Common.getLangString(txtBirthDate.getText().toString()));
        txtName.setText(Common.getLangString(txtName.getText().toString()));
        txtBG.setText(Common.getLangString(txtBG.getText().toString()));
        txtGen.setText(Common.getLangString(txtGen.getText().toString()));
        textView15.setText(Common.getLangString(textView15.getText().toString()));
        txtPAdd.setText(Common.getLangString(txtPAdd.getText().toString()));
        txtCAdd.setText(Common.getLangString(txtCAdd.getText().toString()));
        txtEmail.setText(Common.getLangString(txtEmail.getText().toString()));
        txtCNUm.setText(Common.getLangString(txtCNUm.getText().toString()));
        txtAdhar.setText(Common.getLangString(txtAdhar.getText().toString()));
        textViewbank.setText(Common.getLangString(textViewbank.getText().toString()));
        txtBankNo.setText(Common.getLangString(txtBankNo.getText().toString()));
        txtBName.setText(Common.getLangString(txtBName.getText().toString()));
        txtBranchNM.setText(Common.getLangString(txtBranchNM.getText().toString()));
        txtIFSC.setText(Common.getLangString(txtIFSC.getText().toString()));
        txtMICR.setText(Common.getLangString(txtMICR.getText().toString()));

        // For institute id 1758 two labels get fixed English text. This runs after the translation
        // above, so these texts are not passed through getLangString, and moving it earlier would
        // let the translation overwrite them.
        if (Common.getInstituteId(this) == 1758) {
            textViewbank.setText("Other Details");
            txtMICR.setText("Student UID");
        }


        txt.setText(Common.getLangString(txt.getText().toString()));

        edCAddr = (EditText) findViewById(R.id.edCorrespondeceAd);
        edPAddr = (EditText) findViewById(R.id.edPermanentAd);
        edContact = (EditText) findViewById(R.id.edContact);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edFather = (EditText) findViewById(R.id.edFather);
        edMother = (EditText) findViewById(R.id.edMother);
        edBloodG = (EditText) findViewById(R.id.edBloodGroup);
        edAdhar = (EditText) findViewById(R.id.edAdharNo);
        edName = (EditText) findViewById(R.id.edName);

        img = (ImageView) findViewById(R.id.img);
        imgGall = (ImageView) findViewById(R.id.gallary);
        imgCam = (ImageView) findViewById(R.id.camera);

        btnDob = (Button) findViewById(R.id.btnDob) ;
        btnSave = (Button) findViewById(R.id.btnsave);
        // The save button text is translated like the labels above.
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        edBankName = (EditText) findViewById(R.id.edBankName);
        edBankAcc = (EditText) findViewById(R.id.edBankAcc);
        edBranchName = (EditText) findViewById(R.id.edBranchName);
        edIfscCode = (EditText) findViewById(R.id.edIfscCode);
        edMicr = (EditText) findViewById(R.id.edMicr);

        rdoGroupGen = (RadioGroup) findViewById(R.id.rdoGGender);
        rdoFemale = (RadioButton) findViewById(R.id.rdoFemale);
        rdoMale = (RadioButton)  findViewById(R.id.rdoMale);

        btnSave.setOnClickListener(this);
        btnDob.setOnClickListener(this);
        imgGall.setOnClickListener(this);
        imgCam.setOnClickListener(this);


        // info starts empty; renderView fills it before the user can interact with the form.
        info = new StudentProfileInfo();
        // The module is given this activity, which also implements DownloadUtility.
        moduleStudentProfile = new ModuleStudentProfile(this);

        // DatePicker months are zero-based, so one is added: picking 5 March 2010 gives
        // monthOfYear 2 and the text "5/3/2010". A save later parses this button text with
        // Common.simpleDateToLong, so this format and that parser must agree.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                btnDob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));

        // The loading drawable shows while a photo loads and when the URI is empty, the default
        // photo shows on failure, images are cached in memory and on disk, and corners are rounded
        // by 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheOnDisc(true)
                .build();
        // One listener instance is shared by every displayImage call on this screen, so each URI
        // fades in only the first time it is shown.
        animateFirstListener = new AnimateFirstDisplayListener();

        // The form must be bound and doption and the listener built before renderView, because
        // renderView writes into the views and starts the photo load.
        renderView();
        // Storage, camera and audio permissions are requested together when storage access is
        // missing; 1947 is only the request code passed along.
        if (ContextCompat.checkSelfPermission(StudentProfileEditView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(StudentProfileEditView.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, 1947); }
        // reset the VM policy to a default one without file URI checks
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Copies the stored profile into info and then into the form. Keys missing from the
     * preferences read as empty strings.
     */
    private void renderView() {

        SharedPreferences userProfilePreference = moduleStudentProfile.getUserProfilePreference();

        info.motherName = userProfilePreference.getString("MotherName", "");
        info.fatherName = userProfilePreference.getString("FatherName", "");
        info.studentName = userProfilePreference.getString("StudentName", "");
        // The stored birth date string goes through Common.parseDate, and Common.convertToDate
        // turns it back into text for btnDob further down.
        info.birthDate = Common.parseDate(userProfilePreference.getString("BirthDate", ""));
        info.bloodGroup = userProfilePreference.getString("BloodGroup", "");
        info.permanentAddress = userProfilePreference.getString("PermanentAddress", "");
        info.correspondanceAddress = userProfilePreference.getString("CorrespondanceAddress", "");
        info.studentEmailAddress = userProfilePreference.getString("StudentEmailAddress", "");
        info.adharCardNo = userProfilePreference.getString("AdharCardNo", "");
        // The student id comes from Common, not from the profile preferences.
        info.studentMainId = Common.getSelectedStudenMainId(this);
        info.firstName = userProfilePreference.getString("FirstName", "");
        info.middleName = userProfilePreference.getString("MiddleName", "");
        info.lastName = userProfilePreference.getString("LastName", "");
        info.gender = userProfilePreference.getString("Gender", "");

        info.bankAccNo = userProfilePreference.getString("bankAccNo", "");
        info.ifscCode = userProfilePreference.getString("ifscCode", "");
        info.branchName = userProfilePreference.getString("branchName", "");
        info.MIcrNo = userProfilePreference.getString("MIcrNo", "");
        info.bankName = userProfilePreference.getString("BankName", "");

        // path and info.photoPath both start as the stored photo; path then changes as photos are
        // picked, and info.photoPath is what a failed upload falls back to.
        path = userProfilePreference.getString("PhotoPath", "");

        // Gender is matched without regard to case; any other non-empty value leaves both radio
        // buttons unchecked, and validation then blocks saving until one is chosen.
        if(!info.gender.equals(""))
        {
            if (info.gender.equalsIgnoreCase("male")) {
                rdoMale.setChecked(true);

            } else if (info.gender.equalsIgnoreCase("female")) {
                rdoFemale.setChecked(true);
            }
        }
        // An empty or non-numeric stored number makes the parse throw; the exception is printed
        // and studentMobileNo keeps its earlier value.
        try {

            info.studentMobileNo = Long.parseLong(userProfilePreference.getString("StudentMobileNo", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.photoPath = userProfilePreference.getString("PhotoPath", "");

        // The action bar title shows the student name, with an empty string prefixed so that the
        // result is a String.
        getSupportActionBar().setTitle("" + info.studentName);
        getSupportActionBar().setSubtitle(Common.getLangString("Update Student Profile"));

        // A stored value equal to the text "null" is shown as an empty box, while any other value
        // is shown as it is.
        edName.setText( info.studentName.equals("null") ? "" : info.studentName);
        edFather.setText(info.fatherName.equals("null") ? "" : info.fatherName);
        edMother.setText(info.motherName.equals("null") ? "" :  info.motherName);
        edAdhar.setText(info.adharCardNo.equals("null") ? "" : info.adharCardNo);
        edEmail.setText(info.studentEmailAddress.equals("null") ? "" :  info.studentEmailAddress);
        edBloodG.setText(info.bloodGroup.equals("null") ? "" : info.bloodGroup);
        edPAddr.setText(info.permanentAddress.equals("null") ? "" :  info.permanentAddress);
        edMicr.setText(info.MIcrNo.equals("null") ? "" : info.MIcrNo);
        edIfscCode.setText(info.ifscCode.equals("null") ? "" :  info.ifscCode);
        edBankName.setText(info.bankName.equals("null") ? "" :info.bankName);
        edBranchName.setText(info.branchName.equals("null") ? "" :info.branchName);
        edBankAcc.setText(info.bankAccNo.equals("null") ? "" : info.bankAccNo);
        // When the mobile number prints as "0" the box is left empty; otherwise its digits are
        // shown.
        edContact.setText(String.valueOf(info.studentMobileNo).equals("0") ?  "" : ""+info.studentMobileNo);
        edCAddr.setText(info.correspondanceAddress.equals("null") ?  "" : info.correspondanceAddress);
        btnDob.setText(Common.convertToDate(info.birthDate));
        // The stored photo is loaded asynchronously with the rounded, cached display options.
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(info.photoPath, img, doption, animateFirstListener);

        // Same permission request as in onCreate, with the same request code.
        if (ContextCompat.checkSelfPermission(StudentProfileEditView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(StudentProfileEditView.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, 1947); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home arrow acts like the back button; the call still falls through to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden first on every tap, whichever view was clicked.
        Common.hideatInItInputBoard(this);

        // A save checks connectivity first and then the mandatory fields, and only then copies the
        // form into info. Each failed check shows its own toast and sends nothing.
        if (btnSave.getId() == view.getId()) {
            if (new ConnectionDetector(StudentProfileEditView.this).isConnectingToInternet()) {
                if (validation()) {
                    info.adharCardNo = edAdhar.getText().toString();
                    // The date comes from the button text, which is set either by convertToDate in
                    // renderView or by the date picker.
                    info.birthDate = Common.simpleDateToLong(btnDob.getText().toString());
                    info.bloodGroup = edBloodG.getText().toString();
                    // The entry time is stamped on every save attempt.
                    info.enterDate = Common.getCurrentTime(this);
                    info.studentName = edName.getText().toString();
                    info.correspondanceAddress = edCAddr.getText().toString();
                    info.permanentAddress = edPAddr.getText().toString();
                    info.fatherName = edFather.getText().toString();
                    info.motherName = edMother.getText().toString();
                    try {
                        // validation only checks that the number is non-empty, so text such as
                        // "98x" reaches this line and throws. Returning here leaves the fields
                        // already copied above in info, and the next save overwrites them all
                        // again.
                        info.studentMobileNo = Long.parseLong(edContact.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, Common.getLangString("Please enter valid number"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    info.studentEmailAddress = edEmail.getText().toString();
                    // A delete status of "0" and the current institute id are set on every save.
                    info.deleteStatus = "0";
                    info.instituteId = Common.getInstituteId(this);
                    // path holds the local resized file until an upload succeeds and the user taps
                    // Ok, which swaps in the server path; a failed upload puts back the photo on
                    // record. Saving before either sends the local file path as photoPath.
                    info.photoPath = path;
                    // The last matching radio wins. Because validation requires one of the two to
                    // be checked, gender is never empty when the profile is sent.
                    String tempGender="";
                    tempGender=rdoFemale.isChecked() ? "Female" : tempGender;
                    tempGender=rdoMale.isChecked() ? "Male" : tempGender;
                    info.gender=tempGender;
                    info.bankAccNo = edBankAcc.getText().toString();
                    info.bankName = edBankName.getText().toString();
                    info.ifscCode = edIfscCode.getText().toString();
                    info.branchName = edBranchName.getText().toString();
                    info.MIcrNo = edMicr.getText().toString();

                    try {
                        // Any exception from the update is printed and swallowed, so the user sees
                        // no message for it; success is reported only through onComplete.
                        moduleStudentProfile.updateStudentProfile(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(this, "Please check internet connection ...", Toast.LENGTH_LONG).show();
            }
        }
        else if (btnDob.getId() == view.getId())
        {
            // The dialog is reused, so it opens on whatever date was last picked in it during this
            // activity.
            datePickerDialog.show();
        }
        else if (imgCam.getId() == view.getId())
        {
            // Camera and gallery check only the storage permission; when it is missing,
            // Common.checkStudentPermission is called instead of opening the picker.
            if (ContextCompat.checkSelfPermission(StudentProfileEditView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                Common.checkStudentPermission(StudentProfileEditView.this);
            } else
            {
                callCapturePhoto();
            }
        }
        else if (imgGall.getId() == view.getId())
        {
            if (ContextCompat.checkSelfPermission(StudentProfileEditView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                Common.checkStudentPermission(StudentProfileEditView.this);
            } else {
                openCustomGallary();
            }
        }


    }

    /**
     * Starts the activity that handles the action "galaxy.gallary.single" and expects the chosen
     * file path back under "single_path" with request code 400.
     */
    private void openCustomGallary() {

        Intent intent = new Intent("galaxy.gallary.single");
        startActivityForResult(intent, 400);
    }

    /**
     * The fields required for a save are contact number, father, mother, name, permanent address
     * and one gender choice. Only exactly empty text fails, so a field holding only spaces passes.
     */
    private boolean validation() {
        if (edContact.getText().toString().equals("") ||
                edFather.getText().toString().equals("") ||
                edMother.getText().toString().equals("") ||
                edName.getText().toString().equals("") ||
                edPAddr.getText().toString().equals("")||
                ((!rdoFemale.isChecked()) &&
                        (!rdoMale.isChecked())

                )
                ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only requestFlag 1 with a result of exactly "Success" shows the dialog; every other result
     * is ignored, and status is not read.
     */
    @Override
    public void onComplete(String result, int requestFlag, int status) {

        if (requestFlag == 1 && result.equals("Success")) {
            AlertDialog.Builder b = new AlertDialog.Builder(StudentProfileEditView.this);
            try {
                // The title is set inside a try so that a failure to read the app name still
                // leaves a dialog with its message.
                b.setTitle(getString(R.string.app_name));
            }catch (Exception e){
                //ignore
            }
            b.setMessage(Common.getLangString("Profile updated successfully and sent for verification"));
            // Ok closes this screen, so the edit view ends once the update is confirmed.
            b.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {

                    StudentProfileEditView.this.finish();
                }
            });
             b.show();

            Log.e("Success", "Success");
        }
    }

    /**
     * The camera writes to img.jpg at the root of external storage, and the request code 1 branch
     * of onActivityResult reads that same path back. The file URI handed over here is why the VM
     * policy is replaced in onCreate.
     */
    void callCapturePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg");
        Uri outputFileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, 1);

    }

    /**
     * Opens a chooser for any openable file with request code 2; onActivityResult then resolves
     * the returned content URI to a file path.
     */
    void pickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, Common.getLangString("Select a File to Upload")), 2);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, Common.getLangString("Please install a File Manager"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch shrinks the image, saves it through BitmapUtilities, keeps the new file in
        // path and asks whether to upload it. Request codes 1, 2 and 400 are distinct, so at most
        // one branch runs.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // This is the same file the camera was told to write in callCapturePhoto.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg");
            path = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int originaalImageWidth=originalBitmap.getWidth();
            int originalImageHeight=originalBitmap.getHeight();
            Log.e("Width height",originaalImageWidth+"   "+originalImageHeight);
            // The scale keeps the aspect ratio at a width of 1000. For a 4000 by 3000 photo the
            // scale is 0.25 and the height is 750; an 800 by 600 photo is scaled up by 1.25 to
            // 1000 by 750.
            float contstant=((float)1000/originaalImageWidth);
            Log.e("Contatnt",""+contstant);
            int resizedHeight=(int)(originalImageHeight*contstant);
            Log.e("new width heith ","1000   "+resizedHeight);
            // extractThumbnail scales to exactly 1000 by resizedHeight; because the ratio is kept,
            // at most a rounding sliver is cropped.
            file=BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(originalBitmap,1000,resizedHeight),this);

            // path now points at the resized copy, not at img.jpg, so that copy is what Upload
            // sends and what a save records.
            path=file.getAbsolutePath();
            AlertDialog.Builder b = new AlertDialog.Builder(StudentProfileEditView.this);
            try {
                b.setTitle(getString(R.string.app_name));
            }catch (Exception e){
                //ignore
            }
            b.setMessage(Common.getLangString("Do you want to upload an image ?"));
            // Ok starts a new Upload task that reads path when it runs. No only closes the dialog,
            // and the resized local path stays in path.
            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    Upload calltaskProfile = new Upload();
                    calltaskProfile.execute();
                }
            });
            b.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    //do nothing when click no
                }
            });
            b.show();

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The content URI from the chooser is turned into a file path through the media DATA
            // column.
            Uri uri = data.getData();
            Log.d("TAG", "File Uri: " + uri.toString());
            try {

                // If the lookup throws, the exception is dropped and path keeps its previous
                // value, so the resize below works on that earlier file.
                path = getRealPathFromURI(StudentProfileEditView.this, uri );
            }catch (Exception e){}
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int originaalImageWidth=originalBitmap.getWidth();
            int originalImageHeight=originalBitmap.getHeight();
            Log.e("Width height",originaalImageWidth+"   "+originalImageHeight);
            // Same resizing as the camera branch: the width is fixed at 1000 and the height scales
            // with it.
            float contstant=((float)1000/originaalImageWidth);
            Log.e("Contatnt",""+contstant);
            int resizedHeight=(int)(originalImageHeight*contstant);
            Log.e("new width heith ","1000   "+resizedHeight);
             file=BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(originalBitmap,1000,resizedHeight),this);

             path=file.getAbsolutePath();
            AlertDialog.Builder b = new AlertDialog.Builder(StudentProfileEditView.this);
            try {
                b.setTitle(getString(R.string.app_name));
            }catch (Exception e){
                //ignore
            }
            b.setMessage(Common.getLangString("Do you want to upload an image ?"));
            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    Upload calltaskProfile = new Upload();
                    calltaskProfile.execute();
                }
            });
            b.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    //do nothing when click no
                }
            });
            b.show();
        }
        // Uses a separate if, but its request code differs from the two above, so it never runs
        // together with them.
        if(requestCode == 400 && resultCode == RESULT_OK)
        {
            // The gallery activity returns a plain file path in "single_path" rather than a URI.
            String paths = data.getStringExtra("single_path");
            Log.e("Path",paths);

            path=paths;
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int originaalImageWidth=originalBitmap.getWidth();
            int originalImageHeight=originalBitmap.getHeight();
            Log.e("Width height",originaalImageWidth+"   "+originalImageHeight);
            // Gallery photos get a width of 500 instead of 1000. A 2000 by 1500 image gives a
            // scale of 0.25 and a size of 500 by 375.
            float contstant=((float)500/originaalImageWidth);
            Log.e("Contatnt",""+contstant);
            int resizedHeight=(int)(originalImageHeight*contstant);
            Log.e("new width heith ","500   "+resizedHeight);
            file=BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(originalBitmap,500,resizedHeight),this);

            path=file.getAbsolutePath();

            AlertDialog.Builder b = new AlertDialog.Builder(StudentProfileEditView.this);
            try {
                b.setTitle(getString(R.string.app_name));
            }catch (Exception e){
                //ignore
            }
            // Unlike the other two branches, these dialog texts are not passed through
            // getLangString.
            b.setMessage("Do you want to upload a picture ?");
            b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    Upload calltaskProfile = new Upload();
                    calltaskProfile.execute();
                }
            });
            b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface di, final int i) {
                    //do nothing when click no
                }
            });
            b.show();
        }
    }
    /**
     * Queries only the DATA column for the URI and returns its value in the first row. The cursor
     * is closed in finally whether the method returns or throws; a missing column throws from
     * getColumnIndexOrThrow.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Redisplays the current path with the same options, and is called after path has been
     * switched to the server path.
     */
    private void loadPhoto()
    {
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(path, img, doption, animateFirstListener);
    }

    /**
     * Fades in a loaded image only the first time its URI is shown through this listener.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is synchronized so that lookups and adds stay consistent across threads. It
         * keeps every distinct URI shown, so it grows by one per new photo.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap is skipped, so a failed load is never recorded and will still fade
                // in when it later succeeds.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Runs a single photo upload of the file named by path. Its fields are created when the task
     * is constructed, inside a dialog click on the UI thread.
     */
    class Upload extends AsyncTask<Void, Void, String>
    {
        /**
         * One uploader per task, so that the cancel listener stops the same upload that
         * doInBackground started.
         */
        FileUploadClass1 uploader = new FileUploadClass1();
        String uploadResult;
        ProgressDialog pd = new ProgressDialog(StudentProfileEditView.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is cancelable; cancelling it cancels the task and the uploader.
            // A cancelled AsyncTask does not run onPostExecute, so path keeps the local file.
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                    uploader.cancleUpload();
                }
            });
        }
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try
            {
                // path is read when the background work starts. The file goes to the UploadImage
                // endpoint under the institute id with the folder "profile_photos".
                result = uploader.checkinstream(null, path, Common.Entryurl2+"UploadImage", Common.getInstituteId(StudentProfileEditView.this), "profile_photos");
            }
            catch (Exception e) {}
            return result;
        }
        @Override
        protected void onPostExecute(final String result)
        {
            // The progress dialog is dismissed before the result is parsed, so it closes on
            // success and on failure alike.
            pd.dismiss();
            super.onPostExecute(result);
            serverpath="";
            try
            {
                // A null result makes the JSONObject constructor throw, which lands in the empty
                // catch below with serverpath still empty.
                JSONObject json = new JSONObject(result);
                serverpath = json.getString("serverpath");
                Log.e("ImagePath",serverpath);
                // Only a serverpath longer than 10 characters counts as an uploaded photo. A
                // shorter value, a null or non-JSON result, or a missing key is a failed upload.
                if (serverpath.length()>10) {
                    // The success dialog waits for Ok before path and info.photoPath change, so a
                    // save made while this dialog is showing still sends the local path.
                    android.app.AlertDialog.Builder alertdialog=new android.app.AlertDialog.Builder(StudentProfileEditView.this);
                    // The title text goes through getLangString twice.
                    alertdialog.setTitle(Common.getLangString(Common.getLangString("Profile Photo")));
                    alertdialog.setMessage(Common.getLangString("Photo uploaded successfully"));
                    alertdialog.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The server path replaces the local one only when Ok is tapped, and
                            // becomes the photo on record. Dismissing the dialog any other way
                            // keeps the local path for the next save.
                            path=serverpath;
                            info.photoPath=serverpath;
                            // Shows the uploaded photo from the server path in the image view.
                            loadPhoto();
                        }
                    });
                    alertdialog.show();
                    Log.e("Image Path :",serverpath);
                }
            }
            catch(Exception ex)
            {
            }
            // This check runs after the try whether or not parsing succeeded. For example,
            // {"serverpath":"abc"} has length 3 and counts as a failure, and so does malformed
            // JSON, which leaves serverpath empty.
            if (serverpath.length()<=10) {
                // The photo on record stays, and the user is told the upload failed.
                path=info.photoPath;
                Toast.makeText(StudentProfileEditView.this, Common.getLangString("Photo upload failed"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
