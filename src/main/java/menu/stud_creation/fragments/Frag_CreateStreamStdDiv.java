/*
 * A single form screen that creates, renames or deletes a stream, standard or division. whatModule
 * picks the kind (1 stream, 2 standard, 3 division) and whichAction picks the mode (1 create, 2
 * update). The setters, setObject and setStdModule must all be called before the view is built,
 * because onCreateView reads them to set the title, hint, buttons and prefilled name. Create,
 * rename and delete requests go through the shared ModuleStdCreation. onComplete turns a reported
 * outcome into a dialog, and after success callList swaps this form for a refreshed list screen.
 */
package menu.stud_creation.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;

import menu.stud_creation.StudentCreation;

import netrequest.ConnectionDetector;

public class Frag_CreateStreamStdDiv extends Fragment implements View.OnClickListener {
    TextView txtMainLable;
    EditText EdName;
    Button btnCreate, btnDelete;
    /**
     * The record being edited, set through setObject. In update mode it is cast to the type
     * matching whatModule, so a mismatched object throws ClassCastException in onCreateView.
     */
    private Object object;
    /**
     * 1 = stream, 2 = standard, 3 = division. Every branch in this class tests these three values.
     */
    int whatModule ;
    /**
     * 1 = create, 2 = update. Any other value leaves the title and button text empty and the
     * delete button in its layout state.
     */
    int whichAction;

    public int getWhatModule() {
        return whatModule;
    }

    public void setWhatModule(int whatModule) {
        this.whatModule = whatModule;
    }

    public int getWhichAction() {
        return whichAction;
    }

    public void setWhichAction(int whichAction) {
        this.whichAction = whichAction;
    }


    /**
     * Only the field that matches whatModule is filled, and only in update mode. The rename path
     * and DeleteRecord both work on this same object.
     */
    GsonStream streamToUpdateObj;
    GsonStandard standardToUpdateObj;
    GsonDivision divisionToUpdateObj;
    private ModuleStdCreation stdModule;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each independent if below matches at most one module value, because the values are
        // exclusive. For example, action 1 with module 2 gives the title "Create Strandard", the
        // hint "enter standard", and a hidden delete button.
        View view = inflater.inflate(R.layout.item_frag_streamstddiv, null);
        txtMainLable=(TextView)view.findViewById(R.id.txtTitle);
        EdName=(EditText)view.findViewById(R.id.streamStdDivName);
        btnCreate=(Button)view.findViewById(R.id.btnCreate);
        btnDelete=(Button)view.findViewById(R.id.btnDelete);
        String title="";
        String buttonText="";
        if(getWhichAction()==1)
        {
            buttonText="Create";
            btnDelete.setVisibility(View.GONE);
            if(getWhatModule()==1)
            {
                title="Create Stream";
                EdName.setHint("enter stream");
            }
            if(getWhatModule()==2)
            {
                title="Create Strandard";
                EdName.setHint("enter standard");

            }
            if(getWhatModule()==3)
            {                title="Create Division";
                EdName.setHint("enter division");

            }
        }
        // In update mode the delete button is shown and the current name is copied into the field,
        // so the user edits the existing value.
        if(getWhichAction()==2)
        {
            buttonText="Update";
            btnDelete.setVisibility(View.VISIBLE);
            if(getWhatModule()==1)
            {
                streamToUpdateObj =(GsonStream)object;
                EdName.setText(streamToUpdateObj.getStreamName());
                title="Update Stream";
            }
            else if (getWhatModule()==2)
            {
                standardToUpdateObj=(GsonStandard)object;
                EdName.setText(standardToUpdateObj.getStandardName());
                title="Update Standard";

            }
            else if (getWhatModule()==3)
            {
                divisionToUpdateObj=(GsonDivision)object;
                EdName.setText(divisionToUpdateObj.getDivisionName());
                title="Update Division";

            }
        }
        btnCreate.setText(buttonText);
        btnCreate.setOnClickListener(this);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the confirmation dialog is shown, so no dialog
                // appears while offline.
                boolean internetConnected = new ConnectionDetector(getActivity()).isConnectingToInternet();
                if (internetConnected) {
                    String title="";
                    // Any module value other than 1 or 2 falls through to "Division" here, whereas
                    // onCreateView matches 3 explicitly.
                    if (getWhatModule()==1){
                        title="Stream";
                    }
                    else if(getWhatModule()==2)
                    {
                        title="Standard";
                    }
                    else
                    {
                        title="Division";
                    }
                    android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Delete "+title+" ?");
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms. "No" just cancels the dialog.
                            DeleteRecord();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
                }


            }
        });
        // The same title goes to the on-screen label and to the host's menu title. The host must
        // be a StudentCreation, or the cast on the next line throws.
        txtMainLable.setText(title);
        ((StudentCreation)getActivity()).updateMenuTitle(title);

        return view;
    }

    /**
     * Passing true as the second argument to the update calls marks a delete, while the rename
     * path in onClick passes false. Failures are shown to the user with an e1/e2/e3 prefix naming
     * the module; a module outside 1..3 does nothing.
     */
    private void DeleteRecord() {
        if(getWhatModule()==1)
        {
            try {
                stdModule.updateStream(streamToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e1="+e.toString());
            }
        }
        else if (getWhatModule()==2)
        {
            try {
                stdModule.updateStandard(standardToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e2="+e.toString());
            }
        }
        else  if (getWhatModule()==3)
        {
            try {
                stdModule.updateDivision(divisionToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e3="+e.toString());

            }
        }



    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected. A name made only of spaces passes through
        // unchanged.
        if(EdName.getText().toString().equalsIgnoreCase(""))
        {
            Toast.makeText(getActivity(),"Please enter the name",Toast.LENGTH_LONG).show();
        }
        else {
            boolean internetConnected = new ConnectionDetector(getActivity()).isConnectingToInternet();
            if (internetConnected) {
                String name=EdName.getText().toString();

                // Create sends just the typed name. Update needs the object that setObject
                // supplied.
                if (getWhichAction()==1) {
                    if(getWhatModule()==1)
                    {
                        stdModule.createStream(name);
                    }
                    else if(getWhatModule()==2)
                    {
                        stdModule.createStandard(name);
                    }
                    else if(getWhatModule()==3)
                    {
                        stdModule.createDivision(name);
                    }
                }
                if (getWhichAction()==2) {
                    if(getWhatModule()==1)
                    {
                        try {
                            // The new name is written into the held object before the call, so the
                            // object already carries it even if updateStream throws. Exceptions on
                            // this path are only logged.
                            streamToUpdateObj.setStreamName(name);
                            stdModule.updateStream(streamToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    else if(getWhatModule()==2)
                    {
                        try {
                            standardToUpdateObj.setStandardName(name);
                            stdModule.updateStandard(standardToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    else if(getWhatModule()==3)
                    {
                        try {
                            divisionToUpdateObj.setDivisionName(name);
                            stdModule.updateDivision(divisionToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
                if(getWhichAction()!=1 || getWhichAction()==3)
                {

                }
            } else {
                Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Request code 1 reports a save and 3 reports an update. Any other code shows a communication
     * failure regardless of resultStatus. Only the exact string "Success" counts as success, so
     * any other status on code 1 is reported as a duplicate record.
     */
    public void onComplete(String resultStatus, int requestCode , int status) {
        if(requestCode==1)
        {
            if(resultStatus.equals("Success"))
            {
                String title="";
                if (getWhatModule()==1){
                    title="Stream";
                }
                else if(getWhatModule()==2)
                {
                    title="Standard";
                }
                else
                {
                    title="Division";
                }
                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title);
                builder.setMessage(" "+title+" saved successfully");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callList();
                    }
                });
                // Handling cancel as well as "Ok" makes both ways of closing the dialog return to
                // the list.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callList();
                    }
                });

                builder.show();
            }
            else
            {
                Toast.makeText(getActivity(),"Record already exist",Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode==3){
            if(resultStatus.equals("Success"))
            {
                String title="";
                if (getWhatModule()==1){
                    title="Stream";
                }
                else if(getWhatModule()==2)
                {
                    title="Standard";
                }
                else
                {
                    title="Division";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title);
                builder.setMessage(" "+title+" updated  successfully");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callList();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callList();
                    }
                });
                builder.show();
            }
            else
            {
                // On code 3, every non-success status gets this message, which is the same text
                // for a rename as for a delete.
                Toast.makeText(getActivity(),"Record updation failed, it may be in use",Toast.LENGTH_LONG).show();
            }
        }
        else {
            Common.alert(getActivity(), "Server Communication failed");

        }

    }

    /**
     * Builds a new list fragment from the module's current lists, so it reflects whatever those
     * lists now hold. Popping inclusively by the list class name removes the earlier list entry
     * and this form above it, so the back stack holds one list entry at a time.
     */
    private void callList() {
        Frag_StreamStdList streamStdList = new Frag_StreamStdList();
        streamStdList.setStreamList(stdModule.streamList);
        streamStdList.setDivisionList(stdModule.divisionList);
        streamStdList.setStandardList(stdModule.standardList);
        streamStdList.setStdModule(stdModule);
        streamStdList.setWhichModule(getWhatModule());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack(streamStdList.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);//pop back to and including the earlier list entry

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mainFrame, streamStdList);
        transaction.addToBackStack(streamStdList.getClass().getName());
        transaction.commit();
    }

    public void setObject(Object object) {
        this.object = object;
    }


    /**
     * The module is shared by reference with the list fragment that opened this form, and is
     * handed on again in callList.
     */
    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }
}
