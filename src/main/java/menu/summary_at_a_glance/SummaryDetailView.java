/*
 * Rebuilds a SummaryMainBean from the JSON "str" extra, puts its name in the subtitle and shows a
 * dashboard fragment with its totals. Each of the three buttons adds a new FragSummaryDetailView
 * to R.id.frame with action 1, 2 or 3 and puts it on the back stack, so Back removes it again.
 * Restored fragments do not keep the bean, so onCreate hands summaryBean to every restored
 * dashboard and detail fragment.
 */
package menu.summary_at_a_glance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import bean_extra.SummaryMainBean;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import menu.summary_at_a_glance.fragments.FragSummaryDashView;
import menu.summary_at_a_glance.fragments.FragSummaryDetailView;

public class SummaryDetailView extends AppCompatActivity implements View.OnClickListener {

    LinearLayout frameDash,frameTable, frameDetail,linear;
    Button btnNoticeR,btnAssignmentR,btnAttendanceR;
    SummaryMainBean summaryBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_detail_view);
        linear=(LinearLayout)findViewById(R.id.linear);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Summary at a glance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        frameDash=(LinearLayout)findViewById(R.id.frameDash);
        frameDetail=(LinearLayout)findViewById(R.id.frameDetail);

        btnNoticeR=(Button)findViewById(R.id.btnNoticeR);
        btnAssignmentR=(Button)findViewById(R.id.btnAssignmentR);
        btnAttendanceR=(Button)findViewById(R.id.btnAttendanceR);

        btnNoticeR.setOnClickListener(this);
        btnAssignmentR.setOnClickListener(this);
        btnAttendanceR.setOnClickListener(this);

        String str=getIntent().getStringExtra("str");
        Gson gson=new Gson();
        // Gson returns null for a null string, so a missing extra leaves summaryBean null. The
        // subtitle is then skipped, and the fragments receive null and show nothing.
        summaryBean=gson.fromJson(str, SummaryMainBean.class);

        if(summaryBean!=null){
            getSupportActionBar().setSubtitle(summaryBean.getName()==null?"":summaryBean.getName());
        }

        FragSummaryDashView fsdv=new FragSummaryDashView();
        fsdv.setParameter(summaryBean);

        // On recreation the fragment manager restores the dashboard itself. Adding it again would
        // put a second copy in frameDash.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(frameDash.getId(),fsdv).commit();
        }
        // Fragments the system restored (after a rotation, say) get the bean back before their
        // views are created.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof FragSummaryDashView) ((FragSummaryDashView) f).setParameter(summaryBean);
            if (f instanceof FragSummaryDetailView) ((FragSummaryDetailView) f).setSummaryBean(summaryBean);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        FragSummaryDetailView fsdv=new FragSummaryDetailView();
        // The bean is set before the action because setSummaryBean builds the grouped maps
        // straight away.
        fsdv.setSummaryBean(summaryBean);

        switch (v.getId()){

            case R.id.btnNoticeR:
                fsdv.setWhichAction(1);
                break;
            case R.id.btnAssignmentR:
                fsdv.setWhichAction(2);
                break;
            case R.id.btnAttendanceR:
                fsdv.setWhichAction(3);
                break;
        }

        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        // add, not replace, stacks the new detail view over any earlier one in R.id.frame. Each
        // click pushes another "detail" entry, and Back pops them one at a time.
        ft.add(R.id.frame,fsdv);
        ft.addToBackStack("detail");
        ft.commit();
    }
}
