/*
 * Collects metadata about a file, given as a URL string, by running MetadataIdentifier steps over
 * its content. build opens the URL, then calls buildMetadata once per metadata type in a fixed
 * order. Each identifier reads the shared stream and writes into the shared map. The stream is
 * reopened after each step.
 */
package com.pb.spectrum.profiling.file;

import com.pb.spectrum.profiling.file.identifiers.MetadataIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class BasicFileMetadataBuilder implements MetadataBuilder {

    private Map<String, Serializable> metadata;
    private InputStream inputStream;
    private URL url;
    /**
     * Keyed by the MetadataBuilder type names; a type with no entry here is skipped by
     * buildMetadata.
     */
    private Map<String, MetadataIdentifier> metadataIdentifiers;

    public void setMetadataIdentifiers(Map<String, MetadataIdentifier> metadataIdentifiers) {
        this.metadataIdentifiers = metadataIdentifiers;
    }

    private void initialize(final String fileUrl) throws IOException {
        if (null == fileUrl)
            throw new IllegalArgumentException("fileUrl should not be null");

        metadata = new HashMap<String, Serializable>();
        url = new URL(fileUrl);
        metadata.put(MetadataBuilder.FILE_URL, fileUrl);
        createInputStream();
    }

    private void createInputStream() throws IOException {
        URLConnection urlConnection = url.openConnection();
        inputStream = urlConnection.getInputStream();

    }

    private BasicFileMetadataBuilder buildMetadata(final String metadataType) throws IOException {
        MetadataIdentifier metadataIdentifier = metadataIdentifiers.get(metadataType);
        if (null != metadataIdentifier) {
            try {
                metadataIdentifier.prepareMetadata(inputStream, metadata);
            } finally {
                inputStream.close();
            }
            // Identifiers consume the stream, so reopening gives the next one the file from its
            // first byte; if no identifier ran, the unread stream is kept.
            createInputStream();
        }
        return this;
    }

    @Override public Map<String, Serializable> build(final String fileUrl) throws IOException {
        initialize(fileUrl);

        // Order matters: the later steps read the encoding, and the delimiter step reads the text
        // qualifier, that earlier steps stored.
        buildMetadata(DEFAULT).buildMetadata(ENCODING).buildMetadata(RECORD_SEPARATOR)
            .buildMetadata(TEXT_QUALIFIER).buildMetadata(DELIMITER);
        inputStream.close();

        return metadata;

    }
}
