/*
 * Reply holder for two per-side player lists, guest and home; each entry carries a name and its
 * game figures (fouls, score, time, shots, assists) as strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class PlayerCountResponse extends BaseResponse {
	public PlayerCountListEntity qry_bk_player_count;

	public class PlayerCountListEntity {
		public List<PlayerCountEntity> guest_count;
		public List<PlayerCountEntity> home_count;
	}

	public class PlayerCountEntity {
		public String name;
		public String foul;
		public String score;
		public String play_time;
		public String shot;
		public String free_shot;
		public String three_shot;
		public String assists;
	}
}
