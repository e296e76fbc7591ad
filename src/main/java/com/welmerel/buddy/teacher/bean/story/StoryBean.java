/*
 * Serializable Lombok data holder for one story, keeping both a remote and a local image link plus
 * a selection flag.
 */
package com.welmerel.buddy.teacher.bean.story;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoryBean implements Serializable{
	/**
	 * A fixed id lets serialized stories read back after compatible class changes.
	 */
	private static final long serialVersionUID = 536871008L;
	private long id;
	private long sortId;
	private int resourceId;
	private String title;
	private String subtitle;
	private String imgLink;
	private String fileLink;
	private String localImageLink;
	private long duration;
	private int modifyTime;
	private int createTime;
	private boolean isCheck;

	/**
	 * Sets the server fields; id, sortId, localImageLink, duration and modifyTime stay at their
	 * defaults and isCheck starts false.
	 */
	public StoryBean(int resourceId, String title, String subtitle, String fileLink, String imgLink, int createTime) {
		this.resourceId = resourceId;
		this.title = title;
		this.subtitle = subtitle;
		this.fileLink = fileLink;
		this.imgLink = imgLink;
		this.createTime = createTime;
	}

	public StoryBean() {
	}

}
