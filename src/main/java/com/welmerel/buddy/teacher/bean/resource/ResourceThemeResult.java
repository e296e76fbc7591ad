/*
 * Server response whose data lists theme groups.
 */
package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceThemeResult extends NetworkResult{
	private List<ResourceThemeBean> data;

	/**
	 * Returns the content list of the first group whose model matches, or null if none does.
	 */
	public List<ResourceThemeContListBean> getBannerType(int model) {
		for (ResourceThemeBean iter : data) {
			if (iter.getModel() == model) {
				return iter.getContList();
			}
		}
		return null;
	}
}
