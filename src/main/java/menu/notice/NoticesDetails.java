/*
 * Displays the shared static list as swipeable pages, each a scrolling text of topic, publishing
 * date and notice body. The pages are built only when the pager asks for them and are removed
 * again when it discards them. The toolbar title is set once for the opening page and then by the
 * page listener on each swipe.
 */
package menu.notice;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amolakbiyani.R;

import java.util.ArrayList;

import bean.NoticeBean1;
import common.DateAndOther;

/** The notice tapped in Home, one page per notice of Home's list; the title follows the page. */
public class NoticesDetails extends AppCompatActivity {
    /**
     * The caller must set this before starting the screen, and it must contain the index given in
     * "cuurentPage".
     */
    public static ArrayList<NoticeBean1> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NoticeBean1 notice = list.get(position);
                TextView text = new TextView(NoticesDetails.this);
                // Padding is in raw pixels.
                text.setPadding(32, 32, 32, 32);
                text.setText(notice.Topic + "\n" + DateAndOther.getDate(notice.PublishingDate) + "\n\n" + notice.Notice);
                ScrollView page = new ScrollView(NoticesDetails.this);
                page.addView(text);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with swipes.
                getSupportActionBar().setTitle(list.get(position).Topic);
            }
        });
        // The title is set directly because selecting page 0, already current, fires no
        // page-change callback; false jumps to the page without scrolling.
        int page = getIntent().getIntExtra("cuurentPage", 0);
        getSupportActionBar().setTitle(list.get(page).Topic);
        pager.setCurrentItem(page, false);
    }
}
