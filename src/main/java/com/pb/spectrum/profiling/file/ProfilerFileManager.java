/*
 * Declares the entry point through which callers ask for a file's metadata as a map.
 */
package com.pb.spectrum.profiling.file;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * Provides metadata information about files
 */
public interface ProfilerFileManager {

    Map<String, Serializable> getFileMetadata(String fileName) throws IOException;
}
