package app.zaltanor.tamilastrology.activity;

/**
 * Entry to the date-of-birth lifetime prediction.
 */
public class DOBRasipalanActivity extends PaidInventoryViewActivity {

    @Override
    String inventoryId() {
        return "lifetimePrediction";
    }
}
