package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;
import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;

import harness.AppTest;

import org.junit.Before;
import org.junit.Test;


/**
 * The other version's section screen: the section's items in rows by group, the selected item's
 * details and place; centre asks for the item's stream and plays it; an item without a stream
 * leaves the screen as it was.
 */
public class DefaultSectionActivityTest extends AppTest {

    @Before
    public void newProcess() {
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    @Test
    public void rowsShowTheSelectedItemAndCentrePlaysIt() throws Exception {
        openOption(3);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        assertTrue(device.texts().contains("New releases\nThe Last Signal\nDouble Espresso\n"));
        assertTrue(device.texts().contains("Drama\nHarbor Lights\n"));

        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Double Espresso", device.focusedText());
        assertTrue(device.texts().contains("Double Espresso\n15/03/2023\n1 h 34 min\n"));
        assertTrue(device.texts().contains("Double Espresso\n2 | 0\n"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("9999", lastRequest().get("idopt"));
        assertEquals("5003", lastRequest().get("token1"));
        assertTrue(device.current() instanceof VideoExampleActivity);
        assertTrue(PlayerState.fromSection);
        assertEquals("5003", PlayerState.contentId);
        assertEquals("Double Espresso", PlayerState.movie.getTitle());
    }

    @Test
    public void itemWithoutStreamLeavesTheScreen() throws Exception {
        openOption(4);
        assertEquals("Northern Station", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        assertEquals("200", lastRequest().get("idopt"));
        assertEquals(View.GONE, device.current().findViewById(R.id.loading_layout).getVisibility());
    }
}
