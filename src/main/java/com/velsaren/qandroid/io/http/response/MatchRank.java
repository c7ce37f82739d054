/*
 * Holds one ranking row: a name and its figures as a string array.
 */
package com.velsaren.qandroid.io.http.response;

public class MatchRank{

	public String name;
	public String[] nums;
}
