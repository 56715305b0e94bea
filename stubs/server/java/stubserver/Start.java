/*
 * Start command of the replacement for the app's outside hosts (web service, postal-code lookup, FTP image
 * host): `mvn test-compile exec:java` runs this main, which starts stubserver.StubServer on 127.0.0.1, points
 * the app's host settings (system properties) at it, prints its addresses and launches the app under
 * Robolectric (LaunchApp). With the argument `server` (-Dexec.args=server) it keeps the server alone running.
 * System properties: stubserver.port and stubserver.ftpPort pick fixed ports (default: free ones).
 */
package stubserver;

public class Start {
    public static void main(String[] args) throws Exception {
        StubServer server = startServer();
        if (args.length > 0 && "server".equals(args[0])) {
            System.out.println("Press Ctrl+C to stop.");
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            Thread.currentThread().join();
        }
        String arch = System.getProperty("os.arch");
        if (arch.equals("amd64") || arch.equals("x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Robolectric leaves non-daemon threads behind: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the replacement server, points the app at it and prints where it listens. */
    static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stubserver.port", 0),
                Integer.getInteger("stubserver.ftpPort", 0)).pointAppAtMe();
        System.out.println("Replacement server: " + server.baseUrl());
        System.out.println("  SOAP:        " + System.getProperty("ushop.soap.url"));
        System.out.println("  postal code: " + server.baseUrl() + "/postalCodeLookupJSON?postalcode=411001&country=in");
        System.out.println("  FTP:         ftp://127.0.0.1:" + server.ftpPort() + " (any user), files in " + server.uploadDir());
        System.out.println("  files:       " + server.baseUrl() + "/files/Product/1/image1.png");
        return server;
    }
}
