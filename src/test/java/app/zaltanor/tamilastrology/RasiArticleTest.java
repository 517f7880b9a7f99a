/*
 * Uses the replacement server to check where the home tiles lead. Each rasi palan grid lists
 * twelve rasis, and a tapped rasi opens an ArticleActivity with that period's text and the Tamil
 * date that DBUtil gives. An article tile shows its page, and a missing page leaves the content
 * empty with a toast. The article menu starts the order, share and rating screens. Every flow goes
 * through AppRunner, which builds each activity that another one starts and runs the main looper
 * until the awaited view or text appears.
 */
package app.zaltanor.tamilastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.activity.ArticleActivity;
import app.zaltanor.tamilastrology.activity.OrderDetailActivity;
import app.zaltanor.tamilastrology.util.DBUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rasi palan grids and the articles they open, read from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RasiArticleTest {

    /**
     * Runs once for the class, and startServer returns at once if something already answers on
     * port 443, so a server that is already running is reused.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Opens the rasi grid of a home tile, taps a rasi and waits for its article. */
    private static ArticleActivity article(int tile, int rasi) throws Exception {
        Activity grid = AppRunner.openTile(tile);
        RecyclerView rasis = grid.findViewById(R.id.recyclerView);
        assertEquals(12, rasis.getAdapter().getItemCount());
        // A view holder exists only once the RecyclerView has laid out that position, and until
        // then it is null, so the test waits instead of clicking at once.
        AppRunner.waitFor(() -> rasis.findViewHolderForAdapterPosition(rasi) != null);
        rasis.findViewHolderForAdapterPosition(rasi).itemView.performClick();
        ArticleActivity article = (ArticleActivity) AppRunner.follow(grid);
        // The article's text arrives from the server after the activity is shown, so an empty
        // Content1 means it is not loaded yet.
        AppRunner.waitFor(() -> AppRunner.text(article, R.id.Content1).length() > 0);
        return article;
    }

    /**
     * Uses the same "dd-MM-yyyy" form that DBUtil.getDay matches on; a day missing from the data
     * gives null, and the date assertion then fails.
     */
    private static String tamilDate(long millis) {
        return new DBUtil(RuntimeEnvironment.getApplication()).getTodayTamilDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date(millis)));
    }

    @Test
    public void eachGridOpensItsRasisArticleForTodayTomorrowOrTheMonth() throws Exception {
        ArticleActivity today = article(R.id.indraya_rasi_palan, 0);
        assertTrue(AppRunner.text(today, R.id.Content1).startsWith("மேஷம்: இன்று"));
        assertEquals("மேஷம்", AppRunner.text(today, R.id.submodule));
        assertEquals(tamilDate(System.currentTimeMillis()), AppRunner.text(today, R.id.date));

        ArticleActivity tomorrow = article(R.id.tomorrow_rasi_palan, 3);
        assertTrue(AppRunner.text(tomorrow, R.id.Content1).startsWith("கடகம்: நாளை"));
        // 86,400,000 ms is one day, so this is tomorrow's date in the device time zone.
        assertEquals(tamilDate(System.currentTimeMillis() + 86_400_000L), AppRunner.text(tomorrow, R.id.date));

        ArticleActivity month = article(R.id.indha_matha_rasi_palan, 2);
        assertTrue(AppRunner.text(month, R.id.Content1).startsWith("மிதுனம்: இந்த மாதம்"));
        assertEquals("வழிபாடு: விநாயகர்.", AppRunner.text(month, R.id.Content3));
    }

    @Test
    public void articleTilesShowTheirPageAndAMissingPageIsSaid() throws Exception {
        ArticleActivity article = (ArticleActivity) AppRunner.openTile(R.id.kanavu_palangal);
        AppRunner.waitFor(() -> AppRunner.text(article, R.id.Content1).length() > 0);
        assertEquals("கனவில் கோவில் கண்டால் நன்மை.", AppRunner.text(article, R.id.Content1));
        assertEquals("கனவில் நீர் கண்டால் பணவரவு.", AppRunner.text(article, R.id.Content2));

        Intent missing = new Intent(article, ArticleActivity.class).putExtra("moduleType", "Blog").putExtra("page", "no_such_page");
        ArticleActivity empty = (ArticleActivity) AppRunner.startActivity(missing);
        // The failed load shows up only as a toast after the background fetch, so the test waits
        // for the toast before asserting.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The article could not be loaded. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppRunner.text(empty, R.id.Content1));
    }

    @Test
    public void articleMenuOpensOrdersRatingAndSharing() throws Exception {
        // Runs the launch through the splash screen to the home screen before the article activity
        // is built directly.
        AppRunner.startApp();
        ArticleActivity article = (ArticleActivity) AppRunner.startActivity(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("moduleType", "Blog").putExtra("page", "appa"));
        article.onOptionsItemSelected(new RoboMenuItem(R.id.order));
        // getNextStartedActivity takes each intent off the queue, so each later assertion sees
        // only the intent that the menu item just before it started.
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        article.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(article).getNextStartedActivity().getAction());
        article.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertTrue(shadowOf(article).getNextStartedActivity().getDataString().startsWith("market://details?id=app.zaltanor.tamilastrology"));
        article.onOptionsItemSelected(new RoboMenuItem(R.id.rateusPopup));
        // The rate-us popup starts no activity; it adds a DialogFragment, which is found through
        // the fragment manager once the looper has run.
        AppRunner.waitFor(() -> article.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    }
}
