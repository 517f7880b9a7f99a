package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;

import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.Util;

/**
 * Day lookups for the calendar screens, read through DBUtil.
 */
public class CalIconDataAdapter {
    private final Context context;
    private final DBUtil dbUtil;

    public CalIconDataAdapter(Context context) {
        this.context = context;
        this.dbUtil = new DBUtil(context);
    }

    /**
     * The bean of that day; day and month may carry a leading zero, month runs 1 to 12. A day the
     * data lacks gives an empty bean, whose getN_date() is null.
     */
    public DataBeans getdata(String day, String month, String year) {
        String date = String.format("%02d-%02d-%s", Integer.parseInt(day), Integer.parseInt(month), year);
        DataBeans bean = dbUtil.getDay(date);
        return bean == null ? new DataBeans() : bean;
    }

    /** The month and year of a page of the panchangam pager: page 0 is January 2020. */
    public String getTitle(int position) {
        return Util.getStringResourceByName("month_" + (position % 12 + 1), context) + " " + (2020 + position / 12);
    }
}
