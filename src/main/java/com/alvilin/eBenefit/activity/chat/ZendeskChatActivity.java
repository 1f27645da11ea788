/*
 * Declares an activity that adds no members to BaseActivity.
 */
package com.alvilin.eBenefit.activity.chat;

import com.alvilin.eBenefit.activity.BaseActivity;

public class ZendeskChatActivity extends BaseActivity {
}
