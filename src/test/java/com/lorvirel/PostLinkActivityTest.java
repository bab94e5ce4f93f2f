/*
 * Checks PostLinkActivity's form against a mock server. A valid form is posted under the chosen
 * category and then cleared, and each invalid field is refused by an alert before any request. A
 * refused or broken answer keeps what was typed. The helpers open the screen after queuing the
 * category answer, and fill and submit the form, returning the alert shown.
 */
package com.lorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PostLinkActivityTest extends ServerTest {
    private static final String LINK = "https://chat.whatsapp.com/abc";
    private PostLinkActivity activity;
    private EditText name, groupName, groupLink;

    private void open(String categories) throws Exception {
        server.enqueue(new MockResponse().setBody(categories));
        activity = Robolectric.buildActivity(PostLinkActivity.class).setup().get();
        name = activity.findViewById(R.id.etName);
        groupName = activity.findViewById(R.id.etGroupName);
        groupLink = activity.findViewById(R.id.etGroupLink);
        // Waits until the latest dialog is closed, which marks the category answer as handled
        // before the form is touched.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private String post(String name, String groupName, String link) {
        this.name.setText(name);
        this.groupName.setText(groupName);
        groupLink.setText(link);
        activity.findViewById(R.id.tvPost).performClick();
        // Returns at once, so validation alerts are read directly while server answers need
        // waitFor.
        return alert();
    }

    @Test
    public void postsTheFormUnderThePickedCategory() throws Exception {
        open(CATEGORIES);
        Spinner spinner = activity.findViewById(R.id.spCategory);
        assertEquals(2, spinner.getAdapter().getCount());
        // Position 1 is Study, so the post must carry categories=2.
        spinner.setSelection(1);
        server.enqueue(new MockResponse().setBody("{\"id\":5,\"title\":\"Maths\"}"));
        post("Ann", "Maths", LINK);
        waitFor(() -> alert().equals("Your link uploaded successfully."));
        server.takeRequest();
        // status is fixed to publish, and content joins the link and the name with two pipe
        // characters, encoded as %7C%7C.
        assertEquals("title=Maths&status=publish&categories=2&content=https%3A%2F%2Fchat.whatsapp.com%2Fabc%7C%7CAnn",
                server.takeRequest().getBody().readUtf8());
        // Joining the three fields checks in one assertion that all of them were cleared.
        assertEquals("", name.getText().toString() + groupName.getText() + groupLink.getText());
    }

    @Test
    public void alertsTheFirstFailingRuleAndPostsNothing() throws Exception {
        open("[]");
        String error = activity.getString(R.string.alertUnexpectedError);
        // The rules are checked in order: name, group name, blank link, link form, then the
        // join-prefixed link, each ending in its own alert. Input made only of spaces, such as "
        // ", counts as empty.
        assertEquals("Please enter  your name.", post(" ", "Maths", LINK));
        assertEquals("Please enter group name.", post("Ann", "", LINK));
        assertEquals("Please enter group link.", post("Ann", "Maths", " "));
        assertEquals("Please enter valid group link.", post("Ann", "Maths", "https://chat.example.com/abc"));
        assertEquals(error, post("Ann", "Maths", "join " + LINK));
        // The only request is the category GET, so none of the refused attempts reached the
        // posting call.
        assertEquals(1, server.getRequestCount());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheFormWhenTheServerRefusesIt() throws Exception {
        open(CATEGORIES);
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"error\":\"unknown category\"}"));
        post("Ann", "Maths", LINK);
        waitFor(() -> alert().equals(activity.getString(R.string.alertUnexpectedError)));
        assertEquals(LINK, groupLink.getText().toString());
        assertEquals("Maths", groupName.getText().toString());
        // Closes the first alert so that the next wait cannot match it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A chunked body cut off between chunks fails with an exception that has no message.
        server.enqueue(new MockResponse().setBody("1\r\n[").setHeader("Transfer-Encoding", "chunked")
                .removeHeader("Content-Length").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END));
        post("Ann", "Maths", LINK);
        waitFor(() -> alert().equals(activity.getString(R.string.alertUnexpectedError)));
    }
}
