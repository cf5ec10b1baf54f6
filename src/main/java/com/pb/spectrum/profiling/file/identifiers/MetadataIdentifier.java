/*
 * Defines the step that reads a file stream and adds entries to a shared metadata map, plus the
 * keys and value strings those steps use. Implementations declare no checked exceptions, so each
 * handles its own I/O errors.
 */
package com.pb.spectrum.profiling.file.identifiers;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

public interface MetadataIdentifier {
    //Metadata keys
    public static final String KEY_ENCODING = "encoding";
    public static final String KEY_FIRST_ROW_HEADER = "firstRowAsHeader";
    public static final String KEY_ENABLE_TYPE_DETECTION = "enableTypeDetection";
    public static final String KEY_SKIP_MALFORMED = "skipMalformedRecords";
    public static final String KEY_RECORD_SEPARATOR = "recordSeparator";
    public static final String KEY_DELIMITER = "delimiter";
    public static final String KEY_RECORD_TYPE = "recordType";
    public static final String KEY_QUALIFIER = "textQualifier";
    //Metadata built values
    public static final String VALUE_DELIMITED = "DELIMITED";
    /**
     * Stored when no qualifier is found, and treated by the delimiter step as no qualifier.
     */
    public static final String VALUE_NONE = "NONE";
    public static final String VALUE_SINGLE_QUOTES = "SINGLE_QUOTES";
    public static final String VALUE_DOUBLE_QUOTES = "DOUBLE_QUOTES";
    /**
     * Stored when no line ending was found in the characters examined.
     */
    public static final String VALUE_RECORD_SEPARATOR_DEFAULT = "DEFAULT";
    public static final String VALUE_RECORD_SEPARATOR_WINDOWS = "WINDOWS";
    public static final String VALUE_RECORD_SEPARATOR_UNIX = "UNIX";
    public static final String VALUE_RECORD_SEPARATOR_MACINTOSH = "MACINTOSH";

    /**
     * The caller owns the stream and closes it; implementations only read from it and write into
     * fileMetadata.
     */
    void prepareMetadata(InputStream inputStream, Map<String, Serializable> fileMetadata);
}
