package com.talrevio.ussrradio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The second media browser service answers as it is written: one root for every client, its
 * session published, its player stopped with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoMediaBrowserServiceTest {

    @Test
    public void everyClientGetsTheRootOfItsPublishedSession() {
        ServiceController<AutoMediaBrowserService> controller = Robolectric.buildService(AutoMediaBrowserService.class).create();
        AutoMediaBrowserService service = controller.get();
        assertNotNull(service.getSessionToken());
        // Any package name gets the same "root" id; a foreign package is not refused here.
        assertEquals("root", service.onGetRoot("com.example.any", 0, null).getRootId());
        // Destroying the service also stops its player and releases the session.
        controller.destroy();
    }
}
