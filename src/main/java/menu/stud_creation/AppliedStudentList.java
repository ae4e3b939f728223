package menu.stud_creation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * Lists the applied students loaded from the server.
 * Use the {@link AppliedStudentList#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppliedStudentList extends Fragment  implements DownloadUtility {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The same list object is handed to the adapter and read by the click handler, so row i in the
     * ListView is list.get(i).
     */
    ArrayList<StudentAppliedModel>list=new ArrayList<>();
    private String mParam1;
    private String mParam2;
    ListView lv;

    public AppliedStudentList() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AppliedStudentList.
     */
    public static AppliedStudentList newInstance(String param1, String param2) {
        AppliedStudentList fragment = new AppliedStudentList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_applied_student_list, container, false);
        lv=(ListView)view.findViewById(R.id.listview);
        // A request is sent every time the view is created. It uses the institute, year and user
        // ids from Common.
        String url=Common.url+"GetAppliedStudent?InstituteId="+Common.getInstituteId(getContext())+"&YearId="+
                Common.getYearId(getContext())+"&UserId="+ Common.getUserId(getContext());
        // Task code 1 here is the value onComplete checks for.
        new AsyncUtilities(getContext(),false,url,"",1,this).execute();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen model reaches ActivityViewApplied through a static field, which must
                // be set before the activity starts.
                ActivityViewApplied.model=list.get(i);
                startActivity(new Intent(getContext(),ActivityViewApplied.class));
            }
        });
        return view;
    }

    @Override
    public void onComplete(String outputString, int taskCode, int responseCode) {
        // Only task 1 with HTTP 200 is handled. Any other response leaves the list and adapter
        // unchanged.
        if(taskCode==1 && responseCode==200){
            try{
                JSONArray array=new JSONArray(outputString);
                Gson gson=new Gson();
                // The list is cleared before parsing so that a reload replaces the rows instead of
                // appending to them.
                list.clear();
                for(int i=0;i<array.length();i++){
                    StudentAppliedModel m=gson.fromJson(array.getJSONObject(i).toString(),StudentAppliedModel.class);
                    list.add(m);
                }
                AppliedStudentAdapter adapter=new AppliedStudentAdapter(getContext(),1,list);
                lv.setAdapter(adapter);
            }catch(Exception ec){
                // A reply that does not parse shows an empty list and the failure.
                list.clear();
                lv.setAdapter(new AppliedStudentAdapter(getContext(),1,list));
                Toast.makeText(getContext(), Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
