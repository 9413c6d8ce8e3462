/*
 * Saves upload progress as a whole-number percentage string in the uploader's HTTP session,
 * fetched once at construction, for later requests in that session to read.
 */
package com.drasalin.fileUpload.listener;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.ProgressListener;

//上传进度，按百分比保存在会话中
public class myProgressListener implements ProgressListener {
	private HttpSession session;

	public myProgressListener(HttpServletRequest request) {
		this.session = request.getSession();
	}

	public void update(long pBytesRead, long pContentLength, int pItems) {
		// Integer division: 512 of 2048 bytes gives 25; a non-positive length gives 0.
		long percent = pContentLength > 0 ? pBytesRead * 100 / pContentLength : 0;
		this.session.setAttribute("uploadProgress", String.valueOf(percent));
	}
}
