/*
 * Lets the user choose the default folder for browsing album photos, or no folder at all. The
 * stored setting is an empty string for the All option and a folder path otherwise. It is read
 * into path on open and written back only by Save. Choosing Selective opens FolderPicker for a
 * result, and the returned folder is confirmed in a dialog before it replaces path. Save then
 * persists the setting and closes the screen.
 */
package menu.createalbum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amolakbiyani.R;

import common.Common;
import common.FolderPicker;

import java.io.File;

public class AlbumSettingActivty extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    RadioGroup gp;
    RadioButton radioAll;
    RadioButton radioSelective;
    TextView textLable;
    Button btnSave;
    /**
     * The candidate setting: loaded from storage, replaced when the user confirms a picked folder,
     * and written by Save.
     */
    String path;
    /**
     * The last folder returned by the picker, held until the dialog's Set Path button copies it
     * into path.
     */
    String browsePath;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_setting_activty);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Album Path"));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gp=(RadioGroup)findViewById(R.id.gp);
        radioAll=(RadioButton)findViewById(R.id.radioAll);
        radioSelective=(RadioButton)findViewById(R.id.radioSelective);
        textLable=(TextView)findViewById(R.id.textLable);
        btnSave=(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        path= Common.getAlbumSettingPath(this);

        // An empty stored value means All; any other value is shown as the current folder.
        if(path.equalsIgnoreCase(""))
        {
            radioAll.setChecked(true);
        }else
        {
            radioSelective.setChecked(true);
            textLable.setText(path);
        }
        // The listener is attached only after the initial check, so opening the screen never
        // launches the picker by itself.
        gp.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if(checkedId==radioAll.getId())
        {
            // Choosing All only hides the label. path keeps its value, but Save ignores it while
            // All is checked.
            textLable.setVisibility(View.INVISIBLE);
        }else
        {
            textLable.setVisibility(View.VISIBLE);
            Intent newIntent = new Intent(this, FolderPicker.class);
            // Request code 26 is matched in onActivityResult. Each switch to Selective opens the
            // picker again.
            startActivityForResult(newIntent, 26);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if(radioAll.isChecked())
        {
            Common.saveAlbumSetting(this,"");

        }else
        {
            // Paths of one character or fewer are stored as empty. For example, "/" has length 1
            // and is saved as "", which is the All setting.
            if(path!=null && path.length()>1)
            {
                Common.saveAlbumSetting(this,path);
            }else
            {
                Common.saveAlbumSetting(this,"");

            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code changes nothing.
        if (requestCode == 26 && resultCode == RESULT_OK) {
            if (data.hasExtra("file_path")) {


                File file = new File(data.getStringExtra("file_path"));
                browsePath = file.getAbsolutePath();
                // The path is shown both through Common.alert and in the confirmation dialog built
                // below.
                Common.alert(this,browsePath);
                AlertDialog.Builder builder = new AlertDialog.Builder(AlbumSettingActivty.this);
                builder.setTitle("Default path for Browsing photo");
                builder.setMessage(""+browsePath);
                builder.setPositiveButton("Set Path", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Only this confirmation updates path and the label; Cancel keeps the
                        // previous folder.
                        path=browsePath;
                        textLable.setText(path);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();



            }
        }
    }
}
