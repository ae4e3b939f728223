/*
 * Hosts the promotion screens in pFrame, starting with PromoSubList. It owns the ModulePromotion
 * and ModuleStdCreation objects the fragments share, and both are constructed with this activity.
 * Fragments set the toolbar text through updateTitle and updateSubTitle and move forward with
 * changeFragment. Results arriving in onComplete are handed to whichever fragment is in pFrame at
 * that moment.
 */
package menu.promotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import bussinesslogic.ModulePromotion;
import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.promotion.fragments.FragSearchStudent;
import menu.promotion.fragments.PromoSubList;

import serverutility.DownloadUtility;

/** Hosts the promotion fragments in pFrame and passes the modules' results on to the one shown. */
public class PromoActivity extends AppCompatActivity implements DownloadUtility {
    public ModulePromotion modulePromotion;
    ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        modulePromotion = new ModulePromotion(this);
        moduleStdCreation = new ModuleStdCreation(this);
        PromoSubList subList = new PromoSubList();
        subList.setModulePromotion(modulePromotion);
        subList.setModuleStdCreation(moduleStdCreation);
        // The first screen is not put on the back stack, so Back from it leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.pFrame, subList).commit();
    }

    public void updateTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void updateSubTitle(String subTitle) {
        getSupportActionBar().setSubtitle(subTitle);
    }

    /** Shows the fragment in pFrame; Back returns to the one before. */
    public void changeFragment(Fragment fragment) {
        String name = fragment.getClass().getName();
        // The class name serves as both the tag and the back-stack entry name.
        getSupportFragmentManager().beginTransaction().replace(R.id.pFrame, fragment, name).addToBackStack(name).commit();
    }

    @Override
    public void onComplete(String result, int code, int status) {
        // Only the fragment shown now gets the result, so if the user moved on before a request
        // finished, the new screen receives it instead. A fragment that is neither a
        // FragSearchStudent nor a DownloadUtility gets nothing.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.pFrame);
        if (shown instanceof FragSearchStudent) ((FragSearchStudent) shown).onComplete(result, code, status);
        else if (shown instanceof DownloadUtility) ((DownloadUtility) shown).onComplete(result, code, status);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
