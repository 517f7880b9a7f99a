/*
 * Supplies the Daily variant's extras to the rasi intent: today's date, for example 05-03-2021,
 * the Daily module type and the today title.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Intent;

import app.zaltanor.tamilastrology.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's rasi palan: the twelve-rasi grid, each rasi opening today's article.
 */
public class RasiDailyActivity extends RasiTomorrowActivity {

    @Override
    protected void putModuleExtras(Intent intent) {
        intent.putExtra("todayDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        intent.putExtra("moduleType", "Daily");
        intent.putExtra("module", getResources().getString(R.string.todayHoroscope));
    }
}
