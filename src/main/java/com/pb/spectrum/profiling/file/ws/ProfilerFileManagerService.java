/*
 * Serves file metadata as JSON over HTTP GET at /file/metadata/{fileUrl}, passing the lookup to
 * the injected ProfilerFileManager and turning an IOException into a server error.
 */
package com.pb.spectrum.profiling.file.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.profiling.file.ProfilerFileManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

@Manager
@Path("/file")
@Produces({ "application/json" })
public class ProfilerFileManagerService {

	private ProfilerFileManager profilerFileManager;
	
	// Must run before any request, since the lookup reads this field unchecked.
	public void setProfilerFileManager(ProfilerFileManager value) {
		this.profilerFileManager = value;
	}

	@GET
	@Path("/metadata/{fileUrl}")
	public Map<String, Serializable> getFileMetadata(@PathParam("fileUrl") String fileUrl) {
		try {
			return profilerFileManager.getFileMetadata(fileUrl);
		} catch (IOException e) {
			// Replies with status 500 and the exception itself as the entity.
			throw new WebApplicationException(e, Response.serverError().entity(e).build());
		}
	}
	
}
