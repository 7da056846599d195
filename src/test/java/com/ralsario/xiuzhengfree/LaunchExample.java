/*
 * Runs the app once from its launcher, the way a player would start it, against a locally started
 * XmServer. It goes through the splash to LeChenMain, agrees and initializes, and logs in. It
 * prints the channel, any latest toast and every message sent to Unity. It reuses LeChenMainTest's
 * static helpers.
 */
package com.ralsario.xiuzhengfree;

import static com.ralsario.xiuzhengfree.LeChenMainTest.*;
import static org.robolectric.Shadows.shadowOf;

import com.brireren.server.XmServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: the app from its launcher intent, then the game's calls as Unity's scripts would make them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void start() throws Exception {
        HttpServer server = XmServer.start();
        // The splash started LeChenMain with an intent; that same intent builds the main activity
        // here.
        LeChenMain main = Robolectric.buildActivity(LeChenMain.class, shadowOf(launch()).getNextStartedActivity()).setup().get();
        System.out.println("LeChenChannel() = " + init(main).LeChenChannel());
        main.LeChenLogin();
        // Any Unity message ends the wait, whether login succeeded or failed.
        waitFor(() -> !unity().isEmpty());
        // A toast shows up here when a step was refused or failed.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        unity().forEach(message -> System.out.println("UnitySendMessage: " + message));
        server.stop(0);
    }
}
