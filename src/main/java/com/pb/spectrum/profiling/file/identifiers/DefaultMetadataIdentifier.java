/*
 * Puts three fixed flags into the metadata without reading the stream: first row is a header, type
 * detection off, skip malformed records.
 */
package com.pb.spectrum.profiling.file.identifiers;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

public class DefaultMetadataIdentifier implements MetadataIdentifier {

    @Override public void prepareMetadata(final InputStream inputStream,
            final Map<String, Serializable> fileMetadata) {
        fileMetadata.put(KEY_FIRST_ROW_HEADER, Boolean.TRUE);
        fileMetadata.put(KEY_ENABLE_TYPE_DETECTION, Boolean.FALSE);
        fileMetadata.put(KEY_SKIP_MALFORMED, Boolean.TRUE);
    }
}
