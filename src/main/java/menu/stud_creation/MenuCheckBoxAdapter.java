/*
 * Shows each MenuExtraBean as a row with its toString() text and a checkbox. Ticking a row stores
 * the state in that bean's IsChecked, so the caller reads selections from the same list it passed
 * in.
 */
package menu.stud_creation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amolakbiyani.R;

import java.util.ArrayList;

class MenuCheckBoxAdapter extends ArrayAdapter {
    ArrayList<MenuExtraBean> menuList;
    Context context;
    public MenuCheckBoxAdapter(@NonNull Context context, int resource, ArrayList<MenuExtraBean> menuList) {
        super(context, resource, menuList);
        this.menuList=menuList;
        this.context=context;
    }
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated each time, so each row gets its own listener bound to its final
        // position.
        View view=inflater.inflate(R.layout.item_attendance_list,null);
        TextView txtName=(TextView)view.findViewById(R.id.txtName);
        txtName.setText(menuList.get(position).toString());
        final CheckBox chk=(CheckBox)view.findViewById(R.id.chk);
        chk.setTag(position);
        // The listener is attached before setChecked, so the call on the next line fires it and
        // writes the bean's own value back. This leaves the state unchanged.
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                menuList.get(position).IsChecked=b;
            }
        });
        // The checkbox is restored from the bean, so its state survives rows being redrawn during
        // scrolling.
        chk.setChecked(menuList.get(position).IsChecked);
        return view;
    }
}
