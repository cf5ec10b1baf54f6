/*
 * Guesses a file's field delimiter by splitting its first two lines with each configured candidate
 * and keeping the first that yields matching token counts. It relies on the encoding and text
 * qualifier already stored in the metadata map. I/O failures are logged and leave the map without
 * a delimiter.
 */
package com.pb.spectrum.profiling.file.identifiers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileDelimiterMetadataIdentifier implements MetadataIdentifier {
    private Log log = LogFactory.getLog(getClass());

    /**
     * Keys are used as regular expressions for splitting; values are what gets stored under
     * KEY_DELIMITER.
     */
    private Map<String, String> allDelimiters;
    public void setAllDelimiters(Map<String, String> allDelimiters) {
        this.allDelimiters = allDelimiters;
    }

    @Override
    public void prepareMetadata(final InputStream inputStream,
                                final Map<String, Serializable> fileMetadata) {
        try {
            // Both values come from earlier steps; a missing encoding falls back to the platform
            // default charset.
            String encoding = (String) fileMetadata.get(KEY_ENCODING);
            String textQualifier = (String) fileMetadata.get(KEY_QUALIFIER);
            InputStreamReader inputStreamReader;
            if (null != encoding) {
                inputStreamReader = new InputStreamReader(inputStream, encoding);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String record1 = bufferedReader.readLine();
            String record2 = bufferedReader.readLine();
            char qualifier = 0;
            // Only SINGLE_QUOTES and DOUBLE_QUOTES switch on qualifier-aware splitting; NONE or
            // any other value leaves qualifier at 0 and plain splitting.
            if (null != textQualifier && !VALUE_NONE.equals(textQualifier)) {
                if (VALUE_SINGLE_QUOTES.equals(textQualifier)) {
                    qualifier = '\'';
                } else if (VALUE_DOUBLE_QUOTES.equals(textQualifier)) {
                    qualifier = '"';
                }
            }
            for (Map.Entry<String, String> delimEntry : allDelimiters.entrySet()) {
                String delim = delimEntry.getKey();
                String pattern = delim;
                if (qualifier != 0) {
                    // Split only on delimiters outside qualified text
                    pattern = String.format("%s(?=([^%c]*%c[^%c]*%c)*$)", delim, qualifier, qualifier,
                                            qualifier, qualifier);
                }
                // With fewer than two lines nothing is stored and the record type stays unset.
                if (null != record1 && null != record2) {
                    // The limit -1 keeps trailing empty fields, so a,b, counts as 3 tokens.
                    String[] record1Tokens = record1.split(pattern, -1);
                    String[] record2Tokens = record2.split(pattern, -1);
                    // More than one token is required so a line without the delimiter (1 token on
                    // each line) is not a match; the first fitting entry in the map's iteration
                    // order wins.
                    if (record1Tokens.length == record2Tokens.length && record1Tokens.length > 1) {
                        fileMetadata.put(KEY_DELIMITER, delimEntry.getValue());
                        fileMetadata.put(KEY_RECORD_TYPE, VALUE_DELIMITED);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            log.info(String.format("Unable to fetch metadata information from identifier: %s",
                                   this.getClass().getName()), e);
        }
    }
}
