package com.welrenia.android.user.model.response;

/**
 * Body of the rights notification reply; nothing of it is read.
 */
public class SubscribeRightsResponse {
}
