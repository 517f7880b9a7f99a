/*
 * Builds one text row per day of the current month, read from the local day table, showing the
 * date, the weekday and the morning and evening gowri times. It then passes the rows to the
 * inherited showList.
 */
package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The current month's days from the data, each with its gowri nalla neram.
 */
public class GowriPanjangamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list);
        ((TextView) findViewById(R.id.listTitle)).setText(R.string.gowri_panchangam);

        // The localized labels are read once, before the loop, not once per row.
        String morning = getString(R.string.kaalai);
        String evening = getString(R.string.maalai);
        List<String> rows = new ArrayList<>();
        List<DataBeans> days = new DBUtil(this).getAllDaysInMonthAndFestivalAuspiciousHoliday(
                "" + Util.getCurrentMonthInNumber(), Calendar.getInstance().get(Calendar.YEAR), false);
        for (DataBeans day : days) {
            // The keys are asked for in the order kaalai, maalai, so gowri[0] holds the morning
            // time and gowri[1] the evening time.
            String[] gowri = Util.getJsonSplit(day.getGneram(), new String[]{"kaalai", "maalai"});
            rows.add(day.getN_date() + " " + day.getLangday() + "\n" + morning + ": " + gowri[0] + "   " + evening + ": " + gowri[1]);
        }
        showList(rows);
    }
}
