/*
 * Saves a promotion level from a name and a minimum score, and lists the levels held in
 * modulePromotion.levelList. setModulePromotion must be called before the view is created, because
 * onCreateView binds the adapter to that list and starts loadLevels. Every result refreshes the
 * list, and only code 2 is treated as a save and reported.
 */
package menu.promotion.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import bussinesslogic.ModulePromotion;

import com.amolakbiyani.R;

import common.Common;

import menu.promotion.PromoActivity;

import serverutility.DownloadUtility;

/** Defines a promotion level (name and minimum score) and lists the institute's levels. */
public class FragDefineLevel extends Fragment implements View.OnClickListener, DownloadUtility {
    private ModulePromotion modulePromotion;
    EditText edLevelName, edMinScore;
    ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_define_level, container, false);
        ((PromoActivity) getActivity()).updateTitle(Common.getLangString("Define Level"));
        edLevelName = (EditText) view.findViewById(R.id.edLevelName);
        edMinScore = (EditText) view.findViewById(R.id.edMinScore);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        // The adapter wraps the module's own list, so notifyDataSetChanged in onComplete shows
        // whatever the module has put there.
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, modulePromotion.levelList);
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
        modulePromotion.loadLevels();
        return view;
    }

    public void setModulePromotion(ModulePromotion modulePromotion) {
        this.modulePromotion = modulePromotion;
    }

    @Override
    public void onClick(View v) {
        // Both fields go to saveLevel as trimmed strings; the minimum score is not parsed here.
        modulePromotion.saveLevel(edLevelName.getText().toString().trim(), edMinScore.getText().toString().trim());
    }

    @Override
    public void onComplete(String result, int code, int status) {
        adapter.notifyDataSetChanged();
        if (code == 2) {
            Toast.makeText(getActivity(), Common.getLangString(result.equals("Success") ? "Level Saved" : result), Toast.LENGTH_LONG).show();
            // Only the name is cleared after a success; the minimum score stays for the next
            // level.
            if (result.equals("Success")) edLevelName.setText("");
        }
    }
}
