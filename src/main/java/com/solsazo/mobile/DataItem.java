/*
 * Holds a row's text and slot number in two fields, which the getters and setters read and write
 * with no checks.
 */
package com.solsazo.mobile;

/**
 * One row of the notes list: the text it shows and the stored slot it stands for.
 */
public class DataItem {
	private String content;
	private int index;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
