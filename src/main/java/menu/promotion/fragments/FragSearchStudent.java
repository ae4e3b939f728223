/*
 * Lets the user choose a stream and a standard from two spinners, search for the students in that
 * pair, and then open the bulk mark entry screen. A shared ModuleStdCreation, passed in through
 * the setter, owns the stream, standard and student lists that every adapter here shows.
 * onCreateView asks it to load streams, onClick starts a search with the chosen ids, and
 * onComplete either refreshes the spinners or shows the results and opens BulkMarkEntry. Tapping a
 * listed student passes that student and the same module to FragEnterMarks through the activity.
 */
package menu.promotion.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import bean_extra.GsonStandard;
import bean_extra.GsonStream;
import bean_extra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.promotion.BulkMarkEntry;
import menu.promotion.PromoActivity;

import org.json.JSONException;

public class FragSearchStudent extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
    LinearLayout linear;
    Spinner spnBatches, spnCources;
    Button btnSearch;
    TextView txtSearch;
    ListView listView;
    PromoActivity activity;
    private ModuleStdCreation moduleStdCreation;
    ArrayAdapter stdAdapter, streamAdapter;
    /**
     * Names captured in onClick at search time, so the later onComplete labels the mark entry
     * screen with what was searched even if a spinner changes meanwhile.
     */
    String course, batch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_promo_searchstudent, null);
        activity = (PromoActivity) getActivity();

        linear = (LinearLayout) view.findViewById(R.id.linear);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        spnBatches = (Spinner) view.findViewById(R.id.spnBatches);
        spnCources = (Spinner) view.findViewById(R.id.spnCources);
        listView = (ListView) view.findViewById(R.id.listView);
        txtSearch = (TextView) view.findViewById(R.id.txtSearch);

        listView.setOnItemClickListener(this);
        btnSearch.setOnClickListener(this);

        // Both adapters wrap the module's own lists, so later changes show only after
        // notifyDataSetChanged in onComplete; moduleStdCreation must already be set or this line
        // fails.
        streamAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.streamList);
        stdAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.standardList);

        // A JSON error is only printed, leaving both spinners empty.
        try {   moduleStdCreation.streamListCall(); } catch (JSONException e) { e.printStackTrace(); }

        
        spnCources.setAdapter(streamAdapter);
        spnBatches.setAdapter(stdAdapter);

        return view;
    }

    public FragSearchStudent() { }


    @Override
    public void onClick(View view) {

        GsonStream streamObj = (GsonStream) spnCources.getSelectedItem();
        GsonStandard standardObj = (GsonStandard) spnBatches.getSelectedItem();

        // Nothing is searched until both lists have loaded. The ids are narrowed to int for the
        // search call, and the names label the mark entry screen.
        if (streamObj == null || standardObj == null) return;
        course = streamObj.getStreamName();
        batch = standardObj.getStandardName();
        try {   moduleStdCreation.searchStudents(null, (int) streamObj.getStreamId(), (int) standardObj.getStandardId(), null, true); } catch (JSONException e) { e.printStackTrace(); }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // position indexes studentBeanList directly because the list view's adapter is built from
        // that same list in onComplete.
        StudentBean studentBean = moduleStdCreation.studentBeanList.get(position);

        FragEnterMarks enterMarks = new FragEnterMarks();
        enterMarks.setStudentBean(studentBean);
        enterMarks.setModuleStdCreation(moduleStdCreation);
        activity.changeFragment(enterMarks);

    }

    /**
     * Must be called before the view is created, since onCreateView reads the module at once.
     */
    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) { this.moduleStdCreation = moduleStdCreation; }

    public void onComplete(String result, int throughWhat, int status) {

        // 2: stream and standard lists loaded, 10: student search finished
        if(throughWhat == 2)
        {
            streamAdapter.notifyDataSetChanged();
            stdAdapter.notifyDataSetChanged();
        }
        else if(throughWhat == 10)
        {
            // A new adapter is set on each search, replacing the previous results.
            listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.studentBeanList));
            // An empty result leaves the list blank and opens no screen.
            if(moduleStdCreation.studentBeanList.size() > 0)
            {
                // The labels are the selections the search started with.
                startActivity( new Intent(getActivity(), BulkMarkEntry.class)
                        .putExtra("Course", course)
                        .putExtra("Batch", batch)
                );
            }

        }

    }
}
