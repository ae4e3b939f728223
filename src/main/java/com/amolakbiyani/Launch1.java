package com.amolakbiyani;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import databases.ItemDAOUser;
import databases.ItemDAOUserMaster1;

/** Start: Login without a stored user, else the institute choice (staff) or the hub (parent). */
public class Launch1 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = Login.class;
        if (new ItemDAOUserMaster1(this).getUserID() != 0) next = LoginSelectInstitude.class;
        else if (new ItemDAOUser(this).getContact() != null) next = SpecialActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
