package com.welrenia.android.user.model;

/**
 * One subscription of a legacy account answer; nothing of it is read.
 */
public class Subscription {
}
