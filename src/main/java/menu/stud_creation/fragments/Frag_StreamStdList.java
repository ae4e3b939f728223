/*
 * Lists the streams, standards or divisions chosen by whichModule (1, 2, 3), each kind with its
 * own adapter. The floating button opens Frag_CreateStreamStdDiv in create mode, and tapping a row
 * opens it in update mode with that row's object. The list setters, setWhichModule and
 * setStdModule must be called before the view is created, and the same ModuleStdCreation is passed
 * on to each form.
 */
package menu.stud_creation.fragments;

import adapter.DivisionAdapter;
import adapter.StandardAdapter;
import adapter.StreamAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import java.util.List;

import menu.stud_creation.StudentCreation;

public class Frag_StreamStdList extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private int whichModule;
    ListView listView;
    FloatingActionButton floatingActionButton;
    StreamAdapter streamAdapter;
    StandardAdapter standardAdapter;
    DivisionAdapter divisionAdapter;



    public void setDivisionList(List<GsonDivision> divisionList) {
        this.divisionList = divisionList;
    }

    public void setStreamList(List<GsonStream> streamList) {
        this.streamList = streamList;
    }

    public void setStandardList(List<GsonStandard> standardList) {
        this.standardList = standardList;
    }

    /**
     * These are filled by the setters above, and only the list matching whichModule is shown.
     */
    List<GsonStream> streamList;
    List<GsonDivision> divisionList;
    List<GsonStandard> standardList;
    private ModuleStdCreation stdModule;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag_streamstddivlist, null);
        listView = (ListView) view.findViewById(R.id.listView);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(this);
        String title="";
        // A whichModule outside 1..3 sets no adapter and gives the title " List".
        if(whichModule ==1) {
            // The host activity must be a StudentCreation, since it is cast for both the adapters
            // and the menu title.
            streamAdapter = new StreamAdapter(((StudentCreation) getActivity()), android.R.layout.simple_list_item_1, streamList);
            listView.setAdapter(streamAdapter);
            title="Stream";
        }
        else if(whichModule==2)
        {
            standardAdapter = new StandardAdapter(((StudentCreation) getActivity()), android.R.layout.simple_list_item_1, standardList);
            listView.setAdapter(standardAdapter);
            title="Standard";

        }
        else if (whichModule==3)
        {
            divisionAdapter = new DivisionAdapter(((StudentCreation) getActivity()), android.R.layout.simple_list_item_1, divisionList);
            listView.setAdapter(divisionAdapter);
            title="Division";

        }
        ((StudentCreation)getActivity()).updateMenuTitle(title+" List");
        listView.setOnItemClickListener(this);
        return view;
    }

    public void setWhichModule(int whichModule) {
        this.whichModule = whichModule;
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==floatingActionButton.getId())
        {
            // A new form is built for each tap, with action 1 (create) and no object, because
            // create mode only needs the typed name.
            Frag_CreateStreamStdDiv createStreamStdDiv=new Frag_CreateStreamStdDiv();
            createStreamStdDiv.setWhatModule(whichModule);
            createStreamStdDiv.setStdModule(stdModule);
            createStreamStdDiv.setWhichAction(1);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame, createStreamStdDiv);
            transaction.addToBackStack(createStreamStdDiv.getClass().getName());
            transaction.commit();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is passed on as a plain Object, and the form casts it by whichModule.
        // The adapter in use must therefore return objects of the matching type.
        Object object = parent.getItemAtPosition(position);
        Frag_CreateStreamStdDiv createStreamStdDiv=new Frag_CreateStreamStdDiv();

        createStreamStdDiv.setObject(object);
        createStreamStdDiv.setWhichAction(2);
        createStreamStdDiv.setStdModule(stdModule);
        createStreamStdDiv.setWhatModule(whichModule);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // popBackStack is queued, not run at once, and it runs before the transaction committed
        // below. Because of that, an earlier form entry is removed before the new form is added.
        fragmentManager.popBackStack(createStreamStdDiv.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);//pop back to and including the earlier edit entry

        transaction.replace(R.id.mainFrame, createStreamStdDiv);
        transaction.addToBackStack(createStreamStdDiv.getClass().getName());
        transaction.commit();
    }

    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }
}
