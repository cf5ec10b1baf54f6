/*
 * Works out which line ending the file uses by reading characters until the first CR or LF, then
 * stores WINDOWS, UNIX, MACINTOSH or DEFAULT under KEY_RECORD_SEPARATOR. The stored encoding, when
 * present, decides how bytes are read.
 */
package com.pb.spectrum.profiling.file.identifiers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileRecordSeparatorMetadataIdentifier implements MetadataIdentifier {

    private Log log = LogFactory.getLog(getClass());

    @Override
    public void prepareMetadata(final InputStream inputStream,
                                final Map<String, Serializable> fileMetadata) {
        try {
            String encoding = (String) fileMetadata.get(KEY_ENCODING);
            InputStreamReader inputStreamReader;
            if (null != encoding) {
                inputStreamReader = new InputStreamReader(inputStream, encoding);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }
            String eol = findEOL(inputStreamReader);
            // Stays DEFAULT when findEOL returns "" because no line ending was seen.
            String lineSeparator = VALUE_RECORD_SEPARATOR_DEFAULT;
            if ("\r\n".equals(eol)) {
                lineSeparator = VALUE_RECORD_SEPARATOR_WINDOWS;
            } else if ("\n".equals(eol)) {
                lineSeparator = VALUE_RECORD_SEPARATOR_UNIX;
            } else if ("\r".equals(eol)) {
                lineSeparator = VALUE_RECORD_SEPARATOR_MACINTOSH;
            }
            fileMetadata.put(KEY_RECORD_SEPARATOR, lineSeparator);
        } catch (IOException e) {
            log.info(String.format("Unable to fetch metadata information from identifier: %s",
                                   this.getClass().getName()), e);
        }
    }

    // Returns the first line ending found within the first 10000 characters, or "" if none
    private String findEOL(InputStreamReader inputStreamReader) throws IOException {
        int i = 0;
        int c;
        String eol = "";
        boolean carriageReturnFound = false;

        // The read happens before the counter test, so reading stops at end of stream or after
        // about 10000 characters.
        while (((c = inputStreamReader.read()) != -1) && i++ < 10000) {
            // A CR was just seen: LF next gives "\r\n", e.g. ab\r\ncd; any other character stops
            // with "\r", e.g. ab\rcd.
            if (carriageReturnFound) {
                if (c == '\n') {
                    eol = "\r\n";
                }
                break;
            } else {
                if (c == '\r') {
                    carriageReturnFound = true;
                    eol = "\r";
                    // Skips to the next character to check whether LF follows; a CR at end of
                    // stream leaves "\r".
                    continue;
                }
                if (c == '\n') {
                    eol = "\n";
                    break;
                }
            }
        }
        return eol;
    }
}
