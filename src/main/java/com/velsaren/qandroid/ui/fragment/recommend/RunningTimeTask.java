/*
 * Every 10 seconds, adds 10 to the running time of each started match in the section, skipping
 * status 3. It redraws only when some match changed, then reschedules itself through
 * scheduleTimeUpdate.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.util.AndroidUtil;

final class RunningTimeTask implements Runnable {
	private RecommendSection owner;

	RunningTimeTask(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void run() {
		try {
			if (owner.recommends != null) {
				boolean isPlaying = false;
				for (int i = 0; i < owner.recommends.size(); i++) {
					if (AndroidUtil.isMatchStart(owner.recommends.get(i).match.status)
							&& 3 != owner.recommends.get(i).match.status) {
						isPlaying = true;
						owner.recommends.get(i).match.r_time += 10;
					}
				}
				if (isPlaying) {
					owner.listAdapter.updateData(owner.recommends);
				}
			}
			// Rescheduling comes after the update, so the next tick starts counting from the end
			// of this run.
			owner.scheduleTimeUpdate();
		} catch (Exception e) {
		}
	}
}
