/*
 * Carries a single text Id, which is empty until setId stores a value.
 */
package com.syvenix.ushop.Bean;

public class BeanTask {
	private String Id = "";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
