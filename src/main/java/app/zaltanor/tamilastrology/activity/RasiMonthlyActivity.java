package app.zaltanor.tamilastrology.activity;

import android.content.Intent;

import app.zaltanor.tamilastrology.R;

/**
 * This month's rasi palan: the twelve-rasi grid, each rasi opening the month's article.
 */
public class RasiMonthlyActivity extends RasiTomorrowActivity {

    @Override
    protected void putModuleExtras(Intent intent) {
        intent.putExtra("moduleType", "Monthly");
        intent.putExtra("module", getResources().getString(R.string.monthlyHoroscope));
    }
}
