/*
 * Start command of the replacement for the app's outside hosts (web service, postal-code lookup, FTP image
 * host): `mvn test-compile exec:java` runs this main, which starts stubserver.StubServer on 127.0.0.1, points
 * the app's host settings (system properties) at it and prints its addresses.
 * System properties: stubserver.port and stubserver.ftpPort pick fixed ports (default: free ones).
 */
package stubserver;

public class Start {
    public static void main(String[] args) throws Exception {
        StubServer server = startServer();
        System.out.println("Press Ctrl+C to stop.");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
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
