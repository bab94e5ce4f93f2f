/*
 * Runs MainActivity against a mock server. One test lists the two queued categories, opens the
 * second and checks the extras it passes, then opens the posting screen. The other test makes the
 * request fail and checks that a toast appears and no rows are added.
 */
package com.lorvirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {
    @Test
    public void listsTheServersCategoriesAndOpensThem() throws Exception {
        server.enqueue(new MockResponse().setBody(CATEGORIES));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCategory);
        // The two rows come from the two entries of CATEGORIES; the second is Study, with id 2.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("/categories", server.takeRequest().getPath());
        assertEquals("Study", ((TextView) list.getChildAt(1).findViewById(R.id.tvCategoryName)).getText().toString());

        // Tapping the row's rlCategory layout is what opens the category.
        list.getChildAt(1).findViewById(R.id.rlCategory).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Study", intent.getStringExtra("cat_name"));
        assertEquals(2, intent.getIntExtra("cat_id", -1));

        activity.findViewById(R.id.tvPostLink).performClick();
        assertEquals(PostLinkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toastsWhyTheCategoriesDidNotLoad() throws Exception {
        // Dropping the connection at once sends the call to onFailure, whose toast the wait looks
        // for.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The adapter count stays 0, because onFailure adds nothing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
    }
}
