/*
 * Shows one student's name, takes a score, and saves it as a one-element list through the
 * ModulePromotion owned by PromoActivity. setStudentBean must be called before the view is
 * created, because onCreateView and onClick read studentBean directly. Results reach this fragment
 * through PromoActivity, which forwards them to the fragment shown in pFrame.
 */
package menu.promotion.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean_extra.GsonStudentScore;
import bean_extra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;

import java.util.Collections;

import menu.promotion.PromoActivity;

import serverutility.DownloadUtility;

/** Enters one found student's promotion score. */
public class FragEnterMarks extends Fragment implements View.OnClickListener, DownloadUtility {
    private StudentBean studentBean;
    private ModuleStdCreation moduleStdCreation;
    EditText edScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_enter_marks, container, false);
        ((PromoActivity) getActivity()).updateTitle(Common.getLangString("Enter Student Score"));
        ((TextView) view.findViewById(R.id.txtName)).setText(studentBean.toString());
        edScore = (EditText) view.findViewById(R.id.edScore);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        return view;
    }

    public void setStudentBean(StudentBean studentBean) {
        this.studentBean = studentBean;
    }

    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }

    @Override
    public void onClick(View v) {
        // Only StudentMainId and Score are filled, and the score stays text: " 45 " is sent as
        // "45".
        GsonStudentScore score = new GsonStudentScore();
        score.StudentMainId = studentBean.StudentMainId;
        score.Score = edScore.getText().toString().trim();
        ((PromoActivity) getActivity()).modulePromotion.saveScores(Collections.singletonList(score));
    }

    @Override
    public void onComplete(String result, int code, int status) {
        // Every code is treated as the save result. "Success" becomes the "Score Saved" message,
        // and any other text is shown itself, passed through getLangString.
        Toast.makeText(getActivity(), Common.getLangString(result.equals("Success") ? "Score Saved" : result), Toast.LENGTH_LONG).show();
    }
}
