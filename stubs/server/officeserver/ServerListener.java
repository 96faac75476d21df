/*
 * Test-run hook of the server stand-in: surefire calls it (outside Robolectric's sandbox class loader)
 * to start MockServer on 127.0.0.1:5001 before the first test, unless one already answers there.
 */
package officeserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.BindException;

public class ServerListener extends RunListener {

    private static MockServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (server == null) {
            try {
                MockServer s = new MockServer(new File("stubs/server/seed"));
                s.start(MockServer.PORT);
                server = s;
            } catch (BindException e) {
                System.out.println("server stand-in already running on port " + MockServer.PORT);
            }
        }
    }
}
