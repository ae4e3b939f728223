/*
 * Groups a summary's notices, assignments and attendance rows by a stream_standard_division key
 * and lists the group kind chosen by whichAction. setSummaryBean fills all three maps at once, so
 * it must run before onCreateView. whichAction 1 shows notices, 2 assignments and 3 attendance.
 * Only whichAction is kept in the saved bundle; a recreated instance starts with empty maps until
 * the activity hands the bean back.
 */
package menu.summary_at_a_glance.fragments;

import adapter.SummaryFragDetailAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean_extra.SummaryAssignmentBean;
import bean_extra.SummaryAttendanceBean;
import bean_extra.SummaryMainBean;
import bean_extra.SummaryNoticeBean;

import com.amolakbiyani.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragSummaryDetailView extends Fragment {

    /**
     * LinkedHashMap keeps keys in the order they are first seen in the source lists, so groups
     * appear in the order the data arrived.
     */
    LinkedHashMap<String, List<SummaryNoticeBean>> noticeMap=new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAssignmentBean>> assignmentMap=new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAttendanceBean>> attendanceMap=new LinkedHashMap<>();

    int whichAction;
    SummaryMainBean summaryBean;
    SummaryFragDetailAdapter adapter;
    /**
     * Each call with a bean appends to the existing maps, which are never cleared here.
     */
    public void setSummaryBean(SummaryMainBean summaryBean) {
        this.summaryBean = summaryBean;
        if(summaryBean!=null){
            calculateDetails();
        }
    }

    public void setWhichAction(int whichAction) {
        this.whichAction = whichAction;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView=inflater.inflate(R.layout.frag_summary_detail_view,null);
        ListView listView=(ListView)convertView.findViewById(R.id.listView);
        // A recreated instance is built without setWhichAction, so the saved value is restored
        // here before it is used.
        if (savedInstanceState != null) whichAction = savedInstanceState.getInt("whichAction");

        // Any value other than 1 to 3 leaves adapter as it was, which is null for a new instance,
        // so the list gets no adapter.
        switch (whichAction){
            case 1:
                adapter=new SummaryFragDetailAdapter(getActivity(), android.R.layout.simple_list_item_1,noticeMap,whichAction);
                break;

            case 2:
                adapter=new SummaryFragDetailAdapter(getActivity(), android.R.layout.simple_list_item_1,assignmentMap,whichAction);
                break;

            case 3:
                adapter=new SummaryFragDetailAdapter(getActivity(), android.R.layout.simple_list_item_1,attendanceMap,whichAction);
                break;
        }
        listView.setAdapter(adapter);
        return convertView;
    }

    /** Keeps whichAction when the system recreates the fragment; the activity gives the bean again. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("whichAction", whichAction);
    }

    private void calculateDetails(){

        // All three getters must return non-null lists, because size() is called on them directly.
        // An empty list simply leaves its map empty.
        List<SummaryNoticeBean> noticeBeans=summaryBean.getClasswiseNoticeList();
        for(int i=0;i<noticeBeans.size();i++){
            SummaryNoticeBean bean=noticeBeans.get(i);
            String key=generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivision());
            List<SummaryNoticeBean> beans=noticeMap.get(key);
            // The first bean for a key creates that key's list; later beans with the same key are
            // appended in their source order.
            if(beans==null){
                beans=new ArrayList<>();
                beans.add(bean);
                noticeMap.put(key,beans);
            }else{
                beans.add(bean);
            }
        }

        List<SummaryAssignmentBean> assBeans=summaryBean.getAssignmentList();
        for(int i=0;i<assBeans.size();i++){
            SummaryAssignmentBean bean=assBeans.get(i);
            String key=generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivision());
            List<SummaryAssignmentBean> beans=assignmentMap.get(key);
            if(beans==null){
                beans=new ArrayList<>();
                beans.add(bean);
                assignmentMap.put(key,beans);
            }else{
                beans.add(bean);
            }
        }

        List<SummaryAttendanceBean> attdBeans=summaryBean.getAttendanceList();
        for(int i=0;i<attdBeans.size();i++){
            SummaryAttendanceBean bean= attdBeans.get(i);
            // Attendance rows use getDivisionName where notices and assignments use getDivision,
            // so both fields must hold the same text for keys to line up across the three maps.
            String key=generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivisionName());
            List<SummaryAttendanceBean> beans=attendanceMap.get(key);
            if(beans==null){
               beans=new ArrayList<>();
                beans.add(bean);
                attendanceMap.put(key,beans);
            }
            else{
                beans.add(bean);
            }
        }


    }

    /**
     * Example: stream 2, standard 5 and division "A" give "2_5_A". A null division gives "2_5_",
     * the same key as an empty division, so those rows share one group.
     */
    private String generateKey(long streamId, long standardId, String division){
        StringBuilder key=new StringBuilder();
        key.append(streamId); key.append("_");key.append(standardId); key.append("_");
        key.append(division==null?"":division);
        return key.toString();
    }
}
