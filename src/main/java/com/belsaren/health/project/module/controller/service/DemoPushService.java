package com.belsaren.health.project.module.controller.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现 Service
 */
public class DemoPushService extends PushService {
}
