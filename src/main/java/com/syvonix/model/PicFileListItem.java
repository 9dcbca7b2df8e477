/*
 * Pairs a file name with a network URL, and offers a static helper that turns a list of these
 * items into one comma-separated URL string.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class PicFileListItem implements Serializable{

	private String filename;
	private String netUrl;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	// Joins the netUrl of every item with commas
	public static String getSelectedPath(List<PicFileListItem> datas){
		StringBuilder printSb = new StringBuilder();
		// A null list gives an empty string instead of an exception.
		if(datas==null){
			return printSb.toString();
		}
		for (int i = 0; i < datas.size(); i++) {
			// The last item gets no trailing comma, so URLs a and b give "a,b".
			if(i==datas.size()-1){
				printSb.append(""+datas.get(i).getNetUrl());
			}else{
				printSb.append(datas.get(i).getNetUrl()+",");
			}
		}
		return printSb.toString();
	}

}
