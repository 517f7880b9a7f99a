/*
 * Shows the twelve rasi signs as a three-column image grid and, on a tap, opens ArticleActivity
 * for the tapped sign with extras marking it as tomorrow's horoscope. onCreate sets the layout and
 * calls initComponent, which builds the grid, fills its adapter and registers the click listener.
 * The listener reads the activity's context field to look up the sign's names. It then calls
 * putModuleExtras for the module-specific extras and adds the sign-specific ones.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.Tools;
import app.zaltanor.tamilastrology.adaptor.AdapterGridSingleLine;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.DataGenerator;
import app.zaltanor.tamilastrology.util.SpacingItemDecoration;
import app.zaltanor.tamilastrology.util.Util;

import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RasiTomorrowActivity extends AppCompatActivity {

    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;
    /**
     * Assigned in onCreate before initComponent; the click listener reads it for string resource
     * lookups.
     */
    Context context = null;
    DBUtil dbUtil = null;
    AVLoadingIndicatorView avi = null;
    @Override
    public String toString() {
        return "Fragment:1";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any tap, because the listener passes context to
        // Util.getStringResourceByName.
        context = this;
        // The inflated layout must contain the recyclerView id that initComponent looks up.
        setContentView(R.layout.activity_rasi_weekly);
        dbUtil =  new DBUtil(this);
        initComponent();

    }

    private void initComponent() {

        recyclerView = findViewById(R.id.recyclerView);
        // The column count here and the span count passed to SpacingItemDecoration on the next
        // line are both 3; keep them equal so the spacing matches the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 3 dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 3), true));
        recyclerView.setHasFixedSize(true);

        // The click handler builds resource names from the adapter position, so the item at
        // position N must be the sign whose strings are rasi_N and rasi_tamil_N.
        List<Integer> items = DataGenerator.gettwelveRasiImg(this);
        String[] rasiName = DataGenerator.getStringsRasiName(this);

        //set data and list adapter
        mAdapter = new AdapterGridSingleLine(this, items, rasiName);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer obj, int position) {
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                // For example, position 4 looks up the string resources named rasi_4 and, on the
                // next line, rasi_tamil_4.
                String rasiName  = Util.getStringResourceByName("rasi_"+position,context);
                String rasiNameTamil  = Util.getStringResourceByName("rasi_tamil_"+position,context);
                // Called before the sign extras are added; none of the keys it writes overlap with
                // the three below.
                putModuleExtras(intent);
                intent.putExtra("rasiName", rasiName);
                intent.putExtra("rasiNameTamil", rasiNameTamil);
                // The position is sent as a String, for example "4", not as an int extra.
                intent.putExtra("position", ""+position);
                startActivity(intent);
            }
        });
    }

    /**
     * The article that a tap opens: here tomorrow's, with tomorrow's date. RasiDailyActivity and
     * RasiMonthlyActivity show the same grid and open their own.
     */
    protected void putModuleExtras(Intent intent) {
        String module_tomorrow  = getResources().getString(R.string.tomorrowHoroscope);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Tomorrow is the current instant plus 24 hours, formatted on the next line.
        Date tomorrow = new Date(new Date().getTime() + DateUtils.DAY_IN_MILLIS);
        // The date is sent as two-digit day, two-digit month and four-digit year joined by
        // hyphens.
        intent.putExtra("tomorrowDate", dateFormat.format(tomorrow));
        intent.putExtra("moduleType", "Tomorrow");
        intent.putExtra("module", module_tomorrow);
    }

    /**
     * Takes a View, so it can serve as an onClick handler; it opens PaidInventoryViewActivity with
     * no extras.
     */
    public void paidCollectDate(View view)
    {
        Intent intent = new Intent(this, PaidInventoryViewActivity.class);
        startActivity(intent);
    }
}
