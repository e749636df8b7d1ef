package apphost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The app's start command (see README): starts the replacement server, starts the launcher activity
 * named by the manifest in its host (Robolectric, through {@link AppHost}), follows it to the screen it
 * settles on, prints that screen, saves it as target/start.png and stops the server. Run only when
 * asked for by name (-Dtest=AppStart); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8089);
        try {
            AppHost host = AppHost.launch();
            System.out.println(host.describe());
            File png = new File(System.getProperty("png", "target/start.png"));
            host.screenshot(png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
