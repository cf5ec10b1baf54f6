/*
 * Answers a metadata request for a file URL by fetching a MetadataBuilder bean from the Spring
 * application context and delegating to its build method.
 */
package com.pb.spectrum.profiling.file;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class BasicFileMetadataDetector implements MetadataDetector, ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override public void setApplicationContext(ApplicationContext applicationContext) throws
                                                                                       BeansException {
        this.applicationContext = applicationContext;
    }

    @Override public Map<String, Serializable> detectMetadata(String fileUrl) throws IOException {
        // The builder is looked up on every call instead of being stored in a field; the bean must
        // implement MetadataBuilder or the cast throws.
        MetadataBuilder metadataBuilder = (MetadataBuilder) applicationContext.getBean(
                "PROF.FileMetadataBuilder");
        return metadataBuilder.build(fileUrl);

    }
}
