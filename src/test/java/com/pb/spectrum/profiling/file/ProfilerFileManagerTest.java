/*
 * Checks the metadata map that ProfilerFileManager infers from a file URI: header use, record
 * separator, text qualifier, delimiter, record type and encoding. Each test writes text to a
 * temporary file and asks the shared manager, which is taken once per class from the XML Spring
 * context. Rows whose field counts disagree leave out the delimiter and record type. A null URL
 * must raise IllegalArgumentException and a missing file IOException.
 */
package com.pb.spectrum.profiling.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ProfilerFileManagerTest {

    private static ProfilerFileManager manager;

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass public static void loadContext() {
        manager = new ClassPathXmlApplicationContext("profiler-file-context.xml")
                .getBean(ProfilerFileManager.class);
    }

    /**
     * Writes the content as UTF-8 to a fresh temporary file and returns the manager's map for that
     * file's URI.
     */
    private Map<String, Serializable> metadataOf(String content) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return manager.getFileMetadata(file.toURI().toString());
    }

    @Test public void detectsMetadataOfQuotedCommaFile() throws IOException {
        File file = folder.newFile("people.csv");
        // CRLF line endings and a quoted field holding a comma, which must not count as an extra
        // field.
        Files.write(file.toPath(),
                    "\"id\",\"name\"\r\n\"1\",\"Smith, John\"\r\n\"2\",\"Lee\"\r\n".getBytes(StandardCharsets.US_ASCII));
        String url = file.toURI().toString();

        Map<String, Serializable> expected = new HashMap<>();
        expected.put("fileURL", url);
        expected.put("firstRowAsHeader", true);
        expected.put("enableTypeDetection", false);
        expected.put("skipMalformedRecords", true);
        expected.put("recordSeparator", "WINDOWS");
        expected.put("textQualifier", "DOUBLE_QUOTES");
        expected.put("delimiter", "COMMA");
        expected.put("recordType", "DELIMITED");
        Map<String, Serializable> metadata = manager.getFileMetadata(url);
        // ICU's guess for plain ASCII varies with the text; it must be a charset the readers accept
        assertTrue(Charset.isSupported((String) metadata.remove("encoding")));
        // With the encoding removed, equality checks exactly the eight fixed keys and rejects any
        // extra one.
        assertEquals(expected, metadata);
        // every stream the build opened on the file is closed again
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(file.getCanonicalFile().equals(fd.getCanonicalFile()));
    }

    @Test public void detectsRecordSeparators() throws IOException {
        assertEquals("UNIX", metadataOf("a,b\nc,d\n").get("recordSeparator"));
        assertEquals("MACINTOSH", metadataOf("a,b\rc,d\r").get("recordSeparator"));
        // With no line break at all, the separator falls back to DEFAULT.
        assertEquals("DEFAULT", metadataOf("a,b").get("recordSeparator"));
    }

    @Test public void detectsQualifiersAndDelimiters() throws IOException {
        // The quoted 'a|b' keeps its inner pipe from adding a third field.
        Map<String, Serializable> singleQuoted = metadataOf("'id'|'name'\n'1'|'a|b'\n");
        assertEquals("SINGLE_QUOTES", singleQuoted.get("textQualifier"));
        assertEquals("PIPE", singleQuoted.get("delimiter"));

        Map<String, Serializable> tabbed = metadataOf("id\tname\n1\tLee\n");
        assertEquals("NONE", tabbed.get("textQualifier"));
        assertEquals("TAB", tabbed.get("delimiter"));

        // Two fields, then three: no consistent delimiter, so both keys are absent.
        Map<String, Serializable> ragged = metadataOf("a,b\nc,d,e\n");
        assertFalse(ragged.containsKey("delimiter"));
        assertFalse(ragged.containsKey("recordType"));
    }

    @Test public void detectsUtf8() throws IOException {
        // The accented letters put multibyte UTF-8 sequences into the file.
        assertEquals("UTF-8", metadataOf("nom,ville\nJosé Müller,Besançon\nRenée,Zürich\n").get("encoding"));
    }

    @Test(expected = IllegalArgumentException.class) public void rejectsNullUrl() throws IOException {
        manager.getFileMetadata(null);
    }

    @Test(expected = IOException.class) public void failsOnMissingFile() throws IOException {
        manager.getFileMetadata(new File(folder.getRoot(), "missing.csv").toURI().toString());
    }
}
