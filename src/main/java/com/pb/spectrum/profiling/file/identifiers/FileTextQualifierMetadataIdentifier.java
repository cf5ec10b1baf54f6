/*
 * Guesses the text qualifier by counting qualified values in the file's first two lines for each
 * configured candidate. The first candidate giving the same non-zero count on both lines is stored
 * under KEY_QUALIFIER; otherwise NONE is stored. The delimiter step later reads this value.
 */
package com.pb.spectrum.profiling.file.identifiers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileTextQualifierMetadataIdentifier implements MetadataIdentifier {

    private Log log = LogFactory.getLog(getClass());

    /**
     * Keys are the qualifier characters inserted into the regular expression; values are what gets
     * stored.
     */
    private Map<String, String> allQualifiers;
    public void setAllQualifiers(Map<String, String> allQualifiers) {
        this.allQualifiers = allQualifiers;
    }

    @Override
    public void prepareMetadata(final InputStream inputStream,
                                final Map<String, Serializable> fileMetadata) {
        try {
            String encoding = (String) fileMetadata.get(KEY_ENCODING);
            String qualifier = VALUE_NONE;
            InputStreamReader inputStreamReader;
            if (null != encoding) {
                inputStreamReader = new InputStreamReader(inputStream, encoding);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String record1 = bufferedReader.readLine();
            String record2 = bufferedReader.readLine();
            for (Map.Entry<String, String> qualifierEntry : allQualifiers.entrySet()) {
                // Matches a qualified value, allowing backslash-escaped characters inside
                String pattern = String.format("%s[^%s\\\\]*(?:\\\\.[^%s\\\\]*)*%s",
                                               qualifierEntry.getKey(), qualifierEntry.getKey(),
                                               qualifierEntry.getKey(), qualifierEntry.getKey());
                // With fewer than two lines no candidate is tried and NONE is stored.
                if (null != record1 && null != record2) {
                    Pattern p = Pattern.compile(pattern);
                    Matcher match1 = p.matcher(record1);
                    int count1 = 0;
                    while (match1.find()) {
                        count1++;
                    }
                    Matcher match2 = p.matcher(record2);
                    int count2 = 0;
                    while (match2.find()) {
                        count2++;
                    }
                    // The count must be above 0 so a candidate absent from both lines is not
                    // picked.
                    if (count1 == count2 && count1 > 0) {
                        qualifier = qualifierEntry.getValue();
                        break;
                    }
                }
            }
            fileMetadata.put(KEY_QUALIFIER, qualifier);
        } catch (IOException e) {
            log.info(String.format("Unable to fetch metadata information from identifier: %s",
                                   this.getClass().getName()), e);
        }
    }

}
