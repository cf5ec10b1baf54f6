// Stand-in for the Spectrum server: loads the module's Spring context and publishes every
// @Manager bean as a REST resource on http://localhost:PORT/ (PORT: system property "port", default 8080).
package com.g1.dcg.server;

import com.g1.dcg.manager.Manager;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpectrumHost {

    public static HttpServer start(int port) {
        ClassPathXmlApplicationContext context =
                new ClassPathXmlApplicationContext("profiler-file-context.xml");
        ResourceConfig resources = new ResourceConfig();
        resources.registerInstances(context.getBeansWithAnnotation(Manager.class).values().toArray());
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), resources);
    }

    public static void main(String[] args) {
        start(Integer.getInteger("port", 8080));
    }
}
