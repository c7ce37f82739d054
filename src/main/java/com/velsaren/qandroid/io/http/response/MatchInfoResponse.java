/*
 * Wraps a match-detail reply whose get_match field holds one MatchData.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 比赛详细信息
 *
 */
public class MatchInfoResponse extends BaseResponse {
	public MatchData get_match;
}
