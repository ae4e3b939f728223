/*
 * Shows the promotion menu with two entries and routes each tap to its screen, handing on the
 * module that screen needs. Both modules arrive through setters and are passed on unchanged:
 * ModulePromotion to FragDefineLevel, ModuleStdCreation to FragSearchStudent. Define Level is
 * shown with a replace transaction on pFrame that goes on the back stack. Enter Student Score goes
 * through the activity's changeFragment.
 */
package menu.promotion.fragments;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.MenuBean;

import bussinesslogic.ModulePromotion;
import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

import menu.promotion.PromoActivity;

public class PromoSubList extends Fragment implements  AdapterView.OnItemClickListener{

    ListView listView;
    ArrayList<MenuBean> mList;
    MenuAdapter mAdapter;

    private ModulePromotion modulePromotion;
    private ModuleStdCreation moduleStdCreation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_promotion_sublist, null);


        listView = (ListView) view.findViewById(R.id.listView);
        // These labels are also the exact strings onItemClick compares against, so renaming an
        // entry needs the same change there.
        MenuBean enterResult = new MenuBean(R.drawable.icon_fees, "Define Level");
        MenuBean enterBulkResult = new MenuBean(R.drawable.icon_fees, "Enter Student Score");


        mList = new ArrayList<>();
        mList.add(enterResult);
        mList.add(enterBulkResult);

        mAdapter = new MenuAdapter(getActivity(),android.R.layout.simple_list_item_1,mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        ((PromoActivity) getActivity()).updateTitle(Common.getLangString("Menus"));
        ((PromoActivity) getActivity()).updateSubTitle(Common.getLangString("Promotion"));

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        PromoActivity activity = (PromoActivity) getActivity();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // position maps straight into mList, which backs the adapter.
        MenuBean selectedMenu = mList.get(position);

        // The match is on the visible label text, so a label that matches neither branch does
        // nothing.
        if(selectedMenu.getMenuName().equals("Define Level"))
        {
            FragDefineLevel fragDefineLevel = new FragDefineLevel();
            fragDefineLevel.setModulePromotion(modulePromotion);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The class name serves as both the tag and the back stack name, and adding to the
            // back stack lets Back return to this menu.
            transaction.replace(R.id.pFrame, fragDefineLevel,  fragDefineLevel.getClass().getName());
            transaction.addToBackStack( fragDefineLevel.getClass().getName());
            transaction.commit();
        }
        else if(selectedMenu.getMenuName().equals("Enter Student Score"))
        {
            FragSearchStudent fragSearchStudent = new FragSearchStudent();
            fragSearchStudent.setModuleStdCreation(moduleStdCreation);

            activity.changeFragment(fragSearchStudent);
        }
    }

    /**
     * If this is not called before a tap, FragDefineLevel receives null.
     */
    public void setModulePromotion(ModulePromotion modulePromotion) {
        this.modulePromotion = modulePromotion;
    }

    /**
     * If this is not called before a tap, FragSearchStudent receives null.
     */
    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }
}
