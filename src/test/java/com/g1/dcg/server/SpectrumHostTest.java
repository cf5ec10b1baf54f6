/*
 * Starts the REST host on a free local port, writes a semicolon-delimited UTF-8 file with accented
 * text, and checks that a GET on /file/metadata/ followed by the encoded file URI answers 200 with
 * JSON naming SEMICOLON and UTF-8. A file that does not exist answers 500 instead.
 */
package com.g1.dcg.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpectrumHostTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test public void servesFileMetadataAsJson() throws Exception {
        int port;
        // Port 0 makes the OS choose a free port. The socket is closed before start so the server
        // can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpServer server = SpectrumHost.start(port);
        try {
            File file = folder.newFile("data.txt");
            Files.write(file.toPath(), "nom;ville\nJosé Müller;Besançon\n".getBytes(StandardCharsets.UTF_8));
            HttpURLConnection ok = get(port, file);
            assertEquals(200, ok.getResponseCode());
            try (InputStream body = ok.getInputStream()) {
                String json = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(json, json.contains("\"delimiter\":\"SEMICOLON\""));
                assertTrue(json, json.contains("\"encoding\":\"UTF-8\""));
            }
            // getResponseCode returns the error status without throwing, unlike getInputStream.
            assertEquals(500, get(port, new File(folder.getRoot(), "missing.txt")).getResponseCode());
        } finally {
            // A delay of 0 frees the port at once, even after a failed assertion.
            server.stop(0);
        }
    }

    private HttpURLConnection get(int port, File file) throws Exception {
        // The whole file URI is encoded into one path segment, so file:/tmp/x travels as
        // file%3A%2Ftmp%2Fx.
        String fileUrl = URLEncoder.encode(file.toURI().toString(), StandardCharsets.UTF_8);
        return (HttpURLConnection) new URL("http://localhost:" + port + "/file/metadata/" + fileUrl)
                .openConnection();
    }
}
