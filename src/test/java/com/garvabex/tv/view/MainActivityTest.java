package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * The other version's browse screen: the rows of content type "10", the selected item's title and
 * its place in the row ("n of m"), and the arrow towards the other rows.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void rowsShowTheSelectedItemAndItsPlace() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.MainActivity");
        assertEquals("10", lastRequest().get("idopt"));
        assertTrue(device.texts().startsWith("All\nv82.82\n"));
        assertTrue(device.texts().contains("1 of 9\n"));
        assertEquals(View.INVISIBLE, device.current().findViewById(R.id.imgUp).getVisibility());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.imgDown).getVisibility());

        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Action", device.focusedText());
        assertTrue(device.texts().startsWith("Action\n"));
        assertTrue(device.texts().contains("2 of 9\n"));
    }
}
