/*
 * Shows an album in two modes chosen by the intent. In create mode the audience flags come from
 * assignFlag and the classes from the "str" JSON. Photo paths picked through FilePicker collect in
 * photos, which the list renders. Save copies the name and description into bean and runs Upload,
 * which uploads each photo and then posts the bean, photo paths and classes together. With action
 * 2 the album, its classes and photos come from the local database, and Add and Save are hidden.
 */
package menu.createalbum;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amolakbiyani.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import bean.AlbumAssignDetailBean;
import bean.AlbumMasterBean;
import bean.GsonAlbumAssignDetails;
import bussinesslogic.ModuleAlbum;
import common.Common;
import common.FilePicker;
import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;
import netrequest.FileUploadClass1;
import netrequest.HttpURLConnectionExample;

/**
 * A new album for the audience of "assignFlag" (1 everyone, 2 employees, 3 the classes in "str"):
 * name, description and photos picked from the device (from the Album Setting folder), uploaded
 * on Save. With "action" 2 it shows the stored album "albumId" and its photos, without Save.
 */
public class AlbumCreateActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edAlbumName, edDescription;
    /**
     * Device file paths of picked photos, or in view mode the stored paths; the adapter renders
     * this list directly.
     */
    ArrayList<String> photos = new ArrayList<String>();
    ArrayAdapter<String> photoAdapter;
    /**
     * Empty in create mode and replaced by the stored album in view mode; it is serialized whole
     * as the body of the saved album.
     */
    AlbumMasterBean bean = new AlbumMasterBean();
    /**
     * Classes the album is assigned to; empty when no "str" extra is given.
     */
    List<AlbumAssignDetailBean> classes = new ArrayList<AlbumAssignDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_create);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Album"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edAlbumName = (EditText) findViewById(R.id.edAlbumName);
        edDescription = (EditText) findViewById(R.id.edDescription);
        findViewById(R.id.btnAddPhoto).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The layout resource 0 is never inflated, because getView is overridden and builds each
        // row itself.
        photoAdapter = new ArrayAdapter<String>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new 400-pixel-high ImageView for each row; convertView is not reused.
                ImageView img = new ImageView(getContext());
                img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = getItem(position);
                ImageLoader.getInstance().displayImage(path.startsWith("~") ? path.replace("~", Common.servicedir) : "file://" + path, img);
                return img;
            }
        };
        ((ListView) findViewById(R.id.photoList)).setAdapter(photoAdapter);

        Intent intent = getIntent();
        if (intent.getIntExtra("action", 0) == 2) {
            // 0 when the extra is missing.
            long albumId = intent.getLongExtra("albumId", 0);
            bean = new ItemDAOAlbum(this).getAlbum(albumId);
            classes = new ModuleAlbum(this).getAssignDetails(albumId);
            photos.addAll(new ItemDAOAlbumPhoto(this).getPhotos(albumId));
            edAlbumName.setText(bean.albumName);
            edDescription.setText(bean.description);
            // The fields are locked only when isEditTextActive is false; Save is hidden either
            // way, so nothing typed here is sent.
            edAlbumName.setEnabled(intent.getBooleanExtra("isEditTextActive", true));
            edDescription.setEnabled(intent.getBooleanExtra("isEditTextActive", true));
            findViewById(R.id.btnAddPhoto).setVisibility(View.GONE);
            findViewById(R.id.btnSave).setVisibility(View.GONE);
        } else {
            // Exactly one flag is set for 1, 2 or 3; any other value, including a missing extra
            // (0), leaves all three false.
            int assignFlag = intent.getIntExtra("assignFlag", 0);
            bean.displayToInstitute = assignFlag == 1;
            bean.displayToEmployee = assignFlag == 2;
            bean.displayToStudent = assignFlag == 3;
            if (intent.getStringExtra("str") != null)
                classes = new Gson().fromJson(intent.getStringExtra("str"), GsonAlbumAssignDetails.class).list;
        }
        // Starts with Everyone or Employees, else empty, then appends each class as "standard div"
        // with commas: classes 5 A and 6 B alone give "5 A, 6 B".
        String audience = bean.displayToInstitute ? "Everyone" : bean.displayToEmployee ? "Employees" : "";
        for (AlbumAssignDetailBean c : classes)
            audience += (audience.isEmpty() ? "" : ", ") + c.standardName + " " + c.div;
        ((TextView) findViewById(R.id.txtAudience)).setText(Common.getLangString("For") + ": " + audience);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddPhoto) {
            // Request code 100 pairs with onActivityResult; the picker opens at the album setting
            // path.
            startActivityForResult(new Intent(this, FilePicker.class).putExtra("path", Common.getAlbumSettingPath(this)), 100);
        } else if (edAlbumName.getText().toString().trim().isEmpty()) {
            // A blank name stops Save before any upload.
            Toast.makeText(this, Common.getLangString("Please enter album name"), Toast.LENGTH_LONG).show();
        } else {
            bean.albumName = edAlbumName.getText().toString().trim();
            bean.description = edDescription.getText().toString().trim();
            new Upload().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is checked before data, so a cancelled pick is skipped; only a result
        // carrying file_path adds a photo.
        if (requestCode == 100 && resultCode == RESULT_OK && data.hasExtra("file_path")) {
            photos.add(data.getStringExtra("file_path"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    /** Uploads the photos, then sends the album with their server paths and its classes. */
    class Upload extends AsyncTask<Void, Void, String> {
        ProgressDialog progress;
        /**
         * These fields are computed when the task is constructed, on the UI thread, each time Save
         * is pressed.
         */
        int instituteId = Common.getInstituteId(AlbumCreateActivity.this);
        String url = Common.url + "InsertAlbum?InstituteId=" + instituteId + "&YearId=" + Common.getYearId(AlbumCreateActivity.this)
                + "&UserId=" + Common.getUserId(AlbumCreateActivity.this);

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(AlbumCreateActivity.this, "", Common.getLangString("Loading..."));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JsonArray paths = new JsonArray();
                // Photos upload one at a time in list order, so paths keeps their order; a single
                // failure ends the save before the album is posted.
                for (String photo : photos) {
                    String reply = new FileUploadClass1().checkinstream(null, photo, Common.Entryurl2 + "UploadFile", instituteId, "album");
                    // Each upload reply must be JSON with serverpath, or the exception goes to the
                    // catch.
                    paths.add(new JSONObject(reply).getString("serverpath"));
                }
                // The bean's fields become the album object, and photos and assign are added to it
                // as members.
                JsonObject album = new Gson().toJsonTree(bean).getAsJsonObject();
                album.add("photos", paths);
                album.add("assign", new Gson().toJsonTree(classes));
                return new HttpURLConnectionExample().performPostCallJson(url, album.toString());
            } catch (Exception e) {
                // The exception text becomes the result, so onPostExecute shows it like any other
                // failed reply.
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Only the exact reply "Success" counts; anything else is shown in an alert and the
            // screen stays open for another try.
            if (!result.equals("Success")) {
                Common.alert(AlbumCreateActivity.this, result);
                return;
            }
            new AlertDialog.Builder(AlbumCreateActivity.this).setMessage(Common.getLangString("Album saved successfully"))
                    .setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new ItemDAOAlbum(AlbumCreateActivity.this).deleteRecord(); // the list syncs when nothing is stored
                            // CLEAR_TOP returns to an AlbumActivity already in the back stack and
                            // closes the screens above it, instead of stacking a new one.
                            startActivity(new Intent(AlbumCreateActivity.this, AlbumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }).setCancelable(false).show();
        }
    }
}
