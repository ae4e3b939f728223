/*
 * Shows the institute's notices in a pull-to-refresh list and opens a detail screen for the tapped
 * notice. The rows always come from ItemDAONotice's stored notices for the saved InstituteId: they
 * are reloaded on each resume and again after every server fetch. The inner Task does the fetch.
 * Its pre-step gathers the connection string, device id and institute id on the UI thread. Its
 * background step builds the GetAllNotices URL and hands the response body to objmodule.parse, and
 * its post-step stops the spinner, re-reads the list and may log the user out.
 */
package menu;

import adapter.NoticeAdapter1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import bean.NoticeBean1;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleBitmap;
import bussinesslogic.ModuleNotice;

import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;

import common.Common;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.notice.NoticesDetails;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

@SuppressLint("NewApi")
public class Home extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
{
	ListView lv;
	TextView txtName, txtDate, txtNotice;
	Button btnnotice;
	ModuleNotice objmodule;
	String conString = "";
	SwipeRefreshLayout swipeLayout;
	ScrollView sc;
	/**
	 * Static handoff set on each tap, paired with NoticesDetails.list, so the detail screen gets
	 * the notice without it going through the intent.
	 */
	public static NoticeBean1 noticebean;
	/**
	 * Backing list given to the adapter in onCreateView; onItemClick indexes into it by row
	 * position.
	 */
	ArrayList<NoticeBean1> list = new ArrayList<NoticeBean1>();
	Bundle savedInstanceState;
	NoticeAdapter1 adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		this.savedInstanceState = savedInstanceState;
		View v = inflater.inflate(R.layout.home, container, false);
		objmodule = new ModuleNotice(getActivity());
		// Built before initializeUI because initializeUI attaches it to the list view.
		adapter = new NoticeAdapter1(getActivity(), 1, list);

		initializeUI(v, savedInstanceState);
		return v;
	}

	@SuppressLint("NewApi")
	private void initializeUI(View v, Bundle savedInstanceState)
	{
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"NotoSans-Regular.ttf");
		txtName = (TextView) v.findViewById(R.id.textView1);
		txtDate = (TextView) v.findViewById(R.id.textView2);
		txtDate.setTypeface(typeface);
		txtName.setTypeface(typeface);

		Bitmap src = BitmapFactory.decodeResource(getResources(),
				R.drawable.professor, null);

		ImageView img = (ImageView) v.findViewById(R.id.imageView1);
		ModuleBitmap objBitmap = new ModuleBitmap();
		Bitmap bm = objBitmap.getRoundedBitmap(src);
		img.setImageBitmap(bm);

		lv = (ListView) v.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		swipeLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeRefreshLayout_listView);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Fetches only on first creation and only when online. A re-created or offline fragment
		// relies on onResume's local reload, and a pull still starts a fetch.
		if (savedInstanceState == null)
		{
			ConnectionDetector cn = new ConnectionDetector(getActivity());
			final boolean networkPresent = cn.isConnectingToInternet();

			if (networkPresent)
			{
				Task task = new Task();
				task.execute();
			}
		}
	}

	public void onResume()
	{
		super.onResume();
		// onResume runs after onCreateView each time the fragment returns, so stored notices
		// appear even with no network.
		updateList();
	}

	private void updateList()
	{
		try
		{
			ItemDAONotice itemDaonotices = new ItemDAONotice(getActivity());
			// InstituteId falls back to 0 when it is unset. Any exception is swallowed, which
			// leaves the rows already shown.
			adapter.updateList(itemDaonotices.getNoticeList(Common
					.getInstitutePrefernce(getActivity())
					.getInt("InstituteId", 0)));
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		noticebean = list.get(position);
		// The whole list is passed along with "cuurentPage" so the detail screen can page from the
		// tapped position.
		NoticesDetails.list = list;
		startActivity(new Intent(getActivity(), NoticesDetails.class)
				.putExtra("cuurentPage", position));

	}

	@Override
	public void onRefresh()
	{
		// Each pull builds a new Task, because one AsyncTask instance can be executed only once.
		Task task = new Task();
		task.execute();
	}

	class Task extends AsyncTask<Void, Void, String>
	{
		ProgressDialog pd = new ProgressDialog(getActivity());
		int instituteid;

		private boolean logout = false;
		private String deviceid;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Gathered on the UI thread before the background step, so doInBackground only reads
			// plain values.
			conString = Common.getConString(getActivity());

			swipeLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					swipeLayout.setRefreshing(true);
				}
			});
			deviceid = new DeviceUuidFactory(getActivity()).getDeviceUuid()
					.toString();
			instituteid = Common.getInstitutePrefernce(getActivity())
					.getInt("InstituteId", 0);

		}

		@Override
		protected String doInBackground(Void... params)
		{

			String res = null;

			try
			{
				// setURL runs first so that Common.url holds the current base address when it is
				// read.
				Common.setURL(getActivity());
				final String url1 = Common.url;

				// Encoded into a local, so the field keeps its raw value for a run queued behind this one.
				String encoded = URLEncoder.encode(conString, "UTF-8");
				ItemDAOUserMaster1 itemDAOusermaster = new ItemDAOUserMaster1(
						getActivity());

				// userid comes from the local user table and DeviceId from the device UUID.
				// connectionString is the only URL-encoded parameter.
				String url = url1 + "GetAllNotices?userid="
						+ itemDAOusermaster.getUserID() + "&DeviceId="
						+ deviceid + "&connectionString=" + encoded
						+ "&InstituteId=" + instituteid;

				Log.d("query", "" + url);

				GetServerData gsd = new GetServerData();
				res = gsd.downloadUrl(url);

				if (res != null)
				{

					// Classifies the body by length. "logout" (6 chars) sets logout, and a 15-char
					// body without that word is parsed. Any body of 10 chars or fewer that does
					// not contain "logout" is ignored. A 25-char body that contains "logout" fails
					// the length test, so it falls through and is parsed.
					if (res.contains("logout") && res.length() < 20)
					{
						logout = true;
					}
					else if (res.length() > 10)
					{

						objmodule.parse(res);

					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Stays null when the download or URL building throws, and onPostExecute then only
			// logs it.
			return res;
		}

		@Override
		protected void onPostExecute(String result)
		{

			try
			{
				Log.d("CMS", "" + result);

				// Posted to the view's message queue so the spinner stop runs after any pending
				// layout work.
				swipeLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						swipeLayout.setRefreshing(false);
					}
				});

			}
			catch (Exception e)
			{

			}
			super.onPostExecute(result);
			// Re-reads the store after parse has returned in the background; this happens even
			// when the fetch failed.
			updateList();

			// Logs out only after the list refresh. A host that is not a SpecialActivity throws on
			// the cast, which is caught, so the logout is skipped.
			if (logout)
			{
				try
				{
					((SpecialActivity) getActivity()).logOut();
				}
				catch (Exception e)
				{

				}
			}
		}

	}

}
