package com.belsaren.health.project.module.business.item.getPfDetail;

import com.belsaren.health.project.module.business.item.getMsDetail.BeanGetMsDetail;

/**
 * Reply data of the server for the fatigue detail: the same fields (JSON keys) as the stress detail.
 */
public class BeanGetPfDetail extends BeanGetMsDetail {
}
