/*
 * Keys that name network requests. UrlMapperConfig maps most of these constants to an endpoint
 * URL, and many of them also to a body key.
 */
package com.velsaren.qandroid.io.http.url;

/**
 * 网络请求动作
 */
public enum HttpAction {

    LOGIN,          //登陆
    AUTH_LOGIN,     //第三方授权登陆
    REG_USER,       //注册
    GET_USER,       //获取用户信息
    EDIT_USER_INFO, //编辑用户信息

    /**
     * All three constants resolve to one URL and one body key, so they differ only as separate
     * keys for callers.
     */
    QRY_MATCHS1,     //赛事1
    QRY_MATCHS2,     //赛事2
    QRY_MATCHS3,     //赛事3

    QRY_USER_MATCH, //用户关注赛事列表
    SEND_SMS_CODE,
    CHECK_CODE,
    RESET_PWD,
    EDIT_PWD,
    SEND_NOTE,
    IMAGE_UPLAOD,
    ADD_USER_MATCH,
    DEL_USER_MATCH,
    GET_USER_MATCH_NUM,
    QRY_LEAGUES,
    GET_MATCH,
    QRY_ODDS,
    QRY_ODDS_CHG,
    QRY_MATCH_ANALYSIS,
    QRY_MATCH_FORECAST,
    QRY_ANALYSIS_MATCHS,
    QRY_MATCH_TENDENCY,
    QRY_EVENT_COUNT,
    QRY_EVENTS,

    QRY_FAVORITE_INFOS,
    QRY_FAVORITE_NOTES,

    CHANNEL_USERS,
    QRY_MSGS,
    QRY_DIAMEND_CONF,
    BUY_DIAMEND,
    QRY_ACCT_LOGS,
    QRY_PACKAGES,
    CRT_USER_SERVICE,
    ACCT_PAY,
    QRY_SRV_NAMES,

    /**
     * No URL is registered for these two, so getUrl returns null for them.
     */
    OTHER_REQ,
    EDIT_CIRCLR,
}
