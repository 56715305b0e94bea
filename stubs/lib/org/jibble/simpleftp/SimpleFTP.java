/*
 * Stand-in for org.jibble.simpleftp.SimpleFTP (not served by any registry): the same calls, handed on
 * to commons-net's FTPClient in passive mode. Every failure (connection, login refused, a reply that
 * is not positive) throws IOException.
 */
package org.jibble.simpleftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleFTP {
    private final FTPClient client = new FTPClient();

    public SimpleFTP() {
    }

    public synchronized void connect(String host, int port, String user, String pass) throws IOException {
        client.setConnectTimeout(20000);
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            disconnect();
            throw new IOException("SimpleFTP received an unknown response when connecting to the FTP server: " + client.getReplyString());
        }
        if (!client.login(user, pass)) {
            String reply = client.getReplyString();
            disconnect();
            throw new IOException("SimpleFTP was unable to log in with the supplied password: " + reply);
        }
        client.enterLocalPassiveMode();
    }

    public synchronized void disconnect() throws IOException {
        if (client.isConnected()) {
            try {
                client.logout();
            } finally {
                client.disconnect();
            }
        }
    }

    public synchronized void bin() throws IOException {
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
    }

    public synchronized void cwd(String dir) throws IOException {
        check(client.changeWorkingDirectory(dir));
    }

    public synchronized void stor(File file) throws IOException {
        if (file.isDirectory()) {
            throw new IOException("SimpleFTP cannot upload a directory.");
        }
        InputStream input = new FileInputStream(file);
        try {
            check(client.storeFile(file.getName(), input));
        } finally {
            input.close();
        }
    }

    /**
     * A reply that is not positive throws IOException in this stub, whereas the public SimpleFTP's
     * bin, cwd and stor return false and leave the caller to check it.
     */
    private void check(boolean ok) throws IOException {
        if (!ok) {
            throw new IOException("SimpleFTP received a negative reply: " + client.getReplyString());
        }
    }
}
