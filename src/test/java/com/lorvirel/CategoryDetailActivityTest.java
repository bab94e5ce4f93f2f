/*
 * Drives CategoryDetailActivity against a mock server that answers category 2 with one link row:
 * id 7, title Maths, uploader Ann. Each test starts from that listed row, taps its controls, and
 * checks the started intents, clipboard, toasts, popup menu and the report request the server
 * receives.
 */
package com.lorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest extends ServerTest {
    private static final String LINK = "https://chat.whatsapp.com/abc";
    private CategoryDetailActivity activity;
    private View row;

    @Before
    public void open() throws Exception {
        open(LINK);
    }

    private void open(String link) throws Exception {
        // The answer is queued before the activity is built, because onCreate sends the links
        // request straight away.
        server.enqueue(new MockResponse().setBody("[{\"id\":7,\"group_title\":\"Maths\",\"group_link\":\"" + link + "\",\"group_uploaded_name\":\"Ann\"}]"));
        Intent intent = new Intent().putExtra("cat_name", "Study").putExtra("cat_id", Integer.valueOf(2));
        activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvData);
        // waitFor idles the main looper between polls, so the Retrofit callback posted there can
        // fill the list.
        waitFor(() -> list.getChildCount() == 1);
        row = list.getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategorysLinks() throws Exception {
        assertEquals("/links?category=2", server.takeRequest().getPath());
        assertEquals("Study", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Maths", text(R.id.tvGroupName));
        assertEquals(LINK, text(R.id.tvLink));
        // The test expects the uploader's name with "- " in front of it.
        assertEquals("- Ann", text(R.id.tvUserName));
    }

    @Test
    public void linkAndJoinOpenTheLink() throws Exception {
        row.findViewById(R.id.tvLink).performClick();
        row.findViewById(R.id.tvJoin).performClick();
        // Both taps queued a start, so two ACTION_VIEW intents are read back in the order they
        // were made.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(LINK, intent.getDataString());
        }
        open("Join " + LINK);
        // Once Robolectric checks that started intents resolve, tapping Join on a row whose link
        // has a "Join " prefix is expected to toast the unexpected-error text.
        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.tvJoin).performClick();
        assertEquals(activity.getString(R.string.alertUnexpectedError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheGroupsNameAndLink() {
        row.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser titled "All Group Links", which wraps a text intent
        // holding the title and the link.
        assertEquals("All Group Links", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Maths") && text.contains(LINK));
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        row.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
    }

    private void report(MockResponse answer) throws Exception {
        server.enqueue(answer);
        row.findViewById(R.id.tvReport).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        ListView menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.power_menu_listView);
        // Picks the menu item at position 2; reportSendsThePickedReason shows that its label is
        // "Group full".
        menu.performItemClick(null, 2, 2);
        // Two requests means the links GET from onCreate plus the report POST.
        waitFor(() -> server.getRequestCount() == 2);
    }

    @Test
    public void reportSendsThePickedReason() throws Exception {
        report(new MockResponse().setBody("{\"id\":1}"));
        // Skips the links GET to reach the report.
        server.takeRequest();
        // The form body carries the row's id 7 and the encoded label, with the space as %20.
        assertEquals("link_id=7&reason=Group%20full", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void aRefusedReportAlerts() throws Exception {
        report(new MockResponse().setResponseCode(404).setBody("{\"error\":\"unknown link\"}"));
        // A 404 answer is expected to raise the unexpected-error alert.
        waitFor(() -> alert().equals(activity.getString(R.string.alertUnexpectedError)));
    }
}
