/*
 * Activity for the new-institute form. On submit it reads the ten text fields and the school
 * checkbox, hands them to a fresh ModuleCreateInstitute and asks it to store the institute.
 */
package com.amolakbiyani;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import bussinesslogic.ModuleCreateInstitute;

/** The new-institute form; ModuleCreateInstitute sends it. */
public class CreateInstitute extends AppCompatActivity {
    /**
     * The order matters: entries 0 to 8 become setData's first nine arguments in sequence, and the
     * last entry (email) is set on the module's field separately.
     */
    static final int[] FIELDS = {R.id.edtName, R.id.edtTrust, R.id.edtCity, R.id.edtDistrict, R.id.edtState,
            R.id.edtWebsite, R.id.edtPrincipal, R.id.edtContactNo, R.id.edtLandline, R.id.edtEmail};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_institute);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] f = new String[FIELDS.length];
                // Every value is trimmed, so a blank field arrives as "".
                for (int i = 0; i < f.length; i++)
                    f[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
                ModuleCreateInstitute module = new ModuleCreateInstitute(CreateInstitute.this);
                // A checked school box is sent as "1" and an unchecked one as "0", as setData's
                // last argument.
                module.setData(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8],
                        ((CheckBox) findViewById(R.id.chkSchool)).isChecked() ? "1" : "0");
                module.email = f[9];
                module.storeInstitute();
            }
        });
    }
}
