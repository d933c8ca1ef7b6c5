package com.torvoro.utils;

/**
 * Requester of the SDK's web service (the SDK keeps one but sends nothing through it).
 */
public class WebSocketHttpRequester {
}
