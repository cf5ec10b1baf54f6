/*
 * Declares the lookup from a file URL to its metadata map.
 */
package com.pb.spectrum.profiling.file;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public interface MetadataDetector {
    Map<String, Serializable> detectMetadata(String fileName) throws IOException;
}
