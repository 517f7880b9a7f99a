/*
 * Offers a fixed 13 month pages. Each page inflates its own layout and binds its GridView to a new
 * day-cell adapter filled with that month's rows from the shared DBUtil. The inflated page is
 * itself the key object, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.util.DBUtil;

/**
 * One page a month, from January 2020 (page 0) to January 2021 (page 12), each the month's day
 * grid.
 */
public class CalIconCustomPager_Adapter extends PagerAdapter {
    private static final int PAGES = 13;
    private final Context context;
    private final DBUtil dbUtil;

    public CalIconCustomPager_Adapter(Context context, CalIconGridCell_Adapter gridCellAdapter) {
        this.context = context;
        // One helper serves every page; each DBUtil query closes the database when it finishes.
        this.dbUtil = new DBUtil(context);
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.calicon_month_page, container, false);
        GridView grid = page.findViewById(R.id.calendar_grid);
        // Worked example: position 12 gives month 12 % 12 = 0 and year 2020 + 12 / 12 = 2021,
        // January 2021; position 11 gives month 11 of 2020. The month goes to DBUtil as a
        // zero-based string.
        int month = position % 12;
        int year = 2020 + position / 12;
        grid.setAdapter(new CalIconGridCell_Adapter(context, month, year, page, grid,
                dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday("" + month, year, false)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
