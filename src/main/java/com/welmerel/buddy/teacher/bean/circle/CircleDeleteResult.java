/*
 * Network response carrying the affected circle record in circleBase.
 */
package com.welmerel.buddy.teacher.bean.circle;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class CircleDeleteResult extends NetworkResult {

    private CircleBean circleBase;

}
