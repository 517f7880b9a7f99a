package app.zaltanor.tamilastrology.activity;

/**
 * Entry to the thirumana porutham (marriage match) report.
 */
public class PoruthamActivity extends PaidInventoryViewActivity {

    @Override
    String inventoryId() {
        return "thirumanaPorutham";
    }
}
