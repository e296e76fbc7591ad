/*
 * Network response wrapping a single CharacterDetailBean in its data field.
 */
package com.welmerel.buddy.teacher.bean.course;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class CharacterDetailResult extends NetworkResult {

    private CharacterDetailBean data;
}
