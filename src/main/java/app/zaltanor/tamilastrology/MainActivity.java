package app.zaltanor.tamilastrology;

import android.os.Bundle;

import app.zaltanor.tamilastrology.activity.BaseActivity;
import app.zaltanor.tamilastrology.activity.RateItDialogFragment;
import app.zaltanor.tamilastrology.mFragments.Fragment1;

/**
 * The home screen: Fragment1 and its tiles. Each start counts a launch for the rating prompt and
 * loads the interstitial that BaseActivity.onBackPressed shows.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment1()).commit();
        }
        RateItDialogFragment.show(this, getSupportFragmentManager(), false);
        loadFBIntertitailAd();
    }
}
