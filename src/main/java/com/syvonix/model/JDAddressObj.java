/*
 * Wraps a list of JDArea entries in one field, which the accessors read and replace whole.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class JDAddressObj implements Serializable {
	private List<JDArea> data;

	public List<JDArea> getData() {
		return data;
	}

	public void setData(List<JDArea> data) {
		this.data = data;
	}

}
