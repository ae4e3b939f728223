/*
 * Each button sets shown and calls load, which asks ModuleFeeSummary for the matching report; the
 * module writes into the list and spinner handed to it. The year comes from the "YearId"
 * preference, so changing the spinner writes that preference and reloads the current view. Student
 * id, list and spinner must be given to the module before filling the years or loading.
 */
package menu.fees;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import bean_extra.GsonFeeInstallmentBean;

import bussinesslogic.ModuleFeeSummary;

import com.amolakbiyani.R;

import common.Common;

import serverutility.DownloadUtility;

/**
 * The fees of the parent's selected child in the chosen year (the "YearId" preference): summary,
 * bus fee summary, register-wise fees, receipts and installments, one at a time in one list.
 */
public class FeeSummary extends AppCompatActivity implements AdapterView.OnItemSelectedListener, DownloadUtility, View.OnClickListener {
    ModuleFeeSummary module;
    /**
     * The view that load() and year changes refresh; it starts at the summary.
     */
    int shown = R.id.btnSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Fees"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        module = new ModuleFeeSummary(this);
        module.lv = (ListView) findViewById(R.id.lv);
        module.sp = (Spinner) findViewById(R.id.spYear);
        // Must run before getStudenMainId is read for the year spinner.
        module.setStudenMainId();
        for (int id : new int[]{R.id.btnSummary, R.id.btnBusFee, R.id.btnRegister, R.id.btnReceipt, R.id.btnInstallment})
            findViewById(id).setOnClickListener(this);
        // The student id is narrowed to int for the spinner fill.
        module.fillYearInSpinner(Common.getYearId(this), (int) module.getStudenMainId());
        load();
    }

    @Override
    public void onClick(View v) {
        shown = v.getId();
        load();
    }

    void load() {
        // Summary and bus fee share one loader: for the bus button IsBusFee is true, for any other
        // id it is false.
        if (shown == R.id.btnRegister) module.loadRegisterWiseFeeSummary();
        else if (shown == R.id.btnReceipt) module.loadFeeReciept();
        else if (shown == R.id.btnInstallment) module.loadFeeInstallment(Common.getYearId(this));
        else {
            module.IsBusFee = shown == R.id.btnBusFee;
            module.loadFeeSummary();
        }
    }

    /** Another year: the module reads it from the "YearId" preference. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int yearId = module.list.get(position).YearId;
        // A selection equal to the stored year, such as the spinner's first report of its current
        // year, causes no reload.
        if (yearId != Common.getYearId(this)) {
            Common.getInstitutePrefernce(this).edit().putInt("YearId", yearId).commit();
            load();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The installments are loaded. */
    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Whatever the request flag, the list is set from module.installmentList.
        module.lv.setAdapter(new ArrayAdapter<GsonFeeInstallmentBean>(this, android.R.layout.simple_list_item_1, module.installmentList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
