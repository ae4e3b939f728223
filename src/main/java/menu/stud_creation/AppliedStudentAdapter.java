/*
 * Turns each StudentAppliedModel into a list row showing the student name as the heading and
 * "Streamname-Standardname" as the details.
 */
package menu.stud_creation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amolakbiyani.R;

import java.util.ArrayList;

class AppliedStudentAdapter extends ArrayAdapter<StudentAppliedModel> {
    ArrayList<StudentAppliedModel> list;
    Context context;
    public AppliedStudentAdapter(@NonNull Context context, int resource, ArrayList<StudentAppliedModel> list) {
        super(context, resource, list);
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is never reused.
        View view = inflater.inflate(R.layout.item_student_registration,null);
        TextView txtHead = (TextView)view.findViewById(R.id.txtHead);
        TextView txtDetails = (TextView)view.findViewById(R.id.txtDetails);
        txtHead.setText(list.get(position).StudentName);
        // For example, stream "Arts" with standard "XII" shows as "Arts-XII".
        txtDetails.setText(list.get(position).Streamname+"-"+list.get(position).Standardname);
        return view;
    }
}
