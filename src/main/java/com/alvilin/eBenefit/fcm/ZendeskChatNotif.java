package com.alvilin.eBenefit.fcm;

/**
 * The "data" payload of a Zendesk chat push, read with Gson before the notification is built. The
 * notification uses none of its fields, so none are mapped.
 */
public class ZendeskChatNotif {
}
