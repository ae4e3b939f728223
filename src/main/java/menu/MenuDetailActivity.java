/*
 * Displays one app menu entry in a toolbar screen, picking the fragment from the entry's MenuType.
 * "Static Page" shows Aboutus and "Web URL" shows MenuWebView, each given the bean and committed
 * synchronously into rel1. Any other type shows only the titled toolbar.
 */
package menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import bean.AppMenuBean;
import databases.ItemDAOMobMenu;

import com.amolakbiyani.R;

public class MenuDetailActivity extends AppCompatActivity
{

	/**
	 * Set before this activity starts; onCreate reads it at once, or reloads the entry of the "menu"
	 * extra when the process was restarted.
	 */
	public static AppMenuBean bean;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Falls back to the getRecord entry at index "menu", which defaults to 0 when the extra is
		// absent.
		if (bean == null) bean = new ItemDAOMobMenu(this).getRecord().get(getIntent().getIntExtra("menu", 0));
		setContentView(R.layout.commonlayout1);
		Toolbar t = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(t);
		t.setNavigationIcon(R.drawable.ic_backwhite);
		t.setTitle(bean.MenuName);
		getSupportActionBar().setTitle(bean.MenuName);

		if (bean.MenuType.equals("Static Page"))
		{
			Aboutus fr = new Aboutus();
			fr.setType(bean);
			getSupportFragmentManager().beginTransaction().replace(R.id.rel1, fr).commitNow();
		}

		if (bean.MenuType.equals("Web URL"))
		{

			MenuWebView fr = new MenuWebView();
			fr.setType(bean);
			fr.setType(bean);
			getSupportFragmentManager().beginTransaction().replace(R.id.rel1, fr).commitNow();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();

		// Makes the toolbar's up arrow behave like the back button.
		if (id == android.R.id.home)
		{
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
