/*
 * Reply holder with two parts: a sign state (token validity, sign flag, day count and a list of
 * reward configs of code, name, type and value) and a single reward entry.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class SignInitResponse extends BaseResponse {
	public SignInitEntity sign_conf;
	public SignRewardEntity sign_reward;

	public class SignInitEntity {
		public boolean is_token_valid;
		public int isSign;
		public int signDays;
		public List<SignConfig> rewards_conf;
	}

	public class SignConfig {
		public String code;
		public String name;
		public String type;
		public String value;
	}

	public class SignRewardEntity {
		public String acctType;
		public String goods;
		public String name;
		public int signDays;
		public String type;
	}
}
