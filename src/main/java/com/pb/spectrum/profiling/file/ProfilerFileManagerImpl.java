package com.pb.spectrum.profiling.file;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * Basic implementation
 */
public class ProfilerFileManagerImpl implements ProfilerFileManager{

    private MetadataDetector metadataDetector;

    public void setMetadataDetector(MetadataDetector metadataDetector) {
        this.metadataDetector = metadataDetector;
    }

    /**
     * Derives metadata information about the file
     * <p/>
     * This method does not ensure that the file exists. If the file does not exist, or is not
     * valid,
     * an appropriate {@link java.io.IOException} is thrown
     *
     * @param fileName url to the file
     * @return the metadata about the file
     */
    @Override
    public Map<String, Serializable> getFileMetadata(final String fileName) throws IOException {
        // Only opening the URL throws. Identifier read failures are logged, so the map may lack
        // keys such as encoding or delimiter.
        return metadataDetector.detectMetadata(fileName);
    }
}
