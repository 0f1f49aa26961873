package com.garlavio.p2p.eventbus;

/**
 * An app-wide event on the EventBus; flag tells what happened (e.g. 1003 login expired, 1012 log in
 * again).
 */
public class EventMessage {
    public int flag;
}
