/*
 * Holds one share target's label text and its drawable resource id.
 */
package com.ld.projectcore.view.share;

public class ShareIconBean {
	public String title;
	public int drawable;

	public ShareIconBean(String title, int drawable) {
		this.title = title;
		this.drawable = drawable;
	}
}
