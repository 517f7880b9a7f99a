package app.zaltanor.tamilastrology.activity;

/**
 * Entry to the date-of-birth marriage horoscope.
 */
public class DOBPoruthamActivity extends PaidInventoryViewActivity {

    @Override
    String inventoryId() {
        return "horoscopeTypeMarriage";
    }
}
