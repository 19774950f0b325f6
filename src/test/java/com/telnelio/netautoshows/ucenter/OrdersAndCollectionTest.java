/*
 * Checks the user centre's lists: the orders made by signing up, and the collected events.
 * SignUpTest.signUpWithoutDeposit creates the order, and signing in as a second account shows the
 * first account's orders are not listed. waitForLoad polls until a list or its empty view has
 * appeared.
 */
package com.telnelio.netautoshows.ucenter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.modules.collect.activity.MyCollectedActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.MyOrderActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.OrderDetailActivity;
import com.telnelio.netautoshows.signup.SignUpTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrdersAndCollectionTest extends AppTestCase {

    /**
     * Loading is over once the list has an adapter, or once no_order or notice is VISIBLE; the
     * null checks let it serve pages lacking one of those views.
     */
    private static void waitForLoad(android.app.Activity page) {
        ListView list = page.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null || page.findViewById(R.id.no_order) != null
                && page.findViewById(R.id.no_order).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.notice) != null && page.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderFromSigningUpListsAndOpensItsDetail() {
        waitFor(SignUpTest.signUpWithoutDeposit()::isFinishing);
        MyOrderActivity orders = start(MyOrderActivity.class);
        waitForLoad(orders);
        ListView list = orders.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for reading and clicking.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京新能源车展", ((TextView) row.findViewById(R.id.description)).getText().toString());
        click(row);
        // The row click starts OrderDetailActivity with the order number as "orderId", and that
        // intent is used to start it.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals("NS00000001", intent.getStringExtra("orderId"));
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // ll_brand turning VISIBLE marks the detail as loaded.
        waitFor(() -> detail.findViewById(R.id.ll_brand).getVisibility() == View.VISIBLE);
        assertEquals("东风", text(detail, R.id.brand));
        // These match signUpWithoutDeposit's choices: car type 1 gives 轿车, variant 2 gives 2.0L
        // 豪华版, and color 1 for that variant gives 红色.
        assertEquals("轿车", text(detail, R.id.model));
        assertEquals("2.0L 豪华版", text(detail, R.id.type));
        assertEquals("红色", text(detail, R.id.color));
        // The channel, city and time were never filled for event 102, so their rows stay GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_channel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_city).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_time).getVisibility());
        assertEquals("北京新能源车展", ((android.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void anotherUsersOrdersNeverShow() {
        waitFor(SignUpTest.signUpWithoutDeposit()::isFinishing);
        signIn("13900000003", "pass03");
        MyOrderActivity orders = start(MyOrderActivity.class);
        waitForLoad(orders);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.no_order).getVisibility());
        // For the second account the empty view shows and no adapter is ever set.
        assertNull(((ListView) orders.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void collectionListsTheUsersActivities() {
        signIn("13800000000", "abc123");
        MyCollectedActivity collected = start(MyCollectedActivity.class);
        waitForLoad(collected);
        ListView list = collected.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // With items listed, the notice stays INVISIBLE.
        assertEquals(View.INVISIBLE, collected.findViewById(R.id.notice).getVisibility());
        click(list.getAdapter().getView(0, null, list));
        Intent intent = shadowOf(collected).getNextStartedActivity();
        // A row with a link opens AdActivity, passing the link as the "url" extra.
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://api.example/NetShows/Activity/show?id=101", intent.getStringExtra("url"));
        // 上海国际汽车展 has no link: its row opens nothing
        click(list.getAdapter().getView(2, null, list));
        // The third row has no link, so no activity is started.
        assertNull(shadowOf(collected).getNextStartedActivity());
    }

    @Test
    public void emptyCollectionShowsTheNotice() {
        // The second account has nothing collected, so the notice is shown.
        signIn("13900000003", "pass03");
        MyCollectedActivity collected = start(MyCollectedActivity.class);
        waitForLoad(collected);
        assertEquals(View.VISIBLE, collected.findViewById(R.id.notice).getVisibility());
    }
}
