package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;

import app.zaltanor.tamilastrology.R;

/**
 * Entry to the paid horoscope: shows that it is loading while the inventory item is fetched, then
 * BaseActivity opens the order form with it.
 */
public class PaidInventoryViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_loading);
        getPaidHoroscopeInventoryDetailById("Paid", inventoryId());
    }

    /** The inventory id of the item this entry sells. */
    String inventoryId() {
        return "horoscopeTypeFull";
    }
}
