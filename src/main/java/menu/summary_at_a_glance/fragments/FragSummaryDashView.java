/*
 * Shows the notice, assignment and attendance totals of the SummaryMainBean given through
 * setParameter. The bean is not kept in saved state, so the owner must set it again after
 * recreation, as SummaryDetailView does.
 */
package menu.summary_at_a_glance.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean_extra.SummaryMainBean;

import com.amolakbiyani.R;

public class FragSummaryDashView extends Fragment {

    Context context;
    private SummaryMainBean parameter;

    public void setParameter(SummaryMainBean parameter){
        this.parameter=parameter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated with a null root. The totals are filled in only when a bean was set
        // beforehand.
        View convertView=inflater.inflate(R.layout.frag_summary_dash,null);
        TextView txtNCount=(TextView)convertView.findViewById(R.id.txtNCount);
        TextView txtAssCount=(TextView)convertView.findViewById(R.id.txtAssCount);
        TextView txtAttdCount=(TextView)convertView.findViewById(R.id.txtAttdCount);

        // Without a bean (no summary given) the totals stay empty; setParameter must run before the
        // view is created.
        if (parameter == null) return convertView;
        txtAssCount.setText("Total Assignments  : " + parameter.getTotalAssignment());
        txtNCount.setText("Total Notices : "+parameter.getTotalNotice());
        txtAttdCount.setText("Total Attendance : "+parameter.getTotalAttendace());

        return convertView;
    }
}
