/*
 * Detects the file's character encoding with the ICU CharsetDetector and stores its name,
 * upper-cased, under KEY_ENCODING for later steps.
 */
package com.pb.spectrum.profiling.file.identifiers;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileEncodingMetadataIdentifier implements MetadataIdentifier {

    private Log log = LogFactory.getLog(getClass());

    @Override public void prepareMetadata(final InputStream inputStream,
            final Map<String, Serializable> fileMetadata) {
        try {
            // CharsetDetector reads ahead and resets the stream, which needs mark support that
            // BufferedInputStream provides.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            CharsetDetector charsetDetector = new CharsetDetector();
            charsetDetector.setText(bufferedInputStream);
            CharsetMatch match = charsetDetector.detect();
            // Locale.ENGLISH keeps upper-casing independent of the default locale, where rules
            // such as Turkish dotted i would change the name.
            fileMetadata.put(KEY_ENCODING, match.getName().toUpperCase(Locale.ENGLISH));
        } catch (IOException e) {
            log.info(String.format("Unable to fetch metadata information from identifier: %s",
                                   this.getClass().getName()), e);
        }
    }
}
