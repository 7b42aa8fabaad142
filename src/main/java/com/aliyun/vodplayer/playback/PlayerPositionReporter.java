/*
 * Position source for the periodic reports: it reads the owner's current player position on the
 * executor thread, or returns 0 when no player exists.
 */
package com.aliyun.vodplayer.playback;

class PlayerPositionReporter extends PositionReporter {

	final PlayerController owner;

	PlayerPositionReporter(PlayerController instance) {
		this.owner = instance;
	}

	@Override
	public int getPosition() {
		int position = 0;
		if (owner.player != null) {
			position = owner.player.getCurrentPosition();
		}
		return position;
	}
}
