/*
 * Holds one player's trigger item, force-move flag and jump distance, which starts at 20 and
 * climbs in steps of 20 up to 260 before wrapping.
 */
package online.evnetia.juuuuuuuuump;

import org.bukkit.Material;

class JumpConfig {

	private int maxDistance = 260;
	private int minDistance = 20;
	private int deltaDistance = 20;

	private int distance;

	public Material triggerItem;

	public boolean forceMode;

	public JumpConfig(Material triggerItem, boolean forceMode) {
		this.triggerItem = triggerItem;
		this.forceMode = forceMode;
		this.distance = this.minDistance;
	}

	public int getMovingDistance() {
		return this.distance;
	}

	/**
	 * From 260, adding 20 gives 280, which is above the maximum, so the distance wraps back to 20.
	 */
	public int rotateMovingDistance() {
		this.distance += this.deltaDistance;
		if (this.distance > this.maxDistance) {
			this.distance = this.minDistance;
		}
		return getMovingDistance();
	}

}
