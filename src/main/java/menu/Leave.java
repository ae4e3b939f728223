/*
 * Shows a two-row leave menu and hands each choice to MOduleLeave. Tapping row 0 calls LoadMaster
 * and row 1 calls loadRecent, each on a fresh MOduleLeave built for the current activity. When the
 * view is created, the host's action bar gets a translated title and the institute name as its
 * subtitle. fillSpiiner binds three spinners in a given view to fixed string arrays.
 */
package menu;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import bean.MenuBean;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

import menu.leave.MOduleLeave;

public class Leave extends Fragment implements AdapterView.OnItemClickListener
{
	ListView lv;
	String arr[] =
	{ "Leave Application", "Recent Leave" };
	EditText edappdate, edfromdate, edtodate;
	private MOduleLeave objMoLeave;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Reuses the setting layout, which supplies the listView1 that the menu is bound to.
		View v = inflater.inflate(R.layout.setting, container,
				false);
		MenuBean b1 = new MenuBean(R.drawable.icon_fees, "Leave Application");
		MenuBean b2 = new MenuBean(R.drawable.icon_fees, "Recent Leave Application");

		ArrayList<MenuBean> list = new ArrayList<MenuBean>();

		list.add(b1);
		list.add(b2);

		ListView menuList = (ListView) v.findViewById(R.id.listView1);
		MenuAdapter adapter = new MenuAdapter(getActivity(), 1, list);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(this);
		setCustomAppTheme();
		return v;
	}

	private void setCustomAppTheme()
	{
		try
		{
			// The cast and the action bar calls are inside the try. A host that is not an
			// AppCompatActivity, or one with no support action bar, leaves the titles unchanged.
			AppCompatActivity active = (AppCompatActivity) getActivity();
			active.getSupportActionBar().setTitle(
					Common.getLangString("Leave Application"));
			// The subtitle is an empty string when no InstituteName is saved.
			active.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Any row position other than 0 or 1 does nothing.
		if (position == 0)
		{

			objMoLeave = new MOduleLeave(getActivity());
			objMoLeave.LoadMaster();
		}

		if (position == 1)
		{
		
			objMoLeave = new MOduleLeave(getActivity());
			objMoLeave.loadRecent();
		}
	}

	void fillSpiiner(View v)
	{
		Spinner spleavetype = (Spinner) v.findViewById(R.id.spleavetype);

		Spinner spapprovedto = (Spinner) v.findViewById(R.id.spapprovedto);

		Spinner spfullhalf = (Spinner) v.findViewById(R.id.sphalffull);

		// Application of the Array to the Spinner

		String leave[] =
		{ "Medical Leave", "Seak Leave", "Casual Leave" };

		String Teachers[] =
		{ "Mr. Kale", "Miss Rina", "Sam" };

		String Title[] =
		{ "First Half", "Second Half" };

		ArrayAdapter<String> spinnerArrayAdapterLeave = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				leave);

		ArrayAdapter<String> spinnerArrayAdapterTeacher = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				Teachers);

		ArrayAdapter<String> spinnerArrayAdapterTitle = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				Title);

		// Only the leave-type adapter sets a drop-down view resource; the other two use the layout
		// passed to their constructors.
		spinnerArrayAdapterLeave
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spleavetype.setAdapter(spinnerArrayAdapterLeave);

		spapprovedto.setAdapter(spinnerArrayAdapterTeacher);

		spfullhalf.setAdapter(spinnerArrayAdapterTitle);
	}

}
