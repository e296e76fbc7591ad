/*
 * Lombok data holder for one item handed to a player.
 */
package com.welmerel.buddy.teacher.bean.story;

import lombok.Data;

@Data
public class PlayerBean {
	private int resourceId;
	private String title;
	private String subTitle;//副标题
	private String imgLink;
	private String fileLink;
	private String fileSize;
	private int palyTime;

	/**
	 * Sets only the id, title, image and file link; subTitle, fileSize and palyTime stay null or 0
	 * until set.
	 */
	public PlayerBean(int resourceId, String title, String imgLink, String fileLink) {
		this.title = title;
		this.imgLink = imgLink;
		this.fileLink = fileLink;
		this.resourceId = resourceId;
	}
}
