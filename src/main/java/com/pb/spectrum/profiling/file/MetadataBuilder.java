package com.pb.spectrum.profiling.file;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public interface MetadataBuilder {

    //Types of file metadata information available
    public static final String DEFAULT = "DEFAULT";
    public static final String ENCODING = "ENCODING";
    public static final String RECORD_SEPARATOR = "RECORD_SEPARATOR";
    public static final String TEXT_QUALIFIER = "TEXT_QUALIFIER";
    public static final String DELIMITER = "DELIMITER";
    /**
     * Metadata key holding the URL of the file
     */
    public static final String FILE_URL = "fileURL";

    /**
     * Returns the metadata for the file at fileUrl, keyed by identifier keys plus FILE_URL.
     */
    Map<String, Serializable> build(String fileUrl) throws IOException;
}
